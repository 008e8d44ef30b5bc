// Stand-in for the JPush SDK (cn.jpush.android.api.CustomMessage): a pushed message that shows no notification.
package cn.jpush.android.api;

/**
 * JPush's CustomMessage also carries ids and a content type; only these three fields exist here.
 */
public class CustomMessage {
    public String title;
    public String message;
    public String extra;
}
