/*
 * Tests the goods management screen on a fresh app whose 全部 tab lists the ten goods in ALL. The
 * first test checks the goods each tab and one category page list. The second takes one item off
 * the shelf and puts it back, then uses 全选 with one row's tick to check the tick flags. The third
 * and fourth use edit mode: drag and pin reorder the rows, the order is saved, and ticked goods
 * are deleted or taken off the shelf. The soldOut helper reads which goods are off the shelf from
 * the shown list's adapter.
 */
package com.dorvolio.doucitybusiness.main.activity.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.http.model.ListGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.dorvolio.doucitybusiness.AppRunner.shown;
import static com.dorvolio.doucitybusiness.main.activity.goods.GoodsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsManagementTest {

    /**
     * The 全部 tab of a fresh app shows these ten goods in this order.
     */
    private static final List<String> ALL = Arrays.asList("香辣鸡腿饭", "番茄牛腩饭", "红烧牛肉面", "蛋炒饭", "扬州炒饭",
            "鲜肉小笼包", "炸鸡翅", "春卷", "柠檬茶", "酸梅汤");

    @Test
    public void theFourTabsAndTheCategoryPagesListTheirGoods() {
        AppRunner app = AppRunner.fresh();
        GoodsManagementActivity goods = open(app);
        assertEquals(ALL, names(goods));

        tapCategory(goods, "主食");
        app.waitUntil(() -> names(goods).equals(Arrays.asList("红烧牛肉面", "蛋炒饭", "扬州炒饭")), "the goods of 主食");

        goods.findViewById(R.id.sold_order_frame).performClick();
        // This tab shows the goods marked as sold out.
        app.waitUntil(() -> names(goods).equals(Arrays.asList("蛋炒饭", "春卷")), "the sold out goods");
        goods.findViewById(R.id.off_order_frame).performClick();
        app.waitUntil(() -> names(goods).equals(Arrays.asList("扬州炒饭", "春卷")), "the goods off the shelf");
        goods.findViewById(R.id.sale_order_frame).performClick();
        // Eight is the ten goods less the two that are off the shelf.
        app.waitUntil(() -> names(goods).size() == 8 && !names(goods).contains("扬州炒饭") && !names(goods).contains("春卷"), "the goods on sale");
    }

    @Test
    public void oneItemGoesOffTheShelfAndBackOn() {
        AppRunner app = AppRunner.fresh();
        GoodsManagementActivity goods = open(app);
        // The row's button takes the goods off the shelf; its flag turns to 1 and the button then
        // reads 上架.
        row(goods, "香辣鸡腿饭").findViewById(R.id.sold_out_text).performClick();
        app.waitUntil(() -> shown(goods, "上架") != null, "the row's 上架 button");
        assertEquals(1, (int) list(goods).getData().get(0).getIsSoldOut());

        goods.findViewById(R.id.off_order_frame).performClick();
        // The goods just taken off joins the two that were off already, at the top.
        app.waitUntil(() -> names(goods).equals(Arrays.asList("香辣鸡腿饭", "扬州炒饭", "春卷")), "the goods off the shelf");
        row(goods, "香辣鸡腿饭").findViewById(R.id.sold_out_text).performClick();
        // Putting the goods back on the shelf takes its row out of this tab.
        app.waitUntil(() -> names(goods).equals(Arrays.asList("扬州炒饭", "春卷")), "the row leaving the list");

        // the row left with its tick flag: after 全选, unticking and reticking a row ticks 全选 again
        goods.findViewById(R.id.goods_edit_frame).performClick();
        app.settle();
        tapInDialog("继续操作");
        goods.findViewById(R.id.all_election_frame).performClick();
        row(goods, "春卷").findViewById(R.id.goods_item_frame).performClick();
        app.settle();
        row(goods, "春卷").findViewById(R.id.goods_item_frame).performClick();
        app.settle();
        ImageView all = goods.findViewById(R.id.all_election_image);
        // 全选 counts as ticked again only when every remaining row is ticked.
        assertEquals(R.mipmap.icon_dui, shadowOf(all.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void editModeReordersByDragAndPinAndTheOrderIsSaved() {
        AppRunner app = AppRunner.fresh();
        GoodsManagementActivity goods = open(app);
        goods.findViewById(R.id.goods_edit_frame).performClick();
        app.settle();
        assertEquals(View.VISIBLE, goods.findViewById(R.id.goods_edit_linear).getVisibility());
        assertNotNull(shown(goods, "香辣鸡腿饭"));
        tapInDialog("不再提示");
        // 不再提示 stores TWO as true in SpUtils.
        assertTrue(SpUtils.getBoolean(goods, "TWO", false));

        RecyclerView recycler = page(goods).getView().findViewById(R.id.goods_list_recycler);
        // Dragging 番茄牛腩饭 past 香辣鸡腿饭 puts it first.
        longPressDrag(recycler, row(goods, "番茄牛腩饭"), row(goods, "香辣鸡腿饭"));
        app.settle();
        // Brings the last of the ten rows, 酸梅汤, into view.
        recycler.scrollToPosition(9);
        app.settle();
        // Pinning puts 酸梅汤 on top: 酸梅汤, 番茄牛腩饭, 香辣鸡腿饭, 红烧牛肉面.
        row(goods, "酸梅汤").findViewById(R.id.roof_placement_image).performClick();
        app.settle();
        // Saving shows 修改成功 and closes edit mode.
        goods.findViewById(R.id.complete_goods_text).performClick();
        app.waitForToast("修改成功");
        assertEquals(View.GONE, goods.findViewById(R.id.goods_edit_linear).getVisibility());

        goods.findViewById(R.id.top_back_image).performClick();
        // Back goes to Home; the new 商品管理 opened from there loads the saved order.
        GoodsManagementActivity again = fromHome(app, app.settle());
        assertEquals(Arrays.asList("酸梅汤", "番茄牛腩饭", "香辣鸡腿饭", "红烧牛肉面"), names(again).subList(0, 4));
    }

    @Test
    public void editModeDeletesTheTickedGoodsAfterDragAndPinThenTakesAllOff() {
        AppRunner app = AppRunner.fresh();
        GoodsManagementActivity goods = open(app);
        goods.findViewById(R.id.goods_edit_frame).performClick();
        app.settle();
        tapInDialog("继续操作");
        row(goods, "番茄牛腩饭").findViewById(R.id.goods_item_frame).performClick();
        app.settle();
        // the ticks move with their goods when rows are dragged or pinned
        RecyclerView recycler = page(goods).getView().findViewById(R.id.goods_list_recycler);
        // 番茄牛腩饭 is dragged to the top while it is ticked.
        longPressDrag(recycler, row(goods, "番茄牛腩饭"), row(goods, "香辣鸡腿饭"));
        app.settle();
        // Pinning moves 红烧牛肉面 to the top, and it is ticked after the move.
        row(goods, "红烧牛肉面").findViewById(R.id.roof_placement_image).performClick();
        app.settle();
        row(goods, "红烧牛肉面").findViewById(R.id.goods_item_frame).performClick();
        app.settle();
        goods.findViewById(R.id.delete_goods_text).performClick();
        // Ten goods less the two ticked ones leaves eight.
        app.waitUntil(() -> names(goods).size() == 8 && !names(goods).contains("番茄牛腩饭") && !names(goods).contains("红烧牛肉面"), "the two goods deleted");

        // after the refresh nothing is ticked, so 下架 takes nothing off
        assertFalse(list(goods).getBooleans().contains(true));
        List<String> soldOut = soldOut(goods);
        // With nothing ticked, 下架 leaves every goods as it was.
        goods.findViewById(R.id.lower_shelf_text).performClick();
        app.settle();
        assertEquals(soldOut, soldOut(goods));

        // 全选 ticks all eight rows, so 下架 takes every one of them off the shelf.
        goods.findViewById(R.id.all_election_frame).performClick();
        goods.findViewById(R.id.lower_shelf_text).performClick();
        app.waitForToast("下架成功");
        app.waitUntil(() -> soldOut(goods).size() == 8, "every goods off the shelf");
    }

    /**
     * Names the goods in the shown list whose flag is 1, skipping null entries.
     */
    private static List<String> soldOut(GoodsManagementActivity goods) {
        List<String> names = new java.util.ArrayList<>();
        for (ListGoods g : list(goods).getData()) {
            if (g != null && g.getIsSoldOut() == 1) {
                names.add(g.getGoodsName());
            }
        }
        return names;
    }
}
