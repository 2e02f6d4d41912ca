/*
 * Withdrawal application screen. Every time action runs, it opens a tip dialog whose confirm path
 * leads to PaymentPasswordSettingsActivity. The header's right frame opens
 * PaymentManagementActivity, and the withdraw button opens a withdrawal password dialog. action
 * uses the views bound in finId, so finId must run first.
 */
package com.dorvolio.doucitybusiness.main.activity.pay;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;

public class CashWithdrawalActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;
    TextView top_title_text;
    TextView top_right_text;
    FrameLayout top_right_frame;
    TextView cash_withdrawal_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdrawal);
        setStatusBar(-1, false);

    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        top_right_text = findViewById(R.id.top_right_text);
        top_right_frame = findViewById(R.id.top_right_frame);
        cash_withdrawal_text = findViewById(R.id.cash_withdrawal_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("申请提现");
        // The right frame is made visible and labelled here so that it works as the payment
        // management link handled in onClick.
        top_right_frame.setVisibility(View.VISIBLE);
        top_right_text.setText("支付管理");

        new TagDialog().TipsMessage(this, "（请通过支付管理或下方按钮进行设置）", "您尚未设置提现密码", "取消", "马上设置").setOnClickListener(new MyOnClickListener() {
            @Override
            public void onClick(boolean type, AlertDialog alertDialog) {
                // Only a true type opens the password settings screen. The dialog is dismissed in
                // both cases.
                if (type) {
                    setIntent(CashWithdrawalActivity.this, PaymentPasswordSettingsActivity.class, null, 0);
                }
                alertDialog.dismiss();

            }
        });
        cash_withdrawal_text.setOnClickListener(this);
        top_right_frame.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.top_right_frame:
                setIntent(this, PaymentManagementActivity.class, null, 0);
                break;
            case R.id.cash_withdrawal_text:
                // The password dialog is given the fixed value "200". Its listener dismisses the
                // dialog whatever type comes back.
                new TagDialog().withdrawalPassword(this, "200").setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(boolean type, AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }
                });
                break;
        }

    }
}
