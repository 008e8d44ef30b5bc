/*
 * Carries a group index, a user index and a string-keyed map of values as public fields.
 */
package com.caltavio.ark.bean.eventbus;

import java.util.Map;

public class EventMyFriends {
    public int groupIndex;
    public int userIndex;
    public Map<String, Object> map;
}
