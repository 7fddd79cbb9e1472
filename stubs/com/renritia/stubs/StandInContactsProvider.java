/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which the phone's
 * system supplies and Robolectric lacks. It keeps real rows in an in-memory SQLite database and
 * answers the two tables that the app reads: Contacts (_id, display_name, and has_phone_number,
 * derived from the numbers stored) and Phone (contact_id, number), honouring the query's
 * projection, selection and order. Register it with
 * Robolectric.setupContentProvider(StandInContactsProvider.class, "com.android.contacts").
 */
package com.renritia.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

public class StandInContactsProvider extends ContentProvider {
	private static final int CONTACTS = 1;
	private static final int PHONES = 2;
	private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URIS.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
		URIS.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
	}
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)");
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT)");
		db.execSQL("CREATE VIEW contacts AS SELECT _id, display_name, EXISTS (SELECT 1 FROM phones"
				+ " WHERE phones.contact_id = raw_contacts._id) AS has_phone_number FROM raw_contacts");
		return true;
	}

	/** Contacts takes display_name; Phone takes contact_id and number (data1). */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insertOrThrow(match(uri) == CONTACTS ? "raw_contacts" : "phones", null, values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(match(uri) == CONTACTS ? "contacts" : "phones", projection, selection, selectionArgs, null, null, sortOrder);
	}

	private static int match(Uri uri) {
		int code = URIS.match(uri);
		if (code == UriMatcher.NO_MATCH)
			throw new IllegalArgumentException("Unknown URI " + uri);
		return code;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("update");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("delete");
	}
}
