// Stand-in for the JPush SDK (cn.jpush.android.api.NotificationMessage): a push notification; extras are a JSON object.
package cn.jpush.android.api;

/**
 * JPush's NotificationMessage also carries message and notification ids; only these three fields
 * are here.
 */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
