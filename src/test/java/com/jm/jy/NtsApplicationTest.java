/*
 * Checks the application's startup under Robolectric: it is its own shared instance, passes itself
 * to SDKInitializer, installs CrashHandler as the default handler, and reads the stored username
 * through getSpUtil. The second test installs a recording handler before calling init again, so a
 * crash must be both logged to crash.log and passed on.
 */
package com.jm.jy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.baidu.mapapi.SDKInitializer;
import com.jm.jy.application.NtsApplication;
import com.jm.jy.utils.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NtsApplicationTest {
	private NtsApplication app = (NtsApplication) RuntimeEnvironment.getApplication();

	@Test
	public void startsWithItsServices() {
		assertSame(app, NtsApplication.getInstance());
		assertSame(app, SDKInitializer.context);
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		// commit writes synchronously, so the read right after sees the value.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("username", "zhangsan").commit();
		assertEquals("zhangsan", app.getSpUtil().getString("username"));
	}

	@Test
	public void crashIsLoggedThenHandedOn() throws Exception {
		Throwable[] handed = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed[0] = e);
		// Must come after the recording handler is set, because init captures the current handler
		// as the one to pass crashes on to.
		CrashHandler.getInstance().init(app);
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		thread.start();
		// join returns only after the dying thread has run the handler, so handed[0] is already
		// set.
		thread.join();
		assertEquals("boom", handed[0].getMessage());
		assertTrue(Files.readString(new File(app.getFilesDir(), "crash.log").toPath()).contains("IllegalStateException: boom"));
	}
}
