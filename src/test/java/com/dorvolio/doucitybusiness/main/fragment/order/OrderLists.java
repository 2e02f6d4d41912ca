package com.dorvolio.doucitybusiness.main.fragment.order;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.adapter.OrderManagementListAdapter;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreOrder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The store-order lists of a screen (TakeawayOrderListFragment pages) and their rows, as a user sees them. */
public class OrderLists {

    /** The list of the nth page of this function (FUNCTION "1".."9") on the screen. */
    public static RecyclerView list(Activity screen, String function, int nth) {
        List<TakeawayOrderListFragment> pages = new ArrayList<>();
        pages(((FragmentActivity) screen).getSupportFragmentManager(), function, pages);
        return pages.get(nth).getView().findViewById(R.id.order_management_list_recycler);
    }

    public static RecyclerView list(Activity screen, String function) {
        return list(screen, function, 0);
    }

    private static void pages(FragmentManager manager, String function, List<TakeawayOrderListFragment> out) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof TakeawayOrderListFragment && function.equals(f.getArguments().getBundle("BUNDLE").getString("FUNCTION"))) {
                out.add((TakeawayOrderListFragment) f);
            }
            pages(f.getChildFragmentManager(), function, out);
        }
    }

    /** Home's 订单管理 tab, tapped, and its list of orders in progress once the seed's ten are loaded. */
    public static RecyclerView inProgress(AppRunner app, Activity home) {
        home.findViewById(R.id.order_management_linear).performClick();
        RecyclerView inProgress = list(home, "2");
        app.waitUntil(() -> ids(inProgress).size() == 10, "the orders in progress");
        return inProgress;
    }

    /** Home's 订单管理 tab, tapped, then 已完成, and its list once the first page of twenty is loaded. */
    public static RecyclerView completed(AppRunner app, Activity home) {
        home.findViewById(R.id.order_management_linear).performClick();
        home.findViewById(R.id.complete_order_frame).performClick();
        RecyclerView completed = list(home, "3");
        app.waitUntil(() -> ids(completed).size() == 20, "the first page of completed orders");
        return completed;
    }

    /** The page that holds this list: summary line, list and the empty-state frame. */
    public static View page(RecyclerView list) {
        return (View) list.getParent().getParent().getParent();
    }

    /** The orders shown, footer rows left out. */
    public static List<Long> ids(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        for (ListStoreOrder order : ((OrderManagementListAdapter) list.getAdapter()).getDatasList()) {
            if (order != null) {
                ids.add(order.getBusinessOrderID());
            }
        }
        return ids;
    }

    /** The row of this order, scrolled into view. */
    public static View row(AppRunner app, RecyclerView list, long businessOrderID) {
        List<ListStoreOrder> orders = ((OrderManagementListAdapter) list.getAdapter()).getDatasList();
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i) != null && orders.get(i).getBusinessOrderID() == businessOrderID) {
                return at(app, list, i);
            }
        }
        throw new AssertionError("order " + businessOrderID + " not listed: " + ids(list));
    }

    /** The row at this position, scrolled into view. */
    public static View at(AppRunner app, RecyclerView list, int position) {
        list.scrollToPosition(position);
        app.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the list down by a finger, as far as a refresh needs. */
    public static void pull(AppRunner app, RecyclerView list) {
        ViewGroup swipe = (ViewGroup) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        app.settle();
        // Robolectric runs the spinner's settling animation but draws no frame, so the view's own
        // end of animation, where the layout calls its refresh listener, is called as a frame would.
        try {
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(swipe.getChildAt(0) == list ? swipe.getChildAt(1) : swipe.getChildAt(0));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
