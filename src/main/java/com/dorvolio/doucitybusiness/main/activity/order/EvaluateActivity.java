/*
 * Lets the user pick between a satisfied and a dissatisfied image on an evaluation screen. Each
 * tap sets both images, so the tapped one and the other always show a fixed pair of icons. The
 * choice is only displayed and is not stored or sent anywhere in this code.
 */
package com.dorvolio.doucitybusiness.main.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;

public class EvaluateActivity extends MyActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);

        setStatusBar(-1, false);
    }

    ImageView top_back_image, dissatisfied_image, satisfied_image;
    TextView top_title_text;

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        dissatisfied_image = findViewById(R.id.dissatisfied_image);
        satisfied_image = findViewById(R.id.satisfied_image);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("评价");

        dissatisfied_image.setOnClickListener(this);
        satisfied_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            // Tapping dissatisfied sets it to icon_fcc_y and the other to icon_biaoqing_xue.
            // Tapping satisfied does the mirror with icon_biaoqing_xue_y and icon_fcc_w.
            case R.id.dissatisfied_image:
                satisfied_image.setImageResource(R.mipmap.icon_biaoqing_xue);
                dissatisfied_image.setImageResource(R.mipmap.icon_fcc_y);
                break;
            case R.id.satisfied_image:
                satisfied_image.setImageResource(R.mipmap.icon_biaoqing_xue_y);
                dissatisfied_image.setImageResource(R.mipmap.icon_fcc_w);
                break;
        }
    }
}
