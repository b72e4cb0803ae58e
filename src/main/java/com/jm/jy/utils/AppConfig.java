/*
 * Builds server URLs from the mutable static BASE_URL on every call, so changing BASE_URL
 * redirects all later requests.
 */
package com.jm.jy.utils;

public class AppConfig {
	// 服务器地址
	public static String BASE_URL = "http://localhost:8080/";
	private static AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}

	public String getDEFINECONTACT() {
		return BASE_URL + "defineContact";
	}
}
