/*
 * Exercises LoginActivity against a backend test server. A code is requested by SMS, the code the
 * server recorded is read with BackendServer.lastCode, and the user signs in. A successful login
 * finishes the screen, starts MainActivity and stores the user's id, name and phone fee in
 * SPUserInfo, while a user already stored by signIn makes the screen finish at once. The third
 * test walks the local checks and the server's refusals, including a forced HTTP error, and ends
 * with nothing stored and no activity started.
 */
package com.tortelin.businesshelp.ui.activites;

import android.widget.EditText;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.sp.SPUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in with the SMS code the gateway sent; a stored user skips the screen. */
public class LoginActivityTest extends JobTestCase {

    @Test
    public void loginWithSmsCodeOpensMain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText(SHOP_TEL);
        activity.findViewById(R.id.getCode).performClick();
        // The code is read only after the send toast appears, since before that the server may
        // hold none.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.code)).setText(BackendServer.lastCode(SHOP_TEL));
        activity.findViewById(R.id.login).performClick();
        waitFor(activity::isFinishing);
        // getNextStartedActivity returns the intent the activity started, so its component names
        // the screen that opened.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The stored details come from the server's record for SHOP_ID, not from anything typed
        // here.
        assertEquals(SHOP_ID, SPUserInfo.getInstance(activity).getId());
        assertEquals("张老板", SPUserInfo.getInstance(activity).getUsername());
        assertEquals("20.00", SPUserInfo.getInstance(activity).getPhoneFee());
    }

    @Test
    public void signedInGoesStraightToMain() {
        signIn(USER_ID, USER_TEL);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The redirect happens during setup, so the activity is already finishing when get()
        // returns.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyShortUnregisteredAndWrongCode() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.phone), code = activity.findViewById(R.id.code);
        activity.findViewById(R.id.getCode).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Ten digits: the login button refuses it before anything is sent, with a message
        // different from the empty-number one.
        phone.setText("1380013800");
        activity.findViewById(R.id.login).performClick();
        assertEquals("请确认手机号是否正确", ShadowToast.getTextOfLatestToast());
        // A valid number with an empty code is also refused locally, so its toast needs no
        // waiting.
        phone.setText(SHOP_TEL);
        activity.findViewById(R.id.login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // For an unregistered number the server refuses to send a code, and lastCode returning
        // null confirms nothing was stored.
        phone.setText("13300133000");
        activity.findViewById(R.id.getCode).performClick();
        waitFor(() -> "该手机号未注册，请先注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BackendServer.lastCode("13300133000"));
        phone.setText(SHOP_TEL);
        failNext = 500; // an HTTP error is told like a network failure
        activity.findViewById(R.id.getCode).performClick();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // The retry succeeds, so the forced failure covered a single request.
        activity.findViewById(R.id.getCode).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Prefixing a digit gives a code one character longer than the one sent, so it cannot
        // match.
        code.setText("0" + BackendServer.lastCode(SHOP_TEL));
        activity.findViewById(R.id.login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused login the stored id is the empty string, and no screen was started.
        assertEquals("", SPUserInfo.getInstance(activity).getId());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
