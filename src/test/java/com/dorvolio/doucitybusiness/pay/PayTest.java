/*
 * Checks the pay screen that is reached by submitting the errand form. submit taps 呼叫骑手, checks
 * the quoted amount and waits for the balance. The tests then pay from the balance, get a refusal
 * for too small a balance after a large tip, and hand the request to WeChat without leaving the
 * screen. Finally they see the unpaid reminder when leaving. The WeChat path is observed through
 * MyApplication's static OrderNumber and PaymentAmount, and the test clears OrderNumber before
 * using it.
 */
package com.dorvolio.doucitybusiness.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dorvolio.doucitybusiness.AppRunner.find;
import static com.dorvolio.doucitybusiness.AppRunner.text;
import static com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceTest.dialogOf;
import static com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceTest.fillOrder;
import static com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceTest.openForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** Submits the form in front (呼叫骑手) and lands on the pay screen with the quoted amount. */
    static Activity submit(AppRunner app, Activity form) {
        String cost = text(form, R.id.user_cost_text);
        form.findViewById(R.id.call_rider_text).performClick();
        Activity pay = app.waitFor(PayActivity.class);
        // The pay amount must equal the cost quoted on the form, prefixed with the full-width ￥.
        assertEquals("￥" + cost, text(pay, R.id.pay_money_text));
        // The balance label uses the half-width ¥, unlike the amount. The balance loads after the
        // screen opens, which is why it is awaited.
        app.waitUntil(() -> text(pay, R.id.user_balance_text).equals("可用余额：¥200.0"), "the balance");
        return pay;
    }

    @Test
    public void aSubmittedOrderIsPaidFromTheBalance() {
        AppRunner app = AppRunner.fresh();
        Activity form = openForm(app);
        fillOrder(app, form);
        Activity pay = submit(app, form);
        // The payment method is chosen first, and the pay button then acts on that choice.
        pay.findViewById(R.id.balance_linear).performClick();
        pay.findViewById(R.id.uaer_pay_text).performClick();
        app.waitForToast("支付成功");
        app.waitFor(HomeActivity.class);
    }

    @Test
    public void aBalanceTooSmallIsRefusedWeChatLeavesTheOrderUnpaidAndLeavingShowsTheTip() {
        AppRunner app = AppRunner.fresh();
        Activity form = openForm(app);
        Dialog tip = dialogOf(app, form.findViewById(R.id.tipping_options_linear));
        AlertDialog amount = (AlertDialog) dialogOf(app, find(tip.getWindow().getDecorView(), "其他金额"));
        ((EditText) find(amount.getWindow().getDecorView(), view -> view instanceof EditText)).setText("300");
        amount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        tip.findViewById(R.id.dialog_right_text).performClick();
        assertEquals("￥300", text(form, R.id.gratuity_text));
        fillOrder(app, form);
        Activity pay = submit(app, form);

        pay.findViewById(R.id.balance_linear).performClick();
        pay.findViewById(R.id.uaer_pay_text).performClick();
        app.waitForToast("余额不足，请先充值或选择微信支付");
        // settle still returns this pay screen, showing that the refusal left the user where they
        // were.
        assertSame(pay, app.settle());

        // WeChat pay hands the signed request to WeChat, which is not on this device: nothing is paid.
        MyApplication.OrderNumber = null;
        pay.findViewById(R.id.wechat_pay_linear).performClick();
        pay.findViewById(R.id.uaer_pay_text).performClick();
        // An errand order number starts with PT, like PT305522 in the order details tests.
        app.waitUntil(() -> MyApplication.OrderNumber != null && MyApplication.OrderNumber.startsWith("PT"), "the WeChat request for the errand");
        assertEquals(text(pay, R.id.pay_money_text), "￥" + MyApplication.PaymentAmount);
        assertSame(pay, app.settle());

        Dialog unpaid = dialogOf(app, pay.findViewById(R.id.top_back_image));
        assertEquals("订单未支付成功，请到我的订单里继续支付。", ((TextView) unpaid.findViewById(R.id.dialog_message_text)).getText().toString());
        unpaid.dismiss();
        // A hardware back press raises the reminder again, and the screen does not finish until
        // the reminder is confirmed.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(pay.isFinishing());
        again.findViewById(R.id.dialog_right_text).performClick();
        app.waitFor(HomeActivity.class);
    }
}
