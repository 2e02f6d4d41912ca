package com.dorvolio.doucitybusiness.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.web.X5WebView;

/**
 * 查看图片：网页控件打开 extra "URL" 的图片地址
 */
public class WebImgaeActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;
    X5WebView web_image;
    TextView top_title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_imgae);
        setStatusBar(R.color.color_FFFFFF, true);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        web_image = findViewById(R.id.web_image);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("查看图片");
        web_image.loadUrl(getIn().getString("URL"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            default:
                break;
        }
    }
}
