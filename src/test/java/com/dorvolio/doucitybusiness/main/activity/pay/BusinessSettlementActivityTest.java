/*
 * Checks the merchant settlement screen against the stub server's seeded bills. It covers the
 * summary figures, paging through the month's bills in the three tabs, opening a bill's details,
 * the date filter dialog, and recovery from a failed page or a failed store load. The helpers
 * reach the tabs through the activity's support fragment manager and index its fragment list by
 * tab. loaded() waits until a tab's adapter data ends in a null footer entry and returns a copy
 * without it. bills() scrolls until the footer shows the end text, then calls loaded() again.
 */
package com.dorvolio.doucitybusiness.main.activity.pay;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.adapter.BusinessSettlementAdapter;
import com.dorvolio.doucitybusiness.main.fragment.home.ShopOperationFragmentTest;
import com.dorvolio.doucitybusiness.main.fragment.pay.BusinessSettlementFragment;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreBill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stub.server.StubServer;

import static android.os.Looper.getMainLooper;
import static com.dorvolio.doucitybusiness.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessSettlementActivityTest {

    @Test
    public void theSummaryAndTheThreeBillTabsPageThroughTheMonthsBillsWithTheirTotals() {
        AppRunner app = AppRunner.fresh();
        Activity settlement = ShopOperationFragmentTest.openTile(app, "商家结算", BusinessSettlementActivity.class);
        List<ListStoreBill> all = bills(app, settlement, 0);
        // These four summary values are fixed by the seed data.
        assertEquals("4095.35", text(settlement, R.id.user_balance_text));
        assertEquals("4895.35", text(settlement, R.id.total_income_text));
        assertEquals("257.65", text(settlement, R.id.payment_commission_text));
        assertEquals("118", text(settlement, R.id.total_unit_quantity_text));

        // every page of this month's bills, newest first, each once; the totals are theirs
        String month = LocalDate.now().toString().substring(0, 7);
        double income = 0;
        double expense = 0;
        HashSet<Long> ids = new HashSet<>();
        for (int i = 0; i < all.size(); i++) {
            ListStoreBill bill = all.get(i);
            assertTrue(bill.getCreateTime().startsWith(month));
            // No createTime may be later than the one before it; the check relies on the time
            // strings sorting as text.
            assertTrue(i == 0 || all.get(i - 1).getCreateTime().compareTo(bill.getCreateTime()) >= 0);
            // HashSet.add returns false on a repeated id, so a bill that two overlapping pages
            // both deliver fails here.
            assertTrue(ids.add(bill.getStoreIncomeDetailID()));
            // Type 0 counts as income and 1 as expense; any other type adds to neither sum.
            income += bill.getIncomeType() == 0 ? bill.getMoney() : 0;
            expense += bill.getIncomeType() == 1 ? bill.getMoney() : 0;
        }
        assertTrue(all.size() >= 8);
        // amount() strips the label prefix and parses the rest; the 0.001 tolerance absorbs
        // rounding in the summed doubles.
        assertEquals(income, amount(text(settlement, R.id.all_income_text), "收入 ¥"), 0.001);
        assertEquals(expense, amount(text(settlement, R.id.all_expenditure_text), "支出 ¥"), 0.001);
        RecyclerView list = recycler(settlement, 0);
        list.scrollToPosition(0);
        app.settle();
        ListStoreBill newest = all.get(0);
        assertEquals(newest.getTitle(), text(list.getChildAt(0), R.id.name_settlement_text));
        assertEquals(newest.getContent() + "|" + newest.getCreateTime(), text(list.getChildAt(0), R.id.settlement_text_hint_text));
        assertEquals("余额：" + newest.getBalance(), text(list.getChildAt(0), R.id.settlement_balance_text));
        // The operation column shows "+" for type 0 and "-" for anything else, followed by the
        // amount.
        assertEquals((newest.getIncomeType() == 0 ? "+" : "-") + newest.getMoney(), text(list.getChildAt(0), R.id.settlement_operation_text));

        // 收入 and 支出 load when first shown, each with the month's bills of its kind
        for (int tab = 1; tab <= 2; tab++) {
            ((TabLayout) settlement.findViewById(R.id.business_settlement_tab)).getTabAt(tab).select();
            // Tab 1 must hold only type 0 and tab 2 only type 1, so tab - 1 maps a tab to its
            // type; counts are checked against the whole month.
            List<ListStoreBill> kind = bills(app, settlement, tab);
            int count = 0;
            for (ListStoreBill bill : all) {
                count += bill.getIncomeType() == tab - 1 ? 1 : 0;
            }
            assertEquals(count, kind.size());
            for (ListStoreBill bill : kind) {
                assertEquals(tab - 1, (int) bill.getIncomeType());
            }
        }
    }

    @Test
    public void aBillRowOpensTheTransactionDetailsOfThatBill() {
        AppRunner app = AppRunner.fresh();
        Activity settlement = ShopOperationFragmentTest.openTile(app, "商家结算", BusinessSettlementActivity.class);
        List<ListStoreBill> all = loaded(app, settlement, 0);
        // an expense and an income: each screen shows its own bill
        for (long id : new long[]{1024, 1020}) {
            // The expected amounts below treat bill 1024 as an expense and 1020 as an income.
            ListStoreBill bill = all.stream().filter(b -> b.getStoreIncomeDetailID() == id).findFirst().get();
            AppRunner.row(recycler(settlement, 0), bill.getContent() + "|" + bill.getCreateTime()).performClick();
            Activity details = app.waitFor(TransactionDetailsActivity.class);
            assertEquals("交易详情", text(details, R.id.top_title_text));
            assertEquals(id + "", details.getIntent().getStringExtra("STOREINCOME_DETAIL_ID"));
            // Advancing the main looper by 500 ms lets delayed work on the details screen run
            // before the title is polled.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            app.waitUntil(() -> !text(details, R.id.transaction_title_text).isEmpty(), "the bill");
            assertEquals(bill.getTitle(), text(details, R.id.transaction_title_text));
            assertEquals((id == 1024 ? "-14.0" : "+63.65"), text(details, R.id.transaction_money_text));
            assertEquals(bill.getContent(), text(details, R.id.transaction_content_text));
            assertEquals("交易时间：" + bill.getCreateTime(), text(details, R.id.transaction_time_text));
            assertEquals("余额：" + bill.getBalance(), text(details, R.id.transaction_balance_text));
            assertEquals("订单编号：" + bill.getOrderNum(), text(details, R.id.transaction_order_num_text));
            // No toast at all means the details request did not report a failure.
            assertNull(ShadowToast.getTextOfLatestToast());
            details.findViewById(R.id.top_back_image).performClick();
            assertTrue(app.settle() instanceof BusinessSettlementActivity);
        }
    }

    @Test
    public void theDateFilterSendsAMonthOrARangeToEveryTabAndAResetClearsIt() {
        AppRunner app = AppRunner.fresh();
        Activity settlement = ShopOperationFragmentTest.openTile(app, "商家结算", BusinessSettlementActivity.class);
        int monthCount = loaded(app, settlement, 0).size();
        String monthIncome = text(settlement, R.id.all_income_text);
        LocalDate today = LocalDate.now();
        String year = today.getYear() + "";

        // a month half a year away from this one has no bills
        int month = (today.getMonthValue() + 5) % 12 + 1;
        Dialog dialog = dateDialog(settlement);
        ((Spinner) dialog.findViewById(R.id.month_spinner)).setSelection(month - 1);
        dialog.findViewById(R.id.dialog_right_text).performClick();
        String chosen = String.format("%s-%02d", year, month);
        assertEquals(chosen, text(settlement, R.id.choose_date_text));
        // A month choice sets monthTime to that month's first day and leaves the range null on
        // each tab.
        assertFilters(settlement, chosen + "-01", null, null);
        app.waitUntil(() -> text(settlement, R.id.all_income_text).equals("收入 ¥0.0"), "the month's totals");
        assertEquals("支出 ¥0.0", text(settlement, R.id.all_expenditure_text));
        assertEquals(0, loaded(app, settlement, 0).size());

        // today alone: the seed's 4 incomes and 4 expenses of today
        dialog = dateDialog(settlement);
        ((RadioButton) dialog.findViewById(R.id.day_selection_radio)).performClick();
        for (int id : new int[]{R.id.start_month_spinner, R.id.end_month_spinner}) {
            ((Spinner) dialog.findViewById(id)).setSelection(today.getMonthValue() - 1);
        }
        for (int id : new int[]{R.id.start_day_spinner, R.id.end_day_spinner}) {
            ((Spinner) dialog.findViewById(id)).setSelection(today.getDayOfMonth() - 1);
        }
        dialog.findViewById(R.id.dialog_right_text).performClick();
        assertEquals(today + " 至 " + today, text(settlement, R.id.choose_date_text));
        assertFilters(settlement, null, today.toString(), today.toString());
        // The seed's bills for today total 180.5 in and 41.0 out.
        app.waitUntil(() -> text(settlement, R.id.all_income_text).equals("收入 ¥180.5"), "today's totals");
        assertEquals("支出 ¥41.0", text(settlement, R.id.all_expenditure_text));
        assertEquals(8, loaded(app, settlement, 0).size());
        ((TabLayout) settlement.findViewById(R.id.business_settlement_tab)).getTabAt(1).select();
        assertEquals(4, loaded(app, settlement, 1).size());

        dialog = dateDialog(settlement);
        // The left button resets the filter: the default label returns and all three fields go
        // back to null.
        dialog.findViewById(R.id.dialog_left_text).performClick();
        assertEquals("本月", text(settlement, R.id.choose_date_text));
        assertFilters(settlement, null, null, null);
        app.waitUntil(() -> text(settlement, R.id.all_income_text).equals(monthIncome), "the month's totals again");
        assertEquals(monthCount, loaded(app, settlement, 0).size());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainAndNoBillOfTheMonthIsLeftOut() {
        // on a month's first day its bills (today's 8) fill one page
        assumeTrue(LocalDate.now().getDayOfMonth() > 1);
        AppRunner app = AppRunner.fresh();
        Activity settlement = ShopOperationFragmentTest.openTile(app, "商家结算", BusinessSettlementActivity.class);
        loaded(app, settlement, 0);
        RecyclerView list = recycler(settlement, 0);
        // The stub drops the next bill-list request, so the next-page load started by scrolling to
        // the end fails with a network toast.
        StubServer.shared().dropNext("/mobileData/listStoreBill");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.waitForToast("网络异常");
        // Scrolls back to the top in half-height steps, settling after each, so the bills() call
        // below scrolls down and requests the failed page again.
        while (list.canScrollVertically(-1)) {
            list.scrollBy(0, -list.getHeight() / 2);
            app.settle();
        }

        // scrolled down again: the rest of the month, no page left out
        List<ListStoreBill> all = bills(app, settlement, 0);
        double income = 0;
        double expense = 0;
        for (ListStoreBill bill : all) {
            income += bill.getIncomeType() == 0 ? bill.getMoney() : 0;
            expense += bill.getIncomeType() == 1 ? bill.getMoney() : 0;
        }
        // The totals match the listed bills only if no page was left out after the retry.
        assertEquals(income, amount(text(settlement, R.id.all_income_text), "收入 ¥"), 0.001);
        assertEquals(expense, amount(text(settlement, R.id.all_expenditure_text), "支出 ¥"), 0.001);
    }

    @Test
    public void theDateFilterWaitsForTheTabsWhenTheStoreFailedToLoad() {
        AppRunner app = AppRunner.fresh();
        Activity home = ShopOperationFragmentTest.shopOperation(app);
        // Dropping the store request makes the screen fail before its tabs load; the date row then
        // must not show a dialog and the label keeps its default.
        StubServer.shared().dropNext("/mobile/getBusinessStore");
        ShopOperationFragmentTest.tap(app, home, "商家结算");
        Activity settlement = app.waitFor(BusinessSettlementActivity.class);
        app.waitForToast("网络异常");
        settlement.findViewById(R.id.date_selection_linear).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("本月", text(settlement, R.id.choose_date_text));
        assertTrue(app.settle() instanceof BusinessSettlementActivity);
    }

    private static Dialog dateDialog(Activity settlement) {
        settlement.findViewById(R.id.date_selection_linear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails here unless the date row really opened a dialog.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * A null expectation asserts the field is null; each fragment in the manager is cast to
     * BusinessSettlementFragment.
     */
    private static void assertFilters(Activity settlement, String monthTime, String startTime, String endTime) {
        for (Fragment f : ((FragmentActivity) settlement).getSupportFragmentManager().getFragments()) {
            BusinessSettlementFragment tab = (BusinessSettlementFragment) f;
            assertEquals(monthTime, tab.monthTime);
            assertEquals(startTime, tab.startTime);
            assertEquals(endTime, tab.endTime);
        }
    }

    private static double amount(String label, String prefix) {
        // The label is the failure message, so a wrong prefix shows the actual text.
        assertTrue(label, label.startsWith(prefix));
        return Double.parseDouble(label.substring(prefix.length()));
    }

    /** The bill list of tab 0 (全部), 1 (收入) or 2 (支出). */
    private static RecyclerView recycler(Activity settlement, int tab) {
        return ((FragmentActivity) settlement).getSupportFragmentManager().getFragments().get(tab).getView()
                .findViewById(R.id.business_settlement_recycler);
    }

    /** The bills of a tab once its latest load has landed (the list ends with its footer row). */
    private static List<ListStoreBill> loaded(AppRunner app, Activity settlement, int tab) {
        // recycler() indexes the fragment list by tab, so all three fragments must exist first.
        app.waitUntil(() -> ((FragmentActivity) settlement).getSupportFragmentManager().getFragments().size() == 3, "the tabs");
        // Lets delayed loads posted on the main looper run before the adapter is polled.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        app.waitUntil(() -> {
            List<ListStoreBill> data = ((BusinessSettlementAdapter) recycler(settlement, tab).getAdapter()).getDatasList();
            // A non-empty list ending in null means a load has landed with its footer entry
            // appended.
            return !data.isEmpty() && data.get(data.size() - 1) == null;
        }, "the bills of tab " + tab);
        List<ListStoreBill> bills = new ArrayList<>(((BusinessSettlementAdapter) recycler(settlement, tab).getAdapter()).getDatasList());
        // Drops the footer's null so callers see only bills.
        bills.remove(bills.size() - 1);
        return bills;
    }

    /** All bills of a tab: scrolls to its end, as a user would, until the footer says there is no more. */
    private static List<ListStoreBill> bills(AppRunner app, Activity settlement, int tab) {
        loaded(app, settlement, tab);
        RecyclerView list = recycler(settlement, tab);
        app.waitUntil(() -> {
            // Each poll scrolls to the current last item, which can start the next page; it stops
            // once the end text shows and the last entry is still the footer's null.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return AppRunner.find(list, "已经到底了！") != null
                    && ((BusinessSettlementAdapter) list.getAdapter()).getDatasList().get(list.getAdapter().getItemCount() - 1) == null;
        }, "the end of tab " + tab);
        // Read again after the end is reached so the copy includes the final page.
        return loaded(app, settlement, tab);
    }
}
