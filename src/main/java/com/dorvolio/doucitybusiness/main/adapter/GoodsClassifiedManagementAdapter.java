/*
 * Backs a RecyclerView of goods categories in which a null entry in data marks the paging footer
 * row. data and booleans are kept index-aligned: every insert, swap and removal touches both, and
 * booleans holds each row's selection flag. Edit mode, switched by openCloseEdit, shows per-row
 * checkboxes and a pin-to-top action, and keeps the activity's allOpen flag and all_choice_image
 * in step with the selection. Delete and rename go through MyService POST calls and change the
 * local lists only in their success callbacks, while onItemMove swaps rows in place.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.http.OnLoadMoreListener;
import com.dorvolio.doucitybusiness.core.ui.ItemTouchMoveListener;
import com.dorvolio.doucitybusiness.core.ui.MyAnimation;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.main.activity.goods.GoodsClassifiedManagementActivity;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListGoodsType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GoodsClassifiedManagementAdapter extends RecyclerView.Adapter<GoodsClassifiedManagementAdapter.MyHolder> implements ItemTouchMoveListener {

    /**
     * View types returned by getItemViewType: 0 for a category row, 1 for the footer that shows
     * loading or end-of-list text.
     */
    private final int LIST_VIEW_ITEM = 0, LOAD_VIEW_ITEM = 1;
    GoodsClassifiedManagementActivity activity;
    /**
     * Paging state from the latest setData or addData; the footer compares page with totalPage to
     * decide whether to ask for more.
     */
    int totalPage, page;
    ArrayList<ListGoodsType> data;//数据
    /**
     * Same length and order as data; each swap or removal in data is mirrored here so a flag stays
     * with its row.
     */
    ArrayList<Boolean> booleans;//控制条目状态
    /**
     * Edit mode flag; when false, bound rows hide the checkbox, the pin-to-top text and its
     * divider.
     */
    boolean open = false;
    /**
     * Called from the footer's bind while pages remain; without it the footer neither loads nor
     * changes its text.
     */
    private OnLoadMoreListener onLoadMoreListener;

    public GoodsClassifiedManagementAdapter(GoodsClassifiedManagementActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
        booleans = new ArrayList<>();
    }

    /**
     * Keeps the caller's list, not a copy. Resets booleans to one false per entry, footer
     * included. Pass isNotify=false to defer the redraw to the caller.
     */
    public void setData(ArrayList<ListGoodsType> data, int totalPage, int page, boolean isNotify) {
        this.data = data;
        // Empties the list in place, so a list handed out earlier by getBooleans stays the same
        // object.
        booleans.removeAll(booleans);
        for (int i = 0; i < this.data.size(); i++) {
            booleans.add(false);
        }
        this.totalPage = totalPage;
        this.page = page;
        if (isNotify)
            notifyDataSetChanged();
    }

    /**
     * Appends each entry with a false flag and notifies one insertion per entry at the new last
     * index.
     */
    public void addData(ArrayList<ListGoodsType> data, int totalPage, int page) {
        this.totalPage = totalPage;
        this.page = page;
        for (ListGoodsType g : data) {
            this.data.add(g);
            booleans.add(false);
            notifyItemInserted(this.data.size() - 1);
        }
    }

    /**
     * 开启关闭编辑状态
     */
    public void openCloseEdit(boolean open) {
        this.open = open;
        // The select-all flag is cleared too, because every row flag is reset to false; the loop
        // expects booleans to be at least as long as data.
        activity.allOpen = false;
        for (int i = 0; i < data.size(); i++) {
            booleans.set(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void allElection() {
        // Sets every flag, the footer's entry included, but leaves activity.allOpen and the header
        // image to the caller.
        for (int i = 0; i < data.size(); i++) {
            booleans.set(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取data数据
     */
    public ArrayList<ListGoodsType> getDatasList() {
        // Returns the live list, so the caller sees later swaps and removals, and its own edits
        // reach the adapter.
        return data;
    }

    /**
     * 获取选中状态
     */
    public ArrayList<Boolean> getBooleans() {
        // Also the live list, index-aligned with getDatasList.
        return booleans;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType picks the layout and tells MyHolder which set of views to look up.
        switch (viewType) {
            case LIST_VIEW_ITEM:
                view = LayoutInflater.from(activity).inflate(R.layout.goods_classified_management_item_view, null);
                break;
            case LOAD_VIEW_ITEM:
                view = LayoutInflater.from(activity).inflate(R.layout.list_loadding_item, null);
                break;
        }
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // A null entry is the footer, the same test getItemViewType uses, so this holder was built
        // with loadding_text only.
        if (data.get(position) == null) {
            // On the last page the footer shows an end-of-list notice; if page exceeds totalPage,
            // neither branch runs and the text stays as it was inflated or recycled.
            if (page == totalPage) {
                holder.loadding_text.setText("已经到底了！");
            } else if (page < totalPage) {
                if (onLoadMoreListener != null) {
                    // Runs on every bind of the footer while page < totalPage; e.g. on page 1 of 3
                    // it asks for more each time the footer is bound.
                    onLoadMoreListener.loadMore();
                    holder.loadding_text.setText("加载中...");
                }
            }
        } else {
            holder.classification_name_text.setText(data.get(position).getTypeName());
            holder.quantity_goods_text.setText(data.get(position).getGoodsCount() + "件商品");
            // Listeners capture position at bind time; swaps and removals call
            // notifyItemRangeChanged so the affected rows rebind with their current indexes.
            holder.classification_delete_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TagDialog().TipsMessage(activity, "是否删除当前分类", "操作提示", "暂不", "删除")
                            .setOnClickListener(new MyOnClickListener() {
                                @Override
                                public void onClick(boolean confirmed, AlertDialog dialog) {
                                    // The row is removed only after the server confirms; the
                                    // dialog closes whether or not the user confirmed.
                                    if (confirmed) {
                                        //删除分类信息
                                        deleteGoodsTypeStatusu(data.get(position).getGoodsTypeID() + "", position);
                                    }
                                    dialog.dismiss();
                                }
                            });
                }
            });
            holder.classification_edit_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog hands back the entered name; updateGoodsType sends it and renames
                    // the row locally on success.
                    new TagDialog().addGoodsClassification(activity, false)
                            .setOnClickListener(new MyOnClickListener() {
                                @Override
                                public void onClick(String string) {
                                    // 修改分类信息
                                    updateGoodsType(data.get(position).getGoodsTypeID() + "", string, position);
                                }
                            });
                }
            });
            if (open) {
                holder.roof_placement_view.setVisibility(View.VISIBLE);
                holder.roof_placement_text.setVisibility(View.VISIBLE);
                holder.choice_classification_image.setVisibility(View.VISIBLE);
                if (booleans.get(position)) {//是否选中状态
                    holder.choice_classification_image.setImageResource(R.mipmap.icon_dui);
                } else {
                    holder.choice_classification_image.setImageResource(R.mipmap.icon_weixuanz);
                }
                holder.classification_item_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a selected row clears its flag and the activity's select-all
                        // state; tapping an unselected row sets its flag and turns select-all on
                        // only when every flag in booleans is true, the footer's entry included.
                        if (booleans.get(position)) {
                            if (activity.all_choice_image != null) {
                                activity.all_choice_image.setImageResource(R.mipmap.icon_quanxina_wu);
                                activity.allOpen = false;
                            }
                            booleans.set(position, false);
                        } else {
                            booleans.set(position, true);
                            boolean allSelected = true;
                            for (Boolean b : booleans) {
                                if (!b)
                                    allSelected = false;
                            }
                            if (allSelected && activity.all_choice_image != null) {
                                activity.allOpen = true;
                                activity.all_choice_image.setImageResource(R.mipmap.icon_dui);
                            }
                        }
                        // Full redraw so the checkbox icon matches the new flag.
                        notifyDataSetChanged();
                    }
                });
                holder.roof_placement_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //置顶
                        for (int i = position; i > 0; i--) {
                            // Bubbles the row to index 0 through adjacent swaps: from position 3
                            // it swaps (3,2), (2,1), then (1,0), pushing the former rows 0 to 2
                            // down one place.
                            Collections.swap(data, i, i - 1);
                            Collections.swap(booleans, i, i - 1);
                            notifyItemMoved(i, i - 1);
                            // Math.abs(i - i - 1) evaluates as |0 - 1| = 1, so the count is 2 and
                            // the range covers indexes i-1 and i, the two rows just swapped.
                            notifyItemRangeChanged(Math.min(i, i - 1), Math.abs(i - i - 1) + 1);
                        }
                    }
                });
            } else {
                // Row views are recycled, so the edit-mode controls must be hidden explicitly when
                // not editing.
                holder.roof_placement_view.setVisibility(View.GONE);
                holder.roof_placement_text.setVisibility(View.GONE);
                holder.choice_classification_image.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets the footer layout; onBindViewHolder branches on the same test.
        if (data.get(position) == null) {
            return LOAD_VIEW_ITEM;
        }
        return LIST_VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Exchanges only the two entries; the rebind range runs from the smaller index over |from
        // - to| + 1 rows, e.g. a move from 2 to 5 rebinds indexes 2 to 5.
        Collections.swap(data, fromPosition, toPosition);
        Collections.swap(booleans, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);
        // Returns true to report the move as handled.
        return true;
    }

    @Override
    public boolean onItemRemove(int fromPosition) {
        // Reports removal as not handled and leaves both lists unchanged.
        return false;
    }

    /**
     * Holds either the category-row views or the footer's loadding_text, depending on viewType;
     * the fields of the other layout stay null.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout classification_item_linear;//item
        TextView loadding_text, classification_name_text;//加载文本  分类名字
        TextView quantity_goods_text, roof_placement_text;//商品数量 置顶
        TextView classification_edit_text, classification_delete_text;//编辑  删除
        ImageView choice_classification_image;//选择图标
        View roof_placement_view;//置顶分割线

        public MyHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case LIST_VIEW_ITEM:
                    classification_item_linear = itemView.findViewById(R.id.classification_item_linear);
                    classification_name_text = itemView.findViewById(R.id.classification_name_text);
                    quantity_goods_text = itemView.findViewById(R.id.quantity_goods_text);
                    roof_placement_text = itemView.findViewById(R.id.roof_placement_text);
                    classification_edit_text = itemView.findViewById(R.id.classification_edit_text);
                    classification_delete_text = itemView.findViewById(R.id.classification_delete_text);
                    choice_classification_image = itemView.findViewById(R.id.choice_classification_image);
                    roof_placement_view = itemView.findViewById(R.id.roof_placement_view);
                    break;
                case LOAD_VIEW_ITEM:
                    loadding_text = itemView.findViewById(R.id.loadding_text);
                    break;
            }
        }


    }

    /**
     * 删除分类信息
     */
    void deleteGoodsTypeStatusu(String goodsTypeID, final int position) {
        // Sends goodsTypeID by POST; onStartRequest keeps the loading dialog in serviceDialog,
        // which both the success and error callbacks dismiss.
        Map<String, String> map = new HashMap<>();
        map.put("goodsTypeID", goodsTypeID);
        new MyService(activity) {
            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(activity, true);
            }

            @Override
            public void onSuccessRequest(String string) {
                serviceDialog.dismiss();
                HTTPResult<Boolean> result = MyApplication.getMyGson().fromJson(string, new TypeToken<HTTPResult<Boolean>>() {
                }.getType());
                // returnData tells whether the server deleted the category; only then are the
                // entry and its flag removed from both lists at position.
                if (result.getReturnData()) {
                    data.remove(position);
                    booleans.remove(position);
                    notifyItemRemoved(position);
                    // Rebinds from position onward so the shifted rows capture their new indexes
                    // in their click listeners.
                    notifyItemRangeChanged(position, data.size());
                } else {
                    // A refusal triggers a vibration and a tip saying that a category which still
                    // holds goods can't be deleted.
                    MyAnimation.VibratorTitle(MyApplication.getContext(), 200);
                    new TagDialog().appTips(activity, "不能删除有商品的分类");
                }
            }

            @Override
            public void onErrorRequest(Throwable throwable, String string) {
                // On failure only the loading dialog closes, and the list is left unchanged.
                serviceDialog.dismiss();
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST, "/mobileData/deleteGoodsTypeStatusu", map);
    }

    /**
     * 修改分类信息
     */
    void updateGoodsType(String goodsTypeID, final String typeName, final int position) {
        // Posts goodsTypeID together with the new typeName.
        Map<String, String> map = new HashMap<>();
        map.put("goodsTypeID", goodsTypeID);
        map.put("typeName", typeName);
        new MyService(activity) {
            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(activity, true);
            }

            @Override
            public void onSuccessRequest(String string) {
                serviceDialog.dismiss();
                // The response body is not parsed; any success callback renames the local entry at
                // position and rebinds that row.
                data.get(position).setTypeName(typeName);
                notifyItemChanged(position);
            }

            @Override
            public void onErrorRequest(Throwable throwable, String string) {
                serviceDialog.dismiss();
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST, "/mobileData/updateGoodsType", map);
    }
}
