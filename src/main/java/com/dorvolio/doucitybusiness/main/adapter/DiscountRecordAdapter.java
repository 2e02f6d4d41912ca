/*
 * Shows a paged list of withdrawal records in a RecyclerView, where a null entry in the list
 * stands for a loading footer row. setData replaces the list and the paging state, addData appends
 * a page item by item, and both record page and totalPage for the footer to compare.
 * getItemViewType picks the footer layout for null entries. Binding the footer asks the registered
 * OnLoadMoreListener for the next page while page is below totalPage. Tapping a record row opens
 * DetailsWithdrawalActivity with that record in a Bundle.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.http.OnLoadMoreListener;
import com.dorvolio.doucitybusiness.main.activity.pay.DetailsWithdrawalActivity;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreWithdraw;

import java.util.ArrayList;

public class DiscountRecordAdapter extends RecyclerView.Adapter<DiscountRecordAdapter.MyHolder> {

    MyActivity activity;
    ArrayList<ListStoreWithdraw> data;

    /**
     * Current page and page count from the last setData or addData call; the footer compares them
     * each time it is bound.
     */
    int page;
    int totalPage;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * MyHolder; the two values must stay distinct.
     */
    private final int LIST_VIEW_ITEM = 0;
    private final int LOAD_VIEW_ITEM = 1;

    public DiscountRecordAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();

    }
    /**
     * Clears the old list and then adopts the caller's list itself, so later addData calls append
     * to the caller's list. Passing notify as false leaves the refresh to the caller.
     */
    public void setData(ArrayList<ListStoreWithdraw> data, int totalPage, int page, boolean notify){
        this.data.removeAll(this.data);
        this.data=data;
        this.totalPage = totalPage;
        this.page = page;
        if (notify){
            notifyDataSetChanged();
        }
    }

    /**
     * Each item gets its own notifyItemInserted at its new last index. For example, adding two
     * items to a list of 5 notifies index 5 and then index 6. A null footer already in the list
     * stays where it was, and the new items land after it.
     */
    public void addData(ArrayList<ListStoreWithdraw> data , int totalPage , int page ){
        this.totalPage = totalPage;
        this.page = page;
        for (ListStoreWithdraw bill : data) {
            this.data.add(bill);
            notifyItemInserted(this.data.size() - 1);
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made through it bypass this adapter's
     * notify calls.
     */
    public ArrayList<ListStoreWithdraw> getDatasList() {
        // 提供给外部访问数据的口子
        return data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int view_type) {
        View view = null;
        switch (view_type) {
            case LIST_VIEW_ITEM:
                view = LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.business_settlement_list_item, null);
                break;
            case LOAD_VIEW_ITEM:
                view = LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.list_loadding_item, null);
                break;
            default:
                break;
        }
        return new MyHolder(view,view_type);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int i) {
        // A null entry is the footer. On page 2 of 3 it requests more and shows the loading text,
        // and on page 3 of 3 it shows the end text. When no listener is set or page exceeds
        // totalPage, its text is left unchanged.
        if (data.get(i) == null) {
            if (page == totalPage) {
                myHolder.loadding_text.setText("已经到底了！");
            } else if (page < totalPage) {
                if (onLoadMoreListener != null) {
                    //利用回调函数来进行加载数据
                    onLoadMoreListener.loadMore();
                    myHolder.loadding_text.setText("加载中...");
                }
            }

        } else {
            // At tap time the listener reads data.get(i), using the position captured at this
            // bind.
            myHolder.transaction_details_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("LIST_STORE_WITHDRAW", data.get(i));
                    activity.setIntent(activity, DetailsWithdrawalActivity.class, bundle, 0);
                }
            });

            myHolder.name_settlement_text.setText("余额提现");

            // Null fields are skipped, and their views keep whatever content the holder already
            // had.
            if (data.get(i).getCreateTime()!=null){
                myHolder.settlement_text_hint_text.setText("提现|"+data.get(i).getCreateTime());
            }
            if (data.get(i).getWithdrawMoney()!=null){
                myHolder.settlement_balance_text.setText(""+data.get(i).getWithdrawMoney());
                myHolder.settlement_balance_text.setTextColor(ContextCompat.getColor(activity,R.color.color_4E4E4E));
            }
            if (data.get(i).getDisposeStatus() != null){
                // Status 0, 1 and 2 map to pending, success and failure text with matching
                // colours; any other value leaves the view unchanged.
                switch (data.get(i).getDisposeStatus()){
                    case 0:
                        myHolder.settlement_operation_text.setText("申请中");
                        myHolder.settlement_operation_text.setTextColor(ContextCompat.getColor(activity,R.color.color_21C072));
                        break;
                    case 1:
                        myHolder.settlement_operation_text.setText("提现成功");
                        myHolder.settlement_operation_text.setTextColor(ContextCompat.getColor(activity,R.color.color_4E4E4E));
                        break;
                    case 2:
                        myHolder.settlement_operation_text.setText("提现失败");
                        myHolder.settlement_operation_text.setTextColor(ContextCompat.getColor(activity,R.color.color_D81616));
                        break;
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A null entry at the position gives the footer type, and this decides which layout
     * onCreateViewHolder inflates.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.get(position) == null) {
            return LOAD_VIEW_ITEM;
        } else {
            return LIST_VIEW_ITEM;
        }

    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView loadding_text;
        LinearLayout transaction_details_linear;
        TextView name_settlement_text;
        TextView settlement_operation_text;
        TextView settlement_text_hint_text;
        TextView settlement_balance_text;

        /**
         * Looks up only the views in its own layout. In a footer holder the record views stay
         * null, and in a record holder loadding_text stays null.
         */
        public MyHolder(@NonNull View itemView, int view_type) {
            super(itemView);
            switch (view_type) {
                case LIST_VIEW_ITEM:
                    transaction_details_linear=itemView.findViewById(R.id.transaction_details_linear);
                    name_settlement_text=itemView.findViewById(R.id.name_settlement_text);
                    settlement_operation_text=itemView.findViewById(R.id.settlement_operation_text);
                    settlement_text_hint_text=itemView.findViewById(R.id.settlement_text_hint_text);
                    settlement_balance_text=itemView.findViewById(R.id.settlement_balance_text);
                    break;
                case LOAD_VIEW_ITEM:
                    loadding_text = itemView.findViewById(R.id.loadding_text);
                    break;
            }
        }
    }

    //上拉加载
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * 上拉加载接口
     */
    public void addOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
