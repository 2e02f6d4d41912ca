/*
 * Exercises Home's 门店运营 tab: its figures and balances, the screen each tile opens, and recovery
 * when a request behind the tab fails. The static helpers work as a chain: shopOperation taps the
 * tab and waits until the 商品管理 tile is shown, tap finds a label through AppRunner.shown, scrolling
 * the tile list to its end when the label is not yet on screen, and clicks the nearest ancestor
 * that has a click listener. openTile runs both and waits for the target Activity.
 */
package com.dorvolio.doucitybusiness.main.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.activity.data.BusinessDataActivity;
import com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceActivity;
import com.dorvolio.doucitybusiness.main.activity.goods.GoodsManagementActivity;
import com.dorvolio.doucitybusiness.main.activity.home.HomeActivity;
import com.dorvolio.doucitybusiness.main.activity.pay.BusinessSettlementActivity;
import com.dorvolio.doucitybusiness.main.activity.pay.CashWithdrawalActivity;
import com.dorvolio.doucitybusiness.pay.RechargeActivity;
import com.dorvolio.doucitybusiness.printing.activity.BluetoothListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.StubServer;

import static android.os.Looper.getMainLooper;
import static com.dorvolio.doucitybusiness.AppRunner.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopOperationFragmentTest {

    @Test
    public void theTabShowsTodaysFiguresAndTheBalancesAndEachTileOpensItsScreen() {
        AppRunner app = AppRunner.fresh();
        Activity home = shopOperation(app);
        assertEquals("门店运营", ((TextView) home.findViewById(R.id.shop_operation_text)).getText().toString());
        // the seed's orders placed today in states 1-4, and the store's balances
        assertEquals("1063.0", ((TextView) home.findViewById(R.id.earnings_today_orders_text)).getText().toString());
        assertEquals("22", ((TextView) home.findViewById(R.id.single_volume_today_text)).getText().toString());
        assertEquals("200.0", ((TextView) home.findViewById(R.id.distribution_quota_text)).getText().toString());
        assertEquals("200.0", ((TextView) home.findViewById(R.id.my_recharge_text)).getText().toString());
        assertEquals("4095.35", ((TextView) home.findViewById(R.id.user_balance_text)).getText().toString());

        Object[][] tiles = {{"充值", RechargeActivity.class}, {"提现", CashWithdrawalActivity.class},
                {"商品管理", GoodsManagementActivity.class}, {"经营数据", BusinessDataActivity.class},
                {"商家结算", BusinessSettlementActivity.class}, {"跑腿服务", ErrandServiceActivity.class},
                {"打印机", BluetoothListActivity.class}};
        // Each tile opens its screen. Back then returns to HomeActivity before the next tap,
        // because tap searches only Home's views.
        for (Object[] tile : tiles) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) tile[1];
            tap(app, home, (String) tile[0]);
            app.waitFor(screen).onBackPressed();
            app.waitFor(HomeActivity.class);
        }
        // Both tiles answer with the same toast, so the toast is reset between them; otherwise the
        // second wait could be met by the first toast.
        tap(app, home, "促销管理");
        app.waitForToast("敬请期待");
        ShadowToast.reset();
        tap(app, home, "用户评价");
        app.waitForToast("敬请期待");
        tap(app, home, "抖城客服");
        // This tile opens a dialog on Home instead of starting a screen.
        Dialog dial = ShadowDialog.getLatestDialog();
        assertTrue(dial.isShowing());
        assertEquals("联系客服", ((TextView) dial.findViewById(R.id.dialog_title_text)).getText().toString());
        assertEquals("13000000000", ((TextView) dial.findViewById(R.id.dialog_message_text)).getText().toString());
    }

    @Test
    public void aFailedStoreOrTileRequestClosesTheLoadingDialogAndTheTabLoadsWhenShownAgain() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        // Lets pending work on the main looper run before any request is dropped, so the drop
        // below meets a request the tab makes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.settle();
        // One round for each request the tab makes, with that path dropped exactly once.
        for (String path : new String[]{"/mobile/getBusinessStore", "/mobile/listTemp"}) {
            StubServer.shared().dropNext(path);
            home.findViewById(R.id.shop_operation_linear).performClick();
            app.waitForToast("网络异常");
            // The path is passed as the message, so a failure names the request whose error left
            // the loading dialog open.
            assertFalse(path, ShadowDialog.getLatestDialog().isShowing());
            // No tiles appear after the failed load.
            assertNull(shown(home, "商品管理"));
            // Switching to another tab and resetting the toast leaves the next round with the tab
            // hidden and no earlier toast to match.
            home.findViewById(R.id.my_operation_linear).performClick();
            app.settle();
            ShadowToast.reset();
        }
        // With both drops used up, showing the tab again must load the tiles.
        shopOperation(app, home);
    }

    /** From the launcher to Home's 门店运营 tab, with its tiles loaded. */
    public static Activity shopOperation(AppRunner app) {
        return shopOperation(app, app.home());
    }

    /** From Home in front: its 门店运营 tab, with its tiles loaded. */
    public static Activity shopOperation(AppRunner app, Activity home) {
        home.findViewById(R.id.shop_operation_linear).performClick();
        app.waitUntil(() -> shown(home, "商品管理") != null, "the tiles");
        return home;
    }

    /** Taps the tile or header button with this label on the 门店运营 tab, scrolling down to it when needed. */
    public static void tap(AppRunner app, Activity home, String label) {
        // shown returns null while the label is not laid out on screen, which is the case for
        // tiles further down the list.
        if (shown(home, label) == null) {
            RecyclerView tiles = home.findViewById(R.id.shop_operation_recycler);
            // Scrolling to the last item brings the lower tiles into view; the wait then lets them
            // bind.
            tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
            app.waitUntil(() -> shown(home, label) != null, label);
        }
        View view = shown(home, label);
        // The label is usually a text inside the clickable tile, so the walk climbs parents until
        // one has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** From the launcher to the 门店运营 tab, then taps this tile: its screen. */
    public static Activity openTile(AppRunner app, String label, Class<? extends Activity> screen) {
        Activity home = shopOperation(app);
        tap(app, home, label);
        return app.waitFor(screen);
    }
}
