/*
 * Keeps one process-wide Context in a public static field; the setter writes it under the class
 * lock and the getter returns it, null until set.
 */
package com.miletec.juhuishops.imgloader;

import android.content.Context;

public class Global {

	public static Context mContext = null;

	public synchronized static void setApplicationContext(Context context) {
		mContext = context;
	}

	public static Context getApplicationContext() {
		return mContext;
	}
}
