/*
 * Wraps a lists field of ProjectSchedule.ListsBean entries, reusing that project row type.
 */
package com.caltavio.ark.bean;

import java.util.List;

/**
 * Project list response (/project/lists).
 */
public class ProjectList {
    private List<ProjectSchedule.ListsBean> lists;
}
