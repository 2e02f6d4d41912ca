/*
 * Shows goods types as single-choice tags inside the first row of the item form. A parallel list
 * of flags records which tag is selected. Tapping a tag clears all flags, sets its own, redraws
 * the list, and writes the tag's name and goods type ID into the parent form adapter given to
 * setData.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.http.model.ListStationGoodsType;

import java.util.ArrayList;
import java.util.List;

public class ItemInformationItemAdaoter extends RecyclerView.Adapter<ItemInformationItemAdaoter.MyHolder> {
    MyActivity activity ;
    List<ListStationGoodsType> data ;
    ItemInformationAdapter informationAdapter ;
    /**
     * Holds one flag per entry of data, in the same order. A true flag paints that tag as
     * selected.
     */
    ArrayList<Boolean> booleans ;
    public ItemInformationItemAdaoter(MyActivity activity){
        this.activity = activity ;
        data = new ArrayList<>() ;
        booleans = new ArrayList<>() ;
    }
    /**
     * Also stores the parent form adapter that the click handler writes the chosen type into.
     */
    public void setData(List<ListStationGoodsType> data , ItemInformationAdapter informationAdapter){
        this.informationAdapter = informationAdapter ;
        this.data = data ;
        // Appends one false flag per entry to the existing flag list, so no tag starts selected.
        for(ListStationGoodsType listStationGoodsType : data){
            booleans.add(false) ;
        }
        notifyDataSetChanged();
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.item_information_item_info, null));
    }

    @Override
    public void onBindViewHolder(MyHolder myholder, int i) {
        myholder.goods_attribute_text.setText(data.get(i).getGoodsName());
        // A selected tag gets the green frame and green text. Every other tag gets the grey frame
        // and dark text. Both branches set both values, so a recycled tag never keeps an old look.
        if(booleans.get(i)){
            myholder.goods_attribute_text.setBackgroundResource(R.drawable.frame_0_e9fff4_0_2abc74);
            myholder.goods_attribute_text.setTextColor(ContextCompat.getColor(activity, R.color.color_21C072));
        } else {
            myholder.goods_attribute_text.setBackgroundResource(R.drawable.frame_0_ffffff_0_878787);
            myholder.goods_attribute_text.setTextColor(ContextCompat.getColor(activity, R.color.color_4E4E4E));
        }
        /*
         * 物品属性点击事件
         */
        myholder.goods_attribute_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 保存点击的物品属性到Information
                // Copies the choice into the parent's public fields, where the rest of the form
                // reads it.
                informationAdapter.type_text = data.get(i).getGoodsName();
                informationAdapter.goodsTypeID = data.get(i).getGoodsTypeID() ;
                // Clears every flag, then sets only the tapped one, so at most one tag is
                // selected. The full notify repaints both the old and the new selection.
                for(int j = 0 ; j < booleans.size() ; j++){
                    booleans.set(j , false);
                }
                booleans.set(i , true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView goods_attribute_text ;
        public MyHolder(View itemView) {
            super(itemView);
            goods_attribute_text = (TextView) itemView.findViewById(R.id.goods_attribute_text);
        }
    }
}
