/*
 * Carries an index and a string-keyed map of values as public fields with no logic.
 */
package com.caltavio.ark.bean.eventbus;

import java.util.Map;

public class EventRecommend {
    public int index;
    public Map<String, Object> map;
}
