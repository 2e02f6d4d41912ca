/*
 * Reaches the withdrawal records through the settlement screen and scrolls until the end-of-list
 * footer appears. It checks the five seeded withdrawals, newest first, with their state text. It
 * then opens the pending, paid and failed records and checks that each details screen lists three
 * numbered steps. The first two steps carry the application time and the third that record's
 * outcome.
 */
package com.dorvolio.doucitybusiness.main.activity.pay;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.fragment.home.ShopOperationFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DiscountRecordActivityTest {

    @Test
    public void theWithdrawalsAreListedNewestFirstWithTheirStateAndARowOpensItsDetails() {
        AppRunner app = AppRunner.fresh();
        Activity settlement = ShopOperationFragmentTest.openTile(app, "商家结算", BusinessSettlementActivity.class);
        // The record link gets its click listener only once the settlement screen has loaded, so
        // the test waits for it.
        app.waitUntil(() -> settlement.findViewById(R.id.discount_record_text).hasOnClickListeners(), "提现记录");
        settlement.findViewById(R.id.discount_record_text).performClick();
        Activity records = app.waitFor(DiscountRecordActivity.class);
        assertEquals("提现记录", ((TextView) records.findViewById(R.id.top_title_text)).getText().toString());
        RecyclerView list = records.findViewById(R.id.discount_record_recycler);
        app.waitUntil(() -> {
            // Math.max keeps the position at 0 while the adapter is still empty.
            list.scrollToPosition(Math.max(0, list.getAdapter().getItemCount() - 1));
            return AppRunner.find(list, "已经到底了！") != null;
        }, "the end of the list");

        // the seed's five withdrawals: 2, 10, 25, 40 and 55 days ago
        String[] states = {"申请中", "提现成功", "提现成功", "提现失败", "提现成功"};
        int[] daysAgo = {2, 10, 25, 40, 55};
        // Five records plus the footer row.
        assertEquals(6, list.getAdapter().getItemCount());
        // Visits rows from the last up, scrolling to each so its view holder exists before it is
        // read.
        for (int i = 4; i >= 0; i--) {
            list.scrollToPosition(i);
            app.settle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("余额提现", text(row, R.id.name_settlement_text));
            assertEquals("提现|" + LocalDate.now().minusDays(daysAgo[i]) + " 10:00:00", text(row, R.id.settlement_text_hint_text));
            assertEquals(states[i], text(row, R.id.settlement_operation_text));
        }
        // The loop ends scrolled to position 0, so the first attached child is the newest record.
        assertEquals("200.0", text(list.getChildAt(0), R.id.settlement_balance_text));

        // a pending, a paid and a failed withdrawal: each shows its own three steps
        String[][] steps = {
                {"等待处理", "暂无时间"},
                {"提现成功", LocalDate.now().minusDays(9) + " 15:00:00"},
                {"提现失败：银行卡信息有误，提现失败", LocalDate.now().minusDays(39) + " 09:30:00"}};
        // Indices into daysAgo for the pending, paid and failed records, in the same order as
        // steps.
        int[] rows = {0, 1, 3};
        for (int r = 0; r < 3; r++) {
            String applied = LocalDate.now().minusDays(daysAgo[rows[r]]) + " 10:00:00";
            AppRunner.row(list, "提现|" + applied).performClick();
            Activity details = app.waitFor(DetailsWithdrawalActivity.class);
            assertEquals("交易详情", ((TextView) details.findViewById(R.id.top_title_text)).getText().toString());
            RecyclerView tracking = details.findViewById(R.id.payment_tracking_recycler);
            assertEquals(3, tracking.getChildCount());
            // Both opening steps carry the application time; the third is that record's own
            // outcome and time.
            String[][] expected = {{"提交申请", applied}, {"申请中", applied}, steps[r]};
            for (int i = 0; i < 3; i++) {
                assertEquals((i + 1) + "", text(tracking.getChildAt(i), R.id.pt_order_text));
                assertEquals(expected[i][0], text(tracking.getChildAt(i), R.id.pt_title_text));
                assertEquals(expected[i][1], text(tracking.getChildAt(i), R.id.pt_time_text));
            }
            details.findViewById(R.id.top_back_image).performClick();
            app.settle();
        }
    }
}
