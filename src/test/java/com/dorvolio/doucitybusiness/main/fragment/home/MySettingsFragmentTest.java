/*
 * Tests the settings tab of the home screen: the store fields it shows and the auto-accept switch.
 * It also covers a store that failed to load, logging out, calling customer service and the about
 * screen. Several tests launch a new AppRunner after a fresh one and rely on state kept between
 * the two launches. StubServer.shared() drops chosen requests so that failures happen on demand.
 */
package com.dorvolio.doucitybusiness.main.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.activity.AboutUsActivity;
import com.dorvolio.doucitybusiness.main.activity.login.LoginActivity;
import com.dorvolio.doucitybusiness.main.activity.store.BusinessStatusActivity;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MySettingsFragmentTest {

    @Test
    public void theTabShowsTheStoreAndTheSwitchTurnsAutoAcceptOn() throws InterruptedException {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        home.findViewById(R.id.my_operation_linear).performClick();
        app.settle();
        // A fresh runner shows the stub's store with a 15.0 minimum price, 30 minutes of delivery,
        // hours 09:00-21:30 and open status, with auto-accept off.
        assertEquals("shop001", text(home, R.id.user_name_text));
        assertEquals("15.0元", text(home, R.id.beginning_delivery_price_text));
        assertEquals("30分钟", text(home, R.id.delivery_time_text));
        assertEquals("09:00-21:30", text(home, R.id.business_hours_text));
        assertEquals("营业中", text(home, R.id.business_status_text));
        Switch autoAccept = home.findViewById(R.id.automatic_order_switch);
        assertFalse(autoAccept.isChecked());

        autoAccept.performClick();
        // The wait is for the shared store to hold 1 in its automatic-order field, not just for
        // the click; the switch must then still be checked.
        app.waitUntil(() -> Integer.valueOf(1).equals(MyApplication.getBusinessStore.getAutomaticOrder()), "auto-accept on at the server");
        assertTrue(autoAccept.isChecked());

        // a restart with the session kept shows the switch on and writes nothing to the store
        GetBusinessStore stored = MyApplication.getBusinessStore;
        // Waiting over a second before restarting means a store write by the restart would give a
        // different modify time, so equal times show the restart only read the store.
        Thread.sleep(1100);
        AppRunner restart = new AppRunner();
        Activity again = restart.launch();
        // The restart's fetch is detected by the shared store being replaced with a different
        // object.
        restart.waitUntil(() -> MyApplication.getBusinessStore != stored, "the store fetched again");
        assertTrue(((Switch) again.findViewById(R.id.automatic_order_switch)).isChecked());
        assertEquals(stored.getModifyTime(), MyApplication.getBusinessStore.getModifyTime());
    }

    @Test
    public void withoutTheStoreAFailedToggleIsUndoneOnceAndTheStatusRowStillOpens() {
        AppRunner app = AppRunner.fresh();
        // USER_START is set before the first launch, and login is then made with the store request
        // dropped, so it ends with the network toast.
        SpUtils.putBoolean(MyApplication.getContext(), "USER_START", true);
        app.launch();
        // logged in, but the store failed to load: a restart reaches Home without it
        StubServer.shared().dropNext("/mobile/getBusinessStore");
        app.logIn("123456");
        app.waitForToast("网络异常");
        // Five more drops are queued for the restart, which must still reach home with a store
        // whose operating status is null.
        for (int i = 0; i < 5; i++) {
            StubServer.shared().dropNext("/mobile/getBusinessStore");
        }
        AppRunner restart = new AppRunner();
        Activity home = restart.launch();
        home.findViewById(R.id.my_operation_linear).performClick();
        restart.settle();
        assertNull(MyApplication.getBusinessStore.getOperatingStatus());

        // the network is down for two updates: the toggle is undone and not sent again
        StubServer.shared().dropNext("/mobile/updateStore");
        StubServer.shared().dropNext("/mobile/updateStore");
        Switch autoAccept = home.findViewById(R.id.automatic_order_switch);
        autoAccept.performClick();
        restart.settle();
        // The undo is checked both on the switch and in the shared store, whose automatic-order
        // field must stay null.
        assertFalse(autoAccept.isChecked());
        assertNull(MyApplication.getBusinessStore.getAutomaticOrder());

        // Even without an operating status, the status row must still open its screen, titled
        // 营业状态.
        home.findViewById(R.id.business_status_linear).performClick();
        Activity status = restart.waitFor(BusinessStatusActivity.class);
        assertEquals("营业状态", text(status, R.id.top_title_text));
    }

    @Test
    public void logOutLeadsToLoginAlsoAfterARestart() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        home.findViewById(R.id.my_operation_linear).performClick();
        // A registration id for shop001 held by the stub is the signal that home has finished
        // loading before logout is pressed.
        app.waitUntil(() -> StubServer.shared().getRegistrationID("shop001") != null, "home loaded");
        home.findViewById(R.id.safe_exit_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_text).performClick();
        app.waitForToast("退出成功");
        app.waitFor(LoginActivity.class);
        // Logout must clear both the in-memory token and the saved USER_LOGIN_INFO, so the new
        // launcher below lands on login.
        assertNull(MyApplication.mobileLogin.getToken());
        assertNull(SpUtils.getString(home, "USER_LOGIN_INFO", null));

        assertTrue(new AppRunner().launch() instanceof LoginActivity);
    }

    @Test
    public void customerServiceOpensTheDialer() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        home.findViewById(R.id.my_operation_linear).performClick();
        home.findViewById(R.id.customer_service_linear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_text).performClick();
        app.settle();
        // The last entry in the runner's otherApps list is taken as the dial intent the right key
        // started.
        Intent dial = app.otherApps.get(app.otherApps.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13000000000", dial.getDataString());
    }

    @Test
    public void aboutUsShowsTheVersionAndGoesBack() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        home.findViewById(R.id.my_operation_linear).performClick();
        home.findViewById(R.id.about_us_linear).performClick();
        Activity about = app.waitFor(AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.top_title_text));
        // The version is drawn after the word 版本.
        assertEquals("版本 1.0.0", text(about, R.id.app_version_text));
        // Going back must return to the same home instance rather than a new one.
        about.findViewById(R.id.top_back_image).performClick();
        assertSame(home, app.settle());
        // the screen in front again is the one the app starts screens from
        assertSame(home, MyActivity.getContext());
    }
}
