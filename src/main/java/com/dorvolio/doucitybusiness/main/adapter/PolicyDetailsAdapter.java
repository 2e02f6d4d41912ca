/*
 * Shows a plain list of GetMoneyDataItem entries, one row per item with its title and content
 * text. The list starts empty, and setData replaces it with the caller's list and redraws all
 * rows; each bind reads only that row's item.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.http.model.GetMoneyDataItem;

import java.util.ArrayList;

public class PolicyDetailsAdapter extends RecyclerView.Adapter<PolicyDetailsAdapter.MyHolder> {

    MyActivity activity;
    ArrayList<GetMoneyDataItem> data;

    public PolicyDetailsAdapter(MyActivity activity){
        this.activity = activity;
        data = new ArrayList<>();
    }

    /**
     * Holds the caller's list directly, so later edits to it show only after a further notify.
     */
    public void setData(ArrayList<GetMoneyDataItem> data){
        this.data = data;

        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.policy_details_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Position maps one-to-one to list index; there is no header or footer row.
        holder.title_text.setText(data.get(position).getTitle());
        holder.content_text.setText(data.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        TextView title_text;
        TextView content_text;

        public MyHolder(View itemView) {
            super(itemView);

            title_text = itemView.findViewById(R.id.title_text);
            content_text = itemView.findViewById(R.id.content_text);
        }
    }
}
