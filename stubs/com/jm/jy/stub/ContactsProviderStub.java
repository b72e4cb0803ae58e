package com.jm.jy.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for Android's contacts provider (ContactsContract.AUTHORITY), which Robolectric lacks:
 * in-memory SQLite with raw_contacts, data, and data/phones (display_name, sort_key, data1).
 */
public class ContactsProviderStub extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT)");
		db.execSQL("CREATE VIEW phones AS SELECT p._id, n.data1 AS display_name, n.data1 AS sort_key, p.data1"
				+ " FROM data p JOIN data n ON n.raw_contact_id = p.raw_contact_id"
				+ " AND n.mimetype = 'vnd.android.cursor.item/name' WHERE p.mimetype = 'vnd.android.cursor.item/phone_v2'");
		return true;
	}

	public void add(String name, String phone) {
		long id = db.insert("raw_contacts", "_id", new ContentValues());
		db.execSQL("INSERT INTO data (raw_contact_id, mimetype, data1) VALUES (?, 'vnd.android.cursor.item/name', ?),"
				+ " (?, 'vnd.android.cursor.item/phone_v2', ?)", new Object[] { id, name, id, phone });
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// The table is the uri's last path segment, so Phone.CONTENT_URI reads the phones view.
		// Android's provider resolves far more uris and columns.
		return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), "_id", values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + selection + ")", args);
		return db.delete("raw_contacts", selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
