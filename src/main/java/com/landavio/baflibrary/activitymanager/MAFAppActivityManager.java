/*
 * Keeps a single process-wide list of activities. Adding and removing are synchronized, so
 * callbacks on different threads don't corrupt the list.
 */
package com.landavio.baflibrary.activitymanager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, in creation order; BAFApplication adds and removes them.
 */
public class MAFAppActivityManager {

    private static final MAFAppActivityManager instance = new MAFAppActivityManager();

    /**
     * An activity added twice is kept twice, and remove drops only the first match.
     */
    private final List<Activity> activityList = new ArrayList<>();

    public static MAFAppActivityManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityList.remove(activity);
    }
}
