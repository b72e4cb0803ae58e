/*
 * Robolectric tests that drive the contact screen end to end through Screen.open, which seeds the
 * device contacts and the local server. They cover the merged, pinyin-sorted list and its headers,
 * and the sync that writes the server's contacts to the address book and rewrites them on update.
 * They also cover an unknown user, failed requests, search with the clear icon, the letter bar,
 * and opening a card.
 */
package com.jm.jy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.packagelib.http.HttpResult;
import com.android.packagelib.http.NtsHttpRequest;
import com.jm.jy.actvity.CardInfoActivity;
import com.jm.jy.actvity.MainActivity;
import com.jm.jy.application.NtsApplication;
import com.jm.jy.bean.ContactInfo;
import com.jm.jy.fragment.ContactFragment;
import com.jm.jy.myview.SideBar;
import com.jm.jy.utils.AppConfig;
import com.jm.jy.utils.SystemContactUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** start is the README's start: the screen for zhangsan, printed. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
	/**
	 * Name and phone pairs for the device's own contacts, two with Chinese names and two with
	 * Latin ones. The phones come in mixed formats, one with a hyphen.
	 */
	private static final String[] OWN = { "张三", "138 0000 1111", "Alice", "135-2222", "李四", "137 4444", "Anna", "136 5555" };

	/**
	 * Joins the names of all rows in the adapter's current order, separated by spaces.
	 */
	private static String names(ListView list) {
		String names = "";
		for (int i = 0; i < list.getCount(); i++) {
			names += ((ContactInfo) list.getItemAtPosition(i)).getName() + " ";
		}
		return names.trim();
	}

	/**
	 * Raw contact ids of the data rows holding the marker email, one per line in _id order; empty
	 * when none exist.
	 */
	private static String marked() {
		return Screen.rows(Data.CONTENT_URI, "data1='" + SystemContactUtils.MARK_EMAIL + "'", "raw_contact_id");
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = Screen.open("zhangsan", OWN);
		ListView list = activity.findViewById(R.id.country_lvcountry);
		// Sorted by pinyin initial: the two A names first, then the L name, then the Z name.
		assertEquals("Alice Anna 李四 张三", names(list));
		// Row 2 opens the L section, so its header must show L. Row 1 shares A with row 0, so its
		// header must be gone.
		TextView catalog = list.getAdapter().getView(2, null, list).findViewById(R.id.catalog);
		assertEquals("L", catalog.getText() + (catalog.getVisibility() == View.VISIBLE ? "" : " hidden"));
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.catalog).getVisibility());

		// The four own contacts took raw ids 1 to 4, so the two server contacts written by the
		// sync get 5 and 6.
		Screen.waitFor(() -> marked().equals("5\n6\n"));
		assertEquals(2, NtsApplication.getInstance().getDefineContact().size());
		String phones = "张三 138 0000 1111\nAlice 135-2222\n李四 137 4444\nAnna 136 5555\n公司前台 010-8888\n王师傅 139 1111\n王师傅 139 2222\n";
		// The column is an SQL expression, so each phone row reads as name and number. The second
		// server contact gives two rows, one per hotcall entry.
		assertEquals(phones, Screen.rows(Phone.CONTENT_URI, null, "display_name || ' ' || data1"));
		System.out.print("通讯录列表: " + names(list) + "\n同步后的手机通讯录:\n" + phones);

		ListAdapter before = list.getAdapter();
		// Update deletes the marked contacts and writes them again. AUTOINCREMENT never reuses
		// ids, so they return as 7 and 8 with the same phones.
		activity.findViewById(R.id.update_contacts).performClick();
		// Also waits for the list to get a new adapter, so the refresh has happened before the
		// checks.
		Screen.waitFor(() -> list.getAdapter() != before && marked().equals("7\n8\n"));
		assertEquals("7\n8\n", marked());
		assertEquals(phones, Screen.rows(Phone.CONTENT_URI, null, "display_name || ' ' || data1"));
	}

	@Test
	public void unknownUserOrFailedRequestChangesNothing() throws Exception {
		// The server holds no contacts for this user, and the device has none.
		MainActivity activity = Screen.open("nobody");
		((EditText) activity.findViewById(R.id.filter_edit)).setText("李");
		((SideBar) activity.findViewById(R.id.sidrbar)).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The empty view stays visible after filtering and touching the letter bar with no rows
		// loaded.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.title_layout_no_friends).getVisibility());
		HttpResult[] results = new HttpResult[2];
		Map<String, String> params = Map.of("username", "");
		// The first call gets a real reply with errcode 1 for an unknown user. The unreachable
		// port ends in NtsHttpRequest's catch with -1. Both must be non-zero.
		NtsHttpRequest.getInstance().post(AppConfig.getInstance().getDEFINECONTACT(), params, r -> results[0] = r, HashMap.class);
		NtsHttpRequest.getInstance().post("http://localhost:1/", params, r -> results[1] = r, HashMap.class);
		// Callbacks are posted to the main looper, which waitFor idles between polls; without that
		// idling the results would stay null.
		Screen.waitFor(() -> results[1] != null && results[0] != null);
		assertNotEquals(0, results[0].errcode);
		assertNotEquals(0, results[1].errcode);
		// A failed fetch stores no contacts and writes no marked rows.
		assertEquals(0, NtsApplication.getInstance().getDefineContact().size());
		assertEquals("", marked());
	}

	@Test
	public void searchFiltersAndClearIconRestores() throws Exception {
		MainActivity activity = Screen.open("nobody", OWN);
		ListView list = activity.findViewById(R.id.country_lvcountry);
		EditText edit = activity.findViewById(R.id.filter_edit);
		View none = activity.findViewById(R.id.title_layout_no_friends);
		// Pairs of filter text and the names expected to remain. Chinese text, phone digits typed
		// without the spaces, full pinyin and initials all match, xyz matches nothing, and a Latin
		// prefix matches one name.
		String[] cases = { "李", "李四", "1380000", "张三", "ls", "李四", "zhang", "张三", "xyz", "", "Al", "Alice" };
		for (int i = 0; i < cases.length; i += 2) {
			edit.setText(cases[i]);
			assertEquals(cases[i], cases[i + 1], names(list));
			// The no-friends view must be visible exactly when no name remains.
			assertEquals(cases[i], cases[i + 1].isEmpty(), none.getVisibility() == View.VISIBLE);
		}
		// An up event 2 px from the right edge lands in ClearEditText's right-drawable strip,
		// which clears the text and restores the full list.
		edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, edit.getWidth() - 2, 5, 0));
		assertEquals("Alice Anna 李四 张三", names(list));
	}

	@Test
	public void sideBarSectionsAndRowOpeningCard() throws Exception {
		MainActivity activity = Screen.open("nobody", OWN);
		ListView list = activity.findViewById(R.id.country_lvcountry);
		SideBar bar = activity.findViewById(R.id.sidrbar);
		TextView dialog = activity.findViewById(R.id.dialog);
		// y at 11.5 of 27 slots truncates to index 11, L, which must select row 2, the first L
		// row.
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 11.5f / 27, 0));
		assertEquals("L", dialog.getText() + (dialog.getVisibility() == View.VISIBLE ? "" : " hidden"));
		assertEquals(2, list.getSelectedItemPosition());
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(View.INVISIBLE, dialog.getVisibility());

		ContactFragment fragment = (ContactFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
		// No contact starts with B, so -1 is expected. Row 3 lies in Z, and position 9, past the
		// four rows, is expected to give 0.
		assertEquals(-1, fragment.getPositionForSection('B'));
		assertEquals('Z', fragment.getSectionForPosition(3));
		assertEquals(0, fragment.getSectionForPosition(9));
		fragment.refresh();

		// Clicking row 3 must start CardInfoActivity with that contact's name and phone as extras.
		// The card's only child shows them on two lines.
		list.performItemClick(null, 3, 3);
		CardInfoActivity card = Robolectric.buildActivity(CardInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("张三\n138 0000 1111", ((TextView) ((ViewGroup) card.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
	}
}
