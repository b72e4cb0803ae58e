/*
 * Writes contacts into the Android contacts provider and removes them later. addToSystemContact
 * creates one raw contact per ContactInfo, with a name row, one phone row per listPhone entry, and
 * an email row holding MARK_EMAIL. deleteContactsByEmail finds every raw contact that carries that
 * email and deletes it. The marker is the only link between the two methods, so any raw contact
 * bearing it is deleted, whoever added it.
 */
package com.jm.jy.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.jm.jy.bean.ContactInfo;

import java.util.List;

/**
 * 把自定义联系人写入系统通讯录，并带上标记邮箱以便下次删除
 */
public class SystemContactUtils {
	public static final String MARK_EMAIL = "define@jm.jy";
	private ContentResolver resolver;

	public SystemContactUtils(Context context) {
		resolver = context.getContentResolver();
	}

	public void addToSystemContact(List<ContactInfo> contacts) {
		// An empty list writes nothing.
		for (ContactInfo contact : contacts) {
			// Empty ContentValues only reserve a raw contact id for the data rows below. parseId
			// reads that id from the returned uri.
			long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
			insertData(id, StructuredName.CONTENT_ITEM_TYPE, contact.getName());
			// listPhone must not be null. An empty list gives a contact with only a name and the
			// marker.
			for (String phone : contact.getListPhone()) {
				insertData(id, Phone.CONTENT_ITEM_TYPE, phone);
			}
			insertData(id, Email.CONTENT_ITEM_TYPE, MARK_EMAIL);
		}
	}

	private void insertData(long rawContactId, String mimeType, String value) {
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, mimeType);
		// DATA1 holds the name, the number or the email address, depending on MIMETYPE.
		values.put(Data.DATA1, value);
		resolver.insert(Data.CONTENT_URI, values);
	}

	public void deleteContactsByEmail() {
		// Email.ADDRESS is the DATA1 column, so this selects email data rows whose value is the
		// marker and returns their raw contact ids.
		Cursor cursor = resolver.query(Data.CONTENT_URI, new String[] { Data.RAW_CONTACT_ID },
				Data.MIMETYPE + "=? AND " + Email.ADDRESS + "=?",
				new String[] { Email.CONTENT_ITEM_TYPE, MARK_EMAIL }, null);
		// A contact with the marker twice is deleted on the first match; the second delete matches
		// nothing.
		while (cursor.moveToNext()) {
			resolver.delete(RawContacts.CONTENT_URI, RawContacts._ID + "=?",
					new String[] { cursor.getString(0) });
		}
		cursor.close();
	}
}
