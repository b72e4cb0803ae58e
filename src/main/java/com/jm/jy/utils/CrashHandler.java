/*
 * Process-wide hook for uncaught exceptions. init records the context and the handler already
 * installed, then installs itself. A crash is then appended to crash.log in the app's files
 * directory and handed to the previous handler. init must run before any crash, since
 * uncaughtException reads context.
 */
package com.jm.jy.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 未捕获异常写入 files/crash.log，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = new CrashHandler();
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Append mode keeps earlier crashes. A failed write is only printed, so the previous
		// handler still runs.
		try (PrintWriter writer = new PrintWriter(new FileWriter(
				new File(context.getFilesDir(), "crash.log"), true))) {
			ex.printStackTrace(writer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
