/*
 * Shows store categories as rows with a check icon, and the user can switch each row on or off.
 * setData pre-checks every category whose ID also appears in
 * MyApplication.getBusinessStore.getStoreCategory(). A click flips that row's flag. getData
 * returns the rows that are checked at that moment. The booleans list runs parallel to data by
 * index, so the two must stay the same length, and getBusinessStore must be set before setData
 * runs.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreCategory;

import java.util.ArrayList;

public class StoreClassificationAdapter extends RecyclerView.Adapter<StoreClassificationAdapter.MyHolder> {

    MyActivity activity;

    ArrayList<ListStoreCategory> data;
    /**
     * One flag per entry in data, at the same index; true means the row shows as checked.
     */
    ArrayList<Boolean> booleans;

    public StoreClassificationAdapter(MyActivity activity) {
        this.activity = activity;

        data = new ArrayList<>();
        booleans = new ArrayList<>();
    }

    /**
     * Replaces the list and rebuilds every flag from scratch, so earlier clicks are discarded.
     * Example: data IDs [3, 5, 8] against store categories with ID [5] give flags [false, true,
     * false].
     */
    public void setData(ArrayList<ListStoreCategory> data) {
        this.data = data;
        booleans.clear();

        for (int i = 0; i < this.data.size(); i++) {
            // Adding false first makes index i exist, so the inner loop can set it to true on a
            // match.
            booleans.add(false);
            for (ListStoreCategory l : MyApplication.getBusinessStore.getStoreCategory()) {
                if (this.data.get(i).getStoreCategoryID() == l.getStoreCategoryID())
                    booleans.set(i, true);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Builds a new list in display order with only the checked entries; it is empty when nothing
     * is checked.
     */
    public ArrayList<ListStoreCategory> getData() {
        ArrayList<ListStoreCategory> listStoreCategories = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (booleans.get(i))
                listStoreCategories.add(data.get(i));
        }
        return listStoreCategories;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.store_classification_item, null));
    }

    @Override
    public void onBindViewHolder(final MyHolder myHolder, final int position) {
        if (booleans.get(position))
            myHolder.type_selection_image.setImageResource(R.mipmap.icon_dui);
        else
            myHolder.type_selection_image.setImageResource(R.mipmap.icon_weixuanz);
        myHolder.type_name_text.setText(data.get(position).getCategoryName());

        myHolder.type_selection_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips only this row's flag and redraws only this row, so the icon switches
                // between the two images.
                if (booleans.get(position))
                    booleans.set(position, false);
                else
                    booleans.set(position, true);
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout type_selection_linear;
        TextView type_name_text;
        ImageView type_selection_image;

        public MyHolder(View itemView) {
            super(itemView);

            type_selection_linear = (LinearLayout) itemView.findViewById(R.id.type_selection_linear);
            type_name_text = (TextView) itemView.findViewById(R.id.type_name_text);
            type_selection_image = (ImageView) itemView.findViewById(R.id.type_selection_image);
        }
    }

}
