/*
 * Signs in and waits until the pay-code screen's image view holds a GlideDrawable, the type Glide
 * sets once it delivers the loaded image.
 */
package com.tortelin.businesshelp.ui.activites;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.tortelin.businesshelp.JobTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The pay-code screen shows the image served at NetClient.PayCode. */
public class PayCodeActivityTest extends JobTestCase {

    @Test
    public void showsThePayCodeImage() {
        signIn(SHOP_ID, SHOP_TEL);
        PayCodeActivity a = Robolectric.buildActivity(PayCodeActivity.class).setup().get();
        waitFor(() -> a.image.getDrawable() instanceof GlideDrawable);
    }
}
