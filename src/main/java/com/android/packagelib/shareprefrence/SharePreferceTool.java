/*
 * Reads strings from the app's default SharedPreferences. getInstance builds a new wrapper on
 * every call, and a missing key reads as an empty string.
 */
package com.android.packagelib.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 的读取工具
 */
public class SharePreferceTool {
	private SharedPreferences sp;

	private SharePreferceTool(Context context) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static SharePreferceTool getInstance(Context context) {
		return new SharePreferceTool(context);
	}

	public String getString(String key) {
		return sp.getString(key, "");
	}
}
