/*
 * Strips every hyphen from a phone string and keeps spaces, so 135-2222 becomes 1352222.
 */
package com.android.packagelib.utils;

public class StringUtils {

	/**
	 * 去掉电话号码中的 "-"，null 仍为 null
	 */
	public static String replace(String phone) {
		return phone == null ? null : phone.replace("-", "");
	}
}
