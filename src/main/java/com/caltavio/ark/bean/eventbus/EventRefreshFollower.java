/*
 * Empty class with no state, so an instance conveys meaning only through its type.
 */
package com.caltavio.ark.bean.eventbus;

public class EventRefreshFollower {
}
