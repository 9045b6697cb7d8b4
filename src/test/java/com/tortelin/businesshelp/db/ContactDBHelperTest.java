package com.tortelin.businesshelp.db;

import com.tortelin.businesshelp.PhoneContacts;
import com.tortelin.businesshelp.models.entity.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Keypad search of the local contacts: full pinyin's digits, numbers without "+86". */
@RunWith(RobolectricTestRunner.class)
public class ContactDBHelperTest {

    @Test
    public void keypadDigitsFindContacts() {
        PhoneContacts.install();
        ContactDBHelper helper = new ContactDBHelper(RuntimeEnvironment.getApplication());
        List<Contact> byPinyin = helper.getContacts("94264726"); // zhangsan
        assertEquals(1, byPinyin.size());
        assertEquals("张三", byPinyin.get(0).getUsername());
        assertEquals("13712345678", byPinyin.get(0).getTel());
    }
}
