/*
 * Stand-in for the Baidu navigation SDK's JarUtils (the SDK can't be had here).
 * The SDK's resources are part of the app here (com.baidu.navisdk.R), so inflate uses the
 * activity's own inflater, and getResources gives the app's resources once an activity has inflated.
 */
package com.baidu.navisdk.util.jar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class JarUtils {
	private static Resources resources;

	public static Resources getResources() {
		return resources;
	}

	public static View inflate(Activity activity, int layoutId, ViewGroup root) {
		resources = activity.getApplicationContext().getResources();
		return activity.getLayoutInflater().inflate(layoutId, root);
	}
}
