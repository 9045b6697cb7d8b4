/*
 * Installs phone contacts through PhoneContacts, signs in, and adds three listed contacts and two
 * typed numbers as friends. Each add resets ShadowToast first, so a toast left by an earlier add
 * cannot satisfy the next check. Listed numbers that are not mobile numbers are refused locally.
 * Typed numbers are added by touching the add icon inside the input field.
 */
package com.tortelin.businesshelp.ui.activites;

import android.view.MotionEvent;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.PhoneContacts;
import com.tortelin.businesshelp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Phone contacts are listed and added as friends (11 digits only), or a typed number is. */
public class NewContactActivityTest extends JobTestCase {

    @Test
    public void addsPhoneContactsAndTypedNumbers() {
        PhoneContacts.install();
        signIn(SHOP_ID, SHOP_TEL);
        NewContactActivity activity = Robolectric.buildActivity(NewContactActivity.class).setup().get();
        // PhoneContacts.install runs before the activity is built, so its three contacts are
        // listed at setup.
        assertEquals(3, activity.mListView.getCount());
        add(activity, 0); // 张三 +8613712345678
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        add(activity, 1); // 王先生 is a friend already
        waitFor(() -> "该好友已存在".equals(ShadowToast.getTextOfLatestToast()));
        add(activity, 2);
        // The short number is refused locally, so its toast is there without waiting.
        assertEquals("10086,不是正确的手机号码", ShadowToast.getTextOfLatestToast());

        // Typed numbers are answered asynchronously, even one of the wrong length, so both results
        // are waited for.
        typed(activity, "12345");
        waitFor(() -> "请输入正确的11位手机号".equals(ShadowToast.getTextOfLatestToast()));
        typed(activity, "13600136000");
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void add(NewContactActivity activity, int row) {
        ShadowToast.reset();
        activity.mListView.getChildAt(row).findViewById(R.id.add).performClick();
    }

    /** Types the number and touches the add icon at the field's right end. */
    private static void typed(NewContactActivity activity, String number) {
        ShadowToast.reset();
        activity.mInputPhone.setText(number);
        // An ACTION_UP two pixels inside the right edge, at y 5, lands on the field's right-end
        // icon. The field must already be laid out with a width for this to hit.
        activity.mInputPhone.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, activity.mInputPhone.getWidth() - 2, 5, 0));
    }
}
