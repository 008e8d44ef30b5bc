// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA): the platforms to share to or sign in with.
package com.umeng.socialize.bean;

/**
 * Only these four here, while Umeng's SHARE_MEDIA lists many more platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ
}
