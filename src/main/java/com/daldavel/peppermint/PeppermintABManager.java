package com.daldavel.peppermint;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;

class PeppermintABManager {

	PeppermintABManager(Activity activity) {
	}

	ArrayList<String> getContactsPhonenumber(Activity activity, int offset, int limit) {
		return getContacts(activity, Phone.CONTENT_URI, Phone.NUMBER, offset, limit);
	}

	ArrayList<String> getContactsEmail(Activity activity, int offset, int limit) {
		return getContacts(activity, Email.CONTENT_URI, Email.ADDRESS, offset, limit);
	}

	private ArrayList<String> getContacts(Activity activity, Uri uri, String column, int offset, int limit) {
		ArrayList<String> contacts = new ArrayList<String>();
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { column }, null, null, null);
		if (cursor == null) {
			return contacts;
		}
		boolean more = cursor.moveToPosition(offset);
		while (more && contacts.size() < limit) {
			contacts.add(cursor.getString(0));
			more = cursor.moveToNext();
		}
		cursor.close();
		return contacts;
	}
}
