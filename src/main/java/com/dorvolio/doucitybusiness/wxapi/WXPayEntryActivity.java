/*
 * Receives the WeChat SDK's callback intent, passes it to handleIntent with itself as the handler,
 * and closes straight away without showing anything. A pay response with ERR_OK starts
 * PaymentResultsActivity; any other response, and any request, is ignored.
 */
package com.dorvolio.doucitybusiness.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvolio.doucitybusiness.pay.PaymentResultsActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信 SDK 把支付结果交给 <包名>.wxapi.WXPayEntryActivity。
 * 支付成功打开 PaymentResultsActivity（显示发起支付时存入 MyApplication 的金额、时间和单号），其他结果直接关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        // finish runs right after handleIntent whatever the response was, so this screen never
        // waits for user input.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both the type and the code must match, so a cancelled or failed payment, or a response
        // of another kind, opens nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            startActivity(new Intent(this, PaymentResultsActivity.class));
        }
    }
}
