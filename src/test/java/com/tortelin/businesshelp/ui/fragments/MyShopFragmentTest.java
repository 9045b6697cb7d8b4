/*
 * Three tests drive the my-shop tab of MainActivity through the screens its rows open. Each test
 * first calls openShop, which signs in, sets the audit flag, builds MainActivity and waits until
 * the tab's list holds three template rows; the main and shop fields it fills are read by every
 * other helper. Robolectric only records the intents that are started, so started takes each
 * intent and a fresh activity is built from it to act in. After a change, the test runs a pause
 * and resume on MainActivity so the list loads again before it checks the rows. Row helpers shift
 * every index by one to skip the banner header.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.Template;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.activites.ActivitiesDetailActivity;
import com.tortelin.businesshelp.ui.activites.EditActivitiesActivity;
import com.tortelin.businesshelp.ui.activites.EditStoreActivity;
import com.tortelin.businesshelp.ui.activites.EditTemplateActivity;
import com.tortelin.businesshelp.ui.activites.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my-shop tab: templates and banner, add, edit of each kind, photo, delete, activity page. */
public class MyShopFragmentTest extends JobTestCase {
    /**
     * Set by openShop. row, rows, item and started all read it, so each test must call openShop
     * before using them.
     */
    private ActivityController<MainActivity> main;
    /**
     * Assigned inside openShop's wait condition, because the fragment exists only after the tab
     * switch has been carried out.
     */
    private MyShopFragment shop;

    @Test
    public void bannerAddAndActivityPage() {
        openShop();
        ConvenientBanner banner = (ConvenientBanner) shop.getView().findViewById(R.id.convenientBanner);
        // In the ConvenientBanner stub, the ViewPager is the banner's only child. Its adapter
        // count stays 0 until setPages gets a holder creator, so a count of 2 means both banner
        // pages were set.
        waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 2);
        row(2, R.id.button).performClick();
        Intent page = started(ActivitiesDetailActivity.class);
        // The recorded intent, with its extras, is replayed in a new activity, because Robolectric
        // never launches it by itself.
        ActivitiesDetailActivity detail = Robolectric.buildActivity(ActivitiesDetailActivity.class, page).setup().get();
        // Only the end of the URL is compared, so any host from the server setting passes.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/dw/index.php/sy-info/1"));

        ListView list = shop.mListView;
        // The last position of the list is the one that holds the add button. A fresh view is made
        // for it, as row does for template rows.
        list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.add).performClick();
        EditTemplateActivity add = Robolectric.buildActivity(EditTemplateActivity.class, started(EditTemplateActivity.class)).setup().get();
        ((ListView) add.findViewById(R.id.listView)).performItemClick(null, 6, 6);
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The list went from 3 rows to 4. The new template appears as the fourth row, index 3.
        main.pause().resume();
        waitFor(() -> rows() == 4);
        assertEquals("活动标题", ((TextView) row(3, R.id.titleOne)).getText().toString());
    }

    @Test
    public void editStoreAndActivityTemplates() {
        openShop();
        // Row 1 is expected to open EditStoreActivity; started fails at once if another screen
        // opens.
        row(1, R.id.edit).performClick();
        EditStoreActivity store = Robolectric.buildActivity(EditStoreActivity.class, started(EditStoreActivity.class)).setup().get();
        ((EditText) store.findViewById(R.id.title)).setText("水果店");
        store.findViewById(R.id.define).performClick();
        waitFor(store::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        row(2, R.id.edit).performClick();
        EditActivitiesActivity act = Robolectric.buildActivity(EditActivitiesActivity.class, started(EditActivitiesActivity.class)).setup().get();
        // The poster field is edited through an input dialog, not in place.
        act.findViewById(R.id.posterLayout).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input)).setText("周年庆");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling applies the dialog's queued click work to the screen before define saves it.
        shadowOf(Looper.getMainLooper()).idle();
        act.findViewById(R.id.define).performClick();
        waitFor(act::isFinishing);

        main.pause().resume();
        waitFor(() -> "水果店".equals(((TextView) row(1, R.id.title)).getText().toString()));
        assertEquals("周年庆", ((TextView) row(2, R.id.titleOne)).getText().toString());
        // titleTwo was not edited, so it must keep its value after the reload.
        assertEquals("每周三", ((TextView) row(2, R.id.titleTwo)).getText().toString());
    }

    @Test
    public void photoOfTypeOneThenDeleteAllLeavesAnEmptyList() throws Exception {
        // Granted up front so that the app's way to the picker is not stopped at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Writes a 40 by 30 PNG into the public Pictures folder, which the picker stub scans. The
        // stub sorts newest first, so this file is at position 0.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "shop.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openShop();
        // The old photo is kept so the test can wait until the value changes.
        String oldPhoto = item(0).getPhoto();
        // Row 0's edit button opens a popup window that offers select and delete.
        row(0, R.id.edit).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select).performClick();
        Intent pick = started(PhotoPickerActivity.class);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        // In the picker stub's layout, child 0 of the content view is its LinearLayout, whose
        // children are the title, the empty view and the list at index 2.
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) content.getChildAt(2)).performItemClick(null, 0, 0);
        // Delivers the picker's result to MainActivity by hand. Passing the original intent lets
        // Robolectric match it to the request that started the picker.
        shadowOf(main.get()).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(() -> !oldPhoto.equals(item(0).getPhoto()));
        assertTrue(item(0).getPhoto().contains("/dw/upload/u"));

        row(0, R.id.edit).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        // Deleting from the popup takes the list from 3 rows to 2. Each later delete uses the
        // screen that row 0 opens at that point.
        waitFor(() -> rows() == 2);
        row(0, R.id.edit).performClick();
        // After the first delete, row 0 opens EditStoreActivity, whose delete menu item drops the
        // list to 1 row.
        deleteIn(Robolectric.buildActivity(EditStoreActivity.class, started(EditStoreActivity.class)).setup().get());
        waitFor(() -> rows() == 1);
        row(0, R.id.edit).performClick();
        deleteIn(Robolectric.buildActivity(EditActivitiesActivity.class, started(EditActivitiesActivity.class)).setup().get());
        // the list now answers "0016"
        main.pause().resume();
        waitFor(() -> rows() == 0);
    }

    private void openShop() {
        signIn(SHOP_ID, SHOP_TEL);
        SPUserInfo.getInstance(RuntimeEnvironment.getApplication()).setAudit("1");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tabShop).performClick();
        // The && stops early, so rows() only runs once shop and its list view exist; otherwise it
        // would throw on null.
        waitFor(() -> (shop = (MyShopFragment) main.get().getSupportFragmentManager().findFragmentByTag("shop")) != null
                && shop.mListView != null && rows() == 3);
    }

    private int rows() {
        ListView list = shop.mListView;
        // The adapter count includes header and footer views. For example, 5 entries with the
        // banner header and one footer give 3 template rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private Template.Data item(int i) {
        // The + 1 skips the banner header at adapter position 0, so item(0) is the first template.
        return (Template.Data) shop.mListView.getAdapter().getItem(i + 1);
    }

    /** A fresh view of template row i (the banner header is row 0 of the list). */
    private View row(int i, int id) {
        // A null convertView makes the adapter build a new view from current data each time, so
        // stale or recycled views are never clicked.
        return shop.mListView.getAdapter().getView(i + 1, null, shop.mListView).findViewById(id);
    }

    private Intent started(Class<?> cls) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // next started activity. The class check makes a wrong screen fail here.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void deleteIn(Activity edit) {
        // clickMenuItem goes through the activity's options-item handling, just as tapping the
        // delete action would.
        shadowOf(edit).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(edit::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
