/*
 * Draws the steps of an order refund as a vertical list of OrderRefundRecord rows. setData stores
 * the records together with one time string. Only the first row shows that time in an
 * automatic-refund hint with a distinct icon, later rows get a plain circle marker, and the last
 * row drops its connecting line. Each row also shows the record's title, content, creation time
 * and reason.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.http.model.OrderRefundRecord;

import java.util.ArrayList;

public class RefundProcessAdapter extends RecyclerView.Adapter<RefundProcessAdapter.MyHolder> {

    MyActivity activity;
    ArrayList<OrderRefundRecord> data;
    /**
     * Shared by all rows but shown only in the first row's hint.
     */
    String time;

    public RefundProcessAdapter(MyActivity activity){
        this.activity = activity;
        this.data = new ArrayList<>();
    }

    /**
     * The time is joined to a fixed suffix as it is, so a null time shows as the word null.
     */
    public void setData(ArrayList<OrderRefundRecord> data, String time){
        this.data = data;
        this.time = time;

        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(MyActivity.getContext())
                .inflate(R.layout.refund_process_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // GONE removes the line from the last row. With one record, that row is both first and
        // last, so it gets the hint and no line.
        if(position == data.size()-1){
            holder.left_view.setVisibility(View.GONE);
        }else{
            holder.left_view.setVisibility(View.VISIBLE);
        }

        holder.refund_title_text.setText(data.get(position).getTitle());
        // Both branches set visibility and image, because a recycled holder may carry the other
        // branch's state.
        if(position == 0){
            holder.refund_hint_text.setVisibility(View.VISIBLE);
            holder.refund_hint_text.setText(time + " 后自动退款");
            holder.refund_hint_image.setImageResource(R.mipmap.icon_tuikuanguanli_item);
        }else{
            holder.refund_hint_text.setVisibility(View.GONE);
            holder.refund_hint_image.setImageResource(R.drawable.circle_21c072);
        }
        holder.refund_progress_title_text.setText(data.get(position).getContent());
        holder.refund_progress_time_text.setText(data.get(position).getCreateTime());
        // The reason gets a fixed prefix; a null reason is shown as null after it.
        holder.refund_progress_content_text.setText("原因：" + data.get(position).getReason());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        View left_view;
        ImageView refund_hint_image;
        TextView refund_title_text;
        TextView refund_hint_text;
        TextView refund_progress_title_text;
        TextView refund_progress_content_text;
        TextView refund_progress_time_text;

        public MyHolder(View itemView) {
            super(itemView);
            left_view = itemView.findViewById(R.id.left_view);
            refund_hint_image = itemView.findViewById(R.id.refund_hint_image);
            refund_title_text = itemView.findViewById(R.id.refund_title_text);
            refund_hint_text = itemView.findViewById(R.id.refund_hint_text);
            refund_progress_title_text = itemView.findViewById(R.id.refund_progress_title_text);
            refund_progress_content_text = itemView.findViewById(R.id.refund_progress_content_text);
            refund_progress_time_text = itemView.findViewById(R.id.refund_progress_time_text);
        }
    }
}
