/*
 * Opens the edit form of 炸鸡翅 from 商品管理 and then its category chooser, where only the goods' own
 * category 小吃 should be ticked. It then adds 早餐 through the chooser's name dialog and picks it,
 * and expects the form to show 早餐. The tick helper finds a category's row as the parent of its
 * name text.
 */
package com.dorvolio.doucitybusiness.main.activity.goods;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorvolio.doucitybusiness.AppRunner.answerDialog;
import static com.dorvolio.doucitybusiness.AppRunner.shown;
import static com.dorvolio.doucitybusiness.main.activity.goods.GoodsScreens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChoiceClassificationTest {

    @Test
    public void theItemsCategoryIsTickedAndANewCategoryIsAddedAndChosen() {
        AppRunner app = AppRunner.fresh();
        GoodsManagementActivity goods = open(app);
        row(goods, "炸鸡翅").findViewById(R.id.goods_item_frame).performClick();
        AddEditeGoodsActivity edit = (AddEditeGoodsActivity) app.waitFor(AddEditeGoodsActivity.class);
        // The chooser ticks the category the form has loaded, so the goods must be on screen
        // before the chooser is opened.
        app.waitUntil(() -> shown(edit, "小吃") != null, "the loaded goods");
        edit.findViewById(R.id.goods_classification_linear).performClick();
        Activity choice = app.waitFor(ChoiceClassificationActivity.class);
        app.waitUntil(() -> shown(choice, "小吃") != null, "the categories");
        assertEquals(View.VISIBLE, tick(choice, "小吃"));
        assertEquals(View.GONE, tick(choice, "热销"));

        choice.findViewById(R.id.add_classification_linear).performClick();
        answerDialog("早餐");
        app.waitUntil(() -> shown(choice, "早餐") != null, "the new category");
        ((View) shown(choice, "早餐").getParent()).performClick();
        app.waitFor(AddEditeGoodsActivity.class);
        assertEquals("早餐", ((TextView) edit.findViewById(R.id.goods_classification_text)).getText().toString());
    }

    /**
     * Gives View.VISIBLE or View.GONE for the tick image in the row of the named category, which
     * must already be shown.
     */
    private static int tick(Activity choice, String category) {
        return ((View) shown(choice, category).getParent()).findViewById(R.id.classification_selection_image).getVisibility();
    }
}
