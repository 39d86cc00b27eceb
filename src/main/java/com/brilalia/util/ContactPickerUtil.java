/*
 * Launches the system contact picker from a fragment and turns the picked contact into an email
 * and display name for the subclass. The host fragment must forward its onActivityResult here,
 * since the result is delivered to the fragment.
 */
package com.brilalia.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.support.v4.app.Fragment;

import timber.log.Timber;

public abstract class ContactPickerUtil {

	private static final int PICK_CONTACT = 1;
	private final Fragment fragment;

	public ContactPickerUtil(Fragment fragment) {
		this.fragment = fragment;
	}

	public void doLaunchContactPicker() {
		Intent contactPickerIntent =
				new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		fragment.startActivityForResult(contactPickerIntent, PICK_CONTACT);
	}

	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		// A cancelled or failed pick only logs and never calls onContactSelected.
		if (resultCode == Activity.RESULT_OK) {
			switch (reqCode) {
				case (PICK_CONTACT):
					Cursor c = null;
					String email = "", name = "";
					try {
						Uri result = data.getData();
						Timber.v("Got a contact result: " + result.toString());

						// get the contact id from the Uri
						String id = result.getLastPathSegment();
						// Looks up email rows whose contact id is the picked URI's last path
						// segment; only the first row is used.
						c = fragment.getActivity().getContentResolver().query(Email.CONTENT_URI, null, Email.CONTACT_ID + "=?", new String[]{id}, null);
						int nameIdx = c.getColumnIndex(Email.DISPLAY_NAME);
						int emailIdx = c.getColumnIndex(Email.DATA);

						if (c.moveToFirst()) {
							email = c.getString(emailIdx);
							name = c.getString(nameIdx);
							Timber.v("Got email: " + email);
						} else {
							L.w("No results");
						}
					} catch (Exception e) {
						Timber.e(e, "Failed to get email data");
					} finally {
						if (c != null) {
							c.close();
						}
					}
					// Runs even after an exception or an empty query, and then passes empty
					// strings.
					onContactSelected(email, name);
					break;
			}
		} else {
			L.w("Warning: activity result not ok");
		}
	}

	protected abstract void onContactSelected(String email, String name);
}
