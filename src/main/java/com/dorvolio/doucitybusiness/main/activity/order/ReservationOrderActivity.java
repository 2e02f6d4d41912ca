/*
 * Shows reservation orders with one pager page per day. action takes the day bundles from
 * Time.getLaterSixDays and gives the same list to two places: a six-column grid of day entries,
 * and a pager that has one TakeawayOrderListFragment per day. When the pager changes page, it
 * tells the grid adapter which index is now selected. The pager field is public, so code holding
 * this activity can reach it.
 */
package com.dorvolio.doucitybusiness.main.activity.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.ui.DetailsAdapter;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;
import com.dorvolio.doucitybusiness.core.util.Time;
import com.dorvolio.doucitybusiness.main.adapter.ReservationTimeAdapter;
import com.dorvolio.doucitybusiness.main.fragment.order.TakeawayOrderListFragment;

import java.util.ArrayList;

public class ReservationOrderActivity extends MyActivity implements View.OnClickListener {

    ReservationTimeAdapter reservationTimeAdapter;
    ImageView top_back_image;
    TextView top_title_text;
    RecyclerView reservation_time_recycler;
    public MyViewPager reservation_order_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_order);
        setStatusBar(-1, false);

    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        reservation_time_recycler = findViewById(R.id.reservation_time_recycler);
        reservation_order_pager = findViewById(R.id.reservation_order_pager);

    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("预约订单");


        reservationTimeAdapter = new ReservationTimeAdapter(this);
        // The grid has six columns, so it lays the day entries out left to right, six to a row.
        reservation_time_recycler.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        reservation_time_recycler.setAdapter(reservationTimeAdapter);

        ArrayList<Bundle> bundles = Time.getLaterSixDays();
        reservationTimeAdapter.setData(bundles);


        ArrayList<MyFragment> myFragments = new ArrayList<>();
        for (Bundle bundle : bundles) {
            // Each day's entries are copied into a fresh Bundle. This keeps the TYPE and FUNCTION
            // keys added for the fragment out of the bundles already handed to the grid adapter.
            Bundle time = new Bundle();
            time.putAll(bundle);
            // Only the first fragment gets TYPE true, because myFragments is still empty when the
            // first day is handled. For example, with six days, page 0 gets true and pages 1 to 5
            // get false.
            if (myFragments.size() == 0) {
                time.putBoolean("TYPE", true);
            } else {
                time.putBoolean("TYPE", false);
            }
            time.putString("FUNCTION", "9");
            myFragments.add(TakeawayOrderListFragment.newInstance(time));
        }

        reservation_order_pager.setAdapter(new DetailsAdapter(getSupportFragmentManager(), myFragments, new CharSequence[0]));
        // The offscreen limit equals the page count, so the ViewPager keeps every day's fragment
        // alive rather than recreating it when the user moves between days.
        reservation_order_pager.setOffscreenPageLimit(myFragments.size());
        reservation_order_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only this callback does any work. It passes the new page index straight to the
                // grid adapter. That works because the grid positions and the pager pages come
                // from the same bundles list in the same order.
                reservationTimeAdapter.setBooleans(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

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
