/*
 * Draws a row of dots, one per Boolean in a public list. The single true entry is drawn with the
 * circle_21c072 drawable and the rest with circle_f2f2f2. setData builds the list for a count and
 * selects the first dot, and setBooleans moves the selection and redraws.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;

import java.util.ArrayList;

public class ShopOperationHintAdapter extends RecyclerView.Adapter<ShopOperationHintAdapter.MyHolder> {

    MyActivity activity;
    public ArrayList<Boolean> booleans;

    public ShopOperationHintAdapter(MyActivity activity){
        this.activity = activity;
        this.booleans = new ArrayList<>();
    }

    /**
     * count must be at least 1, because index 0 is selected after the fill. removeAll on the list
     * itself empties it first.
     */
    public void setData(int count){
        booleans.removeAll(booleans);
        for(int i = 0; i < count; i++){
            booleans.add(false);
        }
        booleans.set(0, true);

        notifyDataSetChanged();
    }

    /**
     * For 3 dots and position 1, the flags become false, true, false; position must be below the
     * count.
     */
    public void setBooleans(int position) {
        for (int i = 0; i < booleans.size(); i ++) {
            booleans.set(i, false);
        }
        booleans.set(position, true);
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.shop_operation_hint_item, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        if(booleans.get(position)){
            holder.shop_operation_hint_view.setBackgroundResource(R.drawable.circle_21c072);
        }else{
            holder.shop_operation_hint_view.setBackgroundResource(R.drawable.circle_f2f2f2);
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the flag count, so no dots show until setData runs.
        return booleans.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        View shop_operation_hint_view;

        public MyHolder(View itemView) {
            super(itemView);

            shop_operation_hint_view = itemView.findViewById(R.id.shop_operation_hint_view);
        }
    }
}
