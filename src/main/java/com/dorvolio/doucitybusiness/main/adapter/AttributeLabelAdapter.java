/*
 * Keeps an editable list of text labels. addData appends one unless six are already present, and
 * each row's delete image removes its label by the holder's current position through deleteData.
 * Only the first row shows left_view. setData adopts the caller's list and getData returns the
 * live list, so the caller and the adapter share one list.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;

import java.util.ArrayList;

public class AttributeLabelAdapter extends RecyclerView.Adapter<AttributeLabelAdapter.MyHolder> {

    MyActivity activity;

    ArrayList<String> data;

    public AttributeLabelAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    /**
     * Adopts the given list itself and redraws every row.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(String data) {
        // With six labels present the new one is dropped and a toast is shown. Only addData
        // enforces this limit; setData accepts a list of any size.
        if (this.data.size() == 6) {
            MyToast.setToast("标签添加已达到上限");
        } else {
            this.data.add(data);
            notifyDataSetChanged();
        }
    }

    /**
     * The range change rebinds the labels after the removed one, so only the new first label shows
     * left_view.
     */
    void deleteData(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, this.data.size());
    }


    /**
     * Returns the backing list, so edits made through it bypass the adapter's notifications.
     */
    public ArrayList<String> getData() {
        return data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item layout's root layout parameters are not
        // applied.
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.attribute_label_item_view, null));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        holder.attribute_label_text.setText(data.get(position));

        // left_view depends only on position, so it is set again on every bind for recycled rows.
        if (position == 0) {
            holder.left_view.setVisibility(View.VISIBLE);
        } else {
            holder.left_view.setVisibility(View.GONE);
        }

        holder.label_delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's present position: a second tap before the labels are rebound finds
                // it already removed.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    deleteData(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Views are looked up once per inflated row and reused across binds.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout attribute_label_linear;

        TextView attribute_label_text;

        View left_view;

        ImageView label_delete_image;

        public MyHolder(View itemView) {
            super(itemView);
            attribute_label_linear = itemView.findViewById(R.id.attribute_label_linear);
            attribute_label_text = itemView.findViewById(R.id.attribute_label_text);
            left_view = itemView.findViewById(R.id.left_view);
            label_delete_image = itemView.findViewById(R.id.label_delete_image);
        }
    }
}
