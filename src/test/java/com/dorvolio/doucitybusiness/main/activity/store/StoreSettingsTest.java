/*
 * Checks the store editors opened from the settings tab: business status, hours, delivery time and
 * minimum price. Each test builds a fresh runner through open and edits on the editor screen. It
 * then waits until home is back in front with the expected text on its row. The hours editor and
 * the two number editors must refuse incomplete input with a toast before accepting a valid value.
 */
package com.dorvolio.doucitybusiness.main.activity.store;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The store-setting editors of the settings tab; each result is drawn back on the tab. */
@RunWith(RobolectricTestRunner.class)
public class StoreSettingsTest {

    /**
     * Set by open and read by waitForText, so open must run first in every test.
     */
    private AppRunner app;
    private Activity home;

    /**
     * Starts from a fresh runner on each call, switches to the tab and clicks the given row;
     * waitFor returns the editor that click must start.
     */
    private Activity open(int row, Class<? extends Activity> editor) {
        app = AppRunner.fresh();
        home = app.home();
        home.findViewById(R.id.my_operation_linear).performClick();
        home.findViewById(row).performClick();
        return app.waitFor(editor);
    }

    private void waitForText(int id, String text) {
        // Passes only when settle reports home in front and the row shows the text, so the editor
        // has closed and the tab has redrawn; the text also serves as the wait's description on
        // failure.
        app.waitUntil(() -> home == app.settle() && text.equals(((TextView) home.findViewById(id)).getText().toString()), text);
    }

    @Test
    public void businessStatusClosesTheStore() {
        Activity status = open(R.id.business_status_linear, BusinessStatusActivity.class);
        assertEquals("正常营业中", ((TextView) status.findViewById(R.id.state_title_text)).getText().toString());
        status.findViewById(R.id.state_up_text).performClick();
        // Pressing the state key on an open store switches it to the resting status shown on the
        // tab.
        waitForText(R.id.business_status_text, "休息中");
    }

    @Test
    public void businessHoursNeedBothTimes() {
        Activity hours = open(R.id.business_hours_linear, BusinessHoursActivity.class);
        hours.findViewById(R.id.start_time_frame).performClick();
        // Only the start time is set, so saving is refused with a toast and the hours editor stays
        // in front.
        pick(8, 5);
        hours.findViewById(R.id.hold_time_text).performClick();
        app.waitForToast("请选择相关时间");
        assertTrue(app.settle() instanceof BusinessHoursActivity);

        hours.findViewById(R.id.ending_time_frame).performClick();
        pick(22, 30);
        hours.findViewById(R.id.hold_time_text).performClick();
        // Both times are drawn with two-digit hours and minutes, so 8:05 reads 08:05.
        waitForText(R.id.business_hours_text, "08:05-22:30");
    }

    private void pick(int hour, int minute) {
        // Sets the time on the latest picker dialog and presses its positive button, as a user
        // confirming the choice.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void deliveryTimeRefusesAnEmptyField() {
        Activity time = open(R.id.delivery_time_linear, DeliveryTimeActivity.class);
        EditText field = time.findViewById(R.id.delivery_time_edit);
        // The editor opens holding the current value, here 30 minutes; the price editor below
        // starts at 15.0.
        assertEquals("30", field.getText().toString());
        field.setText("");
        time.findViewById(R.id.confirm_text).performClick();
        app.waitForToast("请输入配送时间");
        field.setText("45");
        time.findViewById(R.id.confirm_text).performClick();
        waitForText(R.id.delivery_time_text, "45分钟");
    }

    @Test
    public void minimumPriceRefusesAnEmptyField() {
        Activity price = open(R.id.beginning_delivery_price_linear, BeginningDeliveryPriceActivity.class);
        EditText field = price.findViewById(R.id.beginning_delivery_price_edit);
        assertEquals("15.0", field.getText().toString());
        field.setText("");
        price.findViewById(R.id.confirm_text).performClick();
        app.waitForToast("请输入起步价");
        field.setText("20");
        price.findViewById(R.id.confirm_text).performClick();
        // The price is drawn as a decimal followed by 元, so an entered 20 reads 20.0元.
        waitForText(R.id.beginning_delivery_price_text, "20.0元");
    }
}
