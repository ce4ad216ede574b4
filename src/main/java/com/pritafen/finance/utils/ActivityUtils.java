/*
 * Process-wide registry of Activity objects. One eagerly created instance holds a list that
 * callers add to and remove from, and size reports how many are held.
 */
package com.pritafen.finance.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前打开的 Activity
 */
public class ActivityUtils {

    private static final ActivityUtils instance = new ActivityUtils();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are allowed: adding the same activity twice keeps two entries, and each
        // remove drops only one.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public int size() {
        return activities.size();
    }
}
