/*
 * Imitates JPush deliveries to the app's receiver by sending broadcasts shaped like the push
 * service's, with the type in the cn.jpush.android.EXTRA JSON and an optional message body. One
 * test checks that the registration id is bound on the stub server and that a pushed order of type
 * 3 heads for printing, which ends in a toast because no printer is connected. The other opens a
 * reminder notification of type 2 and checks that home switches to the to-be-processed tab and
 * reloads reminders.
 */
package com.dorvolio.doucitybusiness.push;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.ui.DetailsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void theRegistrationIdIsBoundAndAPushedOrderGoesToThePrinter() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        String id = JPushInterface.getRegistrationID(home);
        assertFalse(id.isEmpty());
        // The test polls because the bind request may still be in flight; the stub stores the id
        // on the store whose account is shop001.
        app.waitUntil(() -> id.equals(StubServer.shared().getRegistrationID("shop001")), "registration id " + id + " bound");

        push(home, "cn.jpush.android.intent.MESSAGE_RECEIVED", "3", "{\"orderCode\":\"36\",\"placeOrderTime\":\"2024-05-01 12:00:00\","
                + "\"businessName\":\"好味小厨\",\"goodsData\":[{\"goodsName\":\"柠檬茶\",\"goodsSize\":\"默认\",\"goodsNum\":1,\"goodsPrice\":8.0}],"
                + "\"deliveryMoney\":3.0,\"totalMoney\":11.0,\"customerAddress\":\"明月街88号\",\"customerName\":\"刘女士\","
                + "\"customerPhone\":\"13800000012\",\"remark\":\"\"}");
        // No printer is paired in this test, so the pushed order ends in the 请先连接打印机 toast.
        app.waitForToast("请先连接打印机");
    }

    @Test
    public void anOpenedReminderNotificationShowsToBeProcessedWithTheRemindersLoaded() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        // The operations tab is opened first, so the notification has to switch the home screen
        // back.
        home.findViewById(R.id.my_operation_linear).performClick();
        ViewPager processed = home.findViewById(R.id.processed_pager);
        RecyclerView reminders = ((DetailsAdapter) processed.getAdapter()).getItem(1).getView().findViewById(R.id.order_management_list_recycler);
        // The count taken here lets the final wait tell that reminders were fetched again after
        // the push.
        int before = reminders.getAdapter().getItemCount();

        push(home, "cn.jpush.android.intent.NOTIFICATION_OPENED", "2", null);
        // The notification must not start a new screen: settle must still return the same home
        // activity.
        assertSame(home, app.settle());
        assertEquals(0, ((ViewPager) home.findViewById(R.id.home_content_pager)).getCurrentItem());
        assertEquals(ContextCompat.getColor(home, R.color.color_21C072), ((TextView) home.findViewById(R.id.to_be_processed_text)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(home, R.color.color_565656), ((TextView) home.findViewById(R.id.my_operation_text)).getCurrentTextColor());
        // Page 1 of the processed pager is the reminders list whose RecyclerView was captured
        // above.
        assertEquals(1, processed.getCurrentItem());
        app.waitUntil(() -> reminders.getAdapter().getItemCount() > before, "reminders loaded, were " + before);
    }

    /** Sends the broadcast as the push service does. */
    private static void push(Activity home, String action, String type, String message) {
        // setPackage and a category equal to the package name address the broadcast to the app's
        // own receiver, as the push service does.
        Intent intent = new Intent(action).addCategory(home.getPackageName()).setPackage(home.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"" + type + "\"}");
        if (message != null) {
            intent.putExtra("cn.jpush.android.MESSAGE", message);
        }
        home.sendBroadcast(intent);
    }
}
