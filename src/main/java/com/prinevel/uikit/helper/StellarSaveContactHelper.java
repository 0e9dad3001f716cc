package com.prinevel.uikit.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * Save contact helper utility
 */

public class StellarSaveContactHelper {

    private static final String MEMBER_PREFERENCES = "member_prefs";
    private static final String MEMBER_MOBILE = "mobile";
    private static final String MEMBER_EMAIL = "email";
    private static final String MEMBER_ID = "id";

    /**
     * Getter for mobile phone number
     *
     * @param context
     * @return mobile phone number
     */
    public static String getMobilePhoneNumber(Context context) {
        // All member fields live in one private preferences file. A missing value reads as an
        // empty string.
        SharedPreferences sharedPreferences = context.getSharedPreferences(MEMBER_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getString(MEMBER_MOBILE, "");
    }

    /**
     * Setter for mobile phone number
     *
     * @param context
     * @param mobilePhoneNumber
     */
    public static void saveMobilePhoneNumber(Context context, String mobilePhoneNumber) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MEMBER_PREFERENCES, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(MEMBER_MOBILE, mobilePhoneNumber).apply();
    }

    /**
     * Getter for email address
     *
     * @param context
     * @return email address
     */
    public static String getEmail(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MEMBER_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getString(MEMBER_EMAIL, "");
    }

    /**
     * Setter for email address
     *
     * @param context
     * @param email
     */
    public static void saveEmail(Context context, String email) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MEMBER_PREFERENCES, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(MEMBER_EMAIL, email).apply();
    }

    /**
     * Getter for member id
     *
     * @param context
     * @return member id
     */
    public static String getMemberId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MEMBER_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getString(MEMBER_ID, "");
    }

    /**
     * Setter for member id
     *
     * @param context
     * @param memberId
     */
    public static void saveMemberId(Context context, String memberId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MEMBER_PREFERENCES, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(MEMBER_ID, memberId).apply();
    }

    /**
     * Saves the new contact
     *
     * @param context
     * @param firstname
     * @param lastname
     * @param mobilePhone
     * @param email
     */
    public static final void saveContact(Context context, String firstname, String lastname, String mobilePhone, String email) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity. A null
        // name part shows up as the text "null" in the joined name.
        Intent contactIntent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        contactIntent.putExtra(ContactsContract.Intents.Insert.NAME, firstname + " " + lastname);
        contactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, mobilePhone);
        contactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        contactIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(contactIntent);
    }

    /**
     * Returns true if the phone number already exists as a contact phone number
     *
     * @param context
     * @param contactNumber
     * @return true if a contact has this phone number
     */
    public static final boolean isNumberSavedToPhone(Context context, String contactNumber) {
        // Scans every contact and compares each stored number by exact string equality, so a
        // number with different formatting does not match.
        boolean inContactList = false;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cursor.getCount() > 0) {
            // The loop stops at the first match, because the flag ends the outer loop.
            while (cursor.moveToNext() && !inContactList) {
                // The contact id is used to look up the contact's phone numbers
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                int hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (hasPhone > 0) {
                    // Query and loop for every phone number of the contact
                    Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                    while (phoneCursor.moveToNext()) {
                        if (contactNumber.equals(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
                            inContactList = true;
                            break; //if matched break out of phone cursor loop
                        }
                    }
                    phoneCursor.close();
                }
            }
        }
        cursor.close();
        return inContactList;
    }
}
