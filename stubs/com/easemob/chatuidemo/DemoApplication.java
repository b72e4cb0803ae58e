package com.easemob.chatuidemo;

import android.app.Application;

import com.android.packagelib.shareprefrence.SharePreferceTool;

/**
 * Stand-in for the chat library's DemoApplication, which no registry serves: an Application with
 * the one member NtsApplication overrides.
 */
public class DemoApplication extends Application {

	public SharePreferceTool getSpUtil() {
		return SharePreferceTool.getInstance(this);
	}
}
