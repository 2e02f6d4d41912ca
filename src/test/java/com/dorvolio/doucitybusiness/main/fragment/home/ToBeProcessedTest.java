/*
 * Walks the pending-orders part of Home: new orders, reminders and refunds, and what accepting,
 * cancelling, answering, agreeing and rejecting do to those lists and to the lists they feed.
 * Pages are found through OrderLists by FUNCTION argument, and sub-lists are switched by clicking
 * Home's frames and tabs before a page is looked up. Every server-backed action is confirmed by
 * its toast or by a waitUntil on the adapter's ids. Answered reminders and handled refunds are
 * then checked on ProcessedReminderActivity, opened from the page's floating button.
 */
package com.dorvolio.doucitybusiness.main.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.activity.order.ProcessedReminderActivity;
import com.dorvolio.doucitybusiness.main.fragment.order.TakeawayOrderListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.at;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.ids;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.list;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.page;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.pull;
import static com.dorvolio.doucitybusiness.main.fragment.order.OrderLists.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The 待处理 tab: new orders, reminders and refunds, and what the store does with them (D1-D5). */
@RunWith(RobolectricTestRunner.class)
public class ToBeProcessedTest {

    @Test
    public void thePendingTabListsTheNewOrdersRemindersAndRefundsWithTodaysCountAndSum() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        // No tab is tapped first: the new-orders page is looked up right after app.home().
        RecyclerView newOrders = list(home, "1");
        app.waitUntil(() -> ids(newOrders).size() == 3, "the new orders");
        // Order follows the list as loaded, 10124 first, and is not sorted by id.
        assertEquals(Arrays.asList(10124L, 10123L, 10125L), ids(newOrders));
        // Count 3 and sum 98.0 belong to the same three orders awaited above.
        assertEquals("今天#新订单3, 总额98.0元", text(page(newOrders), R.id.earnings_today_text));
        // Position 3 is one past the three orders: the footer, which already says the end is
        // reached because everything fit on one page.
        assertEquals("已经到底了！", text(at(app, newOrders, 3), R.id.loadding_text));

        home.findViewById(R.id.reminder_linear).performClick();
        RecyclerView reminders = list(home, "5");
        app.waitUntil(() -> ids(reminders).size() == 2, "the reminders");
        assertEquals("处理催单", text(row(app, reminders, 10137), R.id.order_top_tips_text));

