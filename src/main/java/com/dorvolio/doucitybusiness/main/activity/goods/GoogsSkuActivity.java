package com.dorvolio.doucitybusiness.main.activity.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.main.adapter.GoodsSkuAdapter;
import com.dorvolio.doucitybusiness.main.http.model.GoodsSize;

import java.util.ArrayList;

public class GoogsSkuActivity extends MyActivity implements View.OnClickListener {
      ImageView top_back_image;
      TextView top_title_text;
      FrameLayout top_right_frame;
      TextView top_right_text;
      RecyclerView goods_sku_recycler;

      GoodsSkuAdapter goodsSkuAdapter;

      /**
       * The bundle key used in this class is the string "GET_GOODS", not this number.
       */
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

            ArrayList<GoodsSize> goodsSizes = getIn().
                    getParcelableArrayList("GET_GOODS");
            // A missing or empty list is replaced by one blank GoodsSize so the screen always
            // starts with one row to fill in.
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
            switch (v.getId()) {
                  case R.id.top_back_image:
                        ArrayList<GoodsSize> data = getData();
                        // A null from getData means a toast was already shown, so the screen stays
                        // open for the user to finish the row.
                        if (data != null) {
                              Bundle bundle = new Bundle();
                              bundle.putParcelableArrayList("GET_GOODS",data);
                              backIntent(bundle);
                        }
                        break;
                  case R.id.top_right_text:
                        // The adapter is only created in action(), so a click before then does
                        // nothing.
                        if(goodsSkuAdapter == null){
                              return;
                        }
                        ArrayList<GoodsSize> goodsSizes = new ArrayList<>();
                        // getChildCount and getChildAt cover only row views currently attached to
                        // the list, so rows scrolled off screen are not read here or in getData.
                        for (int i = 0; i < goods_sku_recycler.getChildCount(); i++) {
                              GoodsSize goodsSize = new GoodsSize();
                              // Each row's root view must be a LinearLayout or this cast throws.
                              LinearLayout childAt = (LinearLayout) goods_sku_recycler.getChildAt(i);
                              EditText specification_name_edit = childAt.findViewById(R.id.specification_name_edit);
                              EditText goods_price_edit = childAt.findViewById(R.id.goods_price_edit);
                              EditText stock_number_edit = childAt.findViewById(R.id.stock_number_edit);
                              Switch infinite_inventory_switch = childAt.findViewById(R.id.infinite_inventory_switch);
                              goodsSize.setSizeName(specification_name_edit.getText().toString());

                              if (!goods_price_edit.getText().toString().equals("")){
                                    // Empty text maps to a null price, but any other non-numeric
                                    // text such as "." makes Double.valueOf throw.
                                    goodsSize.setPrice(Double.valueOf(goods_price_edit.getText().toString()));
                              }else {
                                    goodsSize.setPrice(null);
                              }

                              // Checked switch means stock type 0 with no count; unchecked means
                              // type 1, with a null count when the field is empty.
                              if(infinite_inventory_switch.isChecked()){
                                    goodsSize.setStockType(0);
                              }else {
                                    goodsSize.setStockType(1);
                                    if (!stock_number_edit.getText().toString().equals("")){
                                          // Integer.parseInt throws on text that is not a whole
                                          // int, including values past 2147483647.
                                          goodsSize.setStockNum(Integer.parseInt(stock_number_edit.getText().toString()));
                                    }else {
                                          goodsSize.setStockNum(null);
                                    }
                              }
                              goodsSizes.add(goodsSize);
                        }
                        goodsSkuAdapter.addData(goodsSizes);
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
            return super.onKeyDown(keyCode, event);
      }

      // Collects the visible rows; returns null and shows a toast if a required field is empty
      ArrayList<GoodsSize> getData(){
            // The list view is null until finId has run.
            if (goods_sku_recycler == null) {
                  return null;
            }
            ArrayList<GoodsSize> goodsSizes = new ArrayList<>();
            for (int i = 0; i < goods_sku_recycler.getChildCount(); i++) {
                  GoodsSize goodsSize = new GoodsSize();
                  LinearLayout childAt = (LinearLayout) goods_sku_recycler.getChildAt(i);
                  EditText specification_name_edit = childAt.findViewById(R.id.specification_name_edit);
                  EditText goods_price_edit = childAt.findViewById(R.id.goods_price_edit);
                  EditText stock_number_edit = childAt.findViewById(R.id.stock_number_edit);
                  Switch infinite_inventory_switch = childAt.findViewById(R.id.infinite_inventory_switch);
                  // Validation stops at the first row with an empty name or price, so no partial
                  // list is ever returned.
                  if(specification_name_edit.getText().toString().equals("") ||
                    goods_price_edit.getText().toString().equals("")){
                        MyToast.setToast(200L,"相关信息补能为空");
                        return null;
                  }
                  goodsSize.setSizeName(specification_name_edit.getText().toString());
                  goodsSize.setPrice(Double.valueOf(goods_price_edit.getText().toString()));
                  if(infinite_inventory_switch.isChecked()){
                        goodsSize.setStockType(0);
                  }else {
                        // With the switch off a stock number is required; with it on, stock type 0
                        // is stored and stockNum is left unset.
                        if (stock_number_edit.getText().toString().equals("")){
                              MyToast.setToast(200L,"请填写库存");
                              return null;
                        }
                        goodsSize.setStockType(1);
                        goodsSize.setStockNum(Integer.parseInt(stock_number_edit.getText().toString()));
                  }
                  goodsSizes.add(goodsSize);
            }
            return goodsSizes;
      }
}
