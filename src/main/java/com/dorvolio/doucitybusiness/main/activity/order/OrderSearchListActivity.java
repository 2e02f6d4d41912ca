/*
 * Shows the results of one order search in three swipeable pages, each a TakeawayOrderListFragment
 * given the same search extras plus its own FUNCTION code. Three tab frames above the pager switch
 * pages. The page-change listener clears every tab with grayIcon and then highlights the selected
 * one. Every exit goes through backIntent, whose argument tells OrderSearchActivity what to do
 * next: null to edit the keyword, a new Bundle to change the search mode.
 */
package com.dorvolio.doucitybusiness.main.activity.order;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.ui.DetailsAdapter;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;
import com.dorvolio.doucitybusiness.main.fragment.order.TakeawayOrderListFragment;

import java.util.ArrayList;

public class OrderSearchListActivity extends MyActivity implements View.OnClickListener {

    /**
     * OrderSearchActivity starts this screen with this request code and uses it to recognise the
     * result.
     */
    public static final int ORDER_SEARCH_LIST = 1621;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search_list);

        setStatusBar(-1, false);
    }

    ImageView top_back_image;
    LinearLayout search_mode_linear;
    TextView search_content_text, search_mode_text, order_in_progress_text, complete_order_text, cancel_order_text;
    FrameLayout order_in_progress_frame, complete_order_frame, cancel_order_frame;
    View order_in_progress_view, complete_order_view, cancel_order_view;
    MyViewPager order_search_list_pager;

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        search_mode_linear = findViewById(R.id.search_mode_linear);
        search_content_text = findViewById(R.id.search_content_text);
        search_mode_text = findViewById(R.id.search_mode_text);

        order_in_progress_frame = findViewById(R.id.order_in_progress_frame);
        complete_order_frame = findViewById(R.id.complete_order_frame);
        cancel_order_frame = findViewById(R.id.cancel_order_frame);

        order_in_progress_text = findViewById(R.id.order_in_progress_text);
        complete_order_text = findViewById(R.id.complete_order_text);
        cancel_order_text = findViewById(R.id.cancel_order_text);

        order_in_progress_view = findViewById(R.id.order_in_progress_view);
        complete_order_view = findViewById(R.id.complete_order_view);
        cancel_order_view = findViewById(R.id.cancel_order_view);

        order_search_list_pager = findViewById(R.id.order_search_list_pager);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);

        // DATA and SEARCH_MODE hold the keyword and the mode key that OrderSearchActivity puts in
        // the bundle.
        search_content_text.setText(getIn().getString("DATA"));

        search_content_text.setOnClickListener(this);
        search_mode_linear.setOnClickListener(this);

        String search_mode = getIn().getString("SEARCH_MODE");

        // Maps the mode key to its label; a key not in this list leaves the label from the layout.
        switch (search_mode) {
            case "orderCode":
                search_mode_text.setText("序号");
                break;
            case "orderNum":
                search_mode_text.setText("订单号");
                break;
            case "customerPhone":
                search_mode_text.setText("手机号");
                break;
            case "customerAddress":
                search_mode_text.setText("地址");
                break;
        }

        ArrayList<MyFragment> myFragments = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            // Each page gets a copy of every starting extra, so DATA and SEARCH_MODE reach all
            // three fragments.
            bundle.putAll(getIn());

            bundle.putBoolean("TYPE", false);

            // FUNCTION is the page index plus two: page 0 gets "2", page 1 gets "3" and page 2
            // gets "4".
            switch (i) {
                case 0:
                    bundle.putString("FUNCTION", "2");
                    break;
                case 1:
                    bundle.putString("FUNCTION", "3");
                    break;
                case 2:
                    bundle.putString("FUNCTION", "4");
                    break;
            }

            myFragments.add(TakeawayOrderListFragment.newInstance(bundle));
        }


        // An empty title array is passed; the page labels on this screen are the three frames
        // wired below, not adapter titles.
        DetailsAdapter detailsAdapter = new DetailsAdapter(getSupportFragmentManager(), myFragments, new CharSequence[0]);
        order_search_list_pager.setAdapter(detailsAdapter);
        // A limit equal to the page count keeps all three pages loaded.
        order_search_list_pager.setOffscreenPageLimit(myFragments.size());

        order_search_list_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resetting all three tabs first means only the selected tab ends up with its
                // indicator view visible and white text.
                grayIcon();
                switch (position) {
                    case 0:
                        order_in_progress_view.setVisibility(View.VISIBLE);
                        order_in_progress_text.setTextColor(ContextCompat.getColor(OrderSearchListActivity.this, R.color.color_FFFFFF));
                        break;
                    case 1:
                        complete_order_view.setVisibility(View.VISIBLE);
                        complete_order_text.setTextColor(ContextCompat.getColor(OrderSearchListActivity.this, R.color.color_FFFFFF));
                        break;
                    case 2:
                        cancel_order_view.setVisibility(View.VISIBLE);
                        cancel_order_text.setTextColor(ContextCompat.getColor(OrderSearchListActivity.this, R.color.color_FFFFFF));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        order_in_progress_frame.setOnClickListener(this);
        complete_order_frame.setOnClickListener(this);
        cancel_order_frame.setOnClickListener(this);
    }

    /**
     * Puts every tab into its unselected look: the indicator is hidden but still takes up space,
     * and the text is color_80F1B9.
     */
    void grayIcon() {

        order_in_progress_view.setVisibility(View.INVISIBLE);
        order_in_progress_text.setTextColor(ContextCompat.getColor(OrderSearchListActivity.this, R.color.color_80F1B9));

        complete_order_view.setVisibility(View.INVISIBLE);
        complete_order_text.setTextColor(ContextCompat.getColor(OrderSearchListActivity.this, R.color.color_80F1B9));

        cancel_order_view.setVisibility(View.INVISIBLE);
        cancel_order_text.setTextColor(ContextCompat.getColor(OrderSearchListActivity.this, R.color.color_80F1B9));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                backIntent(null);
                break;
            case R.id.order_in_progress_frame:
                // Passing false jumps to the page without a smooth scroll.
                order_search_list_pager.setCurrentItem(0, false);
                break;
            case R.id.complete_order_frame:
                order_search_list_pager.setCurrentItem(1, false);
                break;
            case R.id.cancel_order_frame:
                order_search_list_pager.setCurrentItem(2, false);
                break;
            case R.id.search_mode_linear:
                // A non-null bundle asks OrderSearchActivity to open the mode picker instead of
                // the keyboard.
                backIntent(new Bundle());

                break;
            case R.id.search_content_text:
                // Tapping the keyword returns just like back, so the previous screen reopens the
                // keyboard for editing.
                backIntent(null);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through backIntent(null) so the previous screen gets the same result
        // as from the back image.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backIntent(null);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
