/*
 * Clicks submit twice. With no text it expects the empty-text toast and an open screen. With text
 * it waits for the screen to finish, then reads the thank-you toast.
 */
package com.tortelin.businesshelp.ui.activites;

import com.tortelin.businesshelp.JobTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A feedback text is sent and the screen closes; empty text is refused. */
public class FeedbackActivityTest extends JobTestCase {

    @Test
    public void sendsFeedbackAndRefusesAnEmptyText() {
        signIn(SHOP_ID, SHOP_TEL);
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.mSubmit.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.mContent.setText("希望增加夜间模式");
        a.mSubmit.performClick();
        // The send is answered asynchronously, so the thank-you toast is read only after the
        // activity is finishing.
        waitFor(a::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
