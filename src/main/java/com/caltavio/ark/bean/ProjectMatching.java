/*
 * Carries a match query and the post it was built from. Callers set the page, page_size, type
 * codes and filters (province, city, amount range, title, content) through setters. They read back
 * the post id, matchType and the filter values. matchTypeString sits next to the int matchType, so
 * a screen can keep a display label beside the code. Serializable so the whole query can be passed
 * between screens, which is why SourceBean is Serializable too.
 */
package com.caltavio.ark.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Match request (page, filters) and the post it was made from.
 */
public class ProjectMatching implements Serializable {
    private int weiboId;
    private int weiboType;
    private int type;
    private int matchType;
    private String matchTypeString;
    private String title;
    private String content;
    private String province;
    private String city;
    /**
     * minAmount and maxAmount are ints that default to 0. Nothing here checks that minAmount is no
     * greater than maxAmount, so callers must keep that order.
     */
    private int minAmount;
    private int maxAmount;
    private String projectProgress;
    private List<String> industry;
    private List<SourceBean> source;
    /**
     * page and page_size have setters only; both stay 0 until set.
     */
    private int page;
    private int page_size;

    public int getWeiboId() {
        return weiboId;
    }

    public void setWeiboType(int weiboType) {
        this.weiboType = weiboType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMatchType() {
        return matchType;
    }

    public String getMatchTypeString() {
        return matchTypeString;
    }

    public void setMatchTypeString(String matchTypeString) {
        this.matchTypeString = matchTypeString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getProjectProgress() {
        return projectProgress;
    }

    public List<String> getIndustry() {
        return industry;
    }

    public List<SourceBean> getSource() {
        return source;
    }

    public void setSource(List<SourceBean> source) {
        this.source = source;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public static class SourceBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
