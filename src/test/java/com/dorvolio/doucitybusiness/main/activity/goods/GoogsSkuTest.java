/*
 * Tests the goods spec screen, reached from the add-goods form, where each RecyclerView row holds
 * a name, a price, an unlimited-stock switch and a stock number. The top right text adds a row and
 * each row's delete text removes it. The back key and the back image return to the form only when
 * every row is complete; otherwise a toast shows and the screen stays. The tests check that edits
 * stay with their rows through recycling and deletion, and that the finished rows reach the form's
 * adapter in order. The row helper scrolls to a row and idles the main looper so it is laid out;
 * fill types one row.
 */
package com.dorvolio.doucitybusiness.main.activity.goods;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static com.dorvolio.doucitybusiness.AppRunner.shown;
import static com.dorvolio.doucitybusiness.main.activity.goods.GoodsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogsSkuTest {

    @Test
    public void specRowsAreAddedCheckedDeletedAndGoBackToTheForm() {
        // open and addForm, imported from GoodsScreens, bring up a fresh add-goods form; its spec
        // entry then opens the spec screen.
        AppRunner app = AppRunner.fresh();
        AddEditeGoodsActivity add = addForm(app, open(app));
        add.findViewById(R.id.goods_sdk_linear).performClick();
        Activity sku = app.waitFor(GoogsSkuActivity.class);
        RecyclerView rows = sku.findViewById(R.id.goods_sku_recycler);

        // the back key, like the back image, keeps an incomplete row on screen
        sku.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The only row is still empty, so leaving gives the toast for missing information.
        app.waitForToast("相关信息补能为空");
        // settle returns the current activity, so comparing it with sku shows the screen was not
        // left.
        assertTrue(app.settle() == sku);

        fill(rows, 0, "小份", "10", null);
        sku.findViewById(R.id.top_right_text).performClick();
        app.settle();
        // With the switch off and an empty stock, the back image refuses to leave and asks for the
        // stock instead.
        fill(rows, 1, "中份", "12", "");
        sku.findViewById(R.id.top_back_image).performClick();
        app.waitForToast("请填写库存");
        fill(rows, 1, "中份", "12", "5");
        sku.findViewById(R.id.top_right_text).performClick();
        app.settle();
        // the view of the limited row, reused for the new row, shows it unlimited with no number
        RecyclerView.ViewHolder limited = rows.findContainingViewHolder(row(rows, 1));
        // Binding row 1's holder to position 2 checks that binding resets the switch and stock
        // field, instead of showing row 1's stock of 5 in the new row.
        rows.getAdapter().bindViewHolder(limited, 2);
        assertTrue(((Switch) limited.itemView.findViewById(R.id.infinite_inventory_switch)).isChecked());
        assertEquals("", AppRunner.text(limited.itemView, R.id.stock_number_edit));
        assertEquals(View.GONE, limited.itemView.findViewById(R.id.stock_number_edit).getVisibility());
        // Binds the holder to its own row again before later fills use it.
        rows.getAdapter().bindViewHolder(limited, 1);
        fill(rows, 2, "大份", "15", null);
        sku.findViewById(R.id.top_right_text).performClick();
        app.settle();
        // Three filled rows plus the empty one just added.
        assertEquals(4, rows.getAdapter().getItemCount());
        // Removing the empty fourth row leaves only complete rows, so back can succeed.
        row(rows, 3).findViewById(R.id.delete_data_text).performClick();
        app.settle();
        assertEquals(3, rows.getAdapter().getItemCount());

        sku.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.waitFor(AddEditeGoodsActivity.class);
        assertEquals(3, add.goodsSpecificationsAdapter.getItemCount());
        assertNotNull(shown(add, "小份"));
        // Row 1 kept the stock typed after the refused back; row 2 kept its price of 15.
        assertEquals(5, (int) add.goodsSpecificationsAdapter.getData().get(1).getStockNum());
        assertEquals(15.0, add.goodsSpecificationsAdapter.getData().get(2).getPrice(), 0);
    }

    @Test
    public void everySpecRowKeepsItsEditsAndGoesBackOnScreenOrNot() {
        AppRunner app = AppRunner.fresh();
        AddEditeGoodsActivity add = addForm(app, open(app));
        add.findViewById(R.id.goods_sdk_linear).performClick();
        Activity sku = app.waitFor(GoogsSkuActivity.class);
        RecyclerView rows = sku.findViewById(R.id.goods_sku_recycler);
        // Builds six rows, adding one before each fill after the first; only the last row, 规格5,
        // gets a stock of 7.
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                sku.findViewById(R.id.top_right_text).performClick();
                app.settle();
            }
            assertEquals(i + 1, rows.getAdapter().getItemCount());
            fill(rows, i, "规格" + i, "1" + i, i == 5 ? "7" : null);
        }
        // Fewer than six child views means some rows are recycled, so their edits must live
        // outside the views.
        assertTrue(rows.getChildCount() < 6);
        // the rows after a deleted one are shown anew with what was typed in them
        row(rows, 0).findViewById(R.id.delete_data_text).performClick();
        app.settle();
        // After row 0 is removed, 规格5 moves from position 5 to 4 and still shows its name and
        // stock.
        assertEquals("规格5", AppRunner.text(row(rows, 4), R.id.specification_name_edit));
        assertEquals("7", AppRunner.text(row(rows, 4), R.id.stock_number_edit));
        // a price that is no number is refused as an empty one
        fill(rows, 0, "规格1", ".", null);
        sku.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.waitForToast("相关信息补能为空");
        assertTrue(app.settle() == sku);
        fill(rows, 0, "规格1", "11", null);
        // a second tap on 删除 before the rows are shown anew deletes nothing more
        View delete = row(rows, 3).findViewById(R.id.delete_data_text);
        delete.performClick();
        delete.performClick();
        app.settle();
        // Five rows less one deleted is four.
        assertEquals(4, rows.getAdapter().getItemCount());

        sku.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.waitFor(AddEditeGoodsActivity.class);
        assertEquals(4, add.goodsSpecificationsAdapter.getItemCount());
        // The form gets 规格1, 规格2, 规格3, 规格5 in that order, with 规格1's price corrected to 11.
        assertEquals("规格1", add.goodsSpecificationsAdapter.getData().get(0).getSizeName());
        assertEquals(11.0, add.goodsSpecificationsAdapter.getData().get(0).getPrice(), 0);
        assertEquals("规格5", add.goodsSpecificationsAdapter.getData().get(3).getSizeName());
        assertEquals(7, (int) add.goodsSpecificationsAdapter.getData().get(3).getStockNum());
    }

    @Test
    public void openedWithoutExtrasTheScreenStartsWithOneRow() {
        // Started with no intent extras, the screen begins with a single empty row.
        Activity sku = Robolectric.buildActivity(GoogsSkuActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) sku.findViewById(R.id.goods_sku_recycler)).getAdapter().getItemCount());
    }

    /**
     * Scrolls first so the position has a bound holder; without idling the looper the holder
     * lookup could return null.
     */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Fills a spec row; a null stock keeps it unlimited. */
    private static void fill(RecyclerView rows, int position, String name, String price, String stock) {
        // The switch is checked only for a null stock, and the stock field is typed only when a
        // stock is given.
        View row = row(rows, position);
        ((EditText) row.findViewById(R.id.specification_name_edit)).setText(name);
        ((EditText) row.findViewById(R.id.goods_price_edit)).setText(price);
        ((Switch) row.findViewById(R.id.infinite_inventory_switch)).setChecked(stock == null);
        if (stock != null) {
            ((EditText) row.findViewById(R.id.stock_number_edit)).setText(stock);
        }
    }
}
