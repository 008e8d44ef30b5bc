/*
 * Serializable pair of a text value and a nested list of integer lists.
 */
package com.caltavio.ark.bean;

import java.io.Serializable;
import java.util.List;

public class PagerBean implements Serializable {
    public String text;

    public List<List<Integer>> list;
}
