/*
 * Installs a two-row phone book, one row named and one nameless, then searches ContactDBHelper by
 * keypad digits and checks the matches.
 */
package com.tortelin.businesshelp.db;

import com.tortelin.businesshelp.PhoneContacts;
import com.tortelin.businesshelp.models.entity.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Keypad search of the local contacts: full pinyin's digits, numbers without "+86", nameless numbers. */
@RunWith(RobolectricTestRunner.class)
public class ContactDBHelperTest {

    @Test
    public void keypadDigitsFindContacts() {
        PhoneContacts.install(new Object[]{"张三", "+8613712345678", 1L}, new Object[]{null, "13600136000", 2L});
        ContactDBHelper helper = new ContactDBHelper(RuntimeEnvironment.getApplication());
        // On a phone keypad z=9, h=4, a=2, n=6, g=4, s=7, a=2, n=6, which gives the eight digits
        // passed here.
        List<Contact> byPinyin = helper.getContacts("94264726"); // zhangsan
        assertEquals(1, byPinyin.size());
        assertEquals("张三", byPinyin.get(0).getUsername());
        assertEquals("13712345678", byPinyin.get(0).getTel());
        // The nameless row is still found through digits of its number.
        assertEquals("13600136000", helper.getContacts("136").get(0).getTel());
    }
}
