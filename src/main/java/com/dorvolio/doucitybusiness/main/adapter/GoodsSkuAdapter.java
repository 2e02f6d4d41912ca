package com.dorvolio.doucitybusiness.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.http.model.GoodsSize;

import java.util.ArrayList;

/**
 * Editable rows for a goods item's specifications: name, price and stock mode. The list is the
 * caller's own object, not a copy, and each row's edits are kept in its GoodsSize.
 */
public class GoodsSkuAdapter extends RecyclerView.Adapter<GoodsSkuAdapter.MyHolder> {
    ArrayList<GoodsSize> data;
    MyActivity activity;

    public GoodsSkuAdapter(MyActivity activity) {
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
     * Replaces the list with the one given, then appends a blank GoodsSize as a new empty row. The
     * caller's list gains that entry as well.
     */
    public void addData(ArrayList<GoodsSize> data) {
        this.data = data;
        this.data.add(new GoodsSize());
        notifyDataSetChanged();
    }

    /**
     * 删除数据源中的某一个值
     *
     * @param position
     */
    void deleteData(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.goods_sku_item_view, null));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Labels count from 1, so position 0 shows "规格1".
        holder.sku_hint_text.setText("规格" + (position + 1));
        // The views are filled first; only then does the row keep its edits in this GoodsSize.
        holder.goodsSize = null;
        // A lone row falls back to defaults: a null name at position 0 shows "默认". A null
        // stockType means unlimited stock. Among several rows, other empty fields stay blank.
        if (data.size() == 1) {

            //规格名
            if (data.get(position).getSizeName() != null) {
                holder.specification_name_edit.setText(data.get(position).getSizeName());
            } else {
                if (position == 0) {
                    holder.specification_name_edit.setText("默认");
                }
            }

            //库存
            if (data.get(position).getStockType() != null) {
                /**
                 * 先判断当前库存类型：
                 * 0：不限库存
                 * 1：限制库存
                 */
                if (data.get(position).getStockType() == 0) {
                    //不限库存
                    holder.infinite_inventory_switch.setChecked(true);
                    holder.stock_number_edit.setVisibility(View.GONE);

                } else if (data.get(position).getStockType() == 1) {
                    //限制库存
                    holder.infinite_inventory_switch.setChecked(false);
                    holder.stock_number_edit.setVisibility(View.VISIBLE);

                    //库存数量
                    if (data.get(position).getStockNum() != null) {
                        holder.stock_number_edit.setText(data.get(position).getStockNum() + "");
                    } else {
                        holder.stock_number_edit.setText("0");
                    }

                }
            } else {
                //不限库存
                holder.infinite_inventory_switch.setChecked(true);
                holder.stock_number_edit.setVisibility(View.GONE);
            }
        } else {
            //规格名
            if (data.get(position).getSizeName() != null) {
                holder.specification_name_edit.setText(data.get(position).getSizeName());
            } else {
                holder.specification_name_edit.setText("");
            }

            //库存
            if (data.get(position).getStockType() != null) {
                /**
                 * 先判断当前库存类型：
                 * 0：不限库存
                 * 1：限制库存
                 */
                if (data.get(position).getStockType() == 0) {
                    //不限库存
                    holder.infinite_inventory_switch.setChecked(true);
                    holder.stock_number_edit.setVisibility(View.GONE);

                } else if (data.get(position).getStockType() == 1) {
                    //限制库存
                    holder.infinite_inventory_switch.setChecked(false);
                    holder.stock_number_edit.setVisibility(View.VISIBLE);

                    //库存数量
                    if (data.get(position).getStockNum() != null) {
                        holder.stock_number_edit.setText(data.get(position).getStockNum() + "");
                    } else {
                        holder.stock_number_edit.setText("");
                    }
                }
            } else {
                // No stock type yet: the row looks as freshly inflated, unlimited with no number.
                holder.infinite_inventory_switch.setChecked(true);
                holder.stock_number_edit.setText("");
                holder.stock_number_edit.setVisibility(View.GONE);
            }
        }


        //商品价格
        if (data.get(position).getPrice() != null) {
            holder.goods_price_edit.setText(data.get(position).getPrice() + "");
        } else {
            holder.goods_price_edit.setText("");
        }

        //是否无限库存
        holder.infinite_inventory_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    holder.stock_number_edit.setText("");
                    holder.stock_number_edit.setVisibility(View.GONE);
                } else {
                    holder.stock_number_edit.setVisibility(View.VISIBLE);
                }
                holder.store();
            }
        });

        //删除
        holder.delete_data_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's present position: a second tap before the rows are rebound finds it
                // already removed.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    deleteData(holder.getAdapterPosition());
                }
            }
        });
        // What the row shows, defaults included, is what its GoodsSize holds from here on.
        holder.goodsSize = data.get(position);
        holder.store();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView sku_hint_text;
        EditText goods_price_edit;
        TextView delete_data_text;
        EditText specification_name_edit;
        EditText stock_number_edit;
        Switch infinite_inventory_switch;
        GoodsSize goodsSize;

        public MyHolder(View itemView) {
            super(itemView);
            sku_hint_text = itemView.findViewById(R.id.sku_hint_text);
            delete_data_text = itemView.findViewById(R.id.delete_data_text);
            specification_name_edit = itemView.findViewById(R.id.specification_name_edit);
            goods_price_edit = itemView.findViewById(R.id.goods_price_edit);
            stock_number_edit = itemView.findViewById(R.id.stock_number_edit);
            infinite_inventory_switch = itemView.findViewById(R.id.infinite_inventory_switch);
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    store();
                }
            };
            specification_name_edit.addTextChangedListener(textWatcher);
            goods_price_edit.addTextChangedListener(textWatcher);
            stock_number_edit.addTextChangedListener(textWatcher);
        }

        /**
         * Keeps what the row shows in its GoodsSize. A checked switch is stock type 0 with no
         * number. A price or stock that is empty or no number, such as ".", is kept as null.
         */
        void store() {
            if (goodsSize == null) {
                return;
            }
            goodsSize.setSizeName(specification_name_edit.getText().toString());
            try {
                goodsSize.setPrice(Double.valueOf(goods_price_edit.getText().toString()));
            } catch (NumberFormatException e) {
                goodsSize.setPrice(null);
            }
            goodsSize.setStockType(infinite_inventory_switch.isChecked() ? 0 : 1);
            try {
                goodsSize.setStockNum(infinite_inventory_switch.isChecked() ? null : Integer.valueOf(stock_number_edit.getText().toString()));
            } catch (NumberFormatException e) {
                goodsSize.setStockNum(null);
            }
        }
    }
}
