/*
 * Shows read-only attribute rows. Each row gets a numbered heading, the attribute name, and its
 * six optional descriptions joined into one label string. setData adopts the caller's list and
 * getData returns that same list, so deletions made here show up in the caller's list. Deleting
 * goes through a confirmation dialog from TagDialog. A confirmed delete removes the row and
 * refreshes every row, so the numbering is recomputed.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.annotation.NonNull;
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
import com.dorvolio.doucitybusiness.main.http.model.GoodsAttribute;

import java.util.ArrayList;

public class GoodsAttributesAdapter extends RecyclerView.Adapter<GoodsAttributesAdapter.MyHolder> {

    public GoodsAttributesAdapter(MyActivity activity){
        this.activity=activity;
        data=new ArrayList<>();
    }

    MyActivity activity;
    ArrayList<GoodsAttribute> data;

    /**
     * Keeps a reference to the given list rather than copying it.
     */
    public void setData(ArrayList<GoodsAttribute> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows instead of notifying a single removal, so the heading numbers and the
     * positions captured by the delete listeners are set again. For example, deleting row 1 of 3
     * makes the old third row show 属性2.
     */
    void deleteData(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public ArrayList<GoodsAttribute> getData() {
        return data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
       return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.goods_attributes_item_view, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Headings count from 1, so position 0 shows 属性1.
        holder.attribute_hint_text.setText("属性"+(position+1));
        holder.attribute_name_text.setText(data.get(position).getAttributeName());

        // Joins the non-null descriptions with "、". For example, "红" and "蓝" give "红、蓝". When all
        // six are null, s stays null and the label text is cleared.
        String s=null;
        // The first description is assigned directly, and later ones add the separator only when s
        // already holds text. With only descriptions 3 and 5 set, s first holds the third value,
        // then becomes the third value plus 、 plus the fifth.
        for (int j = 0; j <6; j++) {
            switch (j) {
                case 0:
                    if (data.get(position).getGoodsDescription1()!=null){
                      s=data.get(position).getGoodsDescription1();
                    }
                    break;
                case 1:
                    if (data.get(position).getGoodsDescription2()!=null){
                        s=(s==null?"":s+"、")+data.get(position).getGoodsDescription2();
                    }
                    break;
                case 2:
                    if (data.get(position).getGoodsDescription3()!=null){
                        s=(s==null?"":s+"、")+data.get(position).getGoodsDescription3();
                    }
                    break;
                case 3:
                    if (data.get(position).getGoodsDescription4()!=null){
                        s=(s==null?"":s+"、")+data.get(position).getGoodsDescription4();
                    }
                    break;
                case 4:
                    if (data.get(position).getGoodsDescription5()!=null){
                        s=(s==null?"":s+"、")+data.get(position).getGoodsDescription5();
                    }
                    break;
                case 5:
                    if (data.get(position).getGoodsDescription6()!=null){
                        s=(s==null?"":s+"、")+data.get(position).getGoodsDescription6();
                    }
                    break;
            }
        }
        // Setting the empty string clears text a recycled holder kept from another row.
        if (s!=null){
            holder.attribute_label_text.setText(s);
        } else {
            holder.attribute_label_text.setText("");
        }

        holder.attribute_delete_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at this bind is the one removed; deleteData's full refresh
                // then rebinds every row with updated positions.
                new TagDialog().TipsMessage(activity, "是否删除当前规格", "操作提示", "暂不", "删除").setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(boolean agree, AlertDialog alertDialog) {
                        if (agree){
                            deleteData(position);
                        }
                        // The dialog is dismissed whether the user agreed or declined.
                        alertDialog.dismiss();
                    } });

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the four text views of one row, looked up once when the holder is created.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView attribute_hint_text;
        TextView attribute_delete_text;
        TextView attribute_name_text;
        TextView attribute_label_text;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            attribute_hint_text=itemView.findViewById(R.id.attribute_hint_text);
            attribute_delete_text=itemView.findViewById(R.id.attribute_delete_text);
            attribute_name_text=itemView.findViewById(R.id.attribute_name_text);
            attribute_label_text=itemView.findViewById(R.id.attribute_label_text);
        }
    }
}
