/*
 * Test ContentProvider that answers every query under ContactsContract.AUTHORITY from a static
 * table of rows. install stores the rows and registers the provider with Robolectric. query
 * ignores the URI, selection and sort order and builds a MatrixCursor with exactly the requested
 * columns. The rows are static, so the last install serves every later query in the process.
 */
package com.tortelin.businesshelp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

/**
 * The phone's contacts as a device's contacts provider gives them: 张三, 王先生 (a friend of user 1),
 * 客服 10086, or the phone book a test installs.
 */
public class PhoneContacts extends ContentProvider {
    private static final Object[][] ROWS = {{"张三", "+8613712345678", 1L}, {"王先生", "13700137000", 2L}, {"客服", "10086", 3L}};
    private static Object[][] rows;

    /** Registers the provider; call it before the app's contacts table is first opened. */
    public static void install() {
        install(ROWS);
    }

    /** Registers the provider with these rows of name, number and contact id. */
    public static void install(Object[]... book) {
        rows = book;
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Selection and its arguments are not applied: every query returns all rows.
        for (Object[] row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Columns are matched by name: DISPLAY_NAME gets the name, NUMBER gets the number,
                // and any other requested column gets the contact id, so both an _ID and a
                // CONTACT_ID column receive row[2].
                values[i] = projection[i].equals(Phone.DISPLAY_NAME) ? row[0] : projection[i].equals(Phone.NUMBER) ? row[1] : row[2];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returns true to report the provider as loaded; all of its data is already in the static
        // fields.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes change nothing: insert returns null, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
