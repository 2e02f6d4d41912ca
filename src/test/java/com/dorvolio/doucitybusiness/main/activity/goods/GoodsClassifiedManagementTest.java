/*
 * Tests the category management screen reached from 商品管理 through its five starting categories. The
 * first test adds, renames and deletes categories one row at a time: a category with goods is
 * refused with a dialog and a vibration, an empty one is deleted, and a new 商品管理 shows the
 * changes. The second uses edit mode to tick and delete several categories, pin one, drag one and
 * save, then checks the side list's order. The third checks that ticks stay with their categories
 * after a row above them is deleted. The helpers read category names from the adapter and climb
 * from a name's text view to its row.
 */
package com.dorvolio.doucitybusiness.main.activity.goods;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.http.model.ListGoodsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorvolio.doucitybusiness.AppRunner.answerDialog;
import static com.dorvolio.doucitybusiness.AppRunner.shown;
import static com.dorvolio.doucitybusiness.main.activity.goods.GoodsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsClassifiedManagementTest {

    @Test
    public void categoriesAreAddedRenamedAndOnlyEmptyOnesDeleted() {
        AppRunner app = AppRunner.fresh();
        GoodsManagementActivity goods = open(app);
        GoodsClassifiedManagementActivity types = manage(app, goods);

        types.findViewById(R.id.add_classified_frame).performClick();
        // An empty name is refused with a toast and nothing is added.
        answerDialog("");
        app.waitForToast("分类命名不能为空");
        types.findViewById(R.id.add_classified_frame).performClick();
        answerDialog("早餐");
        app.waitUntil(() -> shown(types, "早餐") != null, "the new category");
        // The edit button in the new row renames it through the same dialog.
        row(types, "早餐").findViewById(R.id.classification_edit_text).performClick();
        answerDialog("早点");
        app.waitUntil(() -> shown(types, "早点") != null, "the renamed category");

        // 热销 has goods, so confirming its deletion brings up the refusal dialog instead.
        row(types, "热销").findViewById(R.id.classification_delete_text).performClick();
        tapInDialog("删除");
        app.waitUntil(() -> dialogShows("不能删除有商品的分类"), "the refusal");
        Vibrator vibrator = (Vibrator) types.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The refusal also vibrates the device, for 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        tapInDialog("确定");
        // 新品 has no goods, so it is deleted once the dialog is confirmed.
        row(types, "新品").findViewById(R.id.classification_delete_text).performClick();
        tapInDialog("删除");
        app.waitUntil(() -> !categories(types).contains("新品"), "新品 deleted");

        types.findViewById(R.id.top_back_image).performClick();
        // The check settle() != goods waits for a new 商品管理, so the categories it shows are loaded
        // anew and not the old screen's.
        GoodsManagementActivity again = (GoodsManagementActivity) app.waitUntil(() -> app.settle() instanceof GoodsManagementActivity && app.settle() != goods, "商品管理 anew");
        app.waitUntil(() -> shown(again, "早点") != null, "the renamed category in 商品管理");
        assertTrue(shown(again, "新品") == null);
    }

    @Test
    public void editModeDeletesTickedEmptyCategoriesAndSavesThePinnedAndDraggedOrder() {
        AppRunner app = AppRunner.fresh();
        GoodsClassifiedManagementActivity types = manage(app, open(app));
        // Edit mode shows the bottom bar along with a hint dialog.
        types.findViewById(R.id.sort_classified_frame).performClick();
        app.settle();
        assertEquals(View.VISIBLE, types.findViewById(R.id.choice_bottom_linear).getVisibility());
        // 不再提示 stores ONE as true in SpUtils.
        tapInDialog("不再提示");
        assertTrue(SpUtils.getBoolean(types, "ONE", false));

        row(types, "小吃").findViewById(R.id.classification_item_linear).performClick();
        app.settle();
        row(types, "新品").findViewById(R.id.classification_item_linear).performClick();
        app.settle();
        // 小吃 and 新品 are both ticked, and one of them has goods, so the whole deletion is refused.
        types.findViewById(R.id.delete_classification_text).performClick();
        tapInDialog("删除");
        app.waitUntil(() -> dialogShows("不能删除有商品的分类"), "the refusal");
        tapInDialog("确定");
        // Unticks 小吃, so that only 新品 stays ticked.
        row(types, "小吃").findViewById(R.id.classification_item_linear).performClick();
        app.settle();
        types.findViewById(R.id.delete_classification_text).performClick();
        tapInDialog("删除");
        // The four remaining categories keep their order.
        app.waitUntil(() -> categories(types).equals(Arrays.asList("热销", "主食", "小吃", "饮品")), "新品 deleted");

        // Pinning moves 饮品 to the top: 饮品, 热销, 主食, 小吃.
        row(types, "饮品").findViewById(R.id.roof_placement_text).performClick();
        app.settle();
        RecyclerView recycler = types.findViewById(R.id.classified_management_list_recycler);
        // Dragging 主食 a little past 热销's place gives 饮品, 主食, 热销, 小吃.
        longPressDrag(recycler, row(types, "主食"), row(types, "热销"));
        app.settle();
        // This button saves the new order; the list in 商品管理 depends on it.
        types.findViewById(R.id.operation_completed_text).performClick();
        app.settle();
        types.findViewById(R.id.top_back_image).performClick();
        GoodsManagementActivity again = (GoodsManagementActivity) app.waitUntil(() -> app.settle() instanceof GoodsManagementActivity && shown(app.settle(), "饮品") != null, "商品管理 anew");
        // The side list starts with 全部 and then lists the saved order.
        assertEquals(Arrays.asList("全部", "饮品", "主食", "热销", "小吃"), sideList(again));
    }

    @Test
    public void aCategoryDeletedByItsRowInEditModeLeavesTheTicksOnTheirCategories() {
        AppRunner app = AppRunner.fresh();
        GoodsClassifiedManagementActivity types = manage(app, open(app));
        types.findViewById(R.id.sort_classified_frame).performClick();
        app.settle();
        // 继续操作 closes the hint without storing the flag.
        tapInDialog("继续操作");
        // Pinning 新品 moves it to the top and shifts the rows below it, 饮品 among them.
        row(types, "新品").findViewById(R.id.roof_placement_text).performClick();
        app.settle();
        row(types, "饮品").findViewById(R.id.classification_item_linear).performClick();
        app.settle();
        row(types, "新品").findViewById(R.id.classification_delete_text).performClick();
        tapInDialog("删除");
        // The deletion shifts every row below 新品 up by one.
        app.waitUntil(() -> !categories(types).contains("新品"), "新品 deleted");
        ImageView tick = row(types, "饮品").findViewById(R.id.choice_classification_image);
        // The tick is checked by the drawable resource of 饮品's row.
        assertEquals(R.mipmap.icon_dui, shadowOf(tick.getDrawable()).getCreatedFromResId());
    }

    private static GoodsClassifiedManagementActivity manage(AppRunner app, GoodsManagementActivity goods) {
        goods.findViewById(R.id.classified_management_frame).performClick();
        GoodsClassifiedManagementActivity types = (GoodsClassifiedManagementActivity) app.waitFor(GoodsClassifiedManagementActivity.class);
        // Waits until all five starting categories are loaded, which each test counts on.
        app.waitUntil(() -> categories(types).size() == 5, "the categories");
        return types;
    }

    /** The categories in the list, top first. */
    private static List<String> categories(GoodsClassifiedManagementActivity types) {
        List<String> names = new ArrayList<>();
        for (ListGoodsType t : types.goodsClassifiedManagementAdapter.getDatasList()) {
            // Null entries in the adapter's list are skipped, so they never appear among the
            // names.
            if (t != null) {
                names.add(t.getTypeName());
            }
        }
        return names;
    }

    private static View row(Activity types, String name) {
        // The row is three parents up from the text view that shows the name.
        return (View) shown(types, name).getParent().getParent().getParent();
    }

    /** The side list of 商品管理's shown tab. */
    private static List<String> sideList(GoodsManagementActivity goods) {
        List<String> names = new ArrayList<>();
        RecyclerView side = goods.findViewById(R.id.goods_classification_recycler);
        // Only child views that are laid out are read, so this holds the rows the side list shows.
        for (int i = 0; i < side.getChildCount(); i++) {
            names.add(((android.widget.TextView) side.getChildAt(i).findViewById(R.id.category_text)).getText().toString());
        }
        return names;
    }
}
