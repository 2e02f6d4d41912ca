/*
 * Tests the errand order history, a TabLayout of six status tabs, each with a fragment holding an
 * orders RecyclerView. The public helpers walk from the launcher to the history, pick a tab and
 * wait for its orders, list the order IDs, find an order's row and open its details, so other
 * tests can reach any order the same way. The tests check each tab's orders and buttons and paying
 * an unpaid order from the balance. They also check paging past twenty orders, recovery from
 * dropped requests, and cancelling an order from its details.
 */
package com.dorvolio.doucitybusiness.main.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceActivity;
import com.dorvolio.doucitybusiness.main.adapter.OrdersListAdapter;
import com.dorvolio.doucitybusiness.main.fragment.order.BusinessOrderListFragment;
import com.dorvolio.doucitybusiness.main.fragment.order.OrderLists;
import com.dorvolio.doucitybusiness.main.http.model.ListOrderPaotui;
import com.dorvolio.doucitybusiness.map.activity.OrderDetailsActivity;
import com.dorvolio.doucitybusiness.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stub.server.StubServer;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The errand order history (H9): 我的 -> 历史订单, six status tabs. */
@RunWith(RobolectricTestRunner.class)
public class BusinessOrderListTest {

    /** From the launcher to 我的, then 历史订单. */
    public static Activity history(AppRunner app) {
        return history(app, app.home());
    }

    /**
     * Settles after the 我的 tab click so its page is in place before 历史订单 is clicked.
     */
    static Activity history(AppRunner app, Activity home) {
        home.findViewById(R.id.my_operation_linear).performClick();
        app.settle();
        home.findViewById(R.id.order_list_linear).performClick();
        return app.waitFor(BusinessOrderListActivity.class);
    }

    /** Selects the tab of this status and waits until its list holds orders. */
    public static RecyclerView tab(AppRunner app, Activity history, int status) {
        ((TabLayout) history.findViewById(R.id.order_title_tab)).getTabAt(status).select();
        // Finds the list fragment whose BUNDLE argument holds this status as a string under
        // ORDER_STATUS.
        for (Fragment f : ((FragmentActivity) history).getSupportFragmentManager().getFragments()) {
            if (f instanceof BusinessOrderListFragment && f.getArguments().getBundle("BUNDLE").getString("ORDER_STATUS").equals("" + status)) {
                RecyclerView list = f.getView().findViewById(R.id.orders_list_recycler);
                // Waits for a non-empty list, so a tab with no orders of that status times out.
                app.waitUntil(() -> !ids(list).isEmpty(), "the orders of status " + status);
                return list;
            }
        }
        throw new AssertionError("no tab " + status);
    }

    /** The orders listed, footer left out. */
    public static List<Long> ids(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        for (ListOrderPaotui order : ((OrdersListAdapter) list.getAdapter()).getDatasList()) {
            if (order != null) {
                ids.add(order.getOrderID());
            }
        }
        return ids;
    }

    /** The row of this order, scrolled into view. */
    public static View row(AppRunner app, RecyclerView list, long orderID) {
        // indexOf gives -1 for an order not listed, and the assertion then reports the IDs that
        // were listed.
        int position = ids(list).indexOf(orderID);
        assertTrue("order " + orderID + " not listed: " + ids(list), position >= 0);
        return OrderLists.at(app, list, position);
    }

    /** From the launcher to the details of this order, through its tab in the history. */
    public static Activity details(AppRunner app, int status, long orderID) {
        Activity history = history(app);
        // The details frame opens OrderDetailsActivity; it counts as loaded once a fragment is
        // attached.
        row(app, tab(app, history, status), orderID).findViewById(R.id.order_details_frame).performClick();
        Activity details = app.waitFor(OrderDetailsActivity.class);
        app.waitUntil(() -> !((FragmentActivity) details).getSupportFragmentManager().getFragments().isEmpty(), "the order");
        return details;
    }

    @Test
    public void eachTabListsTheErrandsOfItsStatusAndOffersPayingOrOrderingAgain() {
        AppRunner app = AppRunner.fresh();
        Activity history = history(app);
        RecyclerView unpaid = tab(app, history, 0);
        // Unpaid errands are listed 502 before 501.
        assertEquals(Arrays.asList(502L, 501L), ids(unpaid));
        View row = row(app, unpaid, 501);
        assertEquals("餐饮美食 | 100元 | 2公斤", text(row, R.id.goods_types_text));
        assertEquals("待支付", text(row, R.id.order_status_text));
        assertEquals(ContextCompat.getColor(history, R.color.color_21C072), ((TextView) row.findViewById(R.id.order_status_text)).getCurrentTextColor());
        assertEquals("天河区体育西路103号", text(row, R.id.pick_up_address_text));
        assertEquals("好味小厨（13800000001）", text(row, R.id.pick_up_contacts_text));
        assertEquals("陈同学（13800000013）", text(row, R.id.receipt_contacts_text));
        assertEquals("立即支付", text(row, R.id.now_pay_text));

        // 立即支付 hands the order on to the pay screen, which pays it from the balance
        row.findViewById(R.id.now_pay_text).performClick();
        Activity pay = app.waitFor(PayActivity.class);
        assertEquals("￥9.0", text(pay.getWindow().getDecorView(), R.id.pay_money_text));
        // Chooses the balance, then pays; a success toast and a return to the history follow.
        pay.findViewById(R.id.balance_linear).performClick();
        pay.findViewById(R.id.uaer_pay_text).performClick();
        app.waitForToast("支付成功");
        app.waitFor(BusinessOrderListActivity.class);

        // Index 0 is unused since status 0 was checked above; after paying, 501 heads the 待抢单 list
        // before 504 and 503.
        List<List<Long>> listed = Arrays.asList(null, Arrays.asList(501L, 504L, 503L), Arrays.asList(505L), Arrays.asList(506L),
                Arrays.asList(507L, 508L, 509L), Arrays.asList(510L, 511L));
        String[] labels = {"", "待抢单", "待取货", "配送中", "已完成", "已取消"};
        for (int status = 1; status <= 5; status++) {
            RecyclerView list = tab(app, history, status);
            assertEquals(listed.get(status), ids(list));
            View first = row(app, list, listed.get(status).get(0));
            assertEquals(labels[status], text(first, R.id.order_status_text));
            TextView button = first.findViewById(R.id.now_pay_text);
            // A button that is not visible counts as ""; only 已完成 and 已取消 rows show 再来一单.
            assertEquals(status >= 4 ? "再来一单" : "", button.getVisibility() == View.VISIBLE ? button.getText().toString() : "");
        }
        // 再来一单 on cancelled order 510 opens the errand service screen.
        row(app, tab(app, history, 5), 510).findViewById(R.id.now_pay_text).performClick();
        app.waitFor(ErrandServiceActivity.class);
    }

