/*
 * Lets the user pay for an errand order either through WeChat or from the store's balance.
 * onCreate obtains the order, either as a parcel or rebuilt from an order ID and dispatch money,
 * and registers the WeChat API. action then shows the amount and fetches the balance. The pay
 * button posts the order ID and a payWay code to /mobile/payPaotuiMoney. In balance mode a true
 * result finishes the screen; in WeChat mode the returned signing fields go to the WeChat SDK,
 * after the amount, timestamp and order number are stored in MyApplication statics. The
 * wechat_payment flag, set by the two option rows, is the only state that picks the mode.
 */
package com.dorvolio.doucitybusiness.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.AddOrderPaotui;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;
import com.dorvolio.doucitybusiness.main.http.model.WxPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends MyActivity implements View.OnClickListener{
    /**
     * Created and registered in onCreate; startWechatPay uses it to send the PayReq.
     */
    IWXAPI msgApi;
    ImageView top_back_image;//返回键
    TextView top_title_text;//标题
    LinearLayout wechat_pay_linear;//微信支付
    LinearLayout balance_linear;//余额支付
    ImageView wechat_pay_image;//是否选择
    ImageView balance_image;//是否选择
    TextView pay_money_text;//支付金额
    TextView uaer_pay_text;//立即支付
    TextView user_balance_text;//当前余额
    /**
     * Only the two option rows in onClick change this; the pay button turns true into payWay 1 and
     * false into payWay 0.
     */
    boolean wechat_payment=true;//默认微信支付
    
    AddOrderPaotui addOrderPaotui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setStatusBar(Color.WHITE,false);

        // action() and payPaotuiMoney() dereference this order. The errand form puts it in under
        // "ADD_ORDER_PAOTUI"; the order list and the order details hand on its ORDER_ID and DISPATCH_MONEY.
        addOrderPaotui= getIn().getParcelable("ADD_ORDER_PAOTUI");
        // When no parcel was passed, only the ID and the money are known, which is all that action
        // and payPaotuiMoney read from the order.
        if (addOrderPaotui == null) {
            addOrderPaotui = new AddOrderPaotui(getIn().getString("ORDER_ID"), getIn().getString("DISPATCH_MONEY"));
        }
        // The app is registered with the WeChat SDK here, once per screen, before startWechatPay
        // can call sendReq.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void finId() {
        top_back_image = (ImageView) findViewById(R.id.top_back_image);
        top_title_text = (TextView) findViewById(R.id.top_title_text);
        wechat_pay_linear = (LinearLayout) findViewById(R.id.wechat_pay_linear);
        balance_linear =  findViewById(R.id.balance_linear);
        wechat_pay_image =  findViewById(R.id.wechat_pay_image);
        balance_image =  findViewById(R.id.balance_image);
        pay_money_text = (TextView) findViewById(R.id.pay_money_text);
        uaer_pay_text = (TextView) findViewById(R.id.uaer_pay_text);
        user_balance_text = (TextView) findViewById(R.id.user_balance_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("支付方式");
        wechat_pay_linear.setOnClickListener(this);
        balance_linear.setOnClickListener(this);
        uaer_pay_text.setOnClickListener(this);
        // This is the same money string that startWechatPay later stores as
        // MyApplication.PaymentAmount.
        pay_money_text.setText("￥"+addOrderPaotui.getDispatchMoney());
        getBusinessStore();
    }
    public void onClick(View v){
        switch (v.getId()){
            case R.id.top_back_image://返回键
                // The screen closes only after the user confirms the tip, so leaving always warns
                // that the order is still unpaid.
                new TagDialog().appTips(PayActivity.this,"订单未支付成功，请到我的订单里继续支付。").setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
                break;
            case R.id.wechat_pay_linear://微信支付
                wechat_payment=true;
                // The two icons are always set as a pair, so exactly one method shows as checked.
                wechat_pay_image.setImageResource(R.mipmap.icon_dui);
                balance_image.setImageResource(R.mipmap.icon_dui_uncheck);
                break;
            case R.id.balance_linear://余额支付
                wechat_payment=false;
                wechat_pay_image.setImageResource(R.mipmap.icon_dui_uncheck);
                balance_image.setImageResource(R.mipmap.icon_dui);
                break;
            case R.id.uaer_pay_text://立即支付
                if(wechat_payment){
                    payPaotuiMoney(1);
                }else{
                    payPaotuiMoney(0);
                }
                break;
        }
    }
    /**
     * 物理按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open until the dialog's
        // callback calls finish().
        if(keyCode == KeyEvent.KEYCODE_BACK){
            new TagDialog().appTips(PayActivity.this,"订单未支付成功，请到我的订单里继续支付。").setOnClickListener(new MyOnClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            });
            return true;
        }
        // Every other key keeps the default behaviour.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跑腿支付
     * @param payWay 0余额支付，1微信支付
     */

    void payPaotuiMoney(final int payWay){
        // Both values are sent as strings; for example, a balance payment sends orderID plus
        // payWay "0".
        Map param=new HashMap();
        param.put("orderID",addOrderPaotui.getOrderID());
        param.put("payWay",payWay+"");
        new MyService(this){
            @Override
            public void onStartRequest(String url) {
                // The dialog made here is dismissed in both the success and the error callbacks.
                serviceDialog=new TagDialog().Loading(PayActivity.this,true);
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onSuccessRequest(String json) {
                serviceDialog.dismiss();
                // The shape of the response depends on payWay: for 1 the return data is a WxPay
                // set of signing fields, for 0 it is a Boolean.
                if(payWay==1){//微信
                    HTTPResult<WxPay> result= MyApplication.getMyGson().fromJson(json,new TypeToken<HTTPResult<WxPay>>(){}.getType());
                    startWechatPay(result.getReturnData(),addOrderPaotui.getDispatchMoney());
                }else if(payWay==0){//余额
                    HTTPResult<Boolean> result= MyApplication.getMyGson().fromJson(json,new TypeToken<HTTPResult<Boolean>>(){}.getType());
                    // On false the screen stays open, so the user can retry or switch to WeChat.
                    if(result.getReturnData()){
                        MyToast.setToast("支付成功");
                        finish();
                    }else {
                        MyToast.setToast("支付失败");
                    }
                }

            }
            @Override
            public void onErrorRequest(Throwable error, String response) {
                serviceDialog.dismiss();
            }
        }.getRequestService(1, "/mobile/payPaotuiMoney",param);
    }
    /**
     * 查询余额
     */
    void getBusinessStore(){
        new MyService(this){
            @Override
            public void onStartRequest(String url) {
                serviceDialog=new TagDialog().Loading(PayActivity.this,true);
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onSuccessRequest(String json) {
                serviceDialog.dismiss();
                HTTPResult<GetBusinessStore> result= MyApplication.getMyGson().fromJson(json,new TypeToken<HTTPResult<GetBusinessStore>>(){}.getType());
                // The balance field is read with getBalance here, while RechargeActivity reads
                // getMyBalance from the same endpoint.
                user_balance_text.setText("可用余额：¥"+result.getReturnData().getBalance());

            }
            @Override
            public void onErrorRequest(Throwable error, String response) {
                serviceDialog.dismiss();
            }
        }.getRequestService(1, "/mobile/getBusinessStore",null);
    }

    /**
     * 调微信支付
     */
    void startWechatPay(WxPay wxPay,String money) {
        // These three statics are what PaymentResultsActivity shows as amount, transaction time
        // and order number, so they are filled in before the request is sent.
        MyApplication.PaymentAmount=money;
        MyApplication.TransactionTime=wxPay.getTimestamp();

        MyApplication.OrderNumber=wxPay.getOrderNum();
        // Each signing field is copied unchanged from the server response into the WeChat pay
        // request.
        PayReq request = new PayReq();
        request.appId=wxPay.getAppId();
        request.partnerId=wxPay.getPartnerId();
        request.prepayId=wxPay.getPrepayId();
        request.packageValue=wxPay.getPackageValue();
        request.nonceStr=wxPay.getNonceStr();
        request.timeStamp=wxPay.getTimestamp();
        request.sign=wxPay.getSign();
        // This hands the payment over to WeChat; nothing in this class receives its outcome.
        msgApi.sendReq(request);
    }



}
