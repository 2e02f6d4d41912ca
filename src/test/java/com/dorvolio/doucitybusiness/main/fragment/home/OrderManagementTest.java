/*
 * Drives Home's order-management lists through AppRunner against the shared StubServer, with
 * OrderLists finding each page by its FUNCTION argument and reading order ids from the adapter's
 * data. Each test begins with AppRunner.fresh() and builds on the stub's seeded orders, so ids
 * such as 10127, 10128 and 10139 are expected in fixed lists and states. Actions change the
 * server's data, and later steps in the same test depend on those changes. Responses arrive
 * asynchronously, so every click that causes a request is followed by waitUntil or waitForToast
 * before anything is asserted.
 */
package com.dorvolio.doucitybusiness.main.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.http.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

import java.util.HashSet;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.completed;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.ids;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.inProgress;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.list;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.page;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 订单管理 tab: orders in progress, completed and cancelled, and the delivery of an order (D6, D7). */
@RunWith(RobolectricTestRunner.class)
public class OrderManagementTest {

    @Test
    public void theOrderManagementTabListsTheOrdersInProgressCompletedAndCancelled() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        // The helper returns only once exactly ten orders are listed, so reading index 0 here sees
        // the whole first load rather than a partial one.
        RecyclerView inProgress = inProgress(app, home);
        assertEquals(10127L, (long) ids(inProgress).get(0));
        // Only the prefix is compared: the count 10 matches the ten rows awaited above, while the
        // sum after 总额 is left unchecked.
        assertTrue(text(page(inProgress), R.id.earnings_today_text).startsWith("今天#进行中10, 总额"));

        home.findViewById(R.id.complete_order_frame).performClick();
        RecyclerView completed = list(home, "3");
        // Waiting for exactly twenty, not just any row, makes sure the whole first page is in
        // before row() searches it for 10134.
        app.waitUntil(() -> ids(completed).size() == 20, "the first page of completed orders");
        // row() scrolls 10134 into view and settles, so its view holder exists when its tips text
        // is read.
        assertEquals("已送达", text(row(app, completed, 10134), R.id.order_top_tips_text));

        home.findViewById(R.id.cancel_order_frame).performClick();
        RecyclerView cancelled = list(home, "4");
        // Any row is enough here, since only the first id and its row are checked.
        app.waitUntil(() -> !ids(cancelled).isEmpty(), "the cancelled orders");
        assertEquals(10135L, (long) ids(cancelled).get(0));
        assertEquals("订单取消", text(row(app, cancelled, 10135), R.id.order_top_tips_text));
    }

    @Test
    public void scrollingToTheEndLoadsPageAfterPageUntilTheLastOne() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        RecyclerView completed = completed(app, home);
        // the first try for the next page fails; scrolled up and down again, the footer asks for it again
        StubServer.shared().dropNext("/mobileStoreOrder/listStoreOrder");
        // Position 20 is the footer after the twenty loaded rows; showing it makes the footer
        // request the next page, which the stub drops.
        completed.scrollToPosition(20);
        // The toast shows that the dropped request surfaced as a failure and not as an empty page.
        app.waitForToast("网络异常");
        // Scrolling far up takes the footer off screen, so it is bound again, and asks again, when
        // the loop below scrolls back to it.
        completed.scrollBy(0, -1000000);
        app.settle();
        // the footer row asks for the next page when it is shown, until it tells that the last page is in
        app.waitUntil(() -> {
            // Recomputed on every round, because each page that loads pushes the footer further
            // down.
            int last = completed.getAdapter().getItemCount() - 1;
            completed.scrollToPosition(last);
            app.settle();
            RecyclerView.ViewHolder footer = completed.findViewHolderForAdapterPosition(last);
            // The holder can be null before layout, and the last position can briefly be an order
            // row without loadding_text, so both are checked before the text is read.
            return footer != null && footer.itemView.findViewById(R.id.loadding_text) != null
                    && "已经到底了！".equals(text(footer.itemView, R.id.loadding_text));
        }, "the end of the list");
        // 118 orders in all, with no id repeated: the retried page after the dropped request was
        // appended only once.
        assertEquals(118, ids(completed).size());
        assertEquals(118, new HashSet<>(ids(completed)).size());
    }

    @Test
    public void anOrderIsSentOutByARiderOrDeliveredByTheStore() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        RecyclerView inProgress = inProgress(app, home);

        // For 10127 this button starts delivery at once, with no dialog, and the row switches to
        // waiting for a rider.
        row(app, inProgress, 10127).findViewById(R.id.launching_distribution_text).performClick();
        app.waitForToast("发起配送成功");
        View waiting = row(app, inProgress, 10127);
        assertEquals("等待骑手接单", text(waiting, R.id.order_top_tips_text));
        // On a row waiting for a rider, the left key asks to cancel delivery and waits for
        // confirmation.
        waiting.findViewById(R.id.operating_keys_left_text).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否需要取消配送", text(confirm.getWindow().getDecorView(), R.id.dialog_message_text));
        confirm.findViewById(R.id.dialog_right_text).performClick();
        app.waitForToast("取消配送成功");
        // Cancelling delivery takes 10127 off the in-progress list.
        assertFalse(ids(inProgress).contains(10127L));

        // For 10128 the same button opens a confirmation of arrival instead of sending at once.
        row(app, inProgress, 10128).findViewById(R.id.launching_distribution_text).performClick();
        Dialog arrived = ShadowDialog.getLatestDialog();
        assertEquals("是否已送达目的地？", text(arrived.getWindow().getDecorView(), R.id.dialog_message_text));
        arrived.findViewById(R.id.dialog_right_text).performClick();
        app.waitForToast("提交成功");
        assertFalse(ids(inProgress).contains(10128L));
        // The delivered order is expected first among the completed orders.
        home.findViewById(R.id.complete_order_frame).performClick();
        RecyclerView completed = list(home, "3");
        app.waitUntil(() -> !ids(completed).isEmpty(), "the completed orders");
        assertEquals(10128L, (long) ids(completed).get(0));
    }

    @Test
    public void anOrderChangedSinceTheListWasLoadedIsRefusedWithTheServersMessageAndStays() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        // The refund for 10139 is agreed on the refund page first, which changes the order's state
        // on the server.
        home.findViewById(R.id.refund_linear).performClick();
        RecyclerView refunds = list(home, "7");
        app.waitUntil(() -> ids(refunds).contains(10139L), "the refunds");
        row(app, refunds, 10139).findViewById(R.id.launching_distribution_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_text).performClick();
        app.waitForToast("操作成功");

        home.findViewById(R.id.order_management_linear).performClick();
        // No wait here: row() needs 10139 already in the adapter, so this page must still hold the
        // rows it loaded before the refund was agreed.
        RecyclerView inProgress = list(home, "2");
        row(app, inProgress, 10139).findViewById(R.id.launching_distribution_text).performClick();
        // The server refuses the action on the stale order, and its own message is shown as the
        // toast.
        app.waitForToast("订单状态已变更，请刷新后重试");
        // The shared loading dialog must be closed after the refusal, not left over the list.
        assertFalse(MyService.serviceDialog.isShowing());
        // The row keeps the state it showed before the click, because the refused action changes
        // nothing locally.
        assertEquals("待发起配送", text(row(app, inProgress, 10139), R.id.order_top_tips_text));
    }
}
