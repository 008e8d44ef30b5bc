/*
 * Carries a user index and a string-keyed map of values as public fields.
 */
package com.caltavio.ark.bean.eventbus;

import java.util.Map;

public class EventSearchUser {
// 搜索用户参数
    public int userIndex;
    public Map<String, Object> map;
}
