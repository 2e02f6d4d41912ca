/*
 * Shows the payment management screen: after the layout and white status bar are set, finId looks
 * up the header views and action() titles the header and wires the back arrow.
 */
package com.dorvolio.doucitybusiness.main.activity.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;

/**
 * 描    述：支付管理
 * -----------------------------------------------------------------
 */
public class PaymentManagementActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;
    TextView top_title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_management);
        setStatusBar(Color.WHITE, false);
    }

    @Override
    protected void finId() {
        top_back_image = (ImageView) findViewById(R.id.top_back_image);
        top_title_text = (TextView) findViewById(R.id.top_title_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("支付管理");
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only registered view, and tapping it closes this screen and
        // returns to the one below.
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
        }
    }
}
