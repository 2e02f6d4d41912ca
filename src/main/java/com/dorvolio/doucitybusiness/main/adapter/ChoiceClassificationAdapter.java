/*
 * Lists goods categories with their names and goods counts, and marks the category whose id equals
 * the goodsTypeID given at construction. Tapping a row puts that ListGoodsType into a Bundle under
 * LIST_GOODS_TYPE and hands the Bundle to the activity's backIntent.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.http.model.ListGoodsType;

import java.util.ArrayList;

public class ChoiceClassificationAdapter extends RecyclerView.Adapter<ChoiceClassificationAdapter.MyHolder> {
    MyActivity activity;
    ArrayList<ListGoodsType> data;
    long goodsTypeID;

    public ChoiceClassificationAdapter(MyActivity activity,long goodsTypeID) {
        this.activity = activity;
        data = new ArrayList<>();
        this.goodsTypeID=goodsTypeID;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, then redraws every row.
     */
    public void setData(ArrayList<ListGoodsType> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.choice_classification_item_view, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.classification_name_text.setText(data.get(position).getTypeName());
        holder.classification_num_text.setText(data.get(position).getGoodsCount() + "件商品");
        // The marked category is fixed at construction; a tap does not move the mark, it only
        // returns the chosen entry.
        if(goodsTypeID==data.get(position).getGoodsTypeID()){
            holder.classification_selection_image.setVisibility(View.VISIBLE);
        }else {
            // GONE is needed as well as VISIBLE because holders are reused, and a holder that
            // marked one category must not keep its mark on another.
            holder.classification_selection_image.setVisibility(View.GONE);
        }
        // position is captured at bind time, so the tap returns the entry at that index in the
        // list held when the tap happens.
        holder.classification_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("LIST_GOODS_TYPE",  data.get(position));
                activity.backIntent(bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout classification_item_linear;
        TextView classification_name_text;
        TextView classification_num_text;
        ImageView classification_selection_image;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            classification_item_linear = itemView.findViewById(R.id.classification_item_linear);
            classification_name_text = itemView.findViewById(R.id.classification_name_text);
            classification_num_text = itemView.findViewById(R.id.classification_num_text);
            classification_selection_image = itemView.findViewById(R.id.classification_selection_image);
        }
    }
}
