/*
 * Drives the store template editor's confirm button through its checks. Each click should toast
 * the message for the first field that is still empty, and the test then fills that field before
 * clicking again. The screen is built with a Template.Data extra parsed from JSON and passed under
 * EditStoreActivity.DATA.
 */
package com.tortelin.businesshelp.ui.activites;

import android.content.Intent;

import com.google.gson.Gson;
import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.models.entity.Template;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The store template editor refuses an empty title, contact, phone or content, in that order. */
public class EditStoreActivityTest extends JobTestCase {

    @Test
    public void emptyFieldsAreRefusedInOrder() {
        signIn(SHOP_ID, SHOP_TEL);
        // Only mid and type are set, so every text field starts empty and the first click has to
        // stop at the title.
        Template.Data data = new Gson().fromJson("{\"mid\":\"2\",\"type\":\"2\"}", Template.Data.class);
        EditStoreActivity activity = Robolectric.buildActivity(EditStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditStoreActivity.class).putExtra(EditStoreActivity.DATA, data))
                .setup().get();
        String[] messages = {"请输入标题", "请输入联系人", "请输入联系电话", "请输入内容"};
        android.widget.EditText[] fields = {activity.mTitle, activity.mContact, activity.mTel, activity.mContent};
        // messages and fields are parallel arrays. Filling field i clears only check i, so click
        // i+1 has to stop at the next field.
        for (int i = 0; i < fields.length; i++) {
            activity.mDefine.performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            fields[i].setText("x");
        }
        // No click follows the fourth fill, so the test only checks that the screen is still open.
        assertFalse(activity.isFinishing());
    }
}
