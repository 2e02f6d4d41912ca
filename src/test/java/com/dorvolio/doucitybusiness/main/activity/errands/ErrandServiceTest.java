/*
 * Robolectric tests for the errand order form, plus public helpers that other tests reuse:
 * openForm, dialogOf, chooseItem, chooseTime, deliverTo and fillOrder. A form is filled step by
 * step: delivery address from the book, goods through the item dialog, then the delivery and
 * pickup times. The helpers tap and then settle or wait, so the form has updated before the next
 * step. The quote comes once the goods and both addresses are set, and 呼叫骑手 becomes clickable only
 * after a pickup time is chosen as well. Tests also read static fields on MyApplication and
 * ErrandServiceActivity, and one makes the stub server drop a request.
 */
package com.dorvolio.doucitybusiness.main.activity.errands;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.activity.address.AddressListActivity;
import com.dorvolio.doucitybusiness.main.activity.home.HomeActivity;
import com.dorvolio.doucitybusiness.main.fragment.home.ShopOperationFragmentTest;
import com.dorvolio.doucitybusiness.main.http.model.ListStationGoodsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import static com.dorvolio.doucitybusiness.AppRunner.find;
import static com.dorvolio.doucitybusiness.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ErrandServiceTest {

    /** From the launcher to the 门店运营 tab, then its 跑腿服务 tile: the errand form, its goods types loaded. */
    public static Activity openForm(AppRunner app) {
        Activity form = ShopOperationFragmentTest.openTile(app, "跑腿服务", ErrandServiceActivity.class);
        // Polls the app-wide static list on MyApplication rather than a view of the form.
        app.waitUntil(() -> MyApplication.listStationGoodsTypes != null, "the goods types");
        return form;
    }

    /** Taps the view and waits for the dialog that it opens. */
    public static Dialog dialogOf(AppRunner app, View tap) {
        // Keeps the dialog from before the tap, so an older dialog isn't mistaken for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        tap.performClick();
        // The new dialog must also be showing. One that was created but not yet shown isn't
        // returned.
        app.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), "a dialog");
        return ShadowDialog.getLatestDialog();
    }

    /** In the item dialog: taps the goods type and the value, sets the weight bar, confirms. */
    public static void chooseItem(AppRunner app, Activity form, String type, String value, int weightProgress) {
        // find with a string looks for a view showing that text inside the dialog's decor view.
        Dialog item = dialogOf(app, form.findViewById(R.id.selection_distribution_information_frame));
        View root = item.getWindow().getDecorView();
        // The type is tapped and settled before the value is looked up.
        find(root, type).performClick();
        app.settle();
        find(root, value).performClick();
        app.settle();
        ((SeekBar) root.findViewById(R.id.weight_seek_bar)).setProgress(weightProgress);
        // The right button confirms, and settling lets the form show the choice.
        item.findViewById(R.id.dialog_right_text).performClick();
        app.settle();
    }

    /** Opens the pickup (or delivery) time picker, selects the day at this index and confirms. */
    public static Dialog chooseTime(AppRunner app, Activity form, boolean pickup, int day) {
        // true opens the pickup picker (dining_time_linear), false the delivery one
        // (time_service_linear).
        Dialog time = dialogOf(app, form.findViewById(pickup ? R.id.dining_time_linear : R.id.time_service_linear));
        ((Spinner) time.findViewById(R.id.running_day_spinner)).setSelection(day);
        app.settle();
        time.findViewById(R.id.dialog_right_text).performClick();
        app.settle();
        // Returns the dialog so callers can read its spinner lists after confirming.
        return time;
    }

    /** Picks the delivery address from the address book row that shows this place. */
    public static void deliverTo(AppRunner app, Activity form, String place) {
        form.findViewById(R.id.delivery_address_book).performClick();
        Activity book = app.waitFor(AddressListActivity.class);
        RecyclerView rows = book.findViewById(R.id.address_item_recycler);
        // Waits for this place's row, not for the closing row that openBook waits for.
        app.waitUntil(() -> AppRunner.row(rows, place) != null, place + " in the address book");
        // Tapping the row body picks the entry and closes the book, returning to the form.
        AppRunner.row(rows, place).findViewById(R.id.address_item_linear).performClick();
        app.waitFor(ErrandServiceActivity.class);
    }

    /** A whole order: delivery to 天河城 from the book, 文件 worth 100元 at 10 kg, pickup 立即取货, delivery tomorrow. */
    public static void fillOrder(AppRunner app, Activity form) {
        // Adds the pickup time last, at index 0, which is 立即取货.
        fillAllButThePickupTime(app, form);
        chooseTime(app, form, true, 0);
        // The button is polled rather than checked right after the pick.
        app.waitUntil(() -> form.findViewById(R.id.call_rider_text).isClickable(), "呼叫骑手 enabled");
    }

    /** The order of fillOrder without its pickup time: quoted, but 呼叫骑手 stays disabled. */
    private static void fillAllButThePickupTime(AppRunner app, Activity form) {
        // Sets the address first, then the goods, then delivery at index 1.
        deliverTo(app, form, "天河城");
        chooseItem(app, form, "文件", "100元", 50);
        chooseTime(app, form, false, 1);
        // The cost text stays "0" until a quote arrives, so a change marks the quote.
        app.waitUntil(() -> !text(form, R.id.user_cost_text).equals("0"), "the quote");
        // Even with a quote, the button must stay unclickable while the pickup time is unset.
        assertFalse(form.findViewById(R.id.call_rider_text).isClickable());
    }

    /**
     * Reads every entry in order, casting each one to String.
     */
    private static List<String> spinnerItems(Dialog dialog, int id) {
        Spinner spinner = dialog.findViewById(id);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add((String) spinner.getItemAtPosition(i));
        }
        return items;
    }

    @Test
    public void theFormOpensWithTheStoreAsPickupAndTheGoodsTypesLoaded() {
        AppRunner app = AppRunner.fresh();
        Activity form = openForm(app);
        assertEquals("抖城跑腿", text(form, R.id.top_title_text));
        // The store is the pickup point, with its phone in the detail line. Delivery starts empty.
        assertEquals("好味小厨", text(form, R.id.receiving_address_text));
        assertEquals("好味小厨（13800000001）", text(form, R.id.receiving_address_details_text));
        assertEquals("", text(form, R.id.delivery_address_text));
        assertFalse(form.findViewById(R.id.call_rider_text).isClickable());
        // getLatestDialog would be null if no dialog had been created, so this also requires that
        // one was shown.
        assertFalse("the loading dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        List<String> names = new ArrayList<>();
        for (ListStationGoodsType type : MyApplication.listStationGoodsTypes) {
            names.add(type.getGoodsName());
        }
        // The five types must come back in this order.
        assertEquals("[餐饮美食, 文件, 生鲜果蔬, 鲜花蛋糕, 其他]", names.toString());
    }

    @Test
    public void theItemDialogTheTimePickersTheTipAndTheInsuranceFillTheForm() {
        AppRunner app = AppRunner.fresh();
        Activity form = openForm(app);
        form.findViewById(R.id.dining_time_linear).performClick();
        // Choosing a pickup time before any goods is refused with a toast.
        app.waitForToast("请先选择商品属性");

        chooseItem(app, form, "鲜花蛋糕", "200元", 37);
        // The summary joins type, value and weight with 、, the weight to one decimal place.
        assertEquals("鲜花蛋糕、200元、7.4公斤", text(form, R.id.selection_distribution_information_text));

        // The pickup picker offers 立即取货 first (no time), the delivery picker only the days.
        Dialog pickup = chooseTime(app, form, true, 0);
        assertEquals("立即取货", spinnerItems(pickup, R.id.running_day_spinner).get(0));
        assertEquals("立即取货", text(form, R.id.pick_up_time_text));
        // takeGoodsType is static on the activity: 0 after 立即取货 and 1 after a booked day.
        assertEquals(0, ErrandServiceActivity.takeGoodsType);
        Dialog booked = chooseTime(app, form, true, 2);
        String tomorrow = spinnerItems(booked, R.id.running_day_spinner).get(2);
        assertTrue(tomorrow, tomorrow.endsWith("明天"));
        assertEquals(tomorrow + " 09:00", text(form, R.id.pick_up_time_text)); // 鲜花蛋糕 is served from slot 18 (09:00)
        assertEquals(1, ErrandServiceActivity.takeGoodsType);
        // 今天 offers only the times from a quarter of an hour on
        Dialog today = dialogOf(app, form.findViewById(R.id.time_service_linear));
        // Skipped in the last half hour of the day. Otherwise every offered time must be later
        // than now.
        if (LocalTime.now().isBefore(LocalTime.of(23, 30))) {
            for (String time : spinnerItems(today, R.id.running_time_spinner)) {
                assertTrue(time, LocalTime.parse(time).isAfter(LocalTime.now()));
            }
        }
        // The left button closes the picker without setting a delivery time.
        today.findViewById(R.id.dialog_left_text).performClick();
        Dialog delivery = chooseTime(app, form, false, 1);
        assertFalse(spinnerItems(delivery, R.id.running_day_spinner).contains("立即取货"));
        // The delivery picker's index 1 gives the same 明天 entry and the same 09:00 first slot as
        // the pickup picker's index 2.
        assertEquals(tomorrow + " 09:00", text(form, R.id.time_service_text));

        Dialog tip = dialogOf(app, form.findViewById(R.id.tipping_options_linear));
        // Tip amounts are found by their text in the dialog.
        find(tip.getWindow().getDecorView(), "￥10").performClick();
        tip.findViewById(R.id.dialog_right_text).performClick();
        assertEquals("￥10", text(form, R.id.gratuity_text));

        Dialog insurance = dialogOf(app, form.findViewById(R.id.goods_quotation_linear));
        // The insurance dialog starts from the chosen goods value, 200.
        assertEquals("200", ((EditText) insurance.findViewById(R.id.dialog_input_edit)).getText().toString());
        ((EditText) insurance.findViewById(R.id.dialog_input_edit)).setText("1500");
        insurance.findViewById(R.id.dialog_right_text).performClick();
        // A declared 1500 gives ￥15.00, one per cent, and the text updates asynchronously.
        app.waitUntil(() -> text(form, R.id.goods_quotation_text).equals("￥15.00"), "the insurance fee");

        deliverTo(app, form, "天河城");
        app.waitUntil(() -> !text(form, R.id.user_cost_text).equals("0"), "the quote");
        // Once the address gives a quote, the fee drawer repeats the tip and the insurance fee.
        assertEquals("￥10", text(form, R.id.tip_text));
        assertEquals("￥15.00", text(form, R.id.goods_insured_text));
        // 7.4 kg shows as 8kg, so the drawer rounds the weight up to a whole kilogram.
        assertEquals("8kg", text(form, R.id.goods_weight_text));
    }

    @Test
    public void theQuoteIsAskedOnlyOnceTheGoodsAndBothAddressesAreSetAndItsDrawerShowsTheFees() {
        AppRunner app = AppRunner.fresh();
        Activity form = openForm(app);
        chooseItem(app, form, "文件", "100元", 50);
        app.settle();
        // With goods but no delivery address, the cost is still "0" after settling.
        assertEquals("0", text(form, R.id.user_cost_text));
        form.findViewById(R.id.list_drawer_linear).performClick();
        // Without a quote, the drawer refuses with a toast and stays hidden.
        app.waitForToast("请选择订单选项");
        assertEquals(View.GONE, form.findViewById(R.id.list_details_linear).getVisibility());

        deliverTo(app, form, "天河城");
        app.waitUntil(() -> !text(form, R.id.user_cost_text).equals("0"), "the quote");
        String km = text(form, R.id.distance_text).replace("km", "");
        // The band is the distance's integer part plus one, so 2.3km shows 3公里内.
        assertEquals(((int) Float.parseFloat(km) + 1) + "公里内", text(form, R.id.user_mileage_text));
        assertEquals("10kg", text(form, R.id.goods_weight_text));
        assertEquals("￥10.00", text(form, R.id.goods_money_text)); // 5 kg over the free 5 kg, 2 元 each
        assertEquals("￥0", text(form, R.id.tip_text));
        assertEquals("￥0.00", text(form, R.id.goods_insured_text));
        // Here the total is the weight, distance and time-period fees. Tip and insurance are zero,
        // so they are left out.
        double fees = 0;
        for (int id : new int[]{R.id.goods_money_text, R.id.distance_moeny_text, R.id.time_period_text}) {
            fees += Double.parseDouble(text(form, id).replace("￥", ""));
        }
        assertEquals(fees, Double.parseDouble(text(form, R.id.user_cost_text)), 0.001);

        // The drawer toggles open, and tapping its background closes both the drawer and the
        // background.
        form.findViewById(R.id.list_drawer_linear).performClick();
        app.settle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.list_details_linear).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.list_background_frame).getVisibility());
        form.findViewById(R.id.list_background_frame).performClick();
        app.settle();
        assertEquals(View.GONE, form.findViewById(R.id.list_details_linear).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.list_background_frame).getVisibility());
    }

    @Test
    public void callingARiderIsEnabledOnlyWhenBothTimesAreChosenToo() {
        AppRunner app = AppRunner.fresh();
        Activity form = openForm(app);
        fillAllButThePickupTime(app, form);
        form.findViewById(R.id.call_rider_text).performClick();
        // app.settle() returns the top activity, so getting the form back means the tap started
        // nothing.
        assertSame(form, app.settle());

        chooseTime(app, form, true, 0);
        app.waitUntil(() -> form.findViewById(R.id.call_rider_text).isClickable(), "呼叫骑手 enabled");

        // a tip whose quote fails leaves no price to order with
        StubServer.shared().dropNext("/mobile/getGoodsMoney");
        // dropNext above makes the stub server drop the next /mobile/getGoodsMoney call, which is
        // the re-quote this tip triggers.
        Dialog tip = dialogOf(app, form.findViewById(R.id.tipping_options_linear));
        find(tip.getWindow().getDecorView(), "￥10").performClick();
        tip.findViewById(R.id.dialog_right_text).performClick();
        app.waitForToast("网络异常");
        // After the failed quote, the button is disabled again and a tap stays on the form.
        assertFalse(form.findViewById(R.id.call_rider_text).isClickable());
        form.findViewById(R.id.call_rider_text).performClick();
        assertSame(form, app.settle());

        // a second errand needs its own pickup time
        form.findViewById(R.id.top_back_image).performClick();
        // Back leads to HomeActivity, and the tile opens a new form. fillAllButThePickupTime then
        // requires the button to be disabled there.
        ShopOperationFragmentTest.tap(app, app.waitFor(HomeActivity.class), "跑腿服务");
        fillAllButThePickupTime(app, app.waitFor(ErrandServiceActivity.class));
    }

    @Test
    public void thePriceRulesOfTheChosenGoodsTypeAreListed() {
        AppRunner app = AppRunner.fresh();
        Activity form = openForm(app);
        form.findViewById(R.id.detailed_description_text).performClick();
        // Before any goods are chosen, the description link starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        chooseItem(app, form, "文件", "50元", 0);
        form.findViewById(R.id.detailed_description_text).performClick();
        Activity rules = app.waitFor(DetailedDescriptionActivity.class);
        RecyclerView sections = rules.findViewById(R.id.detailed_description_recycler);
        // The rules arrive after the screen opens, so the test waits for the 重量费 section.
        app.waitUntil(() -> AppRunner.row(sections, "重量费") != null, "the price rules");
        assertEquals("明细说明", text(rules, R.id.top_title_text));
        View distance = AppRunner.row(sections, "距离费");
        // Rows are matched by their text. The distance section holds the 3公里内 band at 8.00元.
        assertTrue(find(distance, "3公里内") != null && find(distance, "8.00元") != null);
        View weight = AppRunner.row(sections, "重量费");
        assertTrue(find(weight, "超出5公斤") != null && find(weight, "每公斤加收2.00元") != null);
    }
}
