/*
 * Read-only id and name pair for one industry.
 */
package com.caltavio.ark.bean;

/**
 * A top-level industry.
 */
public class BigIndustry {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
