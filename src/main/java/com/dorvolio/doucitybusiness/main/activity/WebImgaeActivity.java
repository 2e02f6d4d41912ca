package com.dorvolio.doucitybusiness.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.http.MyImageLoader;

/**
 * 查看图片，extra "URL" 为图片地址
 */
public class WebImgaeActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image, web_image;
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
        MyImageLoader.ImageLoaderShow(getIn().getString("URL"), web_image, 0, -1);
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
