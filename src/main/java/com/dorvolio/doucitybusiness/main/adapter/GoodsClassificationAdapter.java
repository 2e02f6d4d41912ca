/*
 * Shows a list of goods categories with one selected at a time and keeps a MyViewPager on the page
 * that matches the selection. booleans runs parallel to data, and after setData on a non-empty
 * list exactly one entry is true. setOnClick moves that flag and switches the pager to the same
 * index. While MobileSwitch.open is true, taps are refused with a toast instead.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;
import com.dorvolio.doucitybusiness.core.util.MobileSwitch;
import com.dorvolio.doucitybusiness.main.http.model.ListGoodsType;

import java.util.ArrayList;

public class GoodsClassificationAdapter extends RecyclerView.Adapter<GoodsClassificationAdapter.MyHolder> {

    MyActivity activity;
    ArrayList<ListGoodsType> data;
    MyViewPager goods_classification_pager;

    public GoodsClassificationAdapter(MyActivity activity,MyViewPager goods_classification_pager){
        this.activity=activity;
        data=new ArrayList<>();
        booleans=new ArrayList<>();
        this.goods_classification_pager=goods_classification_pager;
    }
    /**
     * Adopts the caller's list. For three categories, booleans becomes true, false, false, and an
     * empty list leaves no selection.
     */
    public void setData(ArrayList<ListGoodsType> data){
        this.data=data;
        booleans.removeAll(booleans);
        for (int j = 0; j < data.size(); j++) {
            booleans.add(false);
        }
        // 默认选中第一个分类
        if (booleans.size() > 0) {
            booleans.set(0,true);
        }
        notifyDataSetChanged();
    }
    ArrayList<Boolean> booleans;

    /**
     * j must lie within booleans or ArrayList.set throws. The same index is used as the pager
     * page, so list positions and pager pages must correspond one to one.
     */
    public void setOnClick(int j){
        for (int i = 0; i < booleans.size(); i++) {
            booleans.set(i,false);
        }
        booleans.set(j,true);
        notifyDataSetChanged();
        //点击事件  让其vp滑动到对应的界面
        goods_classification_pager.setCurrentItem(j,false);

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.goods_classification_item_view, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int i) {
        // Null entries are skipped without binding.
        if (data.get(i)!=null){
            myHolder.category_text.setText(data.get(i).getTypeName());
            // The selected row shows the 21C072 text colour on a white background, and the others
            // show 4E4E4E on F2F2F2.
            if (booleans.get(i)){
                myHolder.category_text.setTextColor(ContextCompat.getColor(activity,R.color.color_21C072));
                myHolder.category_text.setBackgroundResource(R.color.color_FFFFFF);
            }else {
                myHolder.category_text.setTextColor(ContextCompat.getColor(activity,R.color.color_4E4E4E));
                myHolder.category_text.setBackgroundResource(R.color.color_F2F2F2);
            }
            myHolder.category_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared static flag is read when the tap happens, not when the row is
                    // bound.
                    if (MobileSwitch.open){
                        MyToast.setToast(50L,"编辑状态不能切换");
                    }else {
                        setOnClick(i);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
       return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView category_text;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            category_text=itemView.findViewById(R.id.category_text);
        }
    }
}
