/*
 * Tests OpenStoreActivity as a user who is not yet a shop. open builds the screen into the
 * activity field. click enters text through a field's input dialog, enter also waits for that text
 * to show in a given view, and apply presses confirm and checks the latest toast. The first test
 * fills fields one by one, checking after each that apply names the next missing one, then uploads
 * a licence through the photo picker before the application succeeds. The second checks an id card
 * the server refuses.
 */
package com.tortelin.businesshelp.ui.activites;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.sp.SPUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Open store: each field saved and shown, the licence uploaded, the apply checks in their order. */
public class OpenStoreActivityTest extends JobTestCase {
    /**
     * Set by open and used by every helper, so open must run before any of them.
     */
    private OpenStoreActivity activity;

    @Test
    public void fieldsLicenceAndApplyChecksInOrder() throws Exception {
        signIn(USER_ID, USER_TEL);
        open();
        apply("请填写店铺名");
        enter(R.id.storeNameLayout, "李记小铺", R.id.store_name);
        apply("请填写店主姓名");
        enter(R.id.myNameLayout, "李四", R.id.name);
        // No apply follows the id card, and the next message expected is the missing phone.
        enter(R.id.chinaCardLayout, "44030119900101123X", R.id.chinaCardId);
        apply("请填写店主电话");
        enter(R.id.phoneNumberLayout, "13900139000", R.id.phoneNumber);
        apply("请填写店铺地址");
        enter(R.id.addressLayout, "广州市天河路2号", R.id.address);
        apply("请上传营业执照");

        // The permission is granted beforehand, so the licence click starts the picker without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "licence.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.mUploadLicenseLayout.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) content.getChildAt(2)).performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The licence URL is stored in getBusiness once the upload ends, and only then is apply
        // expected to succeed.
        waitFor(() -> SPUserInfo.getInstance(activity).getBusiness().contains("/dw/upload/u"));
        apply("申请成功");
        // A successful application also stores the store name for the user.
        assertEquals("李记小铺", SPUserInfo.getInstance(activity).getBusinessname());
    }

    @Test
    public void aWrongIdCardIsRefusedByTheServerAndNotSentAgain() {
        signIn(USER_ID, USER_TEL);
        open();
        // The dialog takes the five characters, so the format refusal comes from the server.
        click(R.id.chinaCardLayout, "12345");
        waitFor(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The refused number is not shown, and the stored user id is unchanged.
        assertEquals("", activity.chinaCardId.getText().toString());
        assertEquals(USER_ID, SPUserInfo.getInstance(activity).getId());
        // The name save succeeds, so the refused id card was not sent along with it.
        enter(R.id.myNameLayout, "李四", R.id.name);
    }

    private void open() {
        activity = Robolectric.buildActivity(OpenStoreActivity.class).setup().get();
    }

    private void apply(String message) {
        activity.mDefine.performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * getLatestDialog returns the dialog the click opened, and idling the main looper runs the
     * confirm's posted work before returning.
     */
    private void click(int layout, String text) {
        activity.findViewById(layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text must show exactly in the given view. For example, a name entered through
     * myNameLayout must appear in R.id.name.
     */
    private void enter(int layout, String text, int shown) {
        click(layout, text);
        waitFor(() -> text.equals(((TextView) activity.findViewById(shown)).getText().toString()));
    }
}
