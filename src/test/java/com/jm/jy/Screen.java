/*
 * Prepares the contact screen for a test and reads provider rows back. open must come before any
 * rows query, since it registers a fresh contacts provider. waitFor polls a condition while
 * running queued main-thread work.
 */
package com.jm.jy;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import com.jm.jy.actvity.MainActivity;
import com.jm.jy.stub.ContactsProviderStub;
import com.jm.jy.stub.NtsServerStub;
import com.jm.jy.utils.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Opens the contact screen on the stand-ins: own contacts are name, phone pairs; the server holds two for zhangsan. */
public class Screen {

	public static MainActivity open(String username, String... own) throws Exception {
		// A new provider on each call starts with an empty database, so raw contact ids restart at
		// 1 in every test.
		ContactsProviderStub contacts = Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
		for (int i = 0; i < own.length; i += 2) {
			contacts.add(own[i], own[i + 1]);
		}
		// Port 0 lets the server take a free port. BASE_URL is rebuilt from that port so the app's
		// requests reach this server.
		AppConfig.BASE_URL = "http://localhost:" + NtsServerStub.start(Map.of("zhangsan", List.of(
				Map.of("name", "公司前台", "hotcall", List.of("010-8888")),
				Map.of("name", "王师傅", "hotcall", List.of("139 1111", "139 2222"))))).getAddress().getPort() + "/";
		// Stored before the activity is created, so it is in place for the screen's first request.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("username", username).commit();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Waits until the latest dialog is no longer showing, the sign that the first load has
		// ended.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 50 ms, about 10 s. On timeout it simply returns and leaves the
		// failure to the caller's assertion.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			// Idling the main looper runs posted work such as NtsHttpRequest callbacks, which
			// would otherwise never run while this thread sleeps.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The provider's rows, a line each. */
	public static String rows(Uri uri, String selection, String column) {
		String rows = "";
		try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
				.query(uri, new String[] { column }, selection, null, "_id")) {
			while (cursor.moveToNext()) {
				// A null value appears as the text null.
				rows += cursor.getString(0) + "\n";
			}
		}
		return rows;
	}
}
