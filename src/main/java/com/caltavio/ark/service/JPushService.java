/*
 * Registers an empty subclass of JCommonService that inherits all of its behaviour.
 */
package com.caltavio.ark.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
