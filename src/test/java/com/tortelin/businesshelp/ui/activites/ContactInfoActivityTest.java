/*
 * Opens ContactInfoActivity for friend 1 of the shop user through its intent extras and runs each
 * action against the backend: a rename, a refused and an accepted phone change, a call request and
 * a deletion. Edits go through edit, which taps a row, fills the dialog's input and confirms. Each
 * step then waits for the toast or field value that the answer leads to.
 */
package com.tortelin.businesshelp.ui.activites;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A server friend started by its extras: shown, name and phone edited, called, deleted. */
public class ContactInfoActivityTest extends JobTestCase {

    @Test
    public void showsEditsCallsAndDeletesAFriend() {
        // Signed in as the shop user, since friend 1 belongs to that user in the seed.
        signIn(SHOP_ID, SHOP_TEL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactInfoActivity.class)
                .putExtra(ContactInfoActivity.ID, "1")
                .putExtra(ContactInfoActivity.USERNAME, "王先生")
                .putExtra(ContactInfoActivity.TEL, "13700137000");
        ContactInfoActivity activity = Robolectric.buildActivity(ContactInfoActivity.class, intent).setup().get();
        assertEquals("王先生", activity.name.getText().toString());
        assertEquals("13700137000", activity.phone.getText().toString());

        edit(activity, R.id.nameLayout, "王老板");
        // The name changes only once the answer arrives, so waiting on it puts the toast check
        // after the update.
        waitFor(() -> "王老板".equals(activity.name.getText().toString()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        edit(activity, R.id.phoneLayout, "12345");
        waitFor(() -> "请输入正确的11位手机号".equals(ShadowToast.getTextOfLatestToast()));
        edit(activity, R.id.phoneLayout, "13700137001");
        waitFor(() -> "13700137001".equals(activity.phone.getText().toString()));

        // The success toast comes from the answer to the call request, hence the wait.
        activity.call.performClick();
        waitFor(() -> "呼叫成功，请注意接听来电".equals(ShadowToast.getTextOfLatestToast()));

        // The menu item opens a confirmation dialog; the positive button sends the delete, and the
        // activity finishes once it succeeds.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    private static void edit(ContactInfoActivity activity, int row, String value) {
        activity.findViewById(row).performClick();
        // Each edit row opens an AlertDialog holding an EditText with id input; getLatestDialog
        // picks the one just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
