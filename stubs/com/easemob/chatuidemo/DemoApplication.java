package com.easemob.chatuidemo;

import android.app.Application;

import com.android.packagelib.shareprefrence.SharePreferceTool;

/**
 * Plain stand-in for the chat library's DemoApplication (not served).
 */
public class DemoApplication extends Application {

	public SharePreferceTool getSpUtil() {
		return SharePreferceTool.getInstance(this);
	}
}
