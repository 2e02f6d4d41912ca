/*
 * Exercises the store-information screen reached from the 我的 tab: the fields shown for the store,
 * the tip about the address, and the long press that shows the full address. It also covers saving
 * name, phone and notice through input dialogs, picking an address on the map, and ticking
 * categories. Each test starts from AppRunner.fresh() and opens the screen through openStoreInfo.
 * It then acts on views and waits on the runner until the screen or the shared
 * MyApplication.getBusinessStore reflects the change.
 */
package com.dorvolio.doucitybusiness.main.activity.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.map.activity.AddressQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.dorvolio.doucitybusiness.AppRunner.answerDialog;
import static com.dorvolio.doucitybusiness.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest {

    /** From the launcher to the 我的 tab, then 店铺信息. */
    public static Activity openStoreInfo(AppRunner app) {
        Activity home = app.home();
        home.findViewById(R.id.my_operation_linear).performClick();
        app.settle();
        home.findViewById(R.id.store_info_linear).performClick();
        // waitFor hands back the StoreInfoActivity instance the click starts, so callers can read
        // its views directly.
        return app.waitFor(StoreInfoActivity.class);
    }

    @Test
    public void storeInfoShowsTheStoreATipUntilNotWantedAndTheFullAddressOnALongPress() {
        AppRunner app = AppRunner.fresh();
        Activity info = openStoreInfo(app);
        assertEquals("好味小厨", text(info, R.id.store_name_text));
        assertEquals("13800000001", text(info, R.id.store_phone_text));
        assertEquals("天河区体育西路103号", text(info, R.id.store_address_text));
        assertEquals("欢迎光临，满30元免配送费", text(info, R.id.store_notice_text));
        assertEquals("快餐", text(info, R.id.store_classification_text));

        // The tip dialog shows as soon as the screen opens, with no click, so the latest dialog is
        // that tip.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("请长按查看店铺详细地址", ((TextView) tip.findViewById(R.id.dialog_message_text)).getText().toString());
        // The left key must close the tip; the end of this test checks that the tip also stays
        // away when the screen is opened again.
        tip.findViewById(R.id.dialog_left_text).performClick(); // 不再提示
        assertFalse(tip.isShowing());

        // a real long press shows the address and opens no editor
        View address = info.findViewById(R.id.store_address_linear);
        // The long press goes through real touch handling: a DOWN at (5,5), then the main looper
        // idled 200 ms past the long-press timeout so the framework's pending long-press check
        // runs, then the UP.
        address.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        address.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        // settle returning the same activity shows the long press started no other screen, whereas
        // a plain click on this row opens the address editor in another test.
        assertSame(info, app.settle());
        Dialog full = ShadowDialog.getLatestDialog();
        assertEquals("天河区体育西路103号", ((TextView) full.findViewById(R.id.dialog_message_text)).getText().toString());
        Vibrator vibrator = (Vibrator) info.getSystemService(Context.VIBRATOR_SERVICE);
        // The long press also vibrates the device for 50 ms.
        assertEquals(50L, shadowOf(vibrator).getMilliseconds());
        full.findViewById(R.id.dialog_right_text).performClick();

        // After going back and opening the screen again, the latest dialog must still be the
        // address one, so no new tip was shown on the second visit.
        info.findViewById(R.id.top_back_image).performClick();
        app.settle().findViewById(R.id.store_info_linear).performClick();
        app.waitFor(StoreInfoActivity.class);
        assertSame(full, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theNamePhoneAndNoticeAreSavedAndAnInvalidPhoneIsRefused() {
        AppRunner app = AppRunner.fresh();
        Activity info = openStoreInfo(app);

        // Each editable row opens an input dialog that answerDialog fills and confirms; the new
        // value appears only once the save completes, hence waitUntil rather than an immediate
        // check.
        info.findViewById(R.id.store_name_linear).performClick();
        answerDialog("好味小厨二店");
        app.waitUntil(() -> text(info, R.id.store_name_text).equals("好味小厨二店"), "the new name");

        info.findViewById(R.id.store_phone_linear).performClick();
        // A seven-digit number is refused with a toast before the valid eleven-digit one is tried
        // on the same row.
        answerDialog("1380000");
        app.waitForToast("请输入正确的手机号");
        info.findViewById(R.id.store_phone_linear).performClick();
        answerDialog("13912345678");
        app.waitUntil(() -> text(info, R.id.store_phone_text).equals("13912345678"), "the new phone");

        // The notice is edited by tapping its text view itself, not a row container as with the
        // name and phone.
        info.findViewById(R.id.store_notice_text).performClick();
        answerDialog("今日全场八折");
        app.waitUntil(() -> text(info, R.id.store_notice_text).equals("今日全场八折"), "the new notice");
        // The saved name and phone are checked in the shared store object as well as on screen.
        assertEquals("好味小厨二店", MyApplication.getBusinessStore.getName());
        assertEquals("13912345678", MyApplication.getBusinessStore.getPhone());
    }

    @Test
    public void anAddressPickedOnTheMapIsSavedWithItsCoordinates() {
        AppRunner app = AppRunner.fresh();
        Activity info = openStoreInfo(app);
        // A plain click opens the address editor, whose confirm text starts out not clickable
        // while nothing has been picked.
        info.findViewById(R.id.store_address_linear).performClick();
        Activity modify = app.waitFor(StoreAddressModifyActivity.class);
        assertFalse(modify.findViewById(R.id.store_contacts_text).isClickable());

        modify.findViewById(R.id.store_address_linear).performClick();
        Activity query = app.waitFor(AddressQueryActivity.class);
        RecyclerView places = query.findViewById(R.id.address_list_recycler);
        // The place list fills asynchronously, so the test waits for the 天河城 row before clicking
        // it.
        app.waitUntil(() -> AppRunner.row(places, "天河城") != null, "the nearby places");
        AppRunner.row(places, "天河城").performClick();

        app.waitFor(StoreAddressModifyActivity.class);
        // The editor shows the picked place's name, the info screen afterwards shows its full
        // address, and the store keeps the place's coordinates, compared within 1e-9.
        assertEquals("天河城", text(modify, R.id.store_address_text));
        modify.findViewById(R.id.store_contacts_text).performClick();
        app.waitFor(StoreInfoActivity.class);
        assertEquals("广东省广州市体育中心天河路208号", text(info, R.id.store_address_text));
        assertEquals(23.1326, MyApplication.getBusinessStore.getLat(), 1e-9);
        assertEquals(113.2663, MyApplication.getBusinessStore.getLng(), 1e-9);
    }

    @Test
    public void theTickedCategoriesAreSaved() {
        AppRunner app = AppRunner.fresh();
        Activity info = openStoreInfo(app);
        info.findViewById(R.id.store_classification_linear).performClick();
        Activity categories = app.waitFor(StoreClassificationActivity.class);
        RecyclerView list = categories.findViewById(R.id.store_classification_recycler);
        app.waitUntil(() -> AppRunner.row(list, "水果") != null, "the categories");
        // The tick image's source resource tells the selection: icon_dui for ticked, icon_weixuanz
        // for not; 快餐 and 面食 start ticked, 饮品 does not.
        assertEquals(R.mipmap.icon_dui, tick(list, "快餐"));
        assertEquals(R.mipmap.icon_dui, tick(list, "面食"));
        assertEquals(R.mipmap.icon_weixuanz, tick(list, "饮品"));

        // Unticking 快餐 and ticking 饮品 leaves two ticked, which the store's category list must hold
        // after confirming; the info text then reads 饮品.
        AppRunner.row(list, "快餐").findViewById(R.id.type_selection_linear).performClick();
        AppRunner.row(list, "饮品").findViewById(R.id.type_selection_linear).performClick();
        app.settle();
        assertEquals(R.mipmap.icon_weixuanz, tick(list, "快餐"));
        categories.findViewById(R.id.store_class_text).performClick();

        app.waitFor(StoreInfoActivity.class);
        assertEquals("饮品", text(info, R.id.store_classification_text));
        assertEquals(2, MyApplication.getBusinessStore.getStoreCategory().size());
    }

    /**
     * Reads, through the Robolectric shadow, which drawable resource the row's tick image was
     * created from, so tests compare resource ids rather than images.
     */
    private static int tick(RecyclerView list, String category) {
        ImageView image = AppRunner.row(list, category).findViewById(R.id.type_selection_image);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
