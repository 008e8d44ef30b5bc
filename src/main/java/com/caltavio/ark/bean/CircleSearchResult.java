/*
 * Holds the circles that match a search, in lists.
 */
package com.caltavio.ark.bean;

import java.util.List;

/**
 * Circle search response.
 */
public class CircleSearchResult {
    private List<Circle> lists;

    public List<Circle> getLists() {
        return lists;
    }
}
