/*
 * Shows a titled screen that hosts one order list fragment, picked from the "FUNCTION" extra the
 * caller passed in. action relies on the header views that finId found, so finId must have run
 * first. action sets the title, maps the incoming code to a different code for the fragment, and
 * adds the fragment to the frame. The back image closes the screen.
 */
package com.dorvolio.doucitybusiness.main.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.fragment.order.TakeawayOrderListFragment;

public class ProcessedReminderActivity extends MyActivity implements View.OnClickListener {


    ImageView top_back_image;
    TextView top_title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processed_reminder);
        setStatusBar(-1, false);

    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);

        // Open the processed list that belongs to the calling function
        Bundle bundle = new Bundle();
        // Switching on a null String throws a NullPointerException, so callers must supply
        // "FUNCTION". For example, "5" sets the first title and passes "6" on, and "7" sets the
        // second title and passes "8". Any other code leaves the title unset and the bundle empty.
        switch (getIn().getString("FUNCTION")) {
            case "5":
                top_title_text.setText("已处理催单信息");
                bundle.putString("FUNCTION", "6");
                break;
            case "7":
                top_title_text.setText("已处理退款信息");
                bundle.putString("FUNCTION", "8");
                break;
        }

        // The fragment is added in every case, even when the switch matched nothing, unless a
        // recreated screen already got it back from its saved state.
        if (getSupportFragmentManager().findFragmentById(R.id.processed_reminder_frame) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.processed_reminder_frame, TakeawayOrderListFragment.newInstance(bundle), null).commit();
        }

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
