package com.daldavel.peppermint;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * A contacts provider with three phone numbers and three e-mail addresses.
 */
public class ContactsTestProvider extends ContentProvider {

	static void register() {
		Robolectric.setupContentProvider(ContactsTestProvider.class, ContactsContract.AUTHORITY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		for (int i = 1; i <= 3; i++) {
			cursor.addRow(new Object[] { phones ? "010-000" + i : "user" + i + "@example.com" });
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
