/*
 * Lists a goods item's specifications read-only, one row each with name, price and stock, plus a
 * delete action behind a confirmation dialog. setData keeps the caller's list as the same object,
 * so removals made here show in the caller's list. Rows are numbered from 1 in their hint text.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.main.http.model.GoodsSize;

import java.util.ArrayList;

public class GoodsSpecificationsAdapter extends RecyclerView.Adapter<GoodsSpecificationsAdapter.MyHolder> {
    ArrayList<GoodsSize> data;
    MyActivity activity;

    public GoodsSpecificationsAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    public void setData(ArrayList<GoodsSize> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public ArrayList<GoodsSize> getData() {
        return data;
    }

    /**
     * 删除数据源中的某一个值
     *
     * @param position
     */
    void deleteData(int position) {
        data.remove(position);
        // Rebinds every row rather than animating one removal, so each row's number and captured
        // position match the shortened list.
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.goods_specifications_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.specification_name.setText(data.get(position).getSizeName());
        // String concatenation turns the stored price into text, so a price of 12.5 shows as 12.5.
        holder.goods_price_text.setText(data.get(position).getPrice() + "");

        // Stock type 0 reads as unlimited; any other value, including 1, shows the stored stock
        // number.
        if (data.get(position).getStockType() == 0) {
            holder.stock_number_text.setText("无限库存");
        } else {
            holder.stock_number_text.setText(data.get(position).getStockNum() + "");
        }

        holder.delete_item_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting waits for the dialog: only the confirming button removes the row, and
                // the dialog is dismissed either way.
                new TagDialog().TipsMessage(activity, "是否删除当前规格", "操作提示", "暂不", "删除").setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(boolean isConfirmed, AlertDialog dialog) {
                        if (isConfirmed){
                            deleteData(position);
                        }
                        dialog.dismiss();
                    }
                });
            }
        });

        // Numbers rows from 1, so position 0 reads 规格1.
        holder.specifications_hint_text.setText("规格"+(position+1));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the five text views of one row, looked up once when the row is created.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView specification_name;
        TextView goods_price_text;
        TextView stock_number_text;
        TextView delete_item_text;
        TextView specifications_hint_text;

        public MyHolder(View itemView) {
            super(itemView);
            specification_name = itemView.findViewById(R.id.specification_name);
            goods_price_text = itemView.findViewById(R.id.goods_price_text);
            stock_number_text = itemView.findViewById(R.id.stock_number_text);
            delete_item_text = itemView.findViewById(R.id.delete_item_text);
            specifications_hint_text = itemView.findViewById(R.id.specifications_hint_text);

        }
    }
}
