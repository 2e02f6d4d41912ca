/*
 * Shows business orders in six tabbed pages, one BusinessOrderListFragment per order status, and
 * refreshes a single page when a child screen reports back. The loop index i serves at once as the
 * status code, the page index and the position in the title array. The result handler relies on
 * that match to pick the fragment to refresh.
 */
package com.dorvolio.doucitybusiness.main.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.ui.DetailsAdapter;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;
import com.dorvolio.doucitybusiness.main.fragment.order.BusinessOrderListFragment;

import java.util.ArrayList;

public class BusinessOrderListActivity extends MyActivity implements View.OnClickListener {

    /**
     * Child screens must be started with this request code for their OK result to trigger a page
     * refresh in onActivityResult.
     */
    public static final int LIST_REFRESH = 1813;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_order_list);
        setStatusBar(-1, false);
    }

    ImageView top_back_image;
    TextView top_title_text;
    TabLayout order_title_tab;
    MyViewPager order_list_pager;

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        order_title_tab = findViewById(R.id.order_title_tab);
        order_list_pager = findViewById(R.id.order_list_pager);
    }

    ArrayList<MyFragment> myFragments;

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("订单列表");

        myFragments = new ArrayList<>();
        // Status codes 0 to 5 are passed as strings; for example, page 2 gets ORDER_STATUS "2" and
        // the third title.
        for (int i = 0; i < 6; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_STATUS", "" + i);
            myFragments.add(BusinessOrderListFragment.newInstance(bundle));
        }

        // The titles follow the same order as the status codes, so title index and status code
        // always match.
        CharSequence[] titles = {"待支付", "待抢单", "待取货", "配送中", "已完成", "已取消"};
        DetailsAdapter detailsAdapter = new DetailsAdapter(getSupportFragmentManager(), myFragments, titles);
        order_list_pager.setAdapter(detailsAdapter);
        // A limit equal to the page count keeps all six pages loaded at once.
        order_list_pager.setOffscreenPageLimit(myFragments.size());
        order_title_tab.setupWithViewPager(order_list_pager);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == LIST_REFRESH) {
                Bundle bundle = backIntentData(data);

                // The returned ORDER_STATUS is read as an int and used as a list index, so the
                // bundle must be present and the value must be 0 to 5; for instance, 4 refreshes
                // the fifth page.
                BusinessOrderListFragment fragment = (BusinessOrderListFragment) myFragments.get(bundle.getInt("ORDER_STATUS"));
                fragment.manualRefresh();
            }
        }
    }

}
