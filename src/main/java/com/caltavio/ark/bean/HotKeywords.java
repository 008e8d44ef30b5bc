/*
 * Wraps the list of hot keywords; each entry carries only a name, read through a getter with no
 * setter.
 */
package com.caltavio.ark.bean;

import java.util.List;

/**
 * Hot search keywords response.
 */
public class HotKeywords {
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
