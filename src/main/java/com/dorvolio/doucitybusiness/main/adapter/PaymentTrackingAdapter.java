/*
 * Renders a numbered vertical timeline of payment steps from a list of Bundles, each read for a
 * TITLE and an optional TIME string. setData swaps in the list and redraws. onBindViewHolder then
 * decides for each row which connector lines above and below its marker show, so the line runs
 * unbroken from the first row to the last.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;

import java.util.ArrayList;

public class PaymentTrackingAdapter extends RecyclerView.Adapter<PaymentTrackingAdapter.MyHolder> {

    MyActivity activity;
    ArrayList<Bundle> data;

    /**
     * Starts with an empty list, so getItemCount is 0 until setData is called.
     */
    public PaymentTrackingAdapter(MyActivity activity){
        this.activity = activity;
        data = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy, so later edits to it show only after another
     * notify.
     */
    public void setData(ArrayList<Bundle> data){
        this.data = data;

        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.payment_tracking_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The first row drops its top connector with GONE. A single-row list also takes this
        // branch; its row is the last one too, so its bottom connector is hidden as well.
        if(position == 0) {
            holder.pt_top_view.setVisibility(View.GONE);
            holder.pt_bottom_view.setVisibility(data.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        }else if(position == data.size()-1){
            holder.pt_top_view.setVisibility(View.VISIBLE);
            holder.pt_bottom_view.setVisibility(View.INVISIBLE);
        }else{
            holder.pt_top_view.setVisibility(View.VISIBLE);
            holder.pt_bottom_view.setVisibility(View.VISIBLE);
        }

        // Order numbers are 1-based, so position 0 reads 1.
        holder.pt_order_text.setText((position + 1) + "");
        holder.pt_title_text.setText(data.get(position).getString("TITLE"));
        // A missing or null TIME falls back to the fixed placeholder text.
        holder.pt_time_text.setText(data.get(position).getString("TIME", "暂无时间"));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        View pt_top_view;
        View pt_bottom_view;
        TextView pt_order_text;
        TextView pt_title_text;
        TextView pt_time_text;

        public MyHolder(View itemView) {
            super(itemView);
            pt_top_view = itemView.findViewById(R.id.pt_top_view);
            pt_bottom_view = itemView.findViewById(R.id.pt_bottom_view);
            pt_order_text = itemView.findViewById(R.id.pt_order_text);
            pt_title_text = itemView.findViewById(R.id.pt_title_text);
            pt_time_text = itemView.findViewById(R.id.pt_time_text);
        }
    }
}
