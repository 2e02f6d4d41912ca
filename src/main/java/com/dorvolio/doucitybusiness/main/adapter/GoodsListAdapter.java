/*
 * Shows a merchant's goods as RecyclerView rows, and a null entry becomes an end-of-list row with
 * its own layout. Each goods row shows name, monthly sales, stock state, picture and price. It
 * also has a toggle that posts a new sold-out state to the server and, once the server agrees,
 * updates or drops the row depending on list_num. openCloseEdit switches an edit mode in which a
 * tap toggles a selection flag kept in booleans, and rows can be pinned to the top or dragged
 * through onItemMove. data and booleans stay index-aligned, so each add, remove, swap and reset
 * changes both.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.http.MyImageLoader;
import com.dorvolio.doucitybusiness.core.http.OnLoadMoreListener;
import com.dorvolio.doucitybusiness.core.ui.ItemTouchMoveListener;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.main.activity.goods.AddEditeGoodsActivity;
import com.dorvolio.doucitybusiness.main.activity.goods.GoodsManagementActivity;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListGoods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.MyHolder> implements ItemTouchMoveListener {
    /**
     * Goods in display order, and also the very list the caller passed to setData; a null entry is
     * drawn as the end-of-list row.
     */
    ArrayList<ListGoods> data;
    MyActivity activity;
    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder and in MyHolder.
     */
    private final int LIST_VIEW_ITEM = 0;
    private final int LOAD_VIEW_ITEM = 1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Edit mode: true shows the drag, pin and selection controls and makes a tap toggle selection;
     * false makes a tap open the edit screen.
     */
    boolean open = false;
    /**
     * Selection flags, one per entry of data, at the same index.
     */
    ArrayList<Boolean> booleans;

    /**
     * A value of 1 hides the sold-out toggle; after a successful change, 0 updates the row in
     * place and any other value removes the row from this list.
     */
    int list_num = -1;

    public GoodsListAdapter(MyActivity activity, int list_num) {
        this.list_num = list_num;
        this.activity = activity;
        data = new ArrayList<>();
        booleans = new ArrayList<>();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy. The flags start afresh, one false
     * flag per entry. With refresh false, the caller must notify the view
     * itself.
     */
    public void setData(ArrayList<ListGoods> data, boolean refresh) {
        this.data = data;
        booleans.clear();
        for (int i = 0; i < this.data.size(); i++) {
            booleans.add(false);
        }
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Each item is appended with a false flag and reported as inserted at the new last index, one
     * notification per item.
     */
    public void addData(ArrayList<ListGoods> data) {
        for (ListGoods datum : data) {
            this.data.add(datum);
            booleans.add(false);
            notifyItemInserted(this.data.size() - 1);
        }
    }

    /**
     * 删除数据源中的某一个值
     *
     * @param position
     */
    void deleteData(int position) {
        // Removes the entry and its flag together, then rebinds the rows from this position on so
        // their click listeners pick up their shifted positions.
        data.remove(position);
        booleans.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    /**
     * Returns the live flag list, not a copy, so the caller can read which rows are selected.
     */
    public ArrayList<Boolean> getBooleans() {
        return booleans;
    }


    public ArrayList<ListGoods> getData() {
        return data;
    }

    /**
     * Entering or leaving edit mode clears every selection and rebinds all rows so the controls
     * shown match the mode.
     */
    public void openCloseEdit(boolean open) {
        this.open = open;
        for (int i = 0; i < data.size(); i++) {
            booleans.set(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Selects every entry and rebinds all rows so each shows the tick.
     */
    public void allElection() {
        for (int i = 0; i < data.size(); i++) {
            booleans.set(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the same live list as getData.
     */
    public ArrayList<ListGoods> getDatasList() {
        return data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType comes from getItemViewType, which gives LOAD_VIEW_ITEM for a null entry and
        // LIST_VIEW_ITEM otherwise.
        switch (viewType) {
            case LIST_VIEW_ITEM:
                view = LayoutInflater.from(activity).inflate(R.layout.goods_list_item_view, null);
                break;
            case LOAD_VIEW_ITEM:
                view = LayoutInflater.from(activity).inflate(R.layout.list_loadding_item, null);
                break;
        }
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // The end-of-list row has only loadding_text, so nothing else is bound for it.
        if (data.get(position) == null) {
            holder.loadding_text.setText("已经到底了！");
        } else {

            //商品名称
            holder.goods_name_text.setText(data.get(position).getGoodsName());

            //月售
            holder.monthly_sales_text.setText("月售" + data.get(position).getMonthlySales());
            /**
             * 先判断当前库存类型：
             * 0：不限库存
             * 1：限制库存
             */
            if (data.get(position).getStockType() == 0) {
                //不限库存
                holder.set_stock_text.setText("无限库存");
                holder.set_stock_text.setTextColor(ContextCompat.getColor(activity, R.color.color_21C072));
                holder.set_stock_frame.setBackgroundResource(R.drawable.frame_4_ffffff_1_21c072);
                holder.set_stock_image.setImageResource(R.mipmap.icon_sanjiao);

            } else if (data.get(position).getStockType() == 1) {

                // Limited stock at zero gets grey text, a grey frame and the alternate triangle;
                // any other count gets the same green styling as unlimited stock. A stock type
                // other than 0 or 1 sets none of these views.
                if (data.get(position).getStockNum() == 0) {
                    //限制库存数量
                    holder.set_stock_text.setText("库存" + data.get(position).getStockNum());
                    holder.set_stock_text.setTextColor(ContextCompat.getColor(activity, R.color.color_4E4E4E));
                    holder.set_stock_frame.setBackgroundResource(R.drawable.frame_4_bfbfbf);
                    holder.set_stock_image.setImageResource(R.mipmap.icon_sanjiao_wu);
                } else {
                    //限制库存数量
                    holder.set_stock_text.setText("库存" + data.get(position).getStockNum());
                    holder.set_stock_text.setTextColor(ContextCompat.getColor(activity, R.color.color_21C072));
                    holder.set_stock_frame.setBackgroundResource(R.drawable.frame_4_ffffff_1_21c072);
                    holder.set_stock_image.setImageResource(R.mipmap.icon_sanjiao);
                }
            }

            //商品图片
            if (data.get(position).getGoodsPic() != null) {
                // The dp_4 dimension is converted to pixels and truncated to int before it is
                // passed to the loader along with -1.
                MyImageLoader.ImageLoaderShow(data.get(position).getGoodsPic(), holder.goods_show_image, (int) activity.getResources().getDimension(R.dimen.dp_4), -1);
                // With no picture, add_image_text is shown and the image view is not reloaded.
                holder.add_image_text.setVisibility(View.GONE);
            } else {
                holder.add_image_text.setVisibility(View.VISIBLE);
            }

            //商品价格
            holder.goods_price_text.setText("¥" + data.get(position).getPrice());

            // The toggle is hidden when list_num is 1; otherwise a sold-out goods (1) gets 上架 on
            // filled green, and an on-sale goods (0) gets 下架 outlined in green.
            if (list_num == 1) {
                holder.sold_out_text.setVisibility(View.GONE);
            } else {
                if (data.get(position).getIsSoldOut() == 1) {
                    holder.sold_out_text.setText("上架");
                    holder.sold_out_text.setBackgroundResource(R.drawable.frame_4_21c072);
                    holder.sold_out_text.setTextColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));
                } else if (data.get(position).getIsSoldOut() == 0) {
                    holder.sold_out_text.setText("下架");
                    holder.sold_out_text.setTextColor(ContextCompat.getColor(activity, R.color.color_21C072));
                    holder.sold_out_text.setBackgroundResource(R.drawable.frame_4_ffffff_1_21c072);
                }
            }

            //操作或上架下架
            holder.sold_out_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests the opposite state, 0 to 1 or 1 to 0, for the goods at the position
                    // captured when this row was bound; any other state sends nothing.
                    if (data.get(position).getIsSoldOut() == 0) {
                        updateGoodsIsSoldOut(data.get(position).getGoodsID() + "", 1, position, list_num);
                    } else if (data.get(position).getIsSoldOut() == 1) {
                        updateGoodsIsSoldOut(data.get(position).getGoodsID() + "", 0, position, list_num);
                    }
                }
            });

            // Both branches set goods_item_frame's click listener, so a recycled holder always
            // takes the current mode's tap action; the edit label and the three edit controls swap
            // visibility.
            if (open) {
                holder.drag_title_image.setVisibility(View.VISIBLE);
                holder.roof_placement_image.setVisibility(View.VISIBLE);
                holder.selection_item_image.setVisibility(View.VISIBLE);
                holder.edit_title_linear.setVisibility(View.GONE);

                //拖动
                holder.drag_title_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyToast.setToast(holder.goods_item_frame, 200, "请长按商品拖动");
                    }
                });

                //置顶
                holder.roof_placement_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moves the row to the top one step at a time, swapping its flag with it.
                        // From position 3 the swaps are (3,2), (2,1), (1,0), each reported as a
                        // move so it animates, and the two rows are rebound so their listeners
                        // capture their new positions.
                        for (int i = position; i > 0; i--) {
                            Collections.swap(data, i, i - 1);
                            Collections.swap(booleans, i, i - 1);
                            notifyItemMoved(i, i - 1);
                            notifyItemRangeChanged(i - 1, 2);
                        }
                    }
                });


                //选择
                if (booleans.get(position)) {
                    holder.selection_item_image.setImageResource(R.mipmap.icon_dui);
                } else {
                    holder.selection_item_image.setImageResource(R.mipmap.icon_weixuanz);
                }
                // A tap flips this row's flag; within this adapter, only this click updates the
                // header's select-all image.
                holder.goods_item_frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Unchecking always clears the header's select-all image; checking sets
                        // the flag, then scans all flags and lights the image only if none is
                        // false. The null checks skip the header when GoodsManagementActivity
                        // returns no image.
                        if (booleans.get(position)) {
                            if (GoodsManagementActivity.getAllElectionImage() != null) {
                                GoodsManagementActivity.getAllElectionImage().setImageResource(R.mipmap.icon_quanxina_wu);
                            }
                            booleans.set(position, false);
                        } else {
                            booleans.set(position, true);
                            // With flags [true, false, true], checking row 1 gives [true, true,
                            // true], so selected stays true and the header shows the tick.
                            boolean selected = true;
                            for (boolean b : booleans) {
                                if (!b) {
                                    selected = false;
                                }
                            }
                            if (selected) {
                                if (GoodsManagementActivity.getAllElectionImage() != null) {
                                    GoodsManagementActivity.getAllElectionImage().setImageResource(R.mipmap.icon_dui);
                                }
                            }
                        }

                        // Rebinds every row so the tick images match the flags.
                        notifyDataSetChanged();
                    }
                });


            } else {
                holder.drag_title_image.setVisibility(View.GONE);
                holder.roof_placement_image.setVisibility(View.GONE);
                holder.selection_item_image.setVisibility(View.GONE);
                holder.edit_title_linear.setVisibility(View.VISIBLE);

                //编辑
                holder.goods_item_frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the edit screen for this goods, passing its ID as a string under
                        // GOODS_ID, along with 1420, through the activity's setIntent helper.
                        Bundle bundle = new Bundle();
                        bundle.putString("GOODS_ID", data.get(position).getGoodsID() + "");
                        activity.setIntent(activity, AddEditeGoodsActivity.class, bundle, 1420);
                    }
                });
            }

        }
    }

    public void addOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (data.get(position) == null) {
            viewType = LOAD_VIEW_ITEM;
        } else {
            viewType = LIST_VIEW_ITEM;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The null end-of-list entry counts as a row.
        return data.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The selection flags move with their goods, and the rows in between are rebound so their
        // listeners capture their new positions.
        Collections.swap(data, fromPosition, toPosition);
        Collections.swap(booleans, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Moving from 5 to 2 swaps those two entries and rebinds rows 2 to 5, a count of |5 − 2| +
        // 1 = 4.
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);

        return true;
    }

    @Override
    public boolean onItemRemove(int position) {
        // Always answers false and changes nothing.
        return false;
    }

    /**
     * 商户商品是否下架操作（是否在售中）
     */
    void updateGoodsIsSoldOut(String goodsID, int isSoldOut, final int position, final int list_num) {
        // The ID goes in square brackets, so goods 42 is sent as "[42]"; the new state is sent as
        // the string "0" or "1".
        final Map map = new HashMap();
        map.put("goodsID", "[" + goodsID + "]");
        map.put("isSoldOut", isSoldOut + "");

        MyService myService = new MyService(activity) {
            @Override
            public void onStartRequest(String url) {
                // The loading dialog shown here is dismissed in both the success and the error
                // callbacks.
                serviceDialog = new TagDialog().Loading(activity, true);
            }

            @Override
            public void onSuccessRequest(String result) {
                serviceDialog.dismiss();
                // Reads the reply as HTTPResult<Boolean> with the app's shared Gson; only a true
                // return changes the list.
                boolean resultData = (Boolean) ((HTTPResult) MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<Boolean>>() {
                }.getType())).getReturnData();
                if (resultData) {
                    //刷新界面
                    if (list_num == 0) {
                        data.get(position).setIsSoldOut(isSoldOut);
                        notifyItemChanged(position);
                    } else {
                        deleteData(position);
                    }
                }
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onErrorRequest(Throwable error, String errorMsg) {
                serviceDialog.dismiss();
            }
        };
        // Posts the map to the sold-out endpoint; the callbacks above run as the request starts,
        // succeeds or fails.
        myService.getRequestService(MyService.POST, "/mobileData/updateGoodsIsSoldOut", map);
    }

    /**
     * Views of one row, looked up by viewType: a goods holder leaves loadding_text null, and a
     * loading holder has only loadding_text.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        FrameLayout set_stock_frame;
        TextView set_stock_text;
        ImageView set_stock_image;
        TextView monthly_sales_text;
        TextView goods_name_text;

        ImageView roof_placement_image;
        ImageView drag_title_image;

        ImageView selection_item_image;
        ImageView goods_show_image;
        TextView goods_price_text;

        LinearLayout edit_title_linear;
        TextView sold_out_text;

        FrameLayout goods_item_frame;
        TextView loadding_text;
        TextView add_image_text;

        public MyHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case LIST_VIEW_ITEM:
                    set_stock_frame = itemView.findViewById(R.id.set_stock_frame);
                    set_stock_text = itemView.findViewById(R.id.set_stock_text);
                    set_stock_image = itemView.findViewById(R.id.set_stock_image);
                    roof_placement_image = itemView.findViewById(R.id.roof_placement_image);
                    drag_title_image = itemView.findViewById(R.id.drag_title_image);
                    goods_item_frame = itemView.findViewById(R.id.goods_item_frame);
                    goods_name_text = itemView.findViewById(R.id.goods_name_text);
                    selection_item_image = itemView.findViewById(R.id.selection_item_image);
                    edit_title_linear = itemView.findViewById(R.id.edit_title_linear);
                    goods_show_image = itemView.findViewById(R.id.goods_show_image);
                    add_image_text = itemView.findViewById(R.id.add_image_text);
                    goods_price_text = itemView.findViewById(R.id.goods_price_text);
                    sold_out_text = itemView.findViewById(R.id.sold_out_text);
                    monthly_sales_text = itemView.findViewById(R.id.monthly_sales_text);
                    break;
                case LOAD_VIEW_ITEM:
                    loadding_text = itemView.findViewById(R.id.loadding_text);
                    break;
            }

        }
    }
}
