/*
 * Keeps one shared list of open Activities so they can all be finished together. Callers register
 * each Activity with addActivity and unregister it with removeActivity, and the list holds strong
 * references until one of those calls or finishAll drops them.
 */
package com.ralviria.shushubuyue.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序Activity管理类
 * 
 */
public class AppManager {
	private static AppManager instance = null;

	private AppManager() {
	}

	private List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * 获取单例对象
	 */
	public static AppManager getInstance() {
		// Lazily creates the single instance on first call; later calls return that same object.
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 将Activity添加进列表
	 */
	public void addActivity(Activity activity) {
		// Duplicates are not checked, so adding one Activity twice stores it twice, and remove
		// drops only the first match.
		activityList.add(activity);
	}

	/**
	 * 将Activity移出列表
	 */
	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 结束所有开启的Activity
	 */
	public void finishAll() {

		// Finishes in insertion order, then empties the list.
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

}