    @Test
    public void aTabOfMoreThanTwentyOrdersLoadsTheNextPageAtItsEnd() throws IOException {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        // Posts 21 errands with the login token, so the unpaid tab holds 21 + 2 = 23 orders, more
        // than one page.
        for (int i = 0; i < 21; i++) { // errands submitted elsewhere (the seed has two unpaid ones)
            HttpURLConnection post = (HttpURLConnection) new URL(StubServer.shared().getBaseUrl() + "/mobile/addOrderPaotui").openConnection();
            post.setDoOutput(true);
            post.setRequestProperty("auths", MyApplication.mobileLogin.getToken());
            post.getOutputStream().write(("goodsTypeID=1&goodsWeight=1&goodsTip=0&takeLat=23.1291&takeLng=113.2644&deliveryLat=23.1489&deliveryLng=113.2704"
                    + "&deliverGoodsTime=now&businessName=a&businessPhone=1&businessAddress=a&customerName=b&customerPhone=2&customerAddress=b").getBytes(StandardCharsets.UTF_8));
            post.getInputStream().close();
        }
        RecyclerView unpaid = tab(app, history(app, home), 0);
        // The first page holds 20 orders.
        assertEquals(20, ids(unpaid).size());
        // a failed pull to refresh stops its spinner; a failed next page is asked for again when
        // the list is scrolled up and down again
        StubServer.shared().dropNext("/mobile/listOrderPaotui");
        OrderLists.pull(app, unpaid);
        app.waitForToast("网络异常");
        assertFalse(((SwipeRefreshLayout) unpaid.getParent()).isRefreshing());
        // Clears earlier toasts so the next 网络异常 must come from the failed next page.
        ShadowToast.reset();
        StubServer.shared().dropNext("/mobile/listOrderPaotui");
        // Scrolling to position 20 reaches the end of the first page and asks for the next one,
        // which is dropped.
        unpaid.scrollToPosition(20);
        app.waitForToast("网络异常");
        // After scrolling far up, each poll scrolls to the current last position, asking for the
        // next page again until the footer reads 已经到底了！.
        unpaid.scrollBy(0, -1000000);
        app.settle();
        app.waitUntil(() -> {
            int last = unpaid.getAdapter().getItemCount() - 1;
            unpaid.scrollToPosition(last);
            app.settle();
            RecyclerView.ViewHolder footer = unpaid.findViewHolderForAdapterPosition(last);
            return footer != null && footer.itemView.findViewById(R.id.loadding_text) != null
                    && "已经到底了！".equals(text(footer.itemView, R.id.loadding_text));
        }, "the end of the list");
        // All 23 orders are loaded with no ID repeated across pages, and the two seeded orders are
        // the last two.
        assertEquals(23, new HashSet<>(ids(unpaid)).size());
        assertEquals(Arrays.asList(502L, 501L), ids(unpaid).subList(21, 23));
    }

    @Test
    public void cancellingAnOrderInItsDetailsReloadsItsTab() {
        AppRunner app = AppRunner.fresh();
        // Order 503 is listed under status 1, 待抢单.
        Activity details = details(app, 1, 503);
        // The top text asks for confirmation before cancelling.
        details.findViewById(R.id.one_top_text).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否取消订单？", text(confirm.getWindow().getDecorView(), R.id.dialog_message_text));
        confirm.findViewById(R.id.dialog_right_text).performClick();
        app.waitForToast("取消成功");
        Activity history = app.waitFor(BusinessOrderListActivity.class);
        RecyclerView waiting = tab(app, history, 1);
        // The 待抢单 tab reloads until only 504 remains.
        app.waitUntil(() -> ids(waiting).equals(Arrays.asList(504L)), "the tab without the cancelled order");
        // The cancelled order now heads the 已取消 tab, before 510 and 511.
        assertEquals(Arrays.asList(503L, 510L, 511L), ids(tab(app, history, 5)));
    }
}
