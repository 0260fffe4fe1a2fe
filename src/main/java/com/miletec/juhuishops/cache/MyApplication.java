package com.miletec.juhuishops.cache;

import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.model.User;

import java.util.UUID;

/**
 * The application: holds the signed-in user and the user cache. At start it restores the user
 * that the cache kept, so that the launcher's auto-login can fire.
 */
public class MyApplication extends Application {

	public static User user;
	public static UserCache userCache;
	public static String shopId;

	private static MyApplication instance;
	private static String deviceId;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		userCache = new UserCache(this);
		// Restores the cached user at start so the launcher's auto-login has a user to sign in.
		user = userCache.getUserInfo();
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/** The version name of the installed app, e.g. "1.0.0". */
	public static String getAppVersionCode() {
		try {
			return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// "0" is returned when the package manager cannot find this app's own package.
			return "0";
		}
	}

	/** The device's Android id, or an id made for this run when the device has none. */
	public static synchronized String getDeviceID() {
		// Read once and kept for the process; an id made below changes on every start of the app.
		if (deviceId == null) {
			deviceId = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (AppUtil.isEmpty(deviceId)) {
				// A random UUID without hyphens gives 32 hex characters.
				deviceId = UUID.randomUUID().toString().replace("-", "");
			}
		}
		return deviceId;
	}
}
