/*
 * Hosts three order-list pages in a MyViewPager, with a tab header above each page. action builds
 * one TakeawayOrderListFragment per page from a bundle with TYPE true and FUNCTION "1", "5" or
 * "7"; the last two pages also get RUN true. Tapping a header switches pages without animation,
 * and the page-change listener grays every header and then highlights the one for the new
 * position. Other code can call setCurrentItem to switch pages and force that page to reload;
 * finId must run before action, and action before setCurrentItem.
 */
package com.dorvolio.doucitybusiness.main.fragment.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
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

public class ToBeProcessedFragment extends MyFragment implements View.OnClickListener {

    /**
     * Each header has a container, an icon, a label and an underline view; index 0 is new orders,
     * 1 is reminders and 2 is refunds, matching the pager position.
     */
    LinearLayout new_orders_linear;
    LinearLayout reminder_linear;
    LinearLayout refund_linear;
    ImageView new_orders_image;
    ImageView reminder_image;
    ImageView refund_image;
    TextView new_orders_text;
    TextView reminder_text;
    TextView refund_text;
    View new_orders_view;
    View reminder_view;
    View refund_view;
    MyViewPager processed_pager;
    /**
     * Pager pages in position order, filled once in action; setCurrentItem indexes straight into
     * this list.
     */
    ArrayList<MyFragment> myFragments;
    TextView home_top_text;

    /**
     * position must be 0 to 2, and action() must already have filled myFragments. The cast holds because
     * action() adds only TakeawayOrderListFragment pages.
     */
    public void setCurrentItem(int position) {
        // The reload runs even when position is already the current page, when the pager does not
        // call onPageSelected again.
        processed_pager.setCurrentItem(position);
        ((TakeawayOrderListFragment) myFragments.get(position)).manualRefresh();
    }

    /**
     * Wraps the caller's bundle under "BUNDLE", so getArguments() is non-null and onCreate assigns
     * activity, which the header colouring needs.
     */
    public static ToBeProcessedFragment newInstance(Bundle bundle) {
        ToBeProcessedFragment fragment = new ToBeProcessedFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is used by ContextCompat.getColor in both the page listener and grayIcon.
        if (getArguments() != null) {
            activity = (MyActivity) getActivity();
        }
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_to_be_processed;
    }

    @Override
    protected void finId() {
        // Every header view and the pager are resolved here; action and grayIcon use them without
        // null checks.
        new_orders_linear = (LinearLayout) view.findViewById(R.id.new_orders_linear);
        reminder_linear = (LinearLayout) view.findViewById(R.id.reminder_linear);
        refund_linear = (LinearLayout) view.findViewById(R.id.refund_linear);
        new_orders_image = (ImageView) view.findViewById(R.id.new_orders_image);
        reminder_image = (ImageView) view.findViewById(R.id.reminder_image);
        refund_image = (ImageView) view.findViewById(R.id.refund_image);
        new_orders_text = (TextView) view.findViewById(R.id.new_orders_text);
        reminder_text = (TextView) view.findViewById(R.id.reminder_text);
        refund_text = (TextView) view.findViewById(R.id.refund_text);
        new_orders_view = view.findViewById(R.id.new_orders_view);
        reminder_view = view.findViewById(R.id.reminder_view);
        refund_view = view.findViewById(R.id.refund_view);
        processed_pager = (MyViewPager) view.findViewById(R.id.processed_pager);
        home_top_text = (TextView) view.findViewById(R.id.home_top_text);
    }

    @Override
    protected void action() {
        home_top_text.setText("待处理");
        myFragments = new ArrayList<>();
        // Example: i = 1 builds TYPE true, FUNCTION "5", RUN true. Page 0 gets no RUN key at all.
        for (int i = 0; i < 3; i++) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("TYPE", true);
            switch (i) {
                case 0: {
                    bundle.putString("FUNCTION", "1");
                    break;
                }
                case 1: {
                    bundle.putString("FUNCTION", "5");
                    bundle.putBoolean("RUN", true);
                    break;
                }
                case 2: {
                    bundle.putString("FUNCTION", "7");
                    bundle.putBoolean("RUN", true);
                    break;
                }
            }
            myFragments.add(TakeawayOrderListFragment.newInstance(bundle));
        }
        // An empty title array is passed because the headers are separate views, not pager titles.
        processed_pager.setAdapter(new DetailsAdapter(getChildFragmentManager(), myFragments, new CharSequence[0]));
        // A limit equal to the page count keeps all three pages alive, so switching pages does not
        // rebuild their lists.
        processed_pager.setOffscreenPageLimit(myFragments.size());
        // The listener fires only on page changes, so the headers for the first page keep the look
        // defined in the layout until the user first switches.
        processed_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reset first, then highlight: exactly one header is marked for positions 0 to 2,
                // and none for any other value.
                grayIcon();
                switch (position) {
                    case 0: {
                        new_orders_view.setVisibility(View.VISIBLE);
                        new_orders_text.setTextColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));
                        break;
                    }
                    case 1: {
                        reminder_view.setVisibility(View.VISIBLE);
                        reminder_text.setTextColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));
                        break;
                    }
                    case 2: {
                        refund_view.setVisibility(View.VISIBLE);
                        refund_text.setTextColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        new_orders_linear.setOnClickListener(this);
        reminder_linear.setOnClickListener(this);
        refund_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passing false skips the scroll animation. onPageSelected still recolours the headers
        // when the page changes, but unlike setCurrentItem no manualRefresh is called.
        switch (v.getId()) {
            case R.id.new_orders_linear: {
                processed_pager.setCurrentItem(0, false);
                break;
            }
            case R.id.reminder_linear: {
                processed_pager.setCurrentItem(1, false);
                break;
            }
            case R.id.refund_linear: {
                processed_pager.setCurrentItem(2, false);
                break;
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the underline's space, so the header layout does not shift
     * when the highlight moves.
     */
    void grayIcon() {
        new_orders_view.setVisibility(View.INVISIBLE);
        new_orders_text.setTextColor(ContextCompat.getColor(activity, R.color.color_80F1B9));
        reminder_view.setVisibility(View.INVISIBLE);
        reminder_text.setTextColor(ContextCompat.getColor(activity, R.color.color_80F1B9));
        refund_view.setVisibility(View.INVISIBLE);
        refund_text.setTextColor(ContextCompat.getColor(activity, R.color.color_80F1B9));
    }

    /**
     * Becoming visible reloads nothing here; setCurrentItem is the path in this class that forces
     * a page refresh.
     */
    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }
}
