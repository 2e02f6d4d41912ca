/*
 * Draws an order's progress records as a vertical timeline, one row per record with its title and
 * creation time. The first row hides its upper connector. The last row hides its lower connector,
 * shows the highlight image and colours its text green. As a result, the line runs only between
 * records and the record at the end of the list stands out.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.http.model.GetOrderPaotuiRecord;

import java.util.ArrayList;

public class OrderTrackingAdapter extends RecyclerView.Adapter<OrderTrackingAdapter.MyHolder> {
    ArrayList<GetOrderPaotuiRecord> data ;
    MyActivity activity ;
    public OrderTrackingAdapter(MyActivity activity){
        data = new ArrayList<>() ;
        this.activity = activity ;
    }
    /**
     * Keeps the caller's list as given. Its final element is the one highlighted.
     */
    public void setData(ArrayList<GetOrderPaotuiRecord> data){
        this.data = data ;
        notifyDataSetChanged();
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.order_tracking_item, null));
    }

    @Override
    public void onBindViewHolder(MyHolder myholder, int i) {
        // Example with three records: row 0 hides top_view, row 1 shows both connectors with dark
        // text, and row 2 hides bottom_view and shows the image with green text. With a single
        // record, that one row hides both connectors and is highlighted.
        if(i == 0){
            myholder.top_view.setVisibility(View.INVISIBLE);
        } else {
            myholder.top_view.setVisibility(View.VISIBLE);
        }
        /*
         * 最后一条的处理
         */
        if(i == data.size() - 1){
            // Both branches set the image, the connector and the colour, because holders are
            // recycled and would otherwise keep the previous row's look.
            myholder.imminent_completion_image.setVisibility(View.VISIBLE);
            myholder.bottom_view.setVisibility(View.INVISIBLE);
            myholder.process_description_text.setTextColor(ContextCompat.getColor(activity, R.color.color_21C072));
        } else {
            myholder.bottom_view.setVisibility(View.VISIBLE);
            myholder.imminent_completion_image.setVisibility(View.INVISIBLE);
            myholder.process_description_text.setTextColor(ContextCompat.getColor(activity, R.color.color_4E4E4E));
        }
        // The title and creation time are shown as the record supplies them.
        myholder.process_description_text.setText(data.get(i).getTitle());
        myholder.description_time_text.setText(data.get(i).getCreateTime());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    class MyHolder extends RecyclerView.ViewHolder {
        View top_view ;
        View bottom_view ;
        ImageView already_completed_image ;
        ImageView imminent_completion_image ;
        TextView process_description_text ;
        TextView description_time_text ;
        /**
         * Finds the connector views, both images and both texts. already_completed_image is not
         * changed by this adapter.
         */
        public MyHolder(View itemView) {
            super(itemView);
            top_view = itemView.findViewById(R.id.top_view);
            bottom_view = itemView.findViewById(R.id.bottom_view);
            already_completed_image = (ImageView) itemView.findViewById(R.id.already_completed_image);
            imminent_completion_image = (ImageView) itemView.findViewById(R.id.imminent_completion_image);
            process_description_text = (TextView) itemView.findViewById(R.id.process_description_text);
            description_time_text = (TextView) itemView.findViewById(R.id.description_time_text);
        }
    }
}