        home.findViewById(R.id.refund_linear).performClick();
        RecyclerView refunds = list(home, "7");
        app.waitUntil(() -> ids(refunds).size() == 2, "the refunds");
        assertEquals("今天#退款2, 总额75.0元", text(page(refunds), R.id.earnings_today_text));
    }

    @Test
    public void anAcceptedOrderLeavesTheNewOrdersAndShowsInProgressAfterAPullToRefresh() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        RecyclerView newOrders = list(home, "1");
        app.waitUntil(() -> ids(newOrders).size() == 3, "the new orders");
        // Loading the in-progress list before the accept shows that 10123 is absent; it also means
        // that list is loaded too early to contain the order later.
        home.findViewById(R.id.order_management_linear).performClick();
        RecyclerView inProgress = list(home, "2");
        app.waitUntil(() -> !ids(inProgress).isEmpty(), "the orders in progress");
        assertFalse(ids(inProgress).contains(10123L));

        home.findViewById(R.id.to_be_processed_linear).performClick();
        // After switching back, the accept button is on the new-order row.
        row(app, newOrders, 10123).findViewById(R.id.launching_distribution_text).performClick();
        app.waitForToast("操作成功");
        // The accepted order leaves the new orders, and the other two keep their order.
        assertEquals(Arrays.asList(10124L, 10125L), ids(newOrders));

        home.findViewById(R.id.order_management_linear).performClick();
        // The in-progress page holds its earlier load, so a pull-to-refresh is what brings 10123
        // in.
        pull(app, inProgress);
        app.waitUntil(() -> ids(inProgress).contains(10123L), "the accepted order in progress");
        assertEquals("待发起配送", text(row(app, inProgress, 10123), R.id.order_top_tips_text));
    }

    @Test
    public void aNewOrderIsCancelledWithTheReasonTypedAndListedAsCancelled() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        RecyclerView newOrders = list(home, "1");
        app.waitUntil(() -> ids(newOrders).size() == 3, "the new orders");
        // The left key on a new order opens a dialog for the cancellation reason.
        row(app, newOrders, 10124).findViewById(R.id.operating_keys_left_text).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("取消订单", text(reason.getWindow().getDecorView(), R.id.dialog_title_text));
        ((EditText) reason.findViewById(R.id.dialog_input_edit)).setText("菜已售完");
        reason.findViewById(R.id.dialog_right_text).performClick();
        app.waitForToast("操作成功");
        // The cancelled order leaves the new orders.
        assertEquals(Arrays.asList(10123L, 10125L), ids(newOrders));

        home.findViewById(R.id.order_management_linear).performClick();
        // The cancelled list is a sub-list of the order-management tab, so that tab is tapped
        // before its cancel frame.
        home.findViewById(R.id.cancel_order_frame).performClick();
        RecyclerView cancelled = list(home, "4");
        app.waitUntil(() -> ids(cancelled).contains(10124L), "the cancelled order");
        View row = row(app, cancelled, 10124);
        assertEquals("订单取消", text(row, R.id.order_top_tips_text));
        RecyclerView records = row.findViewById(R.id.refund_process_recycler);
        // The typed reason comes back as the first refund record, prefixed with 原因：.
        assertEquals("原因：菜已售完", text(records.getChildAt(0), R.id.refund_progress_content_text));
    }

    @Test
    public void aReminderIsAnsweredAndTheAnswerShowsAmongTheProcessedReminders() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        home.findViewById(R.id.reminder_linear).performClick();
        RecyclerView reminders = list(home, "5");
        app.waitUntil(() -> ids(reminders).size() == 2, "the reminders");
        // On a reminder, tapping the tips text opens the reply dialog.
        row(app, reminders, 10137).findViewById(R.id.order_top_tips_text).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.dialog_input_edit)).setText("已出餐，马上到");
        reply.findViewById(R.id.dialog_right_text).performClick();
        app.waitForToast("操作成功");
        // Only 10136 remains once 10137 is answered.
        assertEquals(Arrays.asList(10136L), ids(reminders));

        // The page's floating button opens the screen of processed items.
        page(reminders).findViewById(R.id.order_list_fab).performClick();
        Activity processed = app.waitFor(ProcessedReminderActivity.class);
        assertEquals("已处理催单信息", text(processed.getWindow().getDecorView(), R.id.top_title_text));
        RecyclerView answered = list(processed, "6");
        app.waitUntil(() -> ids(answered).contains(10137L), "the answered reminder");
        assertEquals("回复：已出餐，马上到", text(row(app, answered, 10137), R.id.user_response_text));

        // turned, the screen is made anew from its saved state and still holds one list
        processed.recreate();
        // settle returns the Activity now in front, the recreated one; the old reference would
        // point to the destroyed instance.
        Activity turned = app.settle();
        // Exactly one list fragment: the page restored from saved state must not end up with a
        // second one added beside it.
        assertEquals(1, ((FragmentActivity) turned).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TakeawayOrderListFragment).count());
        RecyclerView again = list(turned, "6");
        app.waitUntil(() -> ids(again).contains(10137L), "the answered reminder once turned");
    }

    @Test
    public void refundsAreAgreedToOrRejectedWithAReasonAndListedAsProcessed() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        home.findViewById(R.id.refund_linear).performClick();
        RecyclerView refunds = list(home, "7");
        app.waitUntil(() -> ids(refunds).size() == 2, "the refunds");

        // Agreeing to a refund goes through a confirmation dialog; the right button confirms.
        row(app, refunds, 10139).findViewById(R.id.launching_distribution_text).performClick();
        Dialog agree = ShadowDialog.getLatestDialog();
        assertEquals("是否同意用户退款？", text(agree.getWindow().getDecorView(), R.id.dialog_message_text));
        agree.findViewById(R.id.dialog_right_text).performClick();
        app.waitForToast("操作成功");
        // Rejecting uses the left key and needs a typed reason.
        row(app, refunds, 10140).findViewById(R.id.operating_keys_left_text).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        ((EditText) reject.findViewById(R.id.dialog_input_edit)).setText("餐品已全部送达");
        reject.findViewById(R.id.dialog_right_text).performClick();
        // Both rows must be gone before the pull, so the refresh starts from an empty list.
        app.waitUntil(() -> ids(refunds).isEmpty(), "both refunds handled");
        // After the refresh the empty-state frame shows and the summary line is hidden.
        pull(app, refunds);
        View empty = page(refunds).findViewById(R.id.refresh_page_frame);
        app.waitUntil(() -> empty.getVisibility() == View.VISIBLE, "no refund left to handle");
        assertEquals(View.GONE, page(refunds).findViewById(R.id.earnings_today_text).getVisibility());

        page(refunds).findViewById(R.id.order_list_fab).performClick();
        Activity processed = app.waitFor(ProcessedReminderActivity.class);
        assertEquals("已处理退款信息", text(processed.getWindow().getDecorView(), R.id.top_title_text));
        // On the processed screen, the handled refunds are the page with FUNCTION "8".
        RecyclerView handled = list(processed, "8");
        app.waitUntil(() -> ids(handled).containsAll(Arrays.asList(10139L, 10140L)), "the handled refunds");
        // An agreed refund is listed with the cancelled-order state.
        assertEquals("订单取消", text(row(app, handled, 10139), R.id.order_top_tips_text));
        View rejected = row(app, handled, 10140);
        assertEquals("驳回请求", text(rejected, R.id.order_top_tips_text));
        RecyclerView records = rejected.findViewById(R.id.refund_process_recycler);
        // The rejection reason is the last refund record of the rejected order.
        assertEquals("原因：餐品已全部送达", text(records.getChildAt(records.getChildCount() - 1), R.id.refund_progress_content_text));
    }
}
