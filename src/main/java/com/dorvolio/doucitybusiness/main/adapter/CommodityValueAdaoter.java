/*
 * Shows an attribute's values as selectable chips and records the chosen value in the value_text
 * field of the ItemInformationAdapter passed to setData. A list of flags, parallel to the values,
 * marks the selected chip, and every tap clears all flags and then sets one, so after any tap
 * exactly one chip is selected. The last chip holds a custom amount: tapping it opens a dialog
 * with a numeric field, and a non-empty entry replaces that chip's text before the chip is
 * selected.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;

import java.util.ArrayList;

//商品属性子项目
public class CommodityValueAdaoter extends RecyclerView.Adapter<CommodityValueAdaoter.MyHolder> {
    MyActivity activity;
    /**
     * Selection flag for the value at the same index; binding reads flag i to style chip i.
     */
    ArrayList<Boolean> booleans;
    /**
     * Starts as an empty array, so getItemCount is 0 until setData runs.
     */
    String[] value = new String[0];
    ItemInformationAdapter informationAdapter;

    public CommodityValueAdaoter(MyActivity activity) {
        this.activity = activity;
        booleans = new ArrayList<>();
    }

    /**
     * Stores the caller's array by reference, so the amount later written into its last slot is
     * visible to the caller too; adds one false flag per value, so each chip starts unselected.
     */
    public void setData(String[] value, ItemInformationAdapter informationAdapter) {
        this.informationAdapter = informationAdapter;
        this.value = value;
        for (String s : value) {
            booleans.add(false);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.item_information_item_info, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Only the last position opens the amount dialog; every other position is selected
        // directly by a tap.
        if (position == (value.length - 1)) {
            if (booleans.get(position)) {
                holder.goods_attribute_text.setTextColor(ContextCompat.getColor(activity, R.color.color_21C072));
                holder.goods_attribute_text.setBackgroundResource(R.drawable.frame_0_e9fff4_0_2abc74);
            } else {
                holder.goods_attribute_text.setTextColor(ContextCompat.getColor(activity, R.color.color_4E4E4E));
                holder.goods_attribute_text.setBackgroundResource(R.drawable.frame_0_ffffff_0_878787);
            }
            holder.goods_attribute_text.setText(value[position]);
            holder.goods_attribute_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final EditText editText = new EditText(activity);
                    // TYPE_CLASS_NUMBER brings up a numeric keyboard for the amount.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("请输入金额").setView(editText);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String input = editText.getText().toString();
                            String strEditText = input + "元";
                            // An empty entry changes nothing, though the dialog still closes;
                            // typing 50 makes the last chip read 50 followed by the currency
                            // suffix and selects it.
                            if (!input.equals("")) {
                                value[value.length - 1] = strEditText;
                                for (int i = 0; i < booleans.size(); i++) {
                                    booleans.set(i, false);
                                }
                                booleans.set(position, true);
                                // Here position is the last index, so value[position] is the slot
                                // just written and the information adapter receives the new
                                // amount.
                                informationAdapter.value_text = value[position];
                                notifyDataSetChanged();
                                // Hides the keyboard opened for the dialog's field, using that
                                // field's window token.
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            }
                        }
                    }).show();
                }
            });
        } else {
            holder.goods_attribute_text.setText(value[position]);
            if (booleans.get(position)) {
                holder.goods_attribute_text.setBackgroundResource(R.drawable.frame_0_e9fff4_0_2abc74);
                holder.goods_attribute_text.setTextColor(ContextCompat.getColor(activity, R.color.color_21C072));
            } else {
                holder.goods_attribute_text.setBackgroundResource(R.drawable.frame_0_ffffff_0_878787);
                holder.goods_attribute_text.setTextColor(ContextCompat.getColor(activity, R.color.color_4E4E4E));
            }
            holder.goods_attribute_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The information adapter's value is set to this chip's text, matching the
                    // chip that the redraw shows as selected.
                    informationAdapter.value_text = value[position];
                    for (int i = 0; i < booleans.size(); i++) {
                        booleans.set(i, false);
                    }
                    booleans.set(position, true);
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return value.length;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView goods_attribute_text;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            goods_attribute_text = itemView.findViewById(R.id.goods_attribute_text);
        }
    }
}
