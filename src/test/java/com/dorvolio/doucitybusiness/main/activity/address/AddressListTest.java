/*
 * Robolectric tests for the address book that opens from the errand form's delivery-address
 * button. openBook taps that button, waits for the book's list to load, and returns the list.
 * ticked reads a row's selection mark. The first test checks the listed entries, that picking a
 * row fills the form's delivery fields, that the picked row is ticked when the book reopens, and
 * that deleting asks first. The second test edits an entry and adds a new one through
 * AddedAddressActivity, and checks that each becomes the form's address. Both tests start from
 * AppRunner.fresh() and reach the form through openForm.
 */
package com.dorvolio.doucitybusiness.main.activity.address;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorvolio.doucitybusiness.AppRunner.text;
import static com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceTest.dialogOf;
import static com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceTest.openForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddressListTest {

    /**
     * Waits for the row showing the list's closing text rather than for any row, so every entry is
     * loaded before a caller looks one up. The returned list's context is the book activity.
     */
    static RecyclerView openBook(AppRunner app, Activity form) {
        form.findViewById(R.id.delivery_address_book).performClick();
        Activity book = app.waitFor(AddressListActivity.class);
        RecyclerView rows = book.findViewById(R.id.address_item_recycler);
        app.waitUntil(() -> AppRunner.row(rows, "已经到底了！") != null, "the address book");
        return rows;
    }

    /**
     * Throws NullPointerException if no row shows the place. Returns true only when the tick image
     * is VISIBLE, so INVISIBLE and GONE both count as not ticked.
     */
    static boolean ticked(RecyclerView rows, String place) {
        return AppRunner.row(rows, place).findViewById(R.id.selection_address_image).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theBookListsTheEntriesHandsThePickedOneBackTicksItAndDeletesAfterAsking() {
        AppRunner app = AppRunner.fresh();
        Activity form = openForm(app);
        RecyclerView rows = openBook(app, form);
        assertEquals("地址簿", text((Activity) rows.getContext(), R.id.top_title_text));
        // AppRunner.row finds the row showing the given text, and the entry's detail line is read
        // from that same row.
        assertEquals("3栋502", ((TextView) AppRunner.row(rows, "幸福路12号").findViewById(R.id.detailed_address_text)).getText().toString());
        assertNotNull(AppRunner.row(rows, "张先生（13800000011）"));
        assertNotNull(AppRunner.row(rows, "学府路1号"));

        // Tapping the row body picks the entry and returns to the form, which the next wait relies
        // on.
        AppRunner.row(rows, "幸福路12号").findViewById(R.id.address_item_linear).performClick();
        app.waitFor(ErrandServiceActivity.class);
        // The form shows the place on one line and the contact as name（phone） on the next.
        assertEquals("幸福路12号", text(form, R.id.delivery_address_text));
        assertEquals("张先生（13800000011）", text(form, R.id.delivery_address_details_text));

        // Opens a new list because picking closed the book, so rows from the first opening can't
        // be reused.
        RecyclerView again = openBook(app, form);
        assertTrue(ticked(again, "幸福路12号"));
        assertFalse(ticked(again, "天河城"));
        // dialogOf taps the delete icon and waits for a newly shown dialog, so the question is
        // checked before anything is removed.
        Dialog ask = dialogOf(app, AppRunner.row(again, "学府路1号").findViewById(R.id.address_delete_image));
        assertEquals("确定删除此地址吗？", ((TextView) ask.findViewById(R.id.dialog_message_text)).getText().toString());
        // The left button cancels. After settling, the row must still be there.
        ask.findViewById(R.id.dialog_left_text).performClick(); // 暂不
        app.settle();
        assertNotNull(AppRunner.row(again, "学府路1号"));
        // The first dialog closed on cancel, so a second one is opened, and its right button
        // confirms.
        dialogOf(app, AppRunner.row(again, "学府路1号").findViewById(R.id.address_delete_image))
                .findViewById(R.id.dialog_right_text).performClick(); // 删除
        app.waitForToast("删除成功");
        // The row leaves the open list once the toast shows, without reopening the book.
        assertNull(AppRunner.row(again, "学府路1号"));

        ((Activity) again.getContext()).findViewById(R.id.top_back_image).performClick();
        app.waitFor(ErrandServiceActivity.class);
        // Reopening the book from the form shows the deletion outlasts the screen's own list.
        assertNull(AppRunner.row(openBook(app, form), "学府路1号"));
    }

    @Test
    public void anEntryEditedOrAddedFromTheBookIsSavedAndBecomesTheAddress() {
        AppRunner app = AppRunner.fresh();
        Activity form = openForm(app);
        RecyclerView rows = openBook(app, form);
        // The edit icon opens the editor prefilled with the entry's stored detail, contact and
        // tag.
        AppRunner.row(rows, "天河城").findViewById(R.id.address_edit_image).performClick();
        Activity edit = app.waitFor(AddedAddressActivity.class);
        assertEquals("编辑地址", text(edit, R.id.top_title_text));
        assertEquals("3楼301", text(edit, R.id.detailed_address_edit));
        assertEquals("刘女士", text(edit, R.id.contact_name_edit));
        assertEquals("公司", text(edit, R.id.address_tag_edit));
        // In edit mode this row is GONE, and saving goes through preserving_contacts_text alone.
        assertEquals(View.GONE, edit.findViewById(R.id.save_address_linear).getVisibility());
        AddedAddressTest.type(edit, R.id.contact_name_edit, "刘经理");
        // Saving an edit shows 保存成功 and returns to the form with that entry picked. The new name
        // appears with the unchanged phone.
        edit.findViewById(R.id.preserving_contacts_text).performClick();
        app.waitForToast("保存成功");
        app.waitFor(ErrandServiceActivity.class);
        assertEquals("天河城", text(form, R.id.delivery_address_text));
        assertEquals("刘经理（13800000012）", text(form, R.id.delivery_address_details_text));

        RecyclerView again = openBook(app, form);
        assertNotNull(AppRunner.row(again, "刘经理（13800000012）"));
        ((Activity) again.getContext()).findViewById(R.id.top_right_frame).performClick(); // 新增地址
        Activity added = app.waitFor(AddedAddressActivity.class);
        assertEquals("新增地址", text(added, R.id.top_title_text));
        AddedAddressTest.pickPlace(app, added, "太古汇", null);
        AddedAddressTest.type(added, R.id.contact_name_edit, "孙八");
        AddedAddressTest.type(added, R.id.contact_number_edit, "13900004444");
        // Tapped before saving. The last assertion then finds the new place in the book.
        added.findViewById(R.id.record_address_image).performClick();
        added.findViewById(R.id.preserving_contacts_text).performClick();
        app.waitFor(ErrandServiceActivity.class);
        assertEquals("太古汇", text(form, R.id.delivery_address_text));
        assertEquals("孙八（13900004444）", text(form, R.id.delivery_address_details_text));
        assertNotNull(AppRunner.row(openBook(app, form), "太古汇"));
    }
}
