/*
 * About screen: a back button, a fixed title and the app version read through VersionUtil. finId()
 * binds the views that action() then configures, so finId() must run first.
 */
package com.dorvolio.doucitybusiness.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.util.VersionUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;
    TextView top_title_text, app_version_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // White status bar; the flag presumably switches to dark status icons so they stay
        // visible.
        setStatusBar(R.color.color_FFFFFF, true);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        app_version_text = findViewById(R.id.app_version_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("关于我们");
        // Prefixes the version name with "版本 ".
        app_version_text.setText("版本 " + VersionUtil.getVerName(this));
    }

    @Override
    public void onClick(View v) {
        // Only the back image has a handler; it closes the screen.
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            default:
                break;
        }
    }
}
