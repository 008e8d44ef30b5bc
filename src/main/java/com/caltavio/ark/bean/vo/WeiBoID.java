/*
 * Wraps a single public int, weiboId, which is zero until assigned.
 */
package com.caltavio.ark.bean.vo;

public class WeiBoID {
    public int weiboId;
}
