/*
 * Shows past search strings as tappable labels on the order search screen. Tapping a label copies
 * its text into the activity's search box, hides the keyboard, and opens the search result list
 * with that text and the activity's current search mode. The adapter reads and writes the
 * activity's search_content and search_mode fields directly, so it is tied to OrderSearchActivity.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.activity.order.OrderSearchActivity;
import com.dorvolio.doucitybusiness.main.activity.order.OrderSearchListActivity;

import java.util.ArrayList;

/*
 * 历史记录标签适配器
 */
public class HistoryLabelAdapter extends RecyclerView.Adapter<HistoryLabelAdapter.MyHolder> {
    OrderSearchActivity activity ;
    ArrayList<String> data ;
    public HistoryLabelAdapter(OrderSearchActivity activity){
        this.activity = activity ;
        data = new ArrayList<>() ;
    }
    /**
     * Keeps the caller's list itself rather than a copy, then redraws every label.
     */
    public void setData(ArrayList<String> data){
        this.data = data ;
        notifyDataSetChanged();
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.history_label_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder myholder, int i) {
        myholder.historical_records_text.setText(data.get(i));
        myholder.historical_records_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the search box text first, so the box shows the chosen label alongside the
                // result screen.
                activity.search_content.setText(data.get(i));
                Bundle bundle = new Bundle();
                // The result screen receives the label under DATA and the current mode under
                // SEARCH_MODE.
                bundle.putString("DATA" , data.get(i));
                bundle.putString("SEARCH_MODE" , activity.search_mode);
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before leaving, using the search box's window token.
                imm.hideSoftInputFromWindow(activity.search_content.getWindowToken(), 0);
                // 1621 is passed to setIntent as the request code argument.
                activity.setIntent(activity, OrderSearchListActivity.class, bundle, 1621);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    class MyHolder extends RecyclerView.ViewHolder {

        TextView historical_records_text;
        public MyHolder(View itemView) {
            super(itemView);
            historical_records_text = (TextView) itemView.findViewById(R.id.historical_records_text);
        }
    }
}
