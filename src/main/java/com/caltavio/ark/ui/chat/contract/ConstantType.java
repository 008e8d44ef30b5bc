/*
 * Holds string keys and type tags used for share-info and share-card message data.
 */
package com.caltavio.ark.ui.chat.contract;

public class ConstantType {

    public static final String ShareInfoBeanTag = "ShareInfoBeanTag";

    public static final String ShareInfoExtType = "ShareInfoExtType";

    public static final String ShareCardExtType = "ShareCardType";
}
