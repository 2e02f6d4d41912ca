/*
 * Shows the details of a WeChat payment from the three MyApplication statics filled in by
 * startWechatPay. On creation it finishes the registered RechargeActivity, if there is one, so
 * that back does not return to the recharge form.
 */
package com.dorvolio.doucitybusiness.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.util.Time;

public class PaymentResultsActivity extends MyActivity implements View.OnClickListener{
    ImageView top_back_image;//返回键
    TextView top_title_text;//标题
    TextView recharge_amount_text;//充值金额
    TextView transaction_time_text;//交易时间
    TextView order_number_text;//订单编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_results);
        setStatusBar(Color.WHITE,false);
        // getRechargeActivity returns the most recently created recharge screen, or null if none
        // was ever created.
        if(RechargeActivity.getRechargeActivity()!=null){
            RechargeActivity.getRechargeActivity().finish();
        }
    }

    @Override
    protected void finId() {
        top_back_image = (ImageView) findViewById(R.id.top_back_image);
        top_title_text = (TextView) findViewById(R.id.top_title_text);
        recharge_amount_text = (TextView) findViewById(R.id.recharge_amount_text);
        transaction_time_text = (TextView) findViewById(R.id.transaction_time_text);
        order_number_text = (TextView) findViewById(R.id.order_number_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("交易详情");
        // For example, a PaymentAmount of "50" is shown as "+ 50元".
        recharge_amount_text.setText("+ "+MyApplication.PaymentAmount+"元");
        // The WeChat timestamp is in seconds; appending "000" turns it into milliseconds for
        // stampToDate, e.g. "1700000000" becomes "1700000000000".
        transaction_time_text.setText(Time.stampToDate(MyApplication.TransactionTime+"000"));
        order_number_text.setText(MyApplication.OrderNumber);
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.top_back_image://返回

                finish();
                break;
        }
    }
}
