package com.baidu.mapapi;

import android.content.Context;

/**
 * Plain stand-in for Baidu's map SDK (not served): initialize only records that it was called.
 */
public class SDKInitializer {
	public static Context context;

	/**
	 * initialize only keeps the context here, whereas Baidu's SDK initializes its map engine.
	 */
	public static void initialize(Context context) {
		SDKInitializer.context = context;
	}
}
