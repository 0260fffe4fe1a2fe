/*
 * Persists the signed-in user's details in a private SharedPreferences file named user_cache, with
 * one key per value, so they survive app restarts. Each setter opens its own editor and commits
 * synchronously, so the write is on disk before the setter returns; the boolean that commit
 * returns is ignored. Getters return an empty string, or false, when a key was never written. The
 * whole User object is stored as one string produced by Base64Util and turned back into an object
 * on read.
 */
package com.miletec.juhuishops.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.miletec.common.util.Base64Util;
import com.miletec.juhuishops.model.User;

public class UserCache {

	private static final String KEY_USER_IMG = "user_img";
	private static final String KEY_USER_INFO = "user_key";
	private static final String KEY_AUTO_LOGIN = "auto_login";
	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_USER_PASSWORD = "user_password";

	private SharedPreferences cache;

	public UserCache(Context context) {
		cache = context.getSharedPreferences("user_cache",
				Context.MODE_PRIVATE);
	}

	public void setUserImg(String userImg) {
		Editor editor = cache.edit();
		editor.putString(KEY_USER_IMG, userImg);
		editor.commit();
	}

	public String getUserImg() {
		return cache.getString(KEY_USER_IMG, "");
	}

	public void setUserInfo(User user) {
		Editor editor = cache.edit();
		editor.putString(KEY_USER_INFO, Base64Util.objectToString(user));
		editor.commit();
	}

	/**
	 * When nothing is stored, or after clear(), the empty-string default is what gets handed to
	 * Base64Util.stringToObject. The cast to User assumes the stored string came from setUserInfo.
	 */
	public User getUserInfo() {
		return (User) Base64Util.stringToObject(cache.getString(KEY_USER_INFO,
				""));
	}

	public void setAutoLogin(boolean auto) {
		Editor editor = cache.edit();
		editor.putBoolean(KEY_AUTO_LOGIN, auto);
		editor.commit();
	}

	public boolean isAutoLogin() {
		return cache.getBoolean(KEY_AUTO_LOGIN, false);
	}

	public void setUserName(String userName) {
		Editor editor = cache.edit();
		editor.putString(KEY_USER_NAME, userName);
		editor.commit();
	}

	public String getUserName() {
		return cache.getString(KEY_USER_NAME, "");
	}
	
	public void setUserID(String userid) {
		Editor editor = cache.edit();
		editor.putString(KEY_USER_ID, userid);
		editor.commit();
	}

	public String getUserID() {
		return cache.getString(KEY_USER_ID, "");
	}
	
	public void setUserPassword(String password) {
		Editor editor = cache.edit();
		editor.putString(KEY_USER_PASSWORD, password);
		editor.commit();
	}

	public String getUserPassword() {
		return cache.getString(KEY_USER_PASSWORD, "");
	}

	/**
	 * Removes the user object, the auto-login flag and the password. Image, name and ID stay, so
	 * their getters still return them after clear().
	 */
	public void clear() {
		// All three removals go through one editor, so they are committed together.
		Editor editor = cache.edit();
		editor.remove(KEY_USER_INFO);
		editor.remove(KEY_AUTO_LOGIN);
		editor.remove(KEY_USER_PASSWORD);
		editor.commit();
	}

}
