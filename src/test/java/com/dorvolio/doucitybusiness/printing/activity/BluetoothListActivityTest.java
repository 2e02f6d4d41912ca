/*
 * Runs the printer list screen against Robolectric's Bluetooth shadows. A bonded printer and phone
 * are set up, and the screen is opened from the 打印机 tile with Bluetooth off. System broadcasts for
 * connect, disconnect, device found and discovery finished are then sent to the screen, and the
 * test checks its rows, toasts, saved settings and the printer connection slot. withText finds
 * rows by their text so that taps land where a user would touch.
 */
package com.dorvolio.doucitybusiness.printing.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.fragment.home.ShopOperationFragmentTest;
import com.dorvolio.doucitybusiness.printing.BluetoothPrinter;
import com.dorvolio.doucitybusiness.printing.DeviceConnFactoryManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BluetoothListActivityTest {

    @After
    public void closePrinter() {
        // The connection slots are reached through static calls, so they are closed after each
        // test to keep a connected printer out of the next one.
        DeviceConnFactoryManager.closeAllPort();
    }

    @Test
    public void thePrinterTileAsksForBluetoothListsTheDevicesAndConnectsOnlyThePrinter() throws Exception {
        BluetoothDevice phone = BluetoothPrinter.device("66:77:88:99:AA:BB", "手机", 0x020C, BluetoothDevice.BOND_BONDED);
        // pair(false, …) bonds both devices but leaves the adapter off, which is what makes the
        // screen ask the system to enable Bluetooth.
        BluetoothPrinter printer = new BluetoothPrinter().pair(false, phone);
        AppRunner app = AppRunner.fresh();
        Activity list = ShopOperationFragmentTest.openTile(app, "打印机", BluetoothListActivity.class);

        // Bluetooth is off: the app asks the system to turn it on, and lists the devices once it is on.
        Intent enable = app.otherApps.get(app.otherApps.size() - 1);
        // The enable request is the last intent the app sent towards other apps.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The shadow adapter is switched on first, then RESULT_OK is delivered to the screen as
        // the system would after the user accepts.
        shadowOf(list).receiveResult(enable, Activity.RESULT_OK, null);
        app.settle();
        RecyclerView devices = list.findViewById(R.id.device_list_recycler);
        // The printer's row is reached through the parent of its name label, and its state label
        // must read 打印机.
        assertEquals("打印机", ((TextView) ((View) withText(devices, "GP-58").getParent()).findViewById(R.id.device_state_item_text)).getText().toString());
        assertTrue(withText(devices, "手机") != null && withText(devices, "正在搜索中...") != null);
        // The phone, connected before the screen opened, drops: the list stays.
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, phone));
        app.settle();
        // The count is pinned before discovery so that the phone's disconnect is shown to remove
        // no row.
        assertEquals(5, devices.getAdapter().getItemCount());

        // Discovery finds an unpaired device, then ends.
        BluetoothDevice found = BluetoothPrinter.device("12:34:56:78:9A:BC", "标签机", BluetoothPrinter.PRINTER_CLASS, BluetoothDevice.BOND_NONE);
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        list.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        app.settle();
        assertTrue(withText(devices, "标签机") != null && withText(devices, "未匹配") != null);
        // Three devices are in play here: the two bonded ones and the one just found.
        assertTrue(withText(devices, "发现3台蓝牙设备") != null);
        // The found device connects and moves up; the 未匹配 label that takes its row takes no tap.
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        app.waitForToast("设备已连接");
        // withText hands back the whole row when the label has no click listener. The test then
        // only settles, so the check is that nothing breaks.
        withText(devices, "未匹配").performClick();
        app.settle();

        ((Switch) list.findViewById(R.id.bluetooth_connectivity_switch)).setChecked(true);
        // No settle comes before the check, so the switch must store BLUETOOTH_OPEN at once.
        assertTrue(SpUtils.getBoolean(list, "BLUETOOTH_OPEN", false));

        withText(devices, "手机").performClick();
        app.waitForToast("请连接打印设备");
        // The phone is not a printer: its tap gives 请连接打印设备 and leaves the first connection slot
        // empty.
        assertNull(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0]);

        withText(devices, "GP-58").performClick();
        // The connecting text must show right after the tap, before the app is let run.
        assertTrue(withText(devices, "GP-58    连接中...") != null);
        printer.waitForConnection(app);
        // Once the fake printer has answered the ESC status query, the printer's address must be
        // saved under BLUETOOTH_ADDRESS.
        assertEquals(BluetoothPrinter.ADDRESS, SpUtils.getString(list, "BLUETOOTH_ADDRESS", null));
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer.device));
        app.waitForToast("设备已连接");
        // Another device dropping leaves the printer saved.
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, phone));
        app.settle();
        assertEquals(BluetoothPrinter.ADDRESS, SpUtils.getString(list, "BLUETOOTH_ADDRESS", null));

        // The printer drops, then connects again: the list keeps its six rows.
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer.device));
        // A drop of the printer itself, unlike a drop of the phone, gives the 连接失败 toast.
        app.waitForToast("连接失败");
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer.device));
        app.waitForToast("设备已连接");
        // There are six rows against five before discovery, and the printer's drop and reconnect
        // must neither add a row nor remove one.
        assertEquals(6, devices.getAdapter().getItemCount());
    }

    /** The view in the list that shows this text, or, for a text inside a row, that row. */
    static View withText(RecyclerView list, String text) {
        // Only the RecyclerView's attached children are searched, so rows scrolled out of view are
        // not found and give null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView found = AppRunner.find(list.getChildAt(i), text);
            if (found != null) {
                // A clickable label is returned itself so that a tap hits its own listener;
                // otherwise the row is returned so that the row's listener gets the tap.
                return found.hasOnClickListeners() ? found : list.getChildAt(i);
            }
        }
        return null;
    }
}
