/*
 * Reads and writes the app's private SharedPreferences file "music", fetched from the application
 * instance on every call. saveObject stores any object as Gson JSON under a caller-chosen key and
 * writes asynchronously with apply, under a shared lock. Private typed helpers write synchronously
 * with commit and back the rate-me flag and the app-entry counter.
 */
package com.music.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.music.MusicPlayerApplication;

public class Preferences {

	public static final String PREF_HAS_RATE_ME = "has_rate_me";

	public static final String PREF_HAS_INTER_APP_TIME = "inter_app_times";

	public static final String SHARED_PREFERENCES_DEFAULT = "music";
	/**
	 * Used only by saveObject, so concurrent saveObject calls build and apply their editors one at
	 * a time.
	 */
	private static Object lock = new Object();

	public static SharedPreferences getDefaultPer() {
		return MusicPlayerApplication.getInstance().getSharedPreferences(SHARED_PREFERENCES_DEFAULT, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getDefaultEditor() {
		return getDefaultPer().edit();
	}

	public static void saveObject(String tag, Object object) {
		if (object == null) {
			return;
		}
		// Objects whose toString is empty are skipped, and any value already stored under the tag
		// stays.
		if (TextUtils.isEmpty(object.toString())) {
			return;
		}
		synchronized (lock) {
			SharedPreferences.Editor editor = getDefaultPer().edit();
			editor.putString(tag, new Gson().toJson(object));
			editor.apply();
		}
	}

	public static void remove(String key) {
		SharedPreferences.Editor editor = getDefaultPer().edit();
		editor.remove(key);
		editor.apply();
	}

	private static void saveString(String tag, String value) {
		// commit writes on the calling thread and returns a success flag, which is discarded here.
		getDefaultEditor().putString(tag, value).commit();
	}

	private static String getString(String tag, String defaultVaule) {
		return getDefaultPer().getString(tag, defaultVaule);
	}

	private static void saveBoolean(String tag, Boolean value) {
		getDefaultEditor().putBoolean(tag, value).commit();
	}

	private static Boolean getBoolean(String tag, Boolean defaultValue) {
		return getDefaultPer().getBoolean(tag, defaultValue);
	}

	private static void saveInt(final String tag, final int value) {
		getDefaultEditor().putInt(tag, value).commit();

	}

	private static int getInt(String tag, int defaultValue) {
		return getDefaultPer().getInt(tag, defaultValue);
	}

	public static void saveRateState(boolean state) {
		saveBoolean(PREF_HAS_RATE_ME, state);
	}

	public static boolean getHasRate() {
		return getBoolean(PREF_HAS_RATE_ME, false);
	}

	/**
	 * Reads the current count and commits count plus one, so the first call stores 1 because the
	 * default is 0.
	 */
	public static void saveEnterAppTimes() {
		int value = getEnterAppTimes();
		saveInt(PREF_HAS_INTER_APP_TIME, ++value);
	}

	public static int getEnterAppTimes() {
		return getInt(PREF_HAS_INTER_APP_TIME, 0);
	}
}
