/*
 * Signs in, opens MainActivity on the me tab and checks the name, phone number, fee and photo it
 * shows. It then writes a stale username into SPUserInfo and runs a pause and resume, which must
 * bring back the expected name both in storage and on screen. Last, it taps exit and confirms the
 * dialog. It then checks that the stored id is empty, that MainActivity is finishing and that
 * LoginActivity was started. The steps share one activity and one fragment view, so they must run
 * in this order.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.content.DialogInterface;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.activites.LoginActivity;
import com.tortelin.businesshelp.ui.activites.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me section shows the user fresh on every resume; exit signs out. */
public class MeFragmentTest extends JobTestCase {

    @Test
    public void showsUserOnEveryResumeThenLogsOut() {
        signIn(SHOP_ID, SHOP_TEL);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.tabMe).performClick();
        // The tab click only commits a fragment transaction, and commits run later. Without
        // running it here, findFragmentByTag("me") could still return null and getView() would
        // throw.
        activity.getSupportFragmentManager().executePendingTransactions();
        View view = activity.getSupportFragmentManager().findFragmentByTag("me").getView();
        TextView name = view.findViewById(R.id.name);
        // The screen is filled after creation, so the test waits for the name instead of asserting
        // at once. The phone and fee checks come after this wait, so they read a screen that has
        // already been filled.
        waitFor(() -> "张老板".equals(name.getText().toString()));
        assertEquals(SHOP_TEL, ((TextView) view.findViewById(R.id.phoneNumber)).getText().toString());
        assertEquals("20.00元", ((TextView) view.findViewById(R.id.phoneFee)).getText().toString());
        ImageView image = view.findViewById(R.id.image);
        // the placeholder gives way to the photo (faded in, or straight from Glide's memory cache)
        waitFor(() -> image.getDrawable() instanceof TransitionDrawable || image.getDrawable() instanceof GlideDrawable);

        // a resume asks the server again and overwrites stale stored details
        SPUserInfo.getInstance(activity).setUsername("旧名字");
        // The pause and resume run onPause and onResume on the activity and its fragments, which
        // is what must replace the stale stored name.
        controller.pause().resume();
        // The test waits on the stored value and then checks the view. Both storage and screen
        // must end up with the name, not only one of them.
        waitFor(() -> "张老板".equals(SPUserInfo.getInstance(activity).getUsername()));
        assertEquals("张老板", name.getText().toString());

        view.findViewById(R.id.exitLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive click posts work to the main looper. Idling it makes the sign-out, the
        // finish and the next start happen before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty stored id is what the test takes as a signed-out user.
        assertEquals("", SPUserInfo.getInstance(activity).getId());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
