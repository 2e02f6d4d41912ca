/*
 * Drives the app from goods management to one goods item's edit screen and then to its picture
 * preview. It checks that the preview's X5WebView loads exactly the picture URL the goods list
 * holds for the first item.
 */
package com.dorvolio.doucitybusiness.main.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.web.X5WebView;
import com.dorvolio.doucitybusiness.main.activity.goods.AddEditeGoodsActivity;
import com.dorvolio.doucitybusiness.main.activity.goods.GoodsManagementActivity;
import com.dorvolio.doucitybusiness.main.activity.goods.GoodsScreens;
import com.dorvolio.doucitybusiness.main.http.model.ListGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebImgaeActivityTest {

    @Test
    public void theGoodsPictureOpensInTheWebView() {
        AppRunner app = AppRunner.fresh();
        GoodsManagementActivity goods = GoodsScreens.open(app);
        // The expected name and picture URL come from the list's own data, not from fixed strings.
        ListGoods first = GoodsScreens.list(goods).getData().get(0);
        GoodsScreens.row(goods, first.getGoodsName()).findViewById(R.id.goods_item_frame).performClick();
        Activity edit = app.waitFor(AddEditeGoodsActivity.class);
        // The image is tapped only once the item's name is on screen, so the edit screen already
        // holds the loaded goods and its picture URL.
        app.waitUntil(() -> AppRunner.shown(edit, first.getGoodsName()) != null, "the loaded goods");
        edit.findViewById(R.id.add_goods_image).performClick();
        Activity preview = app.waitFor(WebImgaeActivity.class);
        X5WebView web = preview.findViewById(R.id.web_image);
        // The X5 view is unwrapped to the platform WebView so that Robolectric's shadow can report
        // the last URL it loaded.
        assertEquals(first.getGoodsPic(), shadowOf((WebView) web.getView()).getLastLoadedUrl());
    }
}
