/*
 * Opens the withdrawal screen from its shop tile and walks its three exits. The prompt shown
 * because no withdrawal password is set leads to password setup, and the top-right action opens
 * payment management. The withdraw button asks to confirm an amount of 200. Each detour goes back
 * to the withdrawal screen before the next step.
 */
package com.dorvolio.doucitybusiness.main.activity.pay;

import android.app.Activity;
import android.app.Dialog;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.fragment.home.ShopOperationFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CashWithdrawalActivityTest {

    @Test
    public void thePasswordTipLeadsToItsSettingPaymentManagementOpensAndTheWithdrawalAsksForThePassword() {
        AppRunner app = AppRunner.fresh();
        Activity withdrawal = ShopOperationFragmentTest.openTile(app, "提现", CashWithdrawalActivity.class);
        assertEquals("申请提现", text(withdrawal, R.id.top_title_text));
        // The password prompt appears as the screen opens, so the latest dialog right after
        // openTile is that prompt.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您尚未设置提现密码", text(tip, R.id.dialog_title_text));
        assertEquals("马上设置", text(tip, R.id.dialog_right_text));
        // Confirming closes the prompt and opens the password setup screen.
        tip.findViewById(R.id.dialog_right_text).performClick();
        assertFalse(tip.isShowing());
        Activity password = app.waitFor(PaymentPasswordSettingsActivity.class);
        assertEquals("设置密码", text(password, R.id.top_title_text));
        password.findViewById(R.id.top_back_image).performClick();
        app.waitFor(CashWithdrawalActivity.class);

        assertEquals("支付管理", text(withdrawal, R.id.top_right_text));
        withdrawal.findViewById(R.id.top_right_frame).performClick();
        Activity management = app.waitFor(PaymentManagementActivity.class);
        assertEquals("支付管理", text(management, R.id.top_title_text));
        management.findViewById(R.id.top_back_image).performClick();
        app.waitFor(CashWithdrawalActivity.class);

        // The withdraw button opens a confirmation dialog showing the amount; confirming it closes
        // the dialog and leaves the withdrawal screen on top.
        withdrawal.findViewById(R.id.cash_withdrawal_text).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("提现金额：￥200", text(ask, R.id.dialog_title_text));
        ask.findViewById(R.id.dialog_right_text).performClick();
        assertFalse(ask.isShowing());
        assertTrue(app.settle() instanceof CashWithdrawalActivity);
    }
}
