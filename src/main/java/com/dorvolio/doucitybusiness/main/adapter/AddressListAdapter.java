/*
 * Shows a paged list of address-book entries in which a null element stands for the loading
 * footer. getItemViewType maps that element to the footer layout. Binding the footer calls the
 * load-more listener while page is below totalPage, or shows an end message once the two are
 * equal. Real entries show a selection mark when their ID equals the one passed to the
 * constructor, open AddedAddressActivity for editing, and hand the entry back through
 * activity.backIntent when tapped. They can also be deleted after a confirmation dialog by posting
 * to /mobile/deleteAddressBook. setData, addData and successful deletes keep the flag list
 * booleans the same length as data.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.os.Bundle;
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
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.http.OnLoadMoreListener;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.main.activity.address.AddedAddressActivity;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListAddressBook;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.MyHolder> {

    MyActivity activity;

    ArrayList<ListAddressBook> data;

    /**
     * One flag per entry, at the same index as data; setData marks only the first one true, and
     * added entries start false.
     */
    ArrayList<Boolean> booleans;

    /**
     * ID of the entry to mark as selected; the constructor always overwrites the -1 default.
     */
    long addressBookID = -1;

    /**
     * View types: null entries in data use the footer type, and every other entry uses the address
     * row.
     */
    private final int LIST_VIEW_ITEM = 0;

    private final int LOAD_VIEW_ITEM = 1;

    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Paging state from the last setData or addData call, read only when the footer is bound.
     */
    int page, totalPage;

    public AddressListAdapter(MyActivity activity, long addressBookID) {
        this.addressBookID = addressBookID;
        this.activity = activity;
        data = new ArrayList<>();
        booleans = new ArrayList<>();
    }

    /**
     * The given list becomes the backing list itself, so later changes made by the caller show up
     * here. The flags are rebuilt for it and the first one, if any, is set true. The adapter is
     * notified only when isRefresh is true; otherwise the caller must notify.
     */
    public void setData(ArrayList<ListAddressBook> datas, int totalPage, int page, boolean isRefresh) {
        this.data = datas;
        booleans.clear();
        for (int a = 0; a < data.size(); a++) {
            booleans.add(false);
        }
        if (!booleans.isEmpty()) {
            booleans.set(0, true);
        }
        this.totalPage = totalPage;
        this.page = page;
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Each incoming entry is appended after whatever is currently last, given a false flag, and
     * announced as a single insertion. With 10 entries and 3 new ones, insertions are reported at
     * 10, 11 and 12.
     */
    public void addData(ArrayList<ListAddressBook> datas, int totalPage, int page) {
        this.totalPage = totalPage;
        this.page = page;
        for (ListAddressBook listAddressBook : datas) {
            data.add(listAddressBook);
            booleans.add(false);
            this.notifyItemInserted(data.size() - 1);
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made through it reach the adapter
     * without any notification.
     */
    public ArrayList<ListAddressBook> getDatasList() {
        return data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case LIST_VIEW_ITEM:
                // Inflating with a null parent means the item layout's own root layout parameters
                // are not applied.
                view = LayoutInflater.from(activity).inflate(R.layout.address_list_item, null);
                break;
            case LOAD_VIEW_ITEM:
                view = LayoutInflater.from(activity).inflate(R.layout.list_loadding_item, null);
                break;
        }
        // getItemViewType only returns the two handled types, so view is never left null here.
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        ListAddressBook item = data.get(position);
        if (item == null) {
            // Page 5 of 5 shows the end text. Page 2 of 5 calls loadMore on each bind of the
            // footer, and the loading text is set only if a listener is registered. A page above
            // totalPage leaves whatever text the recycled footer already had.
            if (page == totalPage) {
                holder.loadding_text.setText("已经到底了！");
            } else if (page < totalPage) {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.loadMore();
                    holder.loadding_text.setText("加载中...");
                }
            }
        } else {
            // Compares with the constructor's ID, so only matching rows show the mark, and
            // recycled rows are reset to GONE.
            if (addressBookID == data.get(position).getAddressBookID()) {
                holder.selection_address_image.setVisibility(View.VISIBLE);
            } else {
                holder.selection_address_image.setVisibility(View.GONE);
            }

            holder.address_title_text.setText(data.get(position).getContactAddress());

            holder.detailed_address_text.setText(data.get(position).getContactAddressDoorplate());

            // Renders as the name followed by the phone in full-width parentheses, as name（phone）.
            holder.contacts_info_text.setText(data.get(position).getContactName() + "（" + data.get(position).getContactPhone() + "）");

            holder.address_delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TagDialog().TipsMessage(activity, "确定删除此地址吗？", "操作提示", "暂不", "删除").setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onClick(boolean isOk, AlertDialog dialog) {
                            if (isOk) {
                                // position was captured at bind time. After a delete, the
                                // range-change notice rebinds the later rows so their handlers
                                // capture the shifted indices.
                                deleteAddressBook(data.get(position).getAddressBookID() + "", position);
                            }
                            dialog.dismiss();
                        }
                    });
                }
            });

            holder.address_edit_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("LIST_ADDRESS_BOOK", data.get(position));
                    activity.setIntent(activity, AddedAddressActivity.class, bundle, 1148);
                }
            });

            holder.address_item_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("LIST_ADDRESS_BOOK", data.get(position));
                    activity.backIntent(bundle);
                }
            });
        }
    }

    //设置'加载更多'绑定的事件监听
    public void addOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    @Override
    public int getItemViewType(int position) {
        if (data.get(position) == null) {
            return LOAD_VIEW_ITEM;
        }
        return LIST_VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only the views of the holder's own type are looked up; the others stay null, so a footer
     * holder cannot be bound as an address row.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        //地址列表
        ImageView selection_address_image, address_delete_image, address_edit_image;

        LinearLayout address_item_linear;

        TextView address_title_text, contacts_info_text, detailed_address_text;
        //加载更多
        TextView loadding_text;

        public MyHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case LIST_VIEW_ITEM:
                    selection_address_image = itemView.findViewById(R.id.selection_address_image);
                    address_delete_image = itemView.findViewById(R.id.address_delete_image);
                    address_item_linear = itemView.findViewById(R.id.address_item_linear);
                    address_edit_image = itemView.findViewById(R.id.address_edit_image);
                    address_title_text = itemView.findViewById(R.id.address_title_text);
                    contacts_info_text = itemView.findViewById(R.id.contacts_info_text);
                    detailed_address_text = itemView.findViewById(R.id.detailed_address_text);
                    break;
                case LOAD_VIEW_ITEM:
                    loadding_text = itemView.findViewById(R.id.loadding_text);
                    break;
            }
        }
    }

    /**
     * Sends the entry's ID with status "1". A loading dialog shows from the start of the request
     * until success or error.
     */
    void deleteAddressBook(String addressBookID, int position) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("addressBookID", addressBookID);
        params.put("status", "1");
        new MyService(activity) {

            @Override
            public void onStartRequest(String data) {
                serviceDialog = new TagDialog().Loading(activity, true);
            }

            @Override
            public void onSuccessRequest(String json) {
                serviceDialog.dismiss();
                Type type = new TypeToken<HTTPResult<Boolean>>() {
                }.getType();
                HTTPResult<Boolean> result = MyApplication.getMyGson().fromJson(json, type);
                // Only a true reply removes the row. Removing from data and booleans at the same
                // index keeps the two lists aligned.
                if (result.getReturnData()) {
                    AddressListAdapter.this.data.remove(position);
                    booleans.remove(position);
                    AddressListAdapter.this.notifyItemRemoved(position);
                    // Rebinds the rows from position onward so their click handlers and selection
                    // marks follow the shifted indices.
                    AddressListAdapter.this.notifyItemRangeChanged(position, AddressListAdapter.this.data.size());
                    MyToast.setToast("删除成功");
                } else {
                    MyToast.setToast("删除失败");
                }
            }

            @Override
            public void onErrorRequest(Throwable error, String errMsg) {
                serviceDialog.dismiss();
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST, "/mobile/deleteAddressBook", params);
    }
}
