/*
 * Runs the new-address form that is opened from the errand form, using AppRunner to follow screens
 * and wait on server answers. The first test fills the contact from a contacts provider registered
 * in the test, then picks a place in the map picker, and saves the address to the address book. It
 * then checks the errand form and the book entry. The second test taps save after each field is
 * filled, so each toast shows which check runs next, and it ends on a place outside the service
 * area.
 */
package com.dorvolio.doucitybusiness.main.activity.address;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceActivity;
import com.dorvolio.doucitybusiness.map.activity.AddressQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceTest.openForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddedAddressTest {

    /** Picks the place with this title in the map picker, after the map is dragged to the point when one is given. */
    static void pickPlace(AppRunner app, Activity added, String title, LatLng dragTo) {
        added.findViewById(R.id.select_address_linear).performClick();
        Activity query = app.waitFor(AddressQueryActivity.class);
        RecyclerView places = query.findViewById(R.id.address_list_recycler);
        // The first list of places must be in before the camera moves, so a drag replaces a list
        // that is already shown.
        app.waitUntil(() -> places.getChildCount() > 0, "the nearby places");
        if (dragTo != null) {
            ((MapView) query.findViewById(R.id.address_query_map)).getMap().animateCamera(CameraUpdateFactory.newLatLng(dragTo), 300, null);
        }
        app.waitUntil(() -> AppRunner.row(places, title) != null, title + " among the places");
        // row is called again rather than kept from the wait, since it scrolls the list and
        // returns the view that holds the title now.
        AppRunner.row(places, title).performClick();
        // Picking a place closes the picker, and AppRunner hands its result back to the form below
        // it.
        app.waitFor(AddedAddressActivity.class);
    }

    /**
     * Sets the text directly, with no key events, replacing whatever the field held.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void anAddressByFormTakesAContactAndAMapPlaceAndIsSavedToTheAddressBook() {
        AppRunner app = AppRunner.fresh();
        Activity form = openForm(app);
        form.findViewById(R.id.input_address_frame).performClick();
        Activity added = app.waitFor(AddedAddressActivity.class);
        assertEquals("新增地址", text(added, R.id.top_title_text));

        // The contacts app (the host's part) answers with a contact whose number holds spaces.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            // Answers with a cursor of the columns the app asks for, and gives a row only for the
            // contact whose id is 7; any other id gives an empty cursor.
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                if (uri.getLastPathSegment().equals("7")) {
                    // The two values fill the first two requested columns in order, so the app's
                    // projection must list the name before the number.
                    cursor.addRow(new Object[]{"赵六", "139 0000 2222"});
                }
                return cursor;
            }

            // The contact lookup needs only query; the other methods return empty defaults.
            public boolean onCreate() { return true; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        added.findViewById(R.id.contacts_image).performClick();
        // The picker is answered here by hand, without settling in between, and is never run as a
        // screen.
        ShadowActivity.IntentForResult picker = shadowOf(added).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, picker.intent.getData());
        // The result below comes back with this request code, which the form checks before it
        // reads the contact.
        assertEquals(1700, picker.requestCode);
        Uri contact = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7");
        // The returned URI ends in 7, so the provider above yields 赵六.
        shadowOf(added).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals("赵六", text(added, R.id.contact_name_edit));
        // The spaces in "139 0000 2222" are removed, leaving the eleven digits.
        assertEquals("13900002222", text(added, R.id.contact_number_edit));

        pickPlace(app, added, "正佳广场", null);
        assertEquals("正佳广场", text(added, R.id.select_address_text));
        // Picking a place fills the detailed address, which is then extended with a floor so that
        // the book can show that the edited text was kept.
        assertEquals("广东省广州市体育中心天河路228号", text(added, R.id.detailed_address_edit));
        type(added, R.id.detailed_address_edit, "广东省广州市体育中心天河路228号5楼");
        type(added, R.id.address_tag_edit, "客户");
        // With this ticked, saving also writes the address to the address book.
        added.findViewById(R.id.record_address_image).performClick(); // save to the address book
        added.findViewById(R.id.preserving_contacts_text).performClick();
        app.waitForToast("保存成功");
        app.waitFor(ErrandServiceActivity.class);
        assertEquals("正佳广场", text(form, R.id.delivery_address_text));
        // The contact is shown as the name followed by the number in full-width brackets.
        assertEquals("赵六（13900002222）", text(form, R.id.delivery_address_details_text));

        // The book holds the new entry, ticked as the delivery address.
        form.findViewById(R.id.delivery_address_book).performClick();
        Activity book = app.waitFor(AddressListActivity.class);
        RecyclerView rows = book.findViewById(R.id.address_item_recycler);
        // The book loads its entries from the server, so the row is waited for.
        app.waitUntil(() -> AppRunner.row(rows, "正佳广场") != null, "the saved entry");
        View row = AppRunner.row(rows, "正佳广场");
        assertEquals("广东省广州市体育中心天河路228号5楼", ((TextView) row.findViewById(R.id.detailed_address_text)).getText().toString());
        // The visible selection mark shows that the saved entry is the chosen delivery address.
        assertEquals(View.VISIBLE, row.findViewById(R.id.selection_address_image).getVisibility());
    }

    /**
     * Each save shows only the first check that fails, so filling one field at a time moves the
     * toast to the next check.
     */
    @Test
    public void theChecksRunInOrderAndAPlaceOutsideTheServiceAreaIsRefused() {
        AppRunner app = AppRunner.fresh();
        Activity form = openForm(app);
        form.findViewById(R.id.input_address_frame).performClick();
        Activity added = app.waitFor(AddedAddressActivity.class);
        View save = added.findViewById(R.id.preserving_contacts_text);
        // With nothing filled, the place is checked first.
        save.performClick();
        app.waitForToast("请选择地址");

        pickPlace(app, added, "广州南站", new LatLng(22.99, 113.27)); // 15.6 km from the store, beyond the area's 15 km
        // The pick fills the detailed address, so it is cleared to reach that check.
        type(added, R.id.detailed_address_edit, "");
        save.performClick();
        app.waitForToast("请填上详细地址");
        type(added, R.id.detailed_address_edit, "南站北路1号");
        save.performClick();
        app.waitForToast("请填上联系人姓名");
        type(added, R.id.contact_name_edit, "钱七");
        // The name is filled at the same time, and the toast that follows is about the phone, so
        // the name check passed and the ten-digit number was refused.
        type(added, R.id.contact_number_edit, "2390000333");
        save.performClick();
        app.waitForToast("请填上联系人电话");
        // An eleven-digit number passes, and only the distance from the store is left to check.
        type(added, R.id.contact_number_edit, "13900003333");
        save.performClick();
        app.waitForToast("地点不在服务范围内");
        // After the refusal the form stays in front, because the same activity is still the screen
        // that settle returns.
        assertSame(added, app.settle());
    }
}
