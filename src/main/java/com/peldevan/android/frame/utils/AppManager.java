/*
 * Keeps a static list of open activities in the order they were added, so the newest can be
 * fetched and some or all of them finished.
 */
package com.peldevan.android.frame.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理: every base screen adds itself in onCreate and removes itself in onDestroy.
 */
public class AppManager {

	private static AppManager instance;
	/**
	 * Holds strong references; an activity that is never removed stays listed after it is
	 * destroyed.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 最后加入的Activity, null when none is open.
	 */
	public Activity getTopActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void killActivity(Class<?> cls) {
		// Iterating over a copy lets the loop remove entries from activities without
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Only exact class matches count; subclasses of cls are not finished.
			if (activity.getClass().equals(cls)) {
				activities.remove(activity);
				activity.finish();
			}
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void killAllActivity() {
		List<Activity> all = new ArrayList<Activity>(activities);
		// Emptying the list first makes later removeActivity calls for these activities harmless
		// no-ops.
		activities.clear();
		for (Activity activity : all) {
			activity.finish();
		}
	}
}
