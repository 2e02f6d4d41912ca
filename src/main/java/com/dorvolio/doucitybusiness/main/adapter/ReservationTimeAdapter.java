/*
 * Shows a row of day buttons for reservations, tied to the pager of ReservationOrderActivity. A
 * parallel list of booleans, one per Bundle, marks which day is highlighted. setData resets the
 * highlight to the first day and setBooleans moves it. Tapping a day only moves the activity's
 * pager to that index, so the highlight changes only when setBooleans is called.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.activity.order.ReservationOrderActivity;

import java.util.ArrayList;

public class ReservationTimeAdapter extends RecyclerView.Adapter<ReservationTimeAdapter.MyHolder> {

    ReservationOrderActivity activity;
    ArrayList<Bundle> data;
    /**
     * After setData or setBooleans, this list has the same length as data and exactly one true
     * entry.
     */
    ArrayList<Boolean> booleans;

    public ReservationTimeAdapter(ReservationOrderActivity activity){
        this.activity = activity;
        this.data = new ArrayList<>();
        this.booleans = new ArrayList<>();
    }

    /**
     * Requires at least one Bundle, since index 0 is set after the fill.
     */
    public void setData(ArrayList<Bundle> data){
        this.data = data;
        booleans.clear();
        for(Bundle tempData : data){
            booleans.add(false);
        }
        booleans.set(0, true);
        notifyDataSetChanged();
    }

    /**
     * Position must lie within the list. For 5 days and position 2, the flags become false, false,
     * true, false, false.
     */
    public void setBooleans(int position) {
        for (int i = 0; i < booleans.size(); i++) {
            booleans.set(i, false);
        }
        booleans.set(position, true);
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(MyActivity.getContext())
                .inflate(R.layout.reservation_time_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The first day always shows a fixed label instead of its DAY value.
        if(position == 0){
            holder.reservation_day_text.setText("今");
        }else {
            holder.reservation_day_text.setText(data.get(position).getString("DAY"));
        }
        // Both states set text color and background, so a recycled holder loses any previous
        // highlight.
        if(booleans.get(position)){
            holder.reservation_day_text.setTextColor(ContextCompat.getColor(activity, R.color.color_21C072));
            holder.reservation_day_text.setBackgroundResource(R.drawable.circle_ffffff);
        }else{
            holder.reservation_day_text.setTextColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));
            holder.reservation_day_text.setBackgroundResource(R.drawable.circle_1_ffffff_21c072);
        }

        holder.reservation_day_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on every bind and keeps the position it was bound with.
                activity.reservation_order_pager.setCurrentItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        FrameLayout reservation_day_frame;
        TextView reservation_day_text;

        public MyHolder(View itemView) {
            super(itemView);
            reservation_day_frame = itemView.findViewById(R.id.reservation_day_frame);
            reservation_day_text = itemView.findViewById(R.id.reservation_day_text);
        }
    }
}
