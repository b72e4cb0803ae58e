/*
 * Shared instance that always reports the same fixed app id.
 */
package com.android.packagelib.utils;

public class AppInfoUtil {
	private static AppInfoUtil instance = new AppInfoUtil();
	private static final String APP_ID = "1";

	public static AppInfoUtil getInstance() {
		return instance;
	}

	public String getAppId() {
		return APP_ID;
	}
}
