/*
 * Drives the recharge screen, opened from the 充值 tile, through WeChat pay requests and checks what
 * the app stores in MyApplication's static PaymentAmount and OrderNumber. The pay helper is public
 * so the WeChat result test can start from the pending request it leaves.
 */
package com.dorvolio.doucitybusiness.pay;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.fragment.home.ShopOperationFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void anAmountIsSentToWeChatPayWhichLeavesItUnpaidHereAndAnEmptyAmountIsIgnored() {
        AppRunner app = AppRunner.fresh();
        Activity recharge = ShopOperationFragmentTest.openTile(app, "充值", RechargeActivity.class);
        pay(app, recharge, "50");
        // PaymentAmount keeps the amount as typed, and the CZ prefix matches the one the stub
        // server's wxPay gives recharge order numbers.
        assertEquals("50", MyApplication.PaymentAmount);
        assertTrue(MyApplication.OrderNumber.startsWith("CZ"));
        // no WeChat on this device: the request goes nowhere and the screen stays
        assertTrue(app.settle() instanceof RechargeActivity);

        // An empty amount must send nothing: the latest dialog is compared by identity and the
        // order number by value across the tap, so any new dialog or new pay request fails the
        // test.
        String order = MyApplication.OrderNumber;
        ((EditText) recharge.findViewById(R.id.amount_money_edit)).setText("");
        Dialog shown = ShadowDialog.getLatestDialog();
        recharge.findViewById(R.id.next_step_text).performClick();
        app.settle();
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals(order, MyApplication.OrderNumber);
    }

    /** Shows the balance, then asks for WeChat pay of this amount, as the user does on 充值. */
    public static void pay(AppRunner app, Activity recharge, String amount) {
        // Waiting on the exact text ￥200.0 ties the helper to a store balance of 200, so a caller
        // that spent money first would time out here.
        app.waitUntil(() -> ((TextView) recharge.findViewById(R.id.my_balance_text)).getText().toString().equals("￥200.0"), "the balance");
        String before = MyApplication.OrderNumber;
        ((EditText) recharge.findViewById(R.id.amount_money_edit)).setText(amount);
        recharge.findViewById(R.id.next_step_text).performClick();
        // A new request is recognised only by OrderNumber differing from its value before the tap;
        // Objects.equals also covers a null starting value.
        app.waitUntil(() -> !Objects.equals(before, MyApplication.OrderNumber), "the pay request");
    }
}
