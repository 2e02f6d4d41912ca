/*
 * Shows the progress of one withdrawal as a three-step list. finId reads the ListStoreWithdraw
 * passed in under LIST_STORE_WITHDRAW, builds a title and a time for each step, and hands them to
 * PaymentTrackingAdapter as bundles. action only sets the header.
 */
package com.dorvolio.doucitybusiness.main.activity.pay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.adapter.PaymentTrackingAdapter;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreWithdraw;

import java.util.ArrayList;

public class DetailsWithdrawalActivity extends MyActivity implements View.OnClickListener {


    ImageView top_back_image;
    TextView top_title_text;
    RecyclerView payment_tracking_recycler;
    PaymentTrackingAdapter paymentTrackingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_withdrawal);
        setStatusBar(-1, false);

    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);

        paymentTrackingAdapter = new PaymentTrackingAdapter(this);
        payment_tracking_recycler = findViewById(R.id.payment_tracking_recycler);
        payment_tracking_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        payment_tracking_recycler.setAdapter(paymentTrackingAdapter);

        // Three steps of the tapped withdrawal: the application, its processing and the result,
        // which has no time while the withdrawal is still pending.
        ListStoreWithdraw withdraw = getIn().getParcelable("LIST_STORE_WITHDRAW");
        ArrayList<Bundle> bundleArrayList = new ArrayList<>();
        String[] titles = {"提交申请", "申请中", "等待处理"};
        String[] times = {withdraw.getCreateTime(), withdraw.getCreateTime(), null};
        // The null checks come before == so that a null status is never unboxed. Status 1 marks
        // the last step as succeeded and status 2 as failed with the description appended, both
        // using the modify time. A null status or any other value keeps the pending title and a
        // null time. For example, status 2 with description "x" gives the title "提现失败：x".
        if (withdraw.getDisposeStatus() != null && withdraw.getDisposeStatus() == 1) {
            titles[2] = "提现成功";
            times[2] = withdraw.getModifyTime();
        } else if (withdraw.getDisposeStatus() != null && withdraw.getDisposeStatus() == 2) {
            titles[2] = "提现失败：" + withdraw.getDescription();
            times[2] = withdraw.getModifyTime();
        }
        // Both arrays always hold exactly three entries, hence the fixed bound. Each step becomes
        // a Bundle with TITLE and TIME keys, and the last TIME may be null.
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", titles[i]);
            bundle.putString("TIME", times[i]);
            bundleArrayList.add(bundle);
        }
        paymentTrackingAdapter.setData(bundleArrayList);

    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("交易详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
        }
    }
}
