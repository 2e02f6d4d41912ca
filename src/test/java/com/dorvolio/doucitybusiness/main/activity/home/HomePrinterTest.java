/*
 * Tests Bluetooth receipt printing from the home screen against a BluetoothPrinter test device.
 * savedPrinter writes the printer switch and address an earlier session leaves, before
 * AppRunner.fresh starts the app. The tests cover asking to turn Bluetooth on and then
 * reconnecting, forgetting a saved printer whose socket refuses to connect, printing an order
 * row's receipt and printing a pushed order by itself, and the toast shown when no printer is
 * connected. Receipts are read from the device until RECEIPT_END and decoded as GBK; the After
 * method closes every port so a connection cannot outlast its test.
 */
package com.dorvolio.doucitybusiness.main.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.fragment.order.OrderLists;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.printing.BluetoothPrinter;
import com.dorvolio.doucitybusiness.printing.DeviceConnFactoryManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.Charset;

import static com.dorvolio.doucitybusiness.AppRunner.find;
import static com.dorvolio.doucitybusiness.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePrinterTest {

    /** The end of every receipt: GS r 1, the paper sensor query. */
    private static final byte[] RECEIPT_END = {0x1d, 0x72, 1};

    @After
    public void closePrinter() {
        DeviceConnFactoryManager.closeAllPort();
    }

    /** The state an earlier session leaves: the printer switch on and the printer's address saved. */
    private static void savedPrinter() {
        SpUtils.putBoolean(MyApplication.getContext(), "BLUETOOTH_OPEN", true);
        MyApplication.setBluetoothAddress(BluetoothPrinter.ADDRESS);
    }

    @Test
    public void homeAsksToTurnBluetoothOnAndReconnectsTheSavedPrinter() throws Exception {
        BluetoothPrinter printer = new BluetoothPrinter().pair(false);
        savedPrinter();
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        Dialog ask = null;
        // Keeps the last showing dialog whose views contain the Bluetooth prompt text; ask stays
        // null if there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), "启动蓝牙服务，打印送餐订单") != null) {
                ask = dialog;
            }
        }
        ask.findViewById(R.id.dialog_right_text).performClick();
        app.settle();
        // The request to enable Bluetooth is the latest intent the app started outside itself.
        Intent enable = app.otherApps.get(app.otherApps.size() - 1);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The adapter is turned on before RESULT_OK is delivered, as if the user had agreed, which
        // leads home to reconnect the saved printer.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(home).receiveResult(enable, Activity.RESULT_OK, null);

        printer.waitForConnection(app);
    }

    @Test
    public void aSavedPrinterThatCannotBeReachedIsForgotten() throws IOException {
        BluetoothPrinter printer = new BluetoothPrinter().pair(true);
        // The printer is off: its socket refuses to connect.
        shadowOf(printer.socket()).setConnectException(new IOException("the printer is off"));
        printer.socket().close();
        savedPrinter();
        AppRunner app = AppRunner.fresh();
        app.home();
        // Both the in-memory address and the saved BLUETOOTH_ADDRESS must be cleared.
        app.waitUntil(() -> MyApplication.bluetooth_address == null, "the saved printer forgotten");
        assertNull(SpUtils.getString(MyApplication.getContext(), "BLUETOOTH_ADDRESS", null));
    }

    @Test
    public void anOrderRowPrintsItsReceiptOnTheConnectedPrinter() throws Exception {
        BluetoothPrinter printer = new BluetoothPrinter().pair(true);
        savedPrinter();
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        // Waits for the saved printer to connect before anything is printed.
        printer.waitForConnection(app);

        View order = firstOrderInProgress(app, home);
        // Opening the goods part first lays out goods_info_recycler, so its first row can be read.
        order.findViewById(R.id.goods_show_linear).performClick();
        app.settle();
        View goods = ((RecyclerView) order.findViewById(R.id.goods_info_recycler)).getChildAt(0);
        order.findViewById(R.id.order_printing_linear).performClick();
        // Collects the printer's bytes up to the end marker and decodes them as GBK.
        String receipt = new String(printer.receiveUntil(app, RECEIPT_END), Charset.forName("GBK"));

        // The receipt carries the row's list_item_text without its first two characters; the money
        // values below drop their first character.
        assertTrue(receipt, receipt.contains("** #" + text(order, R.id.list_item_text).substring(2) + " 抖城 **"));
        assertTrue(receipt, receipt.contains(text(goods, R.id.goods_name_text) + " "));
        assertTrue(receipt, receipt.contains("X" + text(goods, R.id.goods_quantity_text).substring(1) + "    "
                + text(goods, R.id.goods_price_text).substring(1)));
        assertTrue(receipt, receipt.contains("配送费：" + text(order, R.id.distribution_cost_text).substring(1)));
        assertTrue(receipt, receipt.contains("总计：" + text(order, R.id.total_expenditure_text).substring(1)));
        assertTrue(receipt, receipt.contains(text(order, R.id.detailed_address_text)));

        // A new order pushed with type 3 prints by itself.
        home.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(home.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"3\"}")
                .putExtra("cn.jpush.android.MESSAGE", "{\"orderCode\":\"31\",\"placeOrderTime\":\"2024-05-01 12:00\",\"businessName\":\"好味小厨\","
                        + "\"goodsData\":[{\"goodsName\":\"豆浆\",\"goodsSize\":\"大杯\",\"goodsNum\":2,\"goodsPrice\":3.5}],"
                        + "\"deliveryMoney\":3.0,\"totalMoney\":10.0,\"customerAddress\":\"幸福路12号\",\"customerName\":\"王先生\",\"customerPhone\":\"13800000001\",\"remark\":\"少糖\"}"));
        receipt = new String(printer.receiveUntil(app, RECEIPT_END), Charset.forName("GBK"));
        // From the JSON, goodsName and goodsSize are printed with a space between them, then "X2"
        // and the price 3.5 four spaces apart, along with the total, the address and the remark.
        assertTrue(receipt, receipt.contains("** #31 抖城 **") && receipt.contains("豆浆 大杯") && receipt.contains("X2    3.5")
                && receipt.contains("总计：10.0") && receipt.contains("幸福路12号") && receipt.contains("备注：少糖"));
    }

    @Test
    public void printingWithoutAConnectedPrinterAsksToConnectOne() {
        AppRunner app = AppRunner.fresh();
        Activity home = app.home();
        firstOrderInProgress(app, home).findViewById(R.id.order_printing_linear).performClick();
        // No printer was saved or connected, so printing only shows a toast.
        app.waitForToast("请先连接打印机");
    }

    /** The first order of 订单管理's 进行中 list, which has the print button. */
    private static View firstOrderInProgress(AppRunner app, Activity home) {
        return OrderLists.at(app, OrderLists.inProgress(app, home), 0);
    }
}
