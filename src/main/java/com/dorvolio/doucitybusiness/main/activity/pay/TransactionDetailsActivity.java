/*
 * Shows the details of a single bill fetched from the server. action() sends an empty message to
 * handler, which after 400 ms calls getStoreBill; that posts the detail id taken from getIn() to
 * /mobileData/getStoreBill. On success the parsed ListStoreBill fills the text views, with
 * optional fields set only when present. On failure nothing changes, so the views keep whatever
 * text the layout gave them.
 */
package com.dorvolio.doucitybusiness.main.activity.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreBill;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 描    述：交易详情
 * -----------------------------------------------------------------
 */
public class TransactionDetailsActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;
    TextView top_title_text;
    TextView transaction_title_text;
    TextView transaction_money_text;
    TextView transaction_content_text;
    TextView transaction_time_text;
    TextView transaction_balance_text;
    TextView transaction_order_num_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        setStatusBar(Color.WHITE, false);
    }

    @Override
    protected void finId() {
        top_back_image = (ImageView) findViewById(R.id.top_back_image);
        top_title_text = (TextView) findViewById(R.id.top_title_text);
        transaction_title_text = findViewById(R.id.transaction_title_text);
        transaction_money_text = findViewById(R.id.transaction_money_text);
        transaction_content_text = findViewById(R.id.transaction_content_text);
        transaction_time_text = findViewById(R.id.transaction_time_text);
        transaction_balance_text = findViewById(R.id.transaction_balance_text);
        transaction_order_num_text = findViewById(R.id.transaction_order_num_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("交易详情");
        // The message carries no data; the handler ignores what and always schedules the request.
        handler.sendMessage(new Message());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The request starts 400 ms after the message is handled, not at once.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    getStoreBill();
                }
            }, 400);
        }
    };

    void getStoreBill() {
        Map<String, String> params = new HashMap<>();
        // The id comes from the screen that opened this one under the key STOREINCOME_DETAIL_ID;
        // if it is absent the map holds null, which HashMap allows.
        params.put("storeIncomeDetailID", getIn().getString("STOREINCOME_DETAIL_ID"));
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String result) {
                // The TypeToken keeps the generic type so Gson builds returnData as a
                // ListStoreBill.
                HTTPResult<ListStoreBill> httpResult = MyApplication.getMyGson().fromJson(result,
                        new TypeToken<HTTPResult<ListStoreBill>>() {
                        }.getType());
                ListStoreBill bill = httpResult.getReturnData();
                transaction_title_text.setText(bill.getTitle());
                // incomeType 0 is income and 1 an expense, signed as in the bill list.
                if (bill.getIncomeType() != null && bill.getMoney() != null) {
                    // Any incomeType other than 0 gets a minus sign: incomeType 1 and money 25.00
                    // show "-25.00". If either value is null the amount keeps its layout text.
                    transaction_money_text.setText((bill.getIncomeType() == 0 ? "+" : "-") + bill.getMoney());
                }
                transaction_content_text.setText(bill.getContent());
                // createTime is not checked, so a null value is concatenated as the text "null".
                transaction_time_text.setText("交易时间：" + bill.getCreateTime());
                // Balance and order number lines are left untouched when the bill has no such
                // value.
                if (bill.getBalance() != null)
                    transaction_balance_text.setText("余额：" + bill.getBalance());
                if (bill.getOrderNum() != null)
                    transaction_order_num_text.setText("订单编号：" + bill.getOrderNum());
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            // Errors are ignored here; the screen keeps its layout text.
            @Override
            public void onErrorRequest(Throwable error, String content) {

            }
        }.getRequestService(Request.Method.POST, "/mobileData/getStoreBill", params);
    }
}
