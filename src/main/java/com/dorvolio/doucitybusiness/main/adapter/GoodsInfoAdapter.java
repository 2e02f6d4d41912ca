/*
 * Backs a read-only RecyclerView of goods entries, binding each GoodsData's name, its quantity
 * prefixed with "x" and its price prefixed with "¥" into one row layout. setData keeps the
 * caller's list itself and redraws every row, and the constructor starts with an empty list, so
 * getItemCount returns 0 until data arrives.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.http.model.GoodsData;

import java.util.ArrayList;

public class GoodsInfoAdapter extends RecyclerView.Adapter<GoodsInfoAdapter.MyHolder> {

    MyActivity activity;
    ArrayList<GoodsData> data;

    public GoodsInfoAdapter(MyActivity activity) {
        this.activity = activity;
        this.data = new ArrayList<>();
    }

    public void setData(ArrayList<GoodsData> data) {
        // Keeps a reference rather than a copy, so later changes to the caller's list appear only
        // after another notify.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.goods_info_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.goods_name_text.setText(data.get(position).getGoodsName());
        holder.goods_quantity_text.setText("x" + data.get(position).getGoodsNum());
        holder.goods_price_text.setText("¥" + data.get(position).getGoodsPrice());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView goods_name_text, goods_quantity_text, goods_price_text;

        public MyHolder(View itemView) {
            super(itemView);
            goods_name_text = itemView.findViewById(R.id.goods_name_text);
            goods_quantity_text = itemView.findViewById(R.id.goods_quantity_text);
            goods_price_text = itemView.findViewById(R.id.goods_price_text);
        }
    }
}
