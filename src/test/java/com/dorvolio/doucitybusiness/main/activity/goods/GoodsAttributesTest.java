/*
 * Tests the attributes screen reached from the 新建商品 form. The first test follows the back button's
 * checks, the six-label limit and a second row, then reads the names and labels the form shows.
 * The second test fills five rows past the screen, deletes a label with a double tap, rebinds one
 * recycled holder to another row, and reads what the form's adapter gets back. The third opens the
 * screen without extras. The row helper scrolls and idles the main looper so that the holder it
 * asks for is laid out.
 */
package com.dorvolio.doucitybusiness.main.activity.goods;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.adapter.AttributeLabelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static com.dorvolio.doucitybusiness.AppRunner.answerDialog;
import static com.dorvolio.doucitybusiness.AppRunner.text;
import static com.dorvolio.doucitybusiness.AppRunner.shown;
import static com.dorvolio.doucitybusiness.main.activity.goods.GoodsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsAttributesTest {

    @Test
    public void anAttributeNeedsANameAndTwoToSixLabelsAndGoesBackToTheForm() {
        AppRunner app = AppRunner.fresh();
        AddEditeGoodsActivity add = addForm(app, open(app));
        add.findViewById(R.id.goods_attributes_linear).performClick();
        Activity attributes = app.waitFor(GoodsAttributesActivity.class);

        // The label helper finds the label button through the whole activity, so it reaches the
        // first row; there is only one row here.
        label(app, attributes, "微辣");
        attributes.findViewById(R.id.top_back_image).performClick();
        // A label is set but no name, and the name toast comes first, so the name is checked
        // before the label count.
        app.waitForToast("属性名称不能为空");
        ((EditText) attributes.findViewById(R.id.attribute_name_edit)).setText("辣度");
        attributes.findViewById(R.id.top_back_image).performClick();
        app.waitForToast("属性标签需要两个以上");
        // Both refusals keep the attributes screen in front.
        assertTrue(app.settle() == attributes);

        // These five plus 微辣 make six labels, the most a row takes.
        for (String label : new String[]{"中辣", "特辣", "麻辣", "酸辣", "香辣"}) {
            label(app, attributes, label);
        }
        // A seventh label, 不辣, is refused with the limit toast and never reaches the form.
        label(app, attributes, "不辣");
        app.waitForToast("标签添加已达到上限");
        attributes.findViewById(R.id.top_right_text).performClick();
        app.settle();
        RecyclerView rows = attributes.findViewById(R.id.goods_attribute_recycler);
        // The top right button adds one row, which makes two.
        assertEquals(2, rows.getAdapter().getItemCount());
        // the typed attribute stays first and the new one is blank below it
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("属性1", text(first, R.id.attribute_hint_text));
        assertEquals("辣度", text(first, R.id.attribute_name_edit));
        assertEquals("属性2", text(second, R.id.attribute_hint_text));
        assertEquals("", text(second, R.id.attribute_name_edit));
        ((EditText) second.findViewById(R.id.attribute_name_edit)).setText("主食");
        for (String label : new String[]{"米饭", "面条"}) {
            // The second row's own button is tapped here, because a lookup through the activity
            // would reach the first row.
            second.findViewById(R.id.attribute_label_image).performClick();
            answerDialog(label);
            app.settle();
        }

        attributes.findViewById(R.id.top_back_image).performClick();
        app.waitFor(AddEditeGoodsActivity.class);
        assertNotNull(shown(add, "辣度"));
        // The form joins a row's labels with 、 in the order they were added.
        assertNotNull(shown(add, "微辣、中辣、特辣、麻辣、酸辣、香辣"));
        assertNotNull(shown(add, "主食"));
        assertNotNull(shown(add, "米饭、面条"));
    }

    @Test
    public void everyAttributeRowKeepsItsNameAndLabelsAndGoesBackOnScreenOrNot() {
        AppRunner app = AppRunner.fresh();
        AddEditeGoodsActivity add = addForm(app, open(app));
        add.findViewById(R.id.goods_attributes_linear).performClick();
        Activity attributes = app.waitFor(GoodsAttributesActivity.class);
        RecyclerView rows = attributes.findViewById(R.id.goods_attribute_recycler);
        // Row 0 is there from the start, so a new row is added only from the second pass on.
        for (int i = 0; i < 5; i++) {
            if (i > 0) {
                attributes.findViewById(R.id.top_right_text).performClick();
                app.settle();
            }
            ((EditText) row(rows, i).findViewById(R.id.attribute_name_edit)).setText("名" + i);
            // Rows 0 to 3 get two labels each and row 4 gets three, so deleting one of row 4's
            // labels still leaves it with two.
            for (String label : i < 4 ? new String[]{"甲" + i, "乙" + i} : new String[]{"甲4", "乙4", "丙4"}) {
                row(rows, i).findViewById(R.id.attribute_label_image).performClick();
                answerDialog(label);
                app.settle();
            }
        }
        // Fewer child views than rows means holders are recycled, so the later checks run on
        // rebound views.
        assertTrue(rows.getChildCount() < 5);
        // a second tap on a label's delete before the labels are shown anew deletes nothing more
        RecyclerView labels = row(rows, 4).findViewById(R.id.attribute_label_recycler);
        View delete = labels.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.label_delete_image);
        delete.performClick();
        delete.performClick();
        app.settle();
        // Three labels less the one deleted gives 2; the second tap deleted nothing more.
        assertEquals(2, labels.getAdapter().getItemCount());
        // a row's view shown for another row shows that row's name and labels
        RecyclerView.ViewHolder holder = rows.findContainingViewHolder(row(rows, 0));
        // Binds row 0's holder to position 3; the next line expects 名3 and 甲3, 乙3, not row 0's
        // data.
        rows.getAdapter().bindViewHolder(holder, 3);
        assertEquals("名3", text(holder.itemView, R.id.attribute_name_edit));
        RecyclerView holderLabels = holder.itemView.findViewById(R.id.attribute_label_recycler);
        assertEquals(Arrays.asList("甲3", "乙3"), ((AttributeLabelAdapter) holderLabels.getAdapter()).getData());
        // Binds the holder back to its own position before the screen is left.
        rows.getAdapter().bindViewHolder(holder, 0);

        attributes.findViewById(R.id.top_back_image).performClick();
        app.waitFor(AddEditeGoodsActivity.class);
        // All five rows go back to the form's adapter.
        assertEquals(5, add.goodsAttributesAdapter.getItemCount());
        assertEquals("名0", add.goodsAttributesAdapter.getData().get(0).getAttributeName());
        // The second label of each row is read through getGoodsDescription2.
        assertEquals("乙0", add.goodsAttributesAdapter.getData().get(0).getGoodsDescription2());
        assertEquals("乙4", add.goodsAttributesAdapter.getData().get(4).getGoodsDescription2());
        // Row 4's third label was deleted, so its third description is null.
        assertEquals(null, add.goodsAttributesAdapter.getData().get(4).getGoodsDescription3());
    }

    @Test
    public void openedWithoutExtrasTheScreenStartsWithOneBlankRow() {
        // The activity is built without an intent, so it gets no extras.
        Activity attributes = Robolectric.buildActivity(GoodsAttributesActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) attributes.findViewById(R.id.goods_attribute_recycler)).getAdapter().getItemCount());
    }

    private static View row(RecyclerView rows, int position) {
        // The row may be off screen; scrolling and then idling the main looper lays it out, so the
        // holder lookup finds it.
        rows.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void label(AppRunner app, Activity attributes, String label) {
        // Finds the first label button in the activity and answers the name dialog with the label,
        // then settles the app.
        attributes.findViewById(R.id.attribute_label_image).performClick();
        answerDialog(label);
        app.settle();
    }
}
