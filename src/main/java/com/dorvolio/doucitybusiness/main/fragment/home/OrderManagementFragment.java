/*
 * Builds the order-management tab: a pager of three TakeawayOrderListFragment pages under three
 * clickable tab headers, plus links to the reservation and search screens. Clicking a header jumps
 * the pager to that page. Selecting a page, by click or swipe, goes through onPageSelected, which
 * calls grayIcon to dim all headers and then highlights the chosen one. Indexes 0, 1 and 2 are the
 * in-progress, complete and cancel headers, and the pages at those positions are built with
 * FUNCTION 2, 3 and 4.
 */
package com.dorvolio.doucitybusiness.main.fragment.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.ui.DetailsAdapter;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;
import com.dorvolio.doucitybusiness.main.activity.order.OrderSearchActivity;
import com.dorvolio.doucitybusiness.main.activity.order.ReservationOrderActivity;
import com.dorvolio.doucitybusiness.main.fragment.order.TakeawayOrderListFragment;

import java.util.ArrayList;

/**
 * 订单管理
 */
public class OrderManagementFragment extends MyFragment implements View.OnClickListener{
    FrameLayout order_in_progress_frame, complete_order_frame, cancel_order_frame;//切换
    TextView order_in_progress_text,complete_order_text,cancel_order_text;//切换文本提示
    View order_in_progress_view,complete_order_view,cancel_order_view;//切换下划线
    MyViewPager order_management_pager;//下方碎片切换
    LinearLayout reservation_order_linear, order_search_linear;//点击事件

    /**
     * Wraps the caller's bundle under BUNDLE so getArguments is non-null and onCreate keeps the
     * host activity.
     */
    public static OrderManagementFragment newInstance(Bundle bundle) {
        OrderManagementFragment orderManagementFragment = new OrderManagementFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        orderManagementFragment.setArguments(args);
        return orderManagementFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast needs a MyActivity host because onClick opens screens through its
            // setIntent; the header colors in grayIcon and onPageSelected are also read through
            // activity.
            activity = (MyActivity) getActivity();
        }
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_order_management;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void finId() {
        order_in_progress_frame = (FrameLayout)view.findViewById(R.id.order_in_progress_frame);
        complete_order_frame = (FrameLayout)view.findViewById(R.id.complete_order_frame);
        cancel_order_frame = (FrameLayout)view.findViewById(R.id.cancel_order_frame);
        order_in_progress_text = (TextView)view.findViewById(R.id.order_in_progress_text);
        complete_order_text = (TextView)view.findViewById(R.id.complete_order_text);
        cancel_order_text = (TextView)view.findViewById(R.id.cancel_order_text);
        order_in_progress_view = view.findViewById(R.id.order_in_progress_view);
        complete_order_view = view.findViewById(R.id.complete_order_view);
        cancel_order_view = view.findViewById(R.id.cancel_order_view);
        order_management_pager = (MyViewPager)view.findViewById(R.id.order_management_pager);
        reservation_order_linear = (LinearLayout)view.findViewById(R.id.reservation_order_linear);
        order_search_linear = (LinearLayout)view.findViewById(R.id.order_search_linear);
    }

    @Override
    protected void action() {
        // Page i gets FUNCTION i + 2 and TYPE true. The order in which pages are added matters,
        // because the headers, onClick and onPageSelected refer to them by index.
        ArrayList<MyFragment> myFragments = new ArrayList<>();

        for(int i = 0;i<3;i++){
            Bundle bundle = new Bundle();
            bundle.putBoolean("TYPE",true);
            switch (i){
                case 0:
                    bundle.putString("FUNCTION","2");
                    break;
                case 1:
                    bundle.putString("FUNCTION","3");
                    break;
                case 2:
                    bundle.putString("FUNCTION","4");
                    break;
            }
            myFragments.add(TakeawayOrderListFragment.newInstance(bundle));
        }


        order_management_pager.setAdapter(new DetailsAdapter(getChildFragmentManager(),myFragments,new CharSequence[0]));
        // A limit equal to the page count (3) keeps every list fragment alive while switching, so
        // going back to a tab does not rebuild it.
        order_management_pager.setOffscreenPageLimit(myFragments.size());
        // The listener is added after setAdapter, so it is not called for the starting page; the
        // first header's look at start comes from the layout.
        order_management_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dims all three headers first so only the selected one stays highlighted; an
                // index outside 0 to 2 would leave all of them dimmed.
                grayIcon();
                switch (position){
                    case 0:
                        order_in_progress_view.setVisibility(View.VISIBLE);
                        order_in_progress_text.setTextColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));
                        break;
                    case 1:
                        complete_order_view.setVisibility(View.VISIBLE);
                        complete_order_text.setTextColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));
                        break;
                    case 2:
                        cancel_order_view.setVisibility(View.VISIBLE);
                        cancel_order_text.setTextColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));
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
        reservation_order_linear.setOnClickListener(this);
        order_search_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order_in_progress_frame:
                // Passing false jumps without the scroll animation. Moving to another page still
                // calls onPageSelected, which restyles the headers, while clicking the current
                // header changes nothing.
                order_management_pager.setCurrentItem(0,false);
                break;
            case R.id.complete_order_frame:
                order_management_pager.setCurrentItem(1,false);
                break;
            case R.id.cancel_order_frame:
                order_management_pager.setCurrentItem(2,false);
                break;
            case R.id.reservation_order_linear://预约单
                activity.setIntent(activity, ReservationOrderActivity.class,null,0);
                break;
            case R.id.order_search_linear://订单搜索
                activity.setIntent(activity, OrderSearchActivity.class,null,0);
                break;
        }
    }

    /**
     * 设置初始状态
     */
    void grayIcon(){
        // Resets each header to color_80F1B9 and sets its underline INVISIBLE rather than GONE, so
        // the header keeps its height when dimmed.
        order_in_progress_view.setVisibility(View.INVISIBLE);
        order_in_progress_text.setTextColor(ContextCompat.getColor(activity, R.color.color_80F1B9));
        complete_order_view.setVisibility(View.INVISIBLE);
        complete_order_text.setTextColor(ContextCompat.getColor(activity, R.color.color_80F1B9));
        cancel_order_view.setVisibility(View.INVISIBLE);
        cancel_order_text.setTextColor(ContextCompat.getColor(activity, R.color.color_80F1B9));
    }
}
