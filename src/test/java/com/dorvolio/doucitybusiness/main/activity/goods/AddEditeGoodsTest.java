/*
 * Robolectric tests for the goods add/edit form, reached from goods management through the
 * GoodsScreens helpers. refused taps the save button, expects a toast naming the first missing
 * field, and checks that the form is still on top. The first test fills the fields one by one in
 * the order the form checks them, then saves and finds the new goods in the reloaded list. The
 * second loads an existing item, swaps its photo and saves an edit. Uploaded pictures are checked
 * by fetching goodsUrl and comparing its bytes with the picture taken.
 */
package com.dorvolio.doucitybusiness.main.activity.goods;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.http.model.GoodsAttribute;
import com.dorvolio.doucitybusiness.main.http.model.ListGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorvolio.doucitybusiness.AppRunner.shown;
import static com.dorvolio.doucitybusiness.AppRunner.text;
import static com.dorvolio.doucitybusiness.main.activity.goods.GoodsScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddEditeGoodsTest {

    @Test
    public void aNewGoodsIsRefusedFieldByFieldThenSavedAndTheFormOpensAgain() throws Exception {
        AppRunner app = AppRunner.fresh();
        GoodsManagementActivity goods = open(app);
        // The add frame opens an empty form titled 添加商品.
        goods.findViewById(R.id.goods_add_frame).performClick();
        AddEditeGoodsActivity add = (AddEditeGoodsActivity) app.waitFor(AddEditeGoodsActivity.class);
        assertEquals("添加商品", ((TextView) add.findViewById(R.id.top_title_text)).getText().toString());

        // The spec is the first field checked. Setting a price on the SKU screen and going back
        // adds a 默认 spec row.
        refused(app, add, "请设置商品规格");
        add.findViewById(R.id.goods_sdk_linear).performClick();
        Activity sku = app.waitFor(GoogsSkuActivity.class);
        ((EditText) sku.findViewById(R.id.goods_price_edit)).setText("12.5");
        sku.findViewById(R.id.top_back_image).performClick();
        app.waitFor(AddEditeGoodsActivity.class);
        assertTrue(shown(add, "默认") != null);

        refused(app, add, "选择相应分类");
        add.findViewById(R.id.goods_classification_linear).performClick();
        Activity choice = app.waitFor(ChoiceClassificationActivity.class);
        app.waitUntil(() -> shown(choice, "小吃") != null, "the categories");
        ((View) shown(choice, "小吃").getParent()).performClick();
        app.waitFor(AddEditeGoodsActivity.class);
        assertEquals("小吃", ((TextView) add.findViewById(R.id.goods_classification_text)).getText().toString());

        refused(app, add, "请输入商品名称");
        ((EditText) add.findViewById(R.id.goods_name_edit)).setText("葱油饼");
        refused(app, add, "请输入商品餐盒费");
        ((EditText) add.findViewById(R.id.meal_box_edit)).setText("0.5");
        refused(app, add, "请添加商品图片");
        add.findViewById(R.id.add_goods_image).performClick();
        // Keeps the picture's bytes to compare with what the uploaded address serves.
        byte[] picture = takePicture(add, false);
        app.waitUntil(() -> add.goodsUrl != null, "the uploaded picture's address");
        assertArrayEquals(picture, fetch(add.goodsUrl));
        // After an upload, the re-upload button is shown.
        assertEquals(View.VISIBLE, add.findViewById(R.id.re_upload_image).getVisibility());
        refused(app, add, "请输入计量单位");
        ((EditText) add.findViewById(R.id.cal_unit_edit)).setText("张");
        refused(app, add, "请输入商品重量");
        ((EditText) add.findViewById(R.id.goods_weight_edit)).setText("150");

        // newly_build_text saves, then opens a new, empty 添加商品 form.
        add.findViewById(R.id.newly_build_text).performClick();
        app.waitForToast("上架成功");
        // app.settle() returns the top activity. The wait needs an AddEditeGoodsActivity other
        // than add and returns it.
        AddEditeGoodsActivity next = (AddEditeGoodsActivity) app.waitUntil(() -> app.settle() instanceof AddEditeGoodsActivity && app.settle() != add, "a new 添加商品 form");
        assertEquals("", ((EditText) next.findViewById(R.id.goods_name_edit)).getText().toString());

        next.findViewById(R.id.top_back_image).performClick();
        app.waitFor(GoodsManagementActivity.class).findViewById(R.id.top_back_image).performClick();
        // Going back twice passes through management to home, and fromHome opens management again
        // so its list is reloaded.
        GoodsManagementActivity again = fromHome(app, app.settle());
        // The new goods is expected first in the list, with the uploaded address and the SKU
        // screen's 12.5 price.
        ListGoods saved = list(again).getData().get(0);
        assertEquals("葱油饼", saved.getGoodsName());
        assertEquals(add.goodsUrl, saved.getGoodsPic());
        assertEquals(12.5, saved.getPrice(), 0);
    }

    @Test
    public void anItemLoadsIntoTheFormTakesANewPhotoAndIsSaved() throws Exception {
        AppRunner app = AppRunner.fresh();
        GoodsManagementActivity goods = open(app);
        row(goods, "香辣鸡腿饭").findViewById(R.id.goods_item_frame).performClick();
        AddEditeGoodsActivity edit = (AddEditeGoodsActivity) app.waitFor(AddEditeGoodsActivity.class);
        // The form fills in only after the item loads, so the test waits for the name.
        app.waitUntil(() -> "香辣鸡腿饭".equals(text(edit, R.id.goods_name_edit)), "the loaded goods");
        assertEquals("编辑商品", text(edit, R.id.top_title_text));
        assertEquals("热销", text(edit, R.id.goods_classification_text));
        assertEquals("1.0", text(edit, R.id.meal_box_edit));
        assertNotNull(shown(edit, "加大份"));
        assertNotNull(shown(edit, "微辣、中辣、特辣"));
        // the attribute's row, shown for an attribute with no labels, shows none
        RecyclerView attributeRows = edit.findViewById(R.id.goods_attributes_recycler);
        // Appends an attribute with no labels and binds it into the first row's holder at position
        // 1, so leftover labels from that holder must be cleared.
        GoodsAttribute bare = new GoodsAttribute();
        bare.setAttributeName("加料");
        edit.goodsAttributesAdapter.getData().add(bare);
        RecyclerView.ViewHolder reused = attributeRows.findViewHolderForAdapterPosition(0);
        attributeRows.getAdapter().bindViewHolder(reused, 1);
        assertEquals("", text(reused.itemView, R.id.attribute_label_text));
        // Removes the attribute and rebinds the holder to position 0, so the rows are back as
        // loaded before saving.
        edit.goodsAttributesAdapter.getData().remove(bare);
        attributeRows.getAdapter().bindViewHolder(reused, 0);

        edit.findViewById(R.id.re_upload_image).performClick();
        byte[] photo = takePicture(edit, true);
        // The new address contains /pic/up-, which tells it apart from the loaded one.
        app.waitUntil(() -> edit.goodsUrl.contains("/pic/up-"), "the new picture's address");
        assertArrayEquals(photo, fetch(edit.goodsUrl));

        ((EditText) edit.findViewById(R.id.brief_introduction_edit)).setText("");
        // An emptied introduction is refused on save.
        refused(app, edit, "请输入商品简介");
        ((EditText) edit.findViewById(R.id.brief_introduction_edit)).setText("加辣加量");
        ((EditText) edit.findViewById(R.id.goods_name_edit)).setText("香辣鸡腿饭（大）");
        // Saving an edit returns to a new management screen, not to goods.
        edit.findViewById(R.id.add_goods_text).performClick();
        app.waitForToast("上架成功");
        app.waitUntil(() -> app.settle() instanceof GoodsManagementActivity && app.settle() != goods, "商品管理 anew");
        GoodsManagementActivity again = (GoodsManagementActivity) app.settle();
        app.waitUntil(() -> names(again).contains("香辣鸡腿饭（大）"), "the saved name");
        // The first listed item carries the new picture's address.
        assertEquals(edit.goodsUrl, list(again).getData().get(0).getGoodsPic());
    }

    /**
     * Taps save, waits for this toast, then requires app.settle() to still return the same form.
     */
    private static void refused(AppRunner app, AddEditeGoodsActivity add, String toast) {
        add.findViewById(R.id.add_goods_text).performClick();
        app.waitForToast(toast);
        assertTrue(app.settle() == add);
    }
}
