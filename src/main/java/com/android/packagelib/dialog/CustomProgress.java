/*
 * Progress dialog that takes its message once from the constructor and otherwise behaves as a
 * plain ProgressDialog.
 */
package com.android.packagelib.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度对话框
 */
public class CustomProgress extends ProgressDialog {

	public CustomProgress(Context context, String message) {
		super(context);
		setMessage(message);
	}
}
