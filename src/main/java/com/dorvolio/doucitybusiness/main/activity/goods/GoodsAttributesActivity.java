/*
 * Edits a list of goods attributes, each a name with up to six labels, and returns the result in a
 * bundle through backIntent. action fills the adapter from the GOODS_ATTRIBUTES extra or, if there
 * is none, through addData; the top-right text adds further rows. Leaving by the back image or the
 * back key runs getData, which validates every row. A non-empty valid list is returned, an empty
 * one just finishes, and a failed row shows a toast and keeps the screen open.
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
import com.dorvolio.doucitybusiness.main.adapter.GoodsAttributeAdapter;
import com.dorvolio.doucitybusiness.main.http.model.GoodsAttribute;

import java.util.ArrayList;

public class GoodsAttributesActivity extends MyActivity implements View.OnClickListener {
    public static final int GOODS_ATTRIBUTES = 1811;
    ImageView top_back_image;
    TextView top_title_text, top_right_text;
    FrameLayout top_right_frame;
    RecyclerView goods_attribute_recycler;

    GoodsAttributeAdapter goodsAttributeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_attributes);
        setStatusBar(Color.WHITE, false);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        top_right_text = findViewById(R.id.top_right_text);
        top_right_frame = findViewById(R.id.top_right_frame);
        goods_attribute_recycler = findViewById(R.id.goods_attribute_recycler);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("商品属性");
        top_right_frame.setVisibility(View.VISIBLE);
        top_right_text.setText("添加");
        top_right_text.setOnClickListener(this);

        goodsAttributeAdapter = new GoodsAttributeAdapter(this);
        goods_attribute_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        goods_attribute_recycler.setAdapter(goodsAttributeAdapter);

        // A missing bundle, a missing key or an empty list all lead to addData instead of setData.
        ArrayList<GoodsAttribute> goodsAttributes = getIn() == null ? null : getIn().getParcelableArrayList("GOODS_ATTRIBUTES");
        if (goodsAttributes != null && goodsAttributes.size() > 0) {
            goodsAttributeAdapter.setData(goodsAttributes);
        } else {
            goodsAttributeAdapter.addData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                // getData returns null after a validation toast. In that case neither branch runs
                // and the screen stays open for correction, while an empty list closes without
                // returning data.
                ArrayList<GoodsAttribute> goodsAttributes = getData();
                if (goodsAttributes != null && goodsAttributes.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("GOODS_ATTRIBUTES", goodsAttributes);
                    backIntent(bundle);
                } else if (goodsAttributes != null && goodsAttributes.size() == 0){
                    finish();
                }
                break;
            case R.id.top_right_text:
                // Guards against a tap before action has created the adapter.
                if (goodsAttributeAdapter == null) {
                    return;
                }
                goodsAttributeAdapter.addData();
                // Scrolls to the last position so the newest row is visible.
                goods_attribute_recycler.scrollToPosition(goodsAttributeAdapter.getItemCount()-1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rules as the back image and always returns true. The
        // system never closes the screen on its own, even when validation fails.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ArrayList<GoodsAttribute> goodsAttributes = getData();
            if (goodsAttributes != null && goodsAttributes.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("GOODS_ATTRIBUTES", goodsAttributes);
                backIntent(bundle);
            } else if (goodsAttributes != null && goodsAttributes.size() == 0){
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads attributes from the adapter, which keeps every row's name and labels, rows scrolled off
     * screen too. Returns null if any row fails validation.
     */
    ArrayList<GoodsAttribute> getData() {
        // Before the views are bound there is nothing to read. Returning null makes both back
        // paths keep the screen open.
        if (goods_attribute_recycler == null) {
            return null;
        }
        ArrayList<GoodsAttribute> goodsAttributes = new ArrayList<>();
        for (int i = 0; i < goodsAttributeAdapter.getItemCount(); i++) {
            GoodsAttribute goodsAttribute = new GoodsAttribute();
            // A row not yet shown has not been edited, so it goes back as it was given.
            ArrayList<String> labels = goodsAttributeAdapter.getLabels(i);
            if (labels == null) {
                goodsAttributes.add(goodsAttributeAdapter.getData().get(i));
                continue;
            }
            // Each name must be non-null, because equals is called on it directly.
            String attribute_name = goodsAttributeAdapter.getData().get(i).getAttributeName();
            // A row is kept only when its name is non-empty and it has at least two labels.
            if (!attribute_name.equals("") && labels.size() >= 2) { // 名称和标签都不为空
                goodsAttribute.setAttributeName(attribute_name);
                // Labels map by index to descriptions 1 to 6. For example, a name Size with labels
                // S, M, L sets descriptions 1 to 3 and leaves 4 to 6 unset; any label past the
                // sixth is dropped.
                for (int j = 0; j < labels.size(); j++) { // 属性列表
                    switch (j) {
                        case 0:
                            goodsAttribute.setGoodsDescription1(labels.get(j));
                            break;
                        case 1:
                            goodsAttribute.setGoodsDescription2(labels.get(j));
                            break;
                        case 2:
                            goodsAttribute.setGoodsDescription3(labels.get(j));
                            break;
                        case 3:
                            goodsAttribute.setGoodsDescription4(labels.get(j));
                            break;
                        case 4:
                            goodsAttribute.setGoodsDescription5(labels.get(j));
                            break;
                        case 5:
                            goodsAttribute.setGoodsDescription6(labels.get(j));
                            break;
                    }
                }
                goodsAttributes.add(goodsAttribute);
            } else if (attribute_name.equals("") && labels.size() == 0) { // 当名称和标签都为空的时候，不添加

            } else if (attribute_name.equals("")) {
                MyToast.setToast("属性名称不能为空");
                return null;
            } else if (labels.size() < 2) {
                MyToast.setToast("属性标签需要两个以上");
                return null;
            }
        }
        // The list is empty when every row was skipped, and the callers treat that as closing
        // without a result.
        return goodsAttributes;
    }
}
