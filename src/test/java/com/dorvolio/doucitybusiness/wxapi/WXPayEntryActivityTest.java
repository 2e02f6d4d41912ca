/*
 * Starts from a recharge request left pending by RechargeActivityTest.pay, then feeds WeChat pay
 * results into the app through the open SDK's own message channel, so that WXPayEntryActivity gets
 * them as it would from WeChat. A cancelled result must leave the recharge screen in place. A
 * successful one must close it and open the payment details for the stored amount and order
 * number.
 */
package com.dorvolio.doucitybusiness.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.fragment.home.ShopOperationFragmentTest;
import com.dorvolio.doucitybusiness.pay.PaymentResultsActivity;
import com.dorvolio.doucitybusiness.pay.RechargeActivity;
import com.dorvolio.doucitybusiness.pay.RechargeActivityTest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void aPaidWeChatResultShowsThePaymentAndAnyOtherOnlyClosesTheEntry() {
        AppRunner app = AppRunner.fresh();
        Activity recharge = ShopOperationFragmentTest.openTile(app, "充值", RechargeActivity.class);
        RechargeActivityTest.pay(app, recharge, "50");

        payResult(recharge, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(app.settle() instanceof RechargeActivity);

        payResult(recharge, BaseResp.ErrCode.ERR_OK);
        Activity results = app.waitFor(PaymentResultsActivity.class);
        // On success the recharge screen closes as well as the details opening.
        assertTrue(recharge.isFinishing());
        assertEquals("交易详情", text(results, R.id.top_title_text));
        // The 50 typed in pay comes back here with the + sign and the 元 unit.
        assertEquals("+ 50元", text(results, R.id.recharge_amount_text));
        // Only the date is compared, since the time of day moves between the request and this
        // check.
        assertTrue(text(results, R.id.transaction_time_text).startsWith(LocalDate.now().toString()));
        assertEquals(MyApplication.OrderNumber, text(results, R.id.order_number_text));
    }

    /** What WeChat does after a pay request: hands the app's WXPayEntryActivity a pay result, by the SDK's channel. */
    private static void payResult(Context context, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The PayResp fields are written into the bundle the way the SDK serialises them, and the
        // token key is added beside them.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        // The target is named by package and class, so the result goes straight to
        // WXPayEntryActivity and not through any intent filter.
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = bundle;
        // Asserting on send's result makes a failed hand-off fail here rather than as a later
        // timeout in waitFor.
        assertTrue(MMessageActV2.send(context, args));
    }
}
