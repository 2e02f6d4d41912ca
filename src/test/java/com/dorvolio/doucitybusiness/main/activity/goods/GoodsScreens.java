package com.dorvolio.doucitybusiness.main.activity.goods;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.adapter.GoodsListAdapter;
import com.dorvolio.doucitybusiness.main.fragment.goods.GoodsListFragment;
import com.dorvolio.doucitybusiness.main.fragment.goods.GoodsManagementFragment;
import com.dorvolio.doucitybusiness.main.http.model.ListGoods;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Ways to the goods screens and looks at them, for the goods tests. */
class GoodsScreens {

    /** From the launcher to 商品管理. */
    static GoodsManagementActivity open(AppRunner app) {
        return fromHome(app, app.home());
    }

    /** From Home in front: its 门店运营 tab, the 商品管理 tile; waits for the first list. */
    static GoodsManagementActivity fromHome(AppRunner app, Activity home) {
        home.findViewById(R.id.shop_operation_linear).performClick();
        app.waitUntil(() -> shown(home, "商品管理") != null, "the 商品管理 tile");
        ((View) shown(home, "商品管理").getParent().getParent()).performClick();
        GoodsManagementActivity goods = (GoodsManagementActivity) app.waitFor(GoodsManagementActivity.class);
        app.waitUntil(() -> names(goods).size() > 0, "the goods list");
        return goods;
    }

    /** The shown view whose text is this, or null. */
    static View shown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view of the latest dialog whose text is this. */
    static void tapInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** Taps the category of this name in the shown tab's side list. */
    static void tapCategory(GoodsManagementActivity goods, String name) {
        GoodsManagementFragment tab = (GoodsManagementFragment) goods.myFragments.get(goods.goods_list_pager.getCurrentItem());
        find(tab.getView().findViewById(R.id.goods_classification_recycler), name).performClick();
    }

    /** The goods list on screen: the shown tab, its shown category page. */
    static GoodsListFragment page(GoodsManagementActivity goods) {
        GoodsManagementFragment tab = (GoodsManagementFragment) goods.myFragments.get(goods.goods_list_pager.getCurrentItem());
        if (tab.myFragments == null) {
            return null;
        }
        return (GoodsListFragment) tab.myFragments.get(tab.goods_classification_pager.getCurrentItem());
    }

    static GoodsListAdapter list(GoodsManagementActivity goods) {
        return page(goods) == null ? null : page(goods).goodsListAdapter;
    }

    /** The names in the shown goods list, top first. */
    static List<String> names(GoodsManagementActivity goods) {
        List<String> names = new ArrayList<>();
        if (list(goods) != null) {
            for (ListGoods g : list(goods).getData()) {
                if (g != null) {
                    names.add(g.getGoodsName());
                }
            }
        }
        return names;
    }

    /** The row view of the goods with this name in the shown list. */
    static View row(GoodsManagementActivity goods, String name) {
        RecyclerView recycler = page(goods).getView().findViewById(R.id.goods_list_recycler);
        return (View) find(recycler, name).getParent().getParent().getParent().getParent();
    }

    /** A finger held on the row until the long press, then drawn a little past the other row's place. */
    static void longPressDrag(RecyclerView recycler, View from, View to) {
        float x = from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        float toY = to.getTop() + to.getHeight() / 2f + Math.signum(to.getTop() - from.getTop()) * to.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int step = 1; step <= 10; step++) {
            // no idling while the finger is down: the helper's edge scroll would run without end
            recycler.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (toY - y) * step / 10, 0));
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
    }
}
