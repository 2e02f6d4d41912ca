/*
 * Shows a fixed row of tip amounts as single-choice cells, and the last cell opens a dialog for a
 * custom amount. booleans holds one flag per entry in options. Each accepted click clears all
 * flags, sets the clicked one and redraws the list, so at most one cell is highlighted. The chosen
 * label goes into the public money field, which stays null until the user picks something. A
 * custom entry also overwrites the last label so its cell shows the typed amount.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.content.Context;
import android.content.DialogInterface;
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

public class TippingOptionsAdapter extends RecyclerView.Adapter<TippingOptionsAdapter.MyHolder> {

    MyActivity activity;

    /**
     * One selection flag per entry in options, matched by index; the constructor fills it with
     * false, so nothing starts selected.
     */
    ArrayList<Boolean> booleans;

    private final int LIST_ITEM_VIEW = 0;//一般布局
    private final int LIST_ITEM_BOTTOM = 1;

    /**
     * The last entry must stay the custom-amount cell, because the view type and bind logic both
     * key on options.length - 1.
     */
    public String[] options = {"不加了", "￥5", "￥10", "￥15", "￥20", "￥25", "其他金额"};

    /**
     * Label of the chosen cell, e.g. "￥10", or "￥" plus the typed digits for a custom amount; null
     * until a choice is made.
     */
    public String money = null;

    public TippingOptionsAdapter(MyActivity activity) {
        this.activity = activity;
        booleans = new ArrayList<>();

        for (String s : options)
            booleans.add(false);
    }

    public void setData() {

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType comes from getItemViewType: LIST_ITEM_BOTTOM for the last position,
        // LIST_ITEM_VIEW for every other one.
        switch (viewType) {//通过不同的类型来创建不同的布局
            case LIST_ITEM_VIEW:
                view = LayoutInflater.from(activity).inflate(R.layout.tipping_options_item, null);
                break;
            case LIST_ITEM_BOTTOM:
                view = LayoutInflater.from(activity).inflate(R.layout.tipping_options_bottom, null);
                break;
        }
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // The last cell's holder was built with the bottom layout, so only other_amounts_text is
        // set on it; tipping_options_text is null there.
        if (position == options.length - 1) {
            if (booleans.get(position)) {
                holder.other_amounts_text.setTextColor(ContextCompat.getColor(activity, R.color.color_21C072));
                holder.other_amounts_text.setBackgroundResource(R.drawable.frame_0_e9fff4_0_2abc74);
            } else {
                holder.other_amounts_text.setTextColor(ContextCompat.getColor(activity, R.color.color_4E4E4E));
                holder.other_amounts_text.setBackgroundResource(R.drawable.frame_0_ffffff_0_878787);
            }

            holder.other_amounts_text.setText(options[position]);
            holder.other_amounts_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final EditText editText = new EditText(activity);
                    // The number input type brings up a digit keyboard, so the text can be
                    // prefixed with "￥" as it is.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);

                    AlertDialog.Builder inputDialog = new AlertDialog.Builder(activity);

                    inputDialog.setTitle("请输入金额").setView(editText);
                    inputDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    String s = editText.getText().toString();

                                    // An empty entry leaves the selection, the label and money
                                    // unchanged.
                                    if (!s.equals("")) {
                                        // Writing the amount into the last label makes the cell
                                        // show it after the redraw. Example: typing 30 turns
                                        // "其他金额" into "￥30"; a later custom entry replaces it
                                        // again.
                                        options[options.length - 1] = "￥" + s;
                                        for (int i = 0; i < booleans.size(); i++) {
                                            booleans.set(i, false);
                                        }
                                        booleans.set(position, true);
                                        // The whole list is redrawn because the cell that was
                                        // selected before also has to lose its highlight.
                                        notifyDataSetChanged();

                                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                                        money = "￥" + s;
                                    }
                                }
                            }).show();
                }
            });
        } else {
            holder.tipping_options_text.setText(options[position]);

            if (booleans.get(position)) {
                holder.tipping_options_text.setTextColor(ContextCompat.getColor(activity, R.color.color_21C072));
                holder.tipping_options_text.setBackgroundResource(R.drawable.frame_0_e9fff4_0_2abc74);
            } else {
                holder.tipping_options_text.setTextColor(ContextCompat.getColor(activity, R.color.color_4E4E4E));
                holder.tipping_options_text.setBackgroundResource(R.drawable.frame_0_ffffff_0_878787);
            }

            holder.tipping_options_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every flag is cleared before this one is set, so the choice stays single.
                    for (int i = 0; i < booleans.size(); i++) {
                        booleans.set(i, false);
                    }
                    booleans.set(position, true);
                    notifyDataSetChanged();

                    // money receives the label exactly as shown, with its "￥" prefix; for the
                    // first cell it is the "不加了" text itself, not an amount.
                    money = options[position];
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last index of options picks the bottom layout, so the array's length decides which
        // cell is the custom one.
        if (position == options.length - 1) {
            return LIST_ITEM_BOTTOM;
        }
        return LIST_ITEM_VIEW;
    }

    @Override
    public int getItemCount() {
        return options.length;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tipping_options_text;
        TextView other_amounts_text;

        /**
         * viewType decides which of the two TextViews is looked up; the other one stays null for
         * this holder.
         */
        public MyHolder(View itemView, int viewType) {
            super(itemView);

            switch (viewType) {
                case LIST_ITEM_VIEW:
                    tipping_options_text = (TextView) itemView.findViewById(R.id.tipping_options_text);
                    break;
                case LIST_ITEM_BOTTOM:
                    other_amounts_text = (TextView) itemView.findViewById(R.id.other_amounts_text);
                    break;
            }

        }
    }

}
