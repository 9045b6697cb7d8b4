/*
 * Tests RegisterActivity opened from the login screen's register button. The first test asks for a
 * code for a new number, reads it with BackendServer.lastCode and registers. It then checks that
 * the screen finishes and that the login screen can send a code to that number. The second checks
 * the empty-number refusal, made locally for the code request and by the server for register. It
 * also covers a number that is already registered and a wrong code that leaves the screen open.
 */
package com.tortelin.businesshelp.ui.activites;

import android.widget.EditText;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign up with an SMS code (type "0"); success closes the screen, back to login. */
public class RegisterActivityTest extends JobTestCase {
    /**
     * A number not yet registered on the server. The first test registers it, and the second asks
     * for a code for it.
     */
    private static final String NEW_TEL = "13300133000";

    @Test
    public void registerWithSmsCodeReturnsToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        // Built from the intent the login screen started, so it opens the same way it would from
        // there.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText(NEW_TEL);
        activity.findViewById(R.id.getCode).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.code)).setText(BackendServer.lastCode(NEW_TEL));
        activity.findViewById(R.id.register).performClick();
        // Registration is answered asynchronously, so the success toast is read only after the
        // screen finishes.
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // back on the login screen, the new user can ask for a login code
        ((EditText) login.findViewById(R.id.phone)).setText(NEW_TEL);
        login.findViewById(R.id.getCode).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registeredPhoneEmptyFieldsAndWrongCode() {
        // An empty tel leaves the phone field empty.
        RegisterActivity activity = open("");
        activity.findViewById(R.id.getCode).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // register makes no local checks: the server answers the missing number
        activity.findViewById(R.id.register).performClick();
        // Both toasts have the same text, so a count of 2 is what shows that the server's answer
        // arrived.
        waitFor(() -> "请输入手机号码".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 2);
        ((EditText) activity.findViewById(R.id.phone)).setText(SHOP_TEL);
        activity.findViewById(R.id.getCode).performClick();
        waitFor(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        // The server sends no code to a number that is already registered.
        assertNull(BackendServer.lastCode(SHOP_TEL));
        ((EditText) activity.findViewById(R.id.phone)).setText(NEW_TEL);
        activity.findViewById(R.id.getCode).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.code)).setText("0" + BackendServer.lastCode(NEW_TEL));
        activity.findViewById(R.id.register).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    /**
     * Builds the register screen directly, without the login screen, and types tel into its phone
     * field.
     */
    private static RegisterActivity open(String tel) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText(tel);
        return activity;
    }
}
