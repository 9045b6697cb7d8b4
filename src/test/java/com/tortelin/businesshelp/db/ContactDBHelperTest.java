package com.tortelin.businesshelp.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.tortelin.businesshelp.models.entity.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Keypad search of the local contacts: initials' and full pinyin's digits, numbers without "+86". */
@RunWith(RobolectricTestRunner.class)
public class ContactDBHelperTest {

    /** The phone's contacts, as the contacts provider of a device gives them. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : new Object[][]{{"张三", "+8613712345678", 1L}, {"李四", "139-0000-1111", 2L}}) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = projection[i].equals(Phone.DISPLAY_NAME) ? row[0] : projection[i].equals(Phone.NUMBER) ? row[1] : row[2];
                }
                cursor.addRow(values);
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void keypadDigitsFindContacts() {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        ContactDBHelper helper = new ContactDBHelper(RuntimeEnvironment.getApplication());
        List<Contact> byInitials = helper.getContacts("97"); // zs
        assertEquals(1, byInitials.size());
        assertEquals("张三", byInitials.get(0).getUsername());
        assertEquals("13712345678", byInitials.get(0).getTel());
        List<Contact> byPinyin = helper.getContacts("94264726"); // zhangsan
        assertEquals("张三", byPinyin.get(0).getUsername());
        assertEquals(1, byPinyin.size());
        assertEquals("李四", helper.getContacts("5474").get(0).getUsername()); // lisi
        assertEquals("13900001111", helper.getContacts("13900001111").get(0).getTel());
        assertEquals(0, helper.getContacts("8613712345678").size());
    }
}
