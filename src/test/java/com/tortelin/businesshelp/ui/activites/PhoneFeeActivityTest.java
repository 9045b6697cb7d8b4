/*
 * Signs in with a stored balance, then drives PhoneFeeActivity's recharge button. It covers two
 * local empty-field refusals, a wrong password refused by the server, and a successful recharge
 * that adds a list row and raises the shown balance. Reusing the same card is then refused.
 * recharge fills both fields before each click.
 */
package com.tortelin.businesshelp.ui.activites;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.models.sp.SPUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Balance, spend list, recharge with a card; the card checks of the presenter and server. */
public class PhoneFeeActivityTest extends JobTestCase {

    @Test
    public void rechargeRaisesBalanceAndListsTheSpend() {
        signIn(SHOP_ID, SHOP_TEL);
        SPUserInfo.getInstance(RuntimeEnvironment.getApplication()).setPhoneFee("20.00");
        PhoneFeeActivity a = Robolectric.buildActivity(PhoneFeeActivity.class).setup().get();
        // The balance comes from SPUserInfo with 元 appended and shows at once, before any server
        // answer.
        assertEquals("20.00元", a.mBalance.getText().toString());
        waitFor(() -> a.mListView.getCount() == 1);

        recharge(a, "", "");
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        recharge(a, "8800000000000001", "");
        assertEquals("请输入卡密", ShadowToast.getTextOfLatestToast());
        recharge(a, "8800000000000001", "000000");
        waitFor(() -> "卡号或卡密错误".equals(ShadowToast.getTextOfLatestToast()));

        recharge(a, "8800000000000001", "123456");
        // 20.00 plus the card's 50.00 gives the 70.00 shown, and the spend list grows from one row
        // to two.
        waitFor(() -> a.mListView.getCount() == 2 && "70.00元".equals(a.mBalance.getText().toString()));
        assertEquals("充值成功，到账50.00元", ShadowToast.getTextOfLatestToast());
        // A successful recharge clears the card number field.
        assertEquals("", a.mCardNumber.getText().toString());
        // The newest entry is first, with a signed amount, so this recharge reads +50.00.
        assertEquals("+50.00", ((java.util.Map<?, ?>) a.mListView.getItemAtPosition(0)).get("money"));

        recharge(a, "8800000000000001", "123456");
        waitFor(() -> "该充值卡已使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void recharge(PhoneFeeActivity a, String number, String password) {
        a.mCardNumber.setText(number);
        a.mCardPassword.setText(password);
        a.mRecharge.performClick();
    }
}
