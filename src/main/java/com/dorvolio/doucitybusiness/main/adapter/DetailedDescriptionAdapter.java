/*
 * Lists description sections, each with a title and a nested vertical list of its content, shown
 * through a PolicyDetailsAdapter.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.http.model.GetMoneyData;

import java.util.ArrayList;

public class DetailedDescriptionAdapter extends RecyclerView.Adapter<DetailedDescriptionAdapter.MyHolder> {
    MyActivity activity;
    ArrayList<GetMoneyData> data;

    public DetailedDescriptionAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference and redraws all sections.
     */
    public void setData(ArrayList<GetMoneyData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.detailed_description_item_view, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.policy_details_text.setText(data.get(position).getTitle());
        // Binding only swaps the nested adapter's data; the nested list and its adapter belong to
        // the holder and are reused as it is recycled.
        holder.detailsAdapter.setData(data.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView policy_details_text;
        RecyclerView policy_details_recycler;
        PolicyDetailsAdapter detailsAdapter;

        /**
         * Each holder builds its own layout manager and PolicyDetailsAdapter once, so no two
         * sections on screen share a nested adapter.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            policy_details_text = itemView.findViewById(R.id.policy_details_text);
            policy_details_recycler = itemView.findViewById(R.id.policy_details_recycler);
            policy_details_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            detailsAdapter = new PolicyDetailsAdapter(activity);
            policy_details_recycler.setAdapter(detailsAdapter);
        }
    }
}
