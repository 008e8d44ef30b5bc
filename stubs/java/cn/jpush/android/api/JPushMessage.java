// Stand-in for the JPush SDK (cn.jpush.android.api.JPushMessage): result of an alias operation (none is ever made here).
package cn.jpush.android.api;

/**
 * JPush's JPushMessage carries alias, tags, sequence and error code; this one has no fields.
 */
public class JPushMessage {
}
