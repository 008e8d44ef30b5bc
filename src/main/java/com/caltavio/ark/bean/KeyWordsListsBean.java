/*
 * Wraps the keyword list in a data field; each element is a KeywordsBean.
 */
package com.caltavio.ark.bean;

import java.util.List;

/**
 * Keyword list response (/keywords/lists).
 */
public class KeyWordsListsBean {
    private List<KeywordsBean> data;

    public List<KeywordsBean> getData() {
        return data;
    }
}
