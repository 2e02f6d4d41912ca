/*
 * Shows the payment password setup screen: finId looks up the header views and the next-step text,
 * and action() sets the title and registers both the back arrow and the next-step text with this
 * activity as click listener.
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
 * 描    述：支付密码设置
 * -----------------------------------------------------------------
 */
public class PaymentPasswordSettingsActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;
    TextView top_title_text;

    TextView next_step_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_password_settings);
        setStatusBar(Color.WHITE, false);
    }

    @Override
    protected void finId() {
        top_back_image = (ImageView) findViewById(R.id.top_back_image);
        top_title_text = (TextView) findViewById(R.id.top_title_text);
        next_step_text = (TextView) findViewById(R.id.next_step_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("设置密码");
        // Clicks on the next-step text are routed to onClick below, alongside the back arrow.
        next_step_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow's id is matched, and it closes the screen; any other id leaves the
        // switch without doing anything.
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
        }
    }
}
