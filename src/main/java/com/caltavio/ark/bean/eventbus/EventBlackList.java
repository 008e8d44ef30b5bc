package com.caltavio.ark.bean.eventbus;

/**
 * Event posted after a user is added to the blacklist.
 */
public class EventBlackList {
}
