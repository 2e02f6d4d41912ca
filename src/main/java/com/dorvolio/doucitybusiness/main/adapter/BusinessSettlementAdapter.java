/*
 * Shows a paged list of store bill entries, where a null entry stands for a footer row that either
 * reports the end of the list or asks for the next page. A caller fills the list with setData and
 * appends pages with addData, and both calls record the current page and the page count that the
 * footer compares. getItemViewType picks the layout from whether the entry is null, and MyHolder
 * looks up only that layout's views. Binding a footer while pages remain calls the registered
 * OnLoadMoreListener; tapping a bill row opens TransactionDetailsActivity with that entry's id.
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
import com.dorvolio.doucitybusiness.main.activity.pay.TransactionDetailsActivity;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreBill;

import java.util.ArrayList;

public class BusinessSettlementAdapter extends RecyclerView.Adapter<BusinessSettlementAdapter.MyHolder> {
    MyActivity activity;
    ArrayList<ListStoreBill> data;
    /**
     * View-type codes returned by getItemViewType: 0 for a bill row and 1 for the null footer;
     * onCreateViewHolder and MyHolder switch on the same values.
     */
    private final int LIST_VIEW_ITEM = 0;
    private final int LOAD_VIEW_ITEM = 1;
    /**
     * Set by setData and addData; the footer shows the end text when page equals totalPage, asks
     * for more when page is lower, and sets no new text when page is higher.
     */
    int page;
    int totalPage;

    public BusinessSettlementAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    /**
     * Empties the list held until now, which after an earlier call is the caller's own list, then
     * keeps a reference to the given list. page is stored as the current page and compared
     * with totalPage in the footer. The list is redrawn only when isNotify is true.
     */
    public void setData(ArrayList<ListStoreBill> data, int totalPage, int page, boolean isNotify) {
        this.data.removeAll(this.data);
        this.data = data;
        this.totalPage = totalPage;
        this.page = page;
        if (isNotify)
            notifyDataSetChanged();
    }

    /**
     * Appends each entry and reports each insert at the index it landed at, so with 10 rows held,
     * a page of 3 is announced as inserts at 10, 11 and 12; a null entry in the page binds as a
     * footer.
     */
    public void addData(ArrayList<ListStoreBill> data, int totalPage, int page) {
        this.totalPage = totalPage;
        this.page = page;
        for (ListStoreBill datum : data) {
            this.data.add(datum);
            notifyItemInserted(this.data.size() - 1);
        }
    }

    /**
     * Returns the held list, not a copy, so a caller that edits it must notify the adapter itself.
     */
    public ArrayList<ListStoreBill> getDatasList() {
        return data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case LIST_VIEW_ITEM:
                view = LayoutInflater.from(MyActivity.getContext()).inflate
                        (R.layout.business_settlement_list_item, null);
                break;
            case LOAD_VIEW_ITEM:
                view = LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.list_loadding_item, null);
                break;
        }
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // A null entry is a footer, bound to a holder that has only loadding_text.
        if (data.get(position) == null) {
            // Example: page 3 of 3 shows the end text; page 2 of 3 calls loadMore and shows the
            // loading text, but only if a listener is registered.
            if (page == totalPage) {
                holder.loadding_text.setText("已经到底了！");
            } else if (page < totalPage) {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.loadMore();
                    holder.loadding_text.setText("加载中...");
                }
            }
        } else {
            // The listener reads the entry at tap time, at the position captured when the row was
            // bound, and sends its id as a string under STOREINCOME_DETAIL_ID.
            holder.transaction_details_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("STOREINCOME_DETAIL_ID", data.get(position).getStoreIncomeDetailID() + "");
                    activity.setIntent(activity, TransactionDetailsActivity.class, bundle, 0);
                }
            });
            if (data.get(position).getTitle() != null)
                holder.name_settlement_text.setText(data.get(position).getTitle());
            // The hint joins content and create time with a bar, so A and T give A|T; each text is
            // set only when its source fields are non-null.
            if (data.get(position).getContent() != null && data.get(position).getCreateTime() != null)
                holder.settlement_text_hint_text.setText(data.get(position).getContent() + "|" + data.get(position).getCreateTime());
            if (data.get(position).getBalance() != null)
                holder.settlement_balance_text.setText("余额：" + data.get(position).getBalance());


            // Type 0 shows a green amount with a plus sign and type 1 a grey amount with a minus
            // sign, so type 1 with money 12.5 reads -12.5; any other type, or a null amount,
            // leaves the text unchanged.
            if (data.get(position).getIncomeType() != null) {
                if (data.get(position).getIncomeType() == 0) {
                    if (data.get(position).getMoney() != null) {
                        holder.settlement_operation_text.setText("+" + data.get(position).getMoney());
                        holder.settlement_operation_text.setTextColor(ContextCompat.getColor(activity, R.color.color_21C072));
                    }
                } else if (data.get(position).getIncomeType() == 1) {
                    if (data.get(position).getMoney() != null) {
                        holder.settlement_operation_text.setText("-" + data.get(position).getMoney());
                        holder.settlement_operation_text.setTextColor(ContextCompat.getColor(activity, R.color.color_4E4E4E));
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (data.get(position) == null) {
            return LOAD_VIEW_ITEM;
        } else {
            return LIST_VIEW_ITEM;
        }
    }


    /**
     * Single listener slot; addOnLoadMoreListener replaces any earlier listener.
     */
    private OnLoadMoreListener onLoadMoreListener;

    public void addOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout transaction_details_linear;
        TextView name_settlement_text;
        TextView settlement_operation_text;
        TextView settlement_text_hint_text;
        TextView settlement_balance_text;
        TextView loadding_text;

        /**
         * Only the views of its own layout are looked up, so a bill holder has no loadding_text
         * and a footer holder has no bill texts.
         */
        public MyHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case LIST_VIEW_ITEM:
                    transaction_details_linear = itemView.findViewById(R.id.transaction_details_linear);
                    name_settlement_text = itemView.findViewById(R.id.name_settlement_text);
                    settlement_operation_text = itemView.findViewById(R.id.settlement_operation_text);
                    settlement_text_hint_text = itemView.findViewById(R.id.settlement_text_hint_text);
                    settlement_balance_text = itemView.findViewById(R.id.settlement_balance_text);
                    break;
                case LOAD_VIEW_ITEM:
                    loadding_text = itemView.findViewById(R.id.loadding_text);
                    break;
            }
        }
    }
}
