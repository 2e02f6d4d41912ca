/*
 * Lets the user edit a list of goods specifications, each with a name, a price and either
 * unlimited or counted stock. The starting list comes from the bundle returned by getIn under the
 * key "GET_GOODS" and is shown through GoodsSkuAdapter in a vertical RecyclerView. The header's
 * add text adds a row to the adapter's list. Leaving by the back image or the back key runs
 * getData, which checks and copies every row and hands the copies to backIntent under the same
 * key; when getData returns null, the screen stays open.
 */
package com.dorvolio.doucitybusiness.main.activity.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.main.adapter.GoodsSkuAdapter;
import com.dorvolio.doucitybusiness.main.http.model.GoodsSize;

import java.util.ArrayList;

public class GoogsSkuActivity extends MyActivity implements View.OnClickListener {
      /**
       * Header and list views, set in finId and null until then; getData checks the recycler for
       * that null.
       */
      ImageView top_back_image;
      TextView top_title_text;
      FrameLayout top_right_frame;
      TextView top_right_text;
      RecyclerView goods_sku_recycler;

      GoodsSkuAdapter goodsSkuAdapter;

      public static final int GET_GOODS = 1804;
      @Override
      protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_googs_sku);
            setStatusBar(Color.WHITE,false);
      }

      @Override
      protected void finId() {
            top_back_image = findViewById(R.id.top_back_image);
            top_title_text = findViewById(R.id.top_title_text);
            top_right_text = findViewById(R.id.top_right_text);
            top_right_frame = findViewById(R.id.top_right_frame);
            goods_sku_recycler = findViewById(R.id.goods_sku_recycler);
      }

      @Override
      protected void action() {
            top_back_image.setOnClickListener(this);
            top_title_text.setText("商品规格");
            top_right_frame.setVisibility(View.VISIBLE);
            top_right_text.setText("添加");
            top_right_text.setOnClickListener(this);

            goodsSkuAdapter = new GoodsSkuAdapter(this);
            goods_sku_recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            goods_sku_recycler.setAdapter(goodsSkuAdapter);

            // A null getIn result and a missing key both give a null list here.
            ArrayList<GoodsSize> goodsSizes = getIn() == null ? null : getIn().
                    getParcelableArrayList("GET_GOODS");
            // A null or empty incoming list gives one blank GoodsSize row, so the editor never
            // starts with zero rows; an incoming list of 3 shows 3 rows.
            if (goodsSizes != null && goodsSizes.size() > 0) {
                  goodsSkuAdapter.setData(goodsSizes);
            } else {
                  ArrayList<GoodsSize> goodsSizes1 = new ArrayList<>();
                  goodsSizes1.add(new GoodsSize());
                  goodsSkuAdapter.setData(goodsSizes1);
            }
      }


      @Override
      public void onClick(View v) {
            // Only the back image and the add text act; any other id falls through the switch.
            switch (v.getId()) {
                  case R.id.top_back_image:
                        ArrayList<GoodsSize> data = getData();
                        if (data != null) {
                              Bundle bundle = new Bundle();
                              // Uses the same "GET_GOODS" key that action reads the incoming list
                              // from.
                              bundle.putParcelableArrayList("GET_GOODS",data);
                              backIntent(bundle);
                        }
                        break;
                  case R.id.top_right_text:
                        if(goodsSkuAdapter == null){
                              return;
                        }
                        // The adapter keeps every row's edits in its list, rows scrolled off screen
                        // too, so the new row is added to that list.
                        ArrayList<GoodsSize> goodsSizes = goodsSkuAdapter.getData();
                        goodsSkuAdapter.addData(goodsSizes);
                        // Scrolls to position getItemCount()-1, the last row: with 4 rows that is
                        // position 3.
                        goods_sku_recycler.scrollToPosition(goodsSkuAdapter.getItemCount()-1);
                        break;
            }
      }
      @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                  // The back key is always consumed. Like the back image, it stays on screen when
                  // getData returns null.
                  ArrayList<GoodsSize> data = getData();
                  if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("GET_GOODS",data);
                        backIntent(bundle);
                  }
                  return true;
            }
            // Keys other than back keep the base activity's handling.
            return super.onKeyDown(keyCode, event);
      }

      // Collects every row from the adapter's list, which holds each row's edits; returns null and
      // shows a toast if a required field is empty or no number
      ArrayList<GoodsSize> getData(){
            // Before finId has run there is nothing to collect, so null is returned and the screen
            // is not left.
            if (goods_sku_recycler == null) {
                  return null;
            }
            ArrayList<GoodsSize> goodsSizes = new ArrayList<>();
            for (int i = 0; i < goodsSkuAdapter.getItemCount(); i++) {
                  // Fresh objects are built so only name, price, stock type and, for counted
                  // stock, the stock number are passed back; the adapter's own objects are not
                  // handed out.
                  GoodsSize goodsSize = new GoodsSize();
                  GoodsSize row = goodsSkuAdapter.getData().get(i);
                  // The first row with an empty name or a null price stops the loop and the whole
                  // result is null, never a partial list; a price of zero passes.
                  if(row.getSizeName() == null || row.getSizeName().equals("") ||
                    row.getPrice() == null){
                        MyToast.setToast(200L,"相关信息补能为空");
                        return null;
                  }
                  goodsSize.setSizeName(row.getSizeName());
                  goodsSize.setPrice(row.getPrice());
                  // A row not yet shown with no stock type shows unlimited stock.
                  if(row.getStockType() == null || row.getStockType() == 0){
                        goodsSize.setStockType(0);
                  }else {
                        if (row.getStockNum() == null){
                              MyToast.setToast(200L,"请填写库存");
                              return null;
                        }
                        goodsSize.setStockType(1);
                        goodsSize.setStockNum(row.getStockNum());
                  }
                  goodsSizes.add(goodsSize);
            }
            // An adapter with no rows gives an empty list, not null, so leaving still goes ahead.
            return goodsSizes;
      }
}
