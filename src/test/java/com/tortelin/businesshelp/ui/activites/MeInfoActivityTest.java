/*
 * Tests MeInfoActivity, where each field is edited in an input dialog, sent to the server, and
 * shown again once the answer arrives. input opens a field's dialog, types, confirms and drains
 * the main looper, and waitText then waits for the field's TextView to show the expected text.
 * Other tests cover a server refusal that must not be resent, and a phone changed in
 * OpenStoreActivity surviving a later edit. The last covers picking a head photo through the photo
 * picker, the QR code screen, and the open-store entry for a user who is not an approved shop.
 */
package com.tortelin.businesshelp.ui.activites;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.Impl.UserModelImpl;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.UserInfo;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.net.NetClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.fennoto.net.BocResponse;

import java.io.File;
import java.io.FileOutputStream;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My info, each field saved on the server and shown again; head photo, QR code, open store. */
public class MeInfoActivityTest extends JobTestCase {

    @Test
    public void editsEachFieldAndShowsItAgain() throws Exception {
        // signed in as the login screen leaves the shop user: every detail stored
        Base base = new UserModelImpl().getUserInfo(SHOP_ID).execute().body();
        // The content is parsed by BocResponse into UserInfo and its data saved, so the screen
        // opens with the server's full record for SHOP_ID.
        SPUserInfo.getInstance(RuntimeEnvironment.getApplication())
                .save(BocResponse.getInstance().getContent(base.getContent(), UserInfo.class).getData());
        MeInfoActivity a = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
        // The store name check between typing and waiting shows the screen loaded the saved record
        // before any answer returned.
        input(a, R.id.nameLayout, "王大老板娘");
        assertEquals("老张便利店", ((TextView) a.findViewById(R.id.storeName)).getText().toString());
        waitText(a, R.id.name, "王大老板"); // four characters at most
        input(a, R.id.phoneNumberLayout, "13811112222");
        waitText(a, R.id.phoneNumber, "13811112222");
        input(a, R.id.signatureLayout, "薄利多销");
        waitText(a, R.id.signature, "薄利多销");
        input(a, R.id.storeNameLayout, "老王超市");
        waitText(a, R.id.storeName, "老王超市");
        input(a, R.id.storeAddressLayout, "杭州市西湖路1号");
        waitText(a, R.id.storeAddress, "杭州市西湖路1号");
        // Sex is chosen in its own dialog with choice views, not the text input dialog, so input
        // does not apply.
        a.findViewById(R.id.sexLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.woman).performClick();
        waitText(a, R.id.sex, "女");
        // The address is picked in CityActivity. receiveResult hands its result back as if that
        // screen had returned, with the city string under the "city" extra.
        a.findViewById(R.id.addressLayout).performClick();
        Intent city = shadowOf(a).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), city.getComponent().getClassName());
        shadowOf(a).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("city", "浙江/杭州市"));
        waitText(a, R.id.address, "浙江/杭州市");
        // The changed store name is also checked in SPUserInfo, so a save updates the stored user
        // as well as the view.
        assertEquals("老王超市", SPUserInfo.getInstance(a).getBusinessname());
    }

    @Test
    public void serverRefusesAPhoneOfWrongLength() {
        signIn(SHOP_ID, SHOP_TEL);
        MeInfoActivity a = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
        // Seven digits pass the dialog, so the refusal comes from the server, and the shown phone
        // stays at SHOP_TEL.
        input(a, R.id.phoneNumberLayout, "1381111");
        waitFor(() -> "店主电话应为11位手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SHOP_TEL, ((TextView) a.findViewById(R.id.phoneNumber)).getText().toString());
        // the refused phone is not sent again with the name typed next
        input(a, R.id.nameLayout, "王五");
        waitText(a, R.id.name, "王五");
    }

    @Test
    public void aLaterEditKeepsThePhoneChangedInOpenStore() {
        signIn(USER_ID, USER_TEL);
        // The controller is kept so the activity can be paused and resumed around
        // OpenStoreActivity, as when one screen covers another.
        ActivityController<MeInfoActivity> me = Robolectric.buildActivity(MeInfoActivity.class).setup();
        MeInfoActivity a = me.get();
        input(a, R.id.phoneNumberLayout, "18655550123");
        waitText(a, R.id.phoneNumber, "18655550123");
        a.findViewById(R.id.openStore).performClick();
        me.pause();
        // OpenStoreActivity is built from the intent the openStore click started, so it gets the
        // same extras.
        ActivityController<OpenStoreActivity> store = Robolectric.buildActivity(OpenStoreActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        input(store.get(), R.id.phoneNumberLayout, "13566667799");
        waitText(store.get(), R.id.phoneNumber, "13566667799");
        // The store screen is destroyed before MeInfoActivity resumes, and no result is delivered.
        // The final assertion therefore shows that the later signature save kept the phone
        // OpenStoreActivity set, rather than restoring the one MeInfoActivity had shown.
        store.pause().stop().destroy();
        me.resume();
        input(a, R.id.signatureLayout, "童叟无欺");
        waitText(a, R.id.signature, "童叟无欺");
        assertEquals("13566667799", ((TextView) a.findViewById(R.id.phoneNumber)).getText().toString());
    }

    @Test
    public void headPhotoQrCodeAndOpenStore() throws Exception {
        signIn(USER_ID, USER_TEL);
        Application app = RuntimeEnvironment.getApplication();
        // A red 60 by 40 PNG is written to the public pictures directory so the photo picker has
        // an image to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MeInfoActivity a = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
        a.findViewById(R.id.picture).performClick();
        // Without the permission the click only requests it, and READ_EXTERNAL_STORAGE must be the
        // first permission asked.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is fed straight to onRequestPermissionsResult, and the screen answers with a
        // toast instead of starting the picker.
        a.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有查看图片的权限", ShadowToast.getTextOfLatestToast());
        // Once the permission is granted, the same click starts the picker straight away.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.picture).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The picker is built from the started intent. Its layout's third child is the picture
        // list, and row 0 is clicked to select an image.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf((ListView) root.getChildAt(2)).performItemClick(0);
        // The picker's result intent is handed back to MeInfoActivity, which uploads the file.
        // After success the stored photo is a URL under NetClient.Host's upload path.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> SPUserInfo.getInstance(app).getPhoto().startsWith(NetClient.Host + "/dw/upload/"));
        ImageView image = a.findViewById(R.id.image);
        // the placeholder gives way to the photo (faded in, or straight from Glide's memory cache)
        waitFor(() -> image.getDrawable() instanceof TransitionDrawable || image.getDrawable() instanceof GlideDrawable);

        // The QR screen is built from the intent this row started and loads its image
        // asynchronously, hence the wait for a drawable.
        a.findViewById(R.id.qrCodeLayout).performClick();
        Intent code = shadowOf(a).getNextStartedActivity();
        MyCodeActivity my = Robolectric.buildActivity(MyCodeActivity.class, code).setup().get();
        waitFor(() -> ((ImageView) my.findViewById(R.id.image)).getDrawable() != null);

        // not an approved shop: the open-store entry shows instead of the store fields
        assertEquals(View.GONE, a.findViewById(R.id.storeNameLayout).getVisibility());
        a.findViewById(R.id.openStore).performClick();
        assertEquals(OpenStoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the input dialog of a field, types the text and confirms it. */
    private static void input(Activity a, int layout, String text) {
        // The click opens an AlertDialog that getLatestDialog returns, so no other dialog may open
        // between the click and the lookup.
        a.findViewById(layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm click posted before the caller starts
        // waiting for the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The comparison is exact, so input that the screen shortens must be expected in its shortened
     * form.
     */
    private static void waitText(Activity a, int id, String text) {
        waitFor(() -> text.equals(((TextView) a.findViewById(id)).getText().toString()));
    }
}
