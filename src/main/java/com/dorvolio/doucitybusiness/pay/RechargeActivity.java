/*
 * Tops up the store's balance through WeChat Pay. action loads the current balance, and the next
 * button posts the typed amount to /mobileStoreOrder/wxPay. The signing fields that come back go
 * to startWechatPay, which stores the amount, timestamp and order number in MyApplication statics
 * for PaymentResultsActivity before sending the PayReq. A static field holds the newest instance,
 * so the result screen can finish this one.
 */
package com.dorvolio.doucitybusiness.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;
import com.dorvolio.doucitybusiness.main.http.model.WxPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends MyActivity implements View.OnClickListener{
    ImageView top_back_image;//返回键
    TextView top_title_text;//标题
    TextView next_step_text;//下一步
    TextView my_balance_text;//我的余额
    EditText amount_money_edit;//充值金额
    IWXAPI msgApi;
    /**
     * Assigned in onCreate; PaymentResultsActivity reads it through getRechargeActivity and calls
     * finish() on it.
     */
    private static RechargeActivity rechargeActivity;
    public static RechargeActivity getRechargeActivity(){
        return rechargeActivity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setStatusBar(Color.WHITE,false);
        rechargeActivity=this;
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void finId() {
        top_back_image = (ImageView) findViewById(R.id.top_back_image);
        top_title_text = (TextView) findViewById(R.id.top_title_text);
        next_step_text = (TextView) findViewById(R.id.next_step_text);
        my_balance_text = (TextView) findViewById(R.id.my_balance_text);
        amount_money_edit = (EditText) findViewById(R.id.amount_money_edit);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("充值");
        next_step_text.setOnClickListener(this);
        getBusinessStore();//查询余额

    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.top_back_image://返回
                finish();
                break;
            case R.id.next_step_text://下一步
                // Only the empty string is filtered out; any other text, such as "0" or "abc", is
                // sent to the server as typed.
                if(!amount_money_edit.getText().toString().equals("")) {
                    wxPay(amount_money_edit.getText().toString());//发起微信支付
                }
                break;
        }
    }
    /**
     * 获取微信支付参数
     * @param money 充值金额
     */

    void wxPay(final String money){
        // The amount is sent as the raw text from the input field under the key money.
        Map param=new HashMap();
        param.put("money",money);
        new MyService(this){
            @Override
            public void onStartRequest(String url) {
                serviceDialog=new TagDialog().Loading(RechargeActivity.this,true);
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onSuccessRequest(String json) {
                serviceDialog.dismiss();
                HTTPResult<WxPay> result= MyApplication.getMyGson().fromJson(json,new TypeToken<HTTPResult<WxPay>>(){}.getType());
                // The typed amount, not a value from the server, becomes PaymentAmount on the
                // result screen.
                startWechatPay(result.getReturnData(),money);
            }
            @Override
            public void onErrorRequest(Throwable error, String response) {
                serviceDialog.dismiss();
            }
        }.getRequestService(1, "/mobileStoreOrder/wxPay",param);
    }

    /**
     * 调微信支付
     */
    void startWechatPay(WxPay wxPay,String money) {
        // Set before sendReq so that PaymentResultsActivity can read the amount, time and order
        // number.
        MyApplication.PaymentAmount=money;
        MyApplication.TransactionTime=wxPay.getTimestamp();
        MyApplication.OrderNumber=wxPay.getOrderNum();
        PayReq request = new PayReq();
        request.appId=wxPay.getAppId();
        request.partnerId=wxPay.getPartnerId();
        request.prepayId=wxPay.getPrepayId();
        request.packageValue=wxPay.getPackageValue();
        request.nonceStr=wxPay.getNonceStr();
        request.timeStamp=wxPay.getTimestamp();
        request.sign=wxPay.getSign();
        msgApi.sendReq(request);
    }
    /**
     * 查询我的余额
     */
    void getBusinessStore(){
        // No loading dialog is shown and the error callback does nothing, so on failure the
        // balance label keeps whatever text the layout gave it.
        new MyService(this){
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
            @Override
            public void onSuccessRequest(String json) {
                HTTPResult<GetBusinessStore> result= MyApplication.getMyGson().fromJson(json,new TypeToken<HTTPResult<GetBusinessStore>>(){}.getType());
                // The raw JSON is saved to preferences under USER_INFO_PERSONAL, and the parsed
                // store is kept in MyApplication.getBusinessStore, before the label is updated
                // from it.
                SpUtils.putString( RechargeActivity.this,"USER_INFO_PERSONAL", json);
                MyApplication.getBusinessStore=result.getReturnData();
                my_balance_text.setText("￥"+MyApplication.getBusinessStore.getMyBalance());
            }
            @Override
            public void onErrorRequest(Throwable error, String response) {

            }
        }.getRequestService(1, "/mobile/getBusinessStore",null);
    }
}
