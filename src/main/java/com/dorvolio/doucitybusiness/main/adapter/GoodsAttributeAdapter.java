package com.dorvolio.doucitybusiness.main.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.http.model.GoodsAttribute;

import java.util.ArrayList;

/**
 * Editable attribute rows. booleans and labels run parallel to data, one flag and one label list
 * per row. true means the row's stored labels have not yet been gathered into its label list. A
 * row's name edits are kept in its attribute.
 */
public class GoodsAttributeAdapter extends RecyclerView.Adapter<GoodsAttributeAdapter.MyHolder> {

    public GoodsAttributeAdapter(MyActivity activity){
        this.activity=activity;
        data=new ArrayList<>();
        booleans=new ArrayList<>();
        labels=new ArrayList<>();
    }

    MyActivity activity;
    ArrayList<GoodsAttribute> data;

    /**
     * Keeps the caller's list. booleans and labels start afresh, one true flag and one empty label
     * list per element. They are read by the same index as data.
     */
    public void setData(ArrayList<GoodsAttribute> data) {
        this.data = data;
        this.booleans.clear();
        this.labels.clear();
        for (GoodsAttribute datum : data) {
            this.booleans.add(true);
            this.labels.add(new ArrayList<String>());
        }
        notifyDataSetChanged();
    }

    /**
     * A blank attribute starts flagged true, so its first bind fills it from the empty model.
     */
    public void addData() {
        data.add(new GoodsAttribute());
        booleans.add(true);
        labels.add(new ArrayList<String>());
        notifyItemInserted(data.size() - 1);
    }
    ArrayList<Boolean> booleans;
    ArrayList<ArrayList<String>> labels;

    public ArrayList<GoodsAttribute> getData() {
        return data;
    }

    /**
     * The row's labels as its label list holds them, or null while the row has not been shown and
     * its attribute still holds them as given.
     */
    public ArrayList<String> getLabels(int position) {
        return booleans.get(position) ? null : labels.get(position);
    }

    /**
     * All three lists are removed at the same index to keep flags and labels aligned with rows. The
     * range change rebinds every later row, so their numbering shifts down.
     */
    void deleteData(int position) {
        data.remove(position);
        booleans.remove(position);
        labels.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.goods_attribute_item_view, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        // Numbering starts at 1, so position 0 shows "属性1".
        holder.attribute_hint_text.setText("属性"+(position+1));
        //设置名字
        holder.goodsAttribute = data.get(position);
        holder.attribute_name_edit.setText(data.get(position).getAttributeName());
        holder.delete_item_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's present position: a second tap before the rows are rebound finds it
                // already removed.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    deleteData(holder.getAdapterPosition());
                }
            }
        });
        holder.attribute_label_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds a label to this row's own label adapter. Empty input adds nothing.
                final EditText editText = new EditText(activity);
                AlertDialog.Builder inputDialog = new AlertDialog.Builder(activity);
                inputDialog.setTitle("请输入标签").setView(editText);
                inputDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String label=editText.getText().toString();
                                if (!label.equals("")){
                                    holder.attributeLabelAdapter.addData(label);
                                    // The refresh shows the row's label list, which now holds
                                    // the one just added.
                                    notifyDataSetChanged();
                                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                                    // Hides the keyboard opened for the dialog's EditText.
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                                }
                            }
                        }).show();
            }
        });
        // One-shot gathering of the stored labels. The flag flips to false on the first bind, so
        // later binds from scrolling or notify calls show the row's label list as the user edited it.
        if (booleans.get(position)){
            booleans.set(position,false);

            //自动塞入标签
            ArrayList<String> storedLabels = new ArrayList<>();
            // Gathers description fields 1 to 6 in order and skips nulls. For example, with only 1
            // and 3 set it produces two labels.
            for (int field = 0; field <6; field++) {
                switch (field) {
                    case 0:
                        if (data.get(position).getGoodsDescription1() != null) {
                            storedLabels.add(data.get(position).getGoodsDescription1());
                        }
                        break;
                    case 1:
                        if (data.get(position).getGoodsDescription2() != null) {
                            storedLabels.add(data.get(position).getGoodsDescription2());
                        }
                        break;
                    case 2:
                        if (data.get(position).getGoodsDescription3() != null) {
                            storedLabels.add(data.get(position).getGoodsDescription3());
                        }
                        break;
                    case 3:
                        if (data.get(position).getGoodsDescription4() != null) {
                            storedLabels.add(data.get(position).getGoodsDescription4());
                        }
                        break;
                    case 4:
                        if (data.get(position).getGoodsDescription5() != null) {
                            storedLabels.add(data.get(position).getGoodsDescription5());
                        }
                        break;
                    case 5:
                        if (data.get(position).getGoodsDescription6() != null) {
                            storedLabels.add(data.get(position).getGoodsDescription6());
                        }
                        break;
                }
            }
            // An attribute with no descriptions keeps its empty label list.
            if (storedLabels.size()>0){
                labels.set(position, storedLabels);//添加
            }
        }
        holder.attributeLabelAdapter.setData(labels.get(position));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Each holder creates its own AttributeLabelAdapter once and shows the bound row's label list
     * in it. Labels added through the dialog live in that list, not in data.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView delete_item_text;
        TextView attribute_hint_text;
        ImageView attribute_label_image;
        RecyclerView attribute_label_recycler;
        AttributeLabelAdapter attributeLabelAdapter;
        EditText attribute_name_edit;
        GoodsAttribute goodsAttribute;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            delete_item_text = itemView.findViewById(R.id.delete_item_text);
            attribute_hint_text = itemView.findViewById(R.id.attribute_hint_text);
            attribute_label_image = itemView.findViewById(R.id.attribute_label_image);

            attribute_label_recycler = itemView.findViewById(R.id.attribute_label_recycler);
            attributeLabelAdapter = new AttributeLabelAdapter(activity);
            //可直接调用set方法加数据
            attribute_label_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            attribute_label_recycler.setAdapter(attributeLabelAdapter);


            attribute_name_edit = itemView.findViewById(R.id.attribute_name_edit);
            // Keeps the typed name in the bound row's attribute.
            attribute_name_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (goodsAttribute != null) {
                        goodsAttribute.setAttributeName(s.toString());
                    }
                }
            });
        }
    }
}
