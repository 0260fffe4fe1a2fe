/*
 * Stand-in for the Umeng auto-update SDK (its update service can't be had here). It checks nothing:
 * the app's own UpdateManager, driven by the shop server, offers new versions.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void setDefault() {
	}

	/**
	 * Flag ignored here; Umeng's agent limits update checks to Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
