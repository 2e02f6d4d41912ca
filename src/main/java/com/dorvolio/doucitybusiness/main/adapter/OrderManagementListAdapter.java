/*
 * Drives a paged RecyclerView of store orders: each non-null entry in the backing list becomes an
 * order card, and each null entry becomes a loading footer that asks the load-more listener for
 * the next page. Binding reads the order's function code (1 to 9) and, inside some codes, its
 * order, delivery or refund status to decide which parts of the card are shown and what each
 * button does. Button taps open TagDialog prompts and then call one of four request methods that
 * post to the server through MyService; on success they remove the row, or replace it with the
 * server's updated order. The order list and a parallel list of expand flags share indexes and
 * must stay the same length. Each holder also runs its own Handler-driven refund countdown, which
 * is stopped when the holder is recycled.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dorvolio.doucitybusiness.core.http.OnLoadMoreListener;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MultiMedia;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.core.util.RulerTool;
import com.dorvolio.doucitybusiness.core.util.Time;
import com.dorvolio.doucitybusiness.main.activity.home.HomeActivity;
import com.dorvolio.doucitybusiness.main.activity.order.EvaluateActivity;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.AddPeisongOrder;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreOrder;
import com.dorvolio.doucitybusiness.map.activity.GoodsRiderActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单管理列表适配器
 */
public class OrderManagementListAdapter extends RecyclerView.Adapter<OrderManagementListAdapter.MyHolder> {
    /**
     * Context for every dialog, toast-free service call, screen launch and resource lookup here;
     * the countdown handler also checks whether it is destroyed before scheduling another tick.
     */
    MyActivity activity;

    /**
     * Backing list shared with the caller after setData, since only the reference is stored. A
     * null element is a footer row: getItemViewType maps it to the loading layout and
     * onBindViewHolder uses it to trigger the next page.
     */
    ArrayList<ListStoreOrder> data;

    /**
     * View-type codes returned by getItemViewType and checked again in onCreateViewHolder and the
     * holder constructor to choose the layout and which views to look up.
     */
    private final int LIST_VIEW_ITEM = 0;
    private final int LOAD_VIEW_ITEM = 1;

    // ====== 加载更多 ======
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Paging state set by setData and addData; the footer bind compares the two: equal shows the
     * end-of-list text, page below totalPage requests the next page, and page above totalPage
     * leaves the footer text unchanged.
     */
    int page;//当前第几页?
    int totalPage;//总页数

    /**
     * Expand flag per row, indexed like data: true shows the goods block, false hides it. Any code
     * that adds or removes from data must do the same here, or booleans.get(position) in
     * onBindViewHolder reads the wrong flag or throws.
     */
    ArrayList<Boolean> booleans;

    /**
     * Both lists start empty, so getItemCount is 0 and nothing binds until setData or addData
     * supplies orders.
     */
    public OrderManagementListAdapter(MyActivity activity) {
        this.activity = activity;
        this.booleans = new ArrayList<>();
        data = new ArrayList<>();
    }

    /**
     * Takes the caller's list as the backing list. It sets one false flag per order, so every
     * new row starts collapsed, and redraws only when notify is true.
     */
    public void setData(ArrayList<ListStoreOrder> data, int totalPage, int page,boolean notify) {
        this.data = data;
        this.totalPage = totalPage;
        this.page = page;
        // Rebuilt rather than appended so the flag count equals the new list size; a list of 10
        // orders, footer entries included, leaves 10 false flags whatever was there before.
        booleans.clear();
        for (ListStoreOrder order:data){
            booleans.add(false);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the given orders to the current list, which after setData is the caller's own list,
     * so that list grows as well. Each order gets a false flag and its own insert notice at the
     * new last index: with 10 rows, adding 3 notifies positions 10, 11 and 12.
     */
    public void addData(ArrayList<ListStoreOrder> data, int totalPage, int page) {
        this.totalPage = totalPage;
        this.page = page;

        for (ListStoreOrder order : data) {
            this.data.add(order);
            booleans.add(false);
            // Notified per order rather than once per batch, so the index passed is always the one
            // the order just took.
            notifyItemInserted(this.data.size() - 1);
        }
    }

    /**
     * 删除条目
     */
    void deleteData(int position) {
        // Removes the order and its expand flag.
        data.remove(position);
        // Keeps the flag list aligned with data, so the row that moves into this index keeps its
        // own expand state rather than the removed row's.
        booleans.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row from the removed index on; this matters because each click listener
        // captured its position when bound. After removing index 2 of 5, the old rows 3 and 4
        // become 2 and 3, and only the rebind gives their buttons the new indexes.
        notifyItemRangeChanged(position, data.size());
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it bypass the flag list
     * and the adapter's notifications.
     */
    public ArrayList<ListStoreOrder> getDatasList() {
        return data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == LIST_VIEW_ITEM) {
            view = LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.order_management_list_item_view, null);
        } else if (viewType == LOAD_VIEW_ITEM) {
            view = LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.list_loadding_item, null);
        }
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        if (data.get(position) == null) {
            // With page 3 of 3 the footer shows the end text; with page 2 of 5 the bind itself
            // calls loadMore, so the request fires as soon as the footer row is bound, and the
            // loading text is set only when a listener has been registered.
            if (page == totalPage){
                holder.loadding_text.setText("已经到底了！");
            }else if (page < totalPage) {
                //加载当前的下一页
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.loadMore();
                    holder.loadding_text.setText("加载中...");
                }
            }
        } else {

            // Header, customer and price lines are filled for every order before the function
            // switch, so they are correct even for function codes no case handles.
            holder.list_item_text.setText("# " + data.get(position).getOrderCode());
            holder.order_state_text.setText(data.get(position).getTakeGoodsTypeDescription());
            // A null take-goods type leaves the reservation tip and label as the recycled holder
            // last showed them; 0 clears the tip and hides the label, 1 shows the label with the
            // delivery tip.
            if (data.get(position).getTakeGoodsType() != null){
                if (data.get(position).getTakeGoodsType() == 0){
                    holder.order_reservation_tips_text.setText("");
                    holder.reservation_label_image.setVisibility(View.GONE);
                }else if (data.get(position).getTakeGoodsType() == 1){
                    holder.reservation_label_image.setVisibility(View.VISIBLE);
                    holder.order_reservation_tips_text.setText("送达");
                }
            }
            holder.user_name_text.setText(data.get(position).getCustomerName());//姓名
            holder.user_phone_text.setText(data.get(position).getCustomerPhone());//电话
            holder.detailed_address_text.setText(data.get(position).getCustomerAddress());//地址

            // Each holder owns one goods adapter, refilled on every bind with this order's goods
            // list.
            holder.goodsInfoAdapter.setData(data.get(position).getGoodsData());//商品信息

            // Amounts are joined to the currency sign by string concatenation, so they show
            // exactly as the getters' values print, with no rounding or formatting.
            holder.goods_packaging_cost_text.setText("¥"+data.get(position).getPackingCharges());
            holder.total_goods_price_text.setText("¥"+data.get(position).getSubtotal());
            holder.distribution_cost_text.setText("¥"+data.get(position).getDeliveryMoney());
            holder.total_expenditure_text.setText("¥"+data.get(position).getTotalMoney());

            // Both null and empty remarks hide the notes line; only a non-empty remark shows it
            // with its label.
            if (data.get(position).getRemark() == null || data.get(position).getRemark().equals("")) {
                holder.user_notes_text.setVisibility(View.GONE);
            } else {
                holder.user_notes_text.setVisibility(View.VISIBLE);
                holder.user_notes_text.setText("备注：" + data.get(position).getRemark());
            }

            // Places the order time and the order number on two lines of one text view, split by
            // the newline in the joined text.
            holder.order_number_text.setText(data.get(position).getPlaceOrderTime() + " 下单\n订单编号：" + data.get(position).getOrderNum());

            /**
             * 订单打印
             */
            holder.order_printing_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the order's print fields to the home screen's bluetoothState method
                    // through its static accessor; the money values are turned into strings here,
                    // and the goods list is passed as is.
                    HomeActivity.getHomeActivity().bluetoothState(data.get(position).getOrderCode(),//订单编号
                            data.get(position).getPlaceOrderTime(),//下单时间
                            data.get(position).getBusinessName(),//店铺名称
                            data.get(position).getGoodsData(),//商品信息
                            data.get(position).getDeliveryMoney() + "",//配送费
                            data.get(position).getTotalMoney() + "",//实付款
                            data.get(position).getCustomerAddress(),//配送地址信息
                            data.get(position).getCustomerName(),//客户姓名
                            data.get(position).getCustomerPhone(),//客户电话
                            data.get(position).getRemark());//备注
                }
            });


            // Only function 5 makes the top tip a tappable tag, so a holder that showed a reminder
            // gets the tip's own size, no frame and no tap back before any other order.
            RulerTool.setDynamicViewHeight(holder.order_top_tips_text, ViewGroup.LayoutParams.WRAP_CONTENT);
            RulerTool.setDynamicViewWidth(holder.order_top_tips_text, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.order_top_tips_text.setBackgroundResource(0);
            holder.order_top_tips_text.setOnClickListener(null);

            // Holders are recycled, so every visibility, text and listener that a case does not
            // set keeps whatever the holder showed for its previous order. A case that relies on a
            // view must therefore set it, and a function code outside 1 to 9 leaves the card in
            // its previous state apart from the reset above.
            switch (data.get(position).getFunction()){
                //第一种情况
                case 1:
                    /**
                     * 初始化条目
                     */
                    holder.order_top_tips_text.setVisibility(View.GONE);
                    // Function 1 hides the rider, refund, reply, print and left-key areas and
                    // shows the action bar and both header icons; the right key sends status code
                    // 1 and the cancel handler sends code 2 with the reason the dialog returns.
                    holder.countdown_refunds_linear.setVisibility(View.GONE);
                    holder.rider_info_frame.setVisibility(View.GONE);
                    holder.order_printing_linear.setVisibility(View.GONE);
                    holder.user_response_text.setVisibility(View.GONE);
                    holder.refund_process_recycler.setVisibility(View.GONE);
                    holder.operating_keys_left_text.setVisibility(View.GONE);
                    // Shown again, as a holder that showed a cancelled or reminder order hid them.
                    holder.action_bar_linear.setVisibility(View.VISIBLE);
                    holder.goods_address_image.setVisibility(View.VISIBLE);
                    holder.call_user_image.setVisibility(View.VISIBLE);

                    /**
                     * 正常初始化
                     */
                    holder.order_top_tips_text.setText("");

                    /**
                     * 顶部按钮
                     */
                    holder.goods_address_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The map screen is launched with the customer's coordinates and
                            // address under these three keys; the rider variants further down add
                            // the deliveryman data under a fourth key.
                            bundle.putDouble("DELIVERY_LNG", data.get(position).getDeliveryLng());//收货人经度
                            bundle.putDouble("DELIVERY_LAT", data.get(position).getDeliveryLat());//收货人纬度
                            bundle.putString("ADDRESS", data.get(position).getCustomerAddress());
                            activity.setIntent(activity, GoodsRiderActivity.class, bundle, 0);
                        }
                    });
                    /**
                     * 联系客户
                     */
                    holder.call_user_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagDialog dialog = new TagDialog();
                            // The confirmation dialog reports through flag: only true dials the
                            // customer's phone, and the dialog is dismissed on either answer.
                            dialog.TipsMessage(activity, "是否联系" + data.get(position).getCustomerName() + "?", "操作提示", "取消", "确认").setOnClickListener(new MyOnClickListener() {
                                @Override
                                public void onClick(boolean flag, AlertDialog alertDialog) {
                                    if (flag) {
                                        MultiMedia.systemDirectDialUp(activity, data.get(position).getCustomerPhone());
                                    }
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    });
                    /**
                     * 接单 / 取消订单
                     */
                    holder.launching_distribution_text.setText("接单");//右键文字
                    holder.operating_keys_left_text.setText("取消订单");//左键文字
                    holder.launching_distribution_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The business order ID is turned into text by concatenation, so the
                            // request carries the literal text null if the ID is missing; on
                            // success the row is removed through deleteData.
                            updateStoreOrderStatus(1, data.get(position).getBusinessOrderID() + "", null, position);
                        }
                    });
                    //取消订单事件
                    holder.operating_keys_left_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagDialog tagDialog = new TagDialog();
                            // cancellationNewOrders returns the cancel reason through the String
                            // callback, and the reason goes into the request unchanged.
                            tagDialog.cancellationNewOrders(activity).setOnClickListener(new MyOnClickListener() {
                                @Override
                                public void onClick(String reason) {
                                    updateStoreOrderStatus(2, data.get(position).getBusinessOrderID() + "", reason, position);
                                }
                            });
                        }
                    });
                    break;

                //第二种情况
                case 2:
                    /**
                     * 隐藏初始化条目
                     */
                    holder.countdown_refunds_linear.setVisibility(View.GONE);
                    // Function 2 splits on order status: 2 shows the start-delivery key and the
                    // customer call, and 3 shows the delivery progress, chosen by delivery mode
                    // and, for mode 1, by delivery status.
                    holder.refund_process_recycler.setVisibility(View.GONE);
                    holder.user_response_text.setVisibility(View.GONE);
                    holder.action_bar_linear.setVisibility(View.VISIBLE);
                    holder.goods_address_image.setVisibility(View.VISIBLE);

                    /**
                     * 顶部按钮
                     */
                    holder.goods_address_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putDouble("DELIVERY_LNG", data.get(position).getDeliveryLng());//收货人经度
                            bundle.putDouble("DELIVERY_LAT", data.get(position).getDeliveryLat());//收货人纬度
                            bundle.putString("ADDRESS", data.get(position).getCustomerAddress());
                            activity.setIntent(activity, GoodsRiderActivity.class, bundle, 0);
                        }
                    });
                    /**
                     * 订单状态：待发起配送
                     */
                    if (data.get(position).getOrderStatus() == 2) {
                        holder.rider_info_frame.setVisibility(View.GONE);
                        holder.rider_view.setVisibility(View.GONE);
                        holder.call_user_image.setVisibility(View.VISIBLE);
                        // 给客户打电话
                        holder.call_user_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TagDialog dialog = new TagDialog();
                                dialog.TipsMessage(activity, "是否联系" + data.get(position).getCustomerName() + "?", "操作提示", "取消", "确认").setOnClickListener(new MyOnClickListener() {
                                    @Override
                                    public void onClick(boolean flag, AlertDialog alertDialog) {
                                          if (flag) {
                                              MultiMedia.systemDirectDialUp(activity, data.get(position).getCustomerPhone());
                                          }
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });

                        holder.order_top_tips_text.setText("待发起配送");
                        holder.launching_distribution_text.setVisibility(View.VISIBLE);
                        holder.operating_keys_left_text.setVisibility(View.GONE);
                        holder.launching_distribution_text.setText("发起配送");
                        holder.operating_keys_left_text.setText("取消订单");

                        //发起配送
                        holder.launching_distribution_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The start-delivery request is skipped when the ID is null. It
                                // passes the row's function (2 here), and addPeisongOrder then
                                // replaces the row with the order returned by the server instead
                                // of deleting it.
                                if (data.get(position).getBusinessOrderID() != null) {
                                    addPeisongOrder(1, data.get(position).getBusinessOrderID() + "", data.get(position).getFunction(), position);
                                }
                            }
                        });
                        //取消订单
                        holder.operating_keys_left_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TagDialog tagDialog = new TagDialog();
                                tagDialog.cancellationNewOrders(activity).setOnClickListener(new MyOnClickListener() {
                                    @Override
                                    public void onClick(String reason) {
                                        updateStoreOrderStatus(2, data.get(position).getBusinessOrderID() + "", reason, position);
                                    }
                                });
                            }
                        });
                    }
                    /**
                     * 订单状态：已发起配送
                     */
                    else if (data.get(position).getOrderStatus() == 3) {
                        holder.call_user_image.setVisibility(View.GONE);
                        // With a null delivery mode, only the customer-call icon is hidden in this
                        // branch; modes other than 0 and 1 likewise fall through without setting
                        // the top tip or buttons.
                        if (data.get(position).getDeliveryMode() != null) {
                            switch (data.get(position).getDeliveryMode()) {
                                case 0:
                                    holder.order_top_tips_text.setText("配送中");
                                    holder.rider_info_frame.setVisibility(View.GONE);
                                    holder.rider_view.setVisibility(View.GONE);
                                    /**
                                     * 我方配送：我已送达
                                     */
                                    holder.launching_distribution_text.setVisibility(View.VISIBLE);
                                    holder.launching_distribution_text.setText("我已送达");
                                    holder.operating_keys_left_text.setVisibility(View.VISIBLE);
                                    holder.operating_keys_left_text.setText("取消订单");
                                    //我已送达点击事件
                                    holder.launching_distribution_text.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TagDialog dialog = new TagDialog();
                                            dialog.TipsMessage(activity, "是否已送达目的地？", "操作提示", "没有", "已到达").setOnClickListener(new MyOnClickListener() {
                                                @Override
                                                public void onClick(boolean flag, AlertDialog alertDialog) {
                                                    if (flag) {
                                                        finishStoreOrder(data.get(position).getBusinessOrderID() + "", position);
                                                    }
                                                    alertDialog.dismiss();
                                                }
                                            });
                                        }
                                    });
                                    //取消订单点击事件
                                    holder.operating_keys_left_text.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TagDialog tagDialog = new TagDialog();
                                            tagDialog.cancellationNewOrders(activity).setOnClickListener(new MyOnClickListener() {
                                                @Override
                                                public void onClick(String reason) {
                                                    updateStoreOrderStatus(2, data.get(position).getBusinessOrderID() + "", reason, position);
                                                }
                                            });
                                        }
                                    });
                                    break;
                                /**
                                 * 1第三方配送
                                 */
                                case 1:
                                    // Mode 1 shows the rider frame; a null delivery status sets
                                    // nothing here, and statuses 0, 1 and 2 each set the tip, the
                                    // rider lines and which keys are visible.
                                    if (data.get(position).getDeliveryStatus() != null) {
                                        switch (data.get(position).getDeliveryStatus()) {
                                            case 0:
                                                holder.order_top_tips_text.setText("等待骑手接单");
                                                /**
                                                 * 第三方配送
                                                 */
                                                holder.rider_location_image.setVisibility(View.GONE);
                                                holder.rider_info_frame.setVisibility(View.VISIBLE);
                                                holder.rider_name_text.setText("等待骑手接单");//骑手姓名
                                                holder.distribution_status_text.setText("如长时间未接单可致电平台");
                                                holder.launching_distribution_text.setVisibility(View.GONE);
                                                holder.operating_keys_left_text.setVisibility(View.VISIBLE);
                                                holder.operating_keys_left_text.setText("取消配送");
                                                /**
                                                 * 取消配送
                                                 */
                                                holder.operating_keys_left_text.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        TagDialog dialog = new TagDialog();
                                                        // Cancelling delivery posts deliveryFunction 2, and
                                                        // addPeisongOrder removes the row when the server
                                                        // reports success.
                                                        dialog.TipsMessage(activity, "是否需要取消配送", "操作提示", "暂不", "取消").setOnClickListener(new MyOnClickListener() {
                                                            @Override
                                                            public void onClick(boolean flag, AlertDialog alertDialog) {
                                                                if (flag) {
                                                                    addPeisongOrder(2, data.get(position).getBusinessOrderID() + "", data.get(position).getFunction(), position);
                                                                }
                                                                alertDialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                });
                                                //联系平台
                                                holder.call_rider_image.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        TagDialog dialog = new TagDialog();
                                                        // With no rider assigned, the rider call icon opens
                                                        // a dial prompt for a fixed platform number instead
                                                        // of a rider's phone.
                                                        dialog.DialPrompt(activity, "13000000000", "联系平台");
                                                    }
                                                });
                                                break;
                                            case 1:
                                                /**
                                                 * 第三方配送
                                                 */
                                                holder.order_top_tips_text.setText("取货中");
                                                holder.rider_location_image.setVisibility(View.VISIBLE);
                                                holder.rider_info_frame.setVisibility(View.VISIBLE);
                                                // Statuses 1 and 2 read the deliveryman name and
                                                // phone directly, so the order must carry
                                                // deliveryman data here; a null object would throw
                                                // during bind or tap.
                                                holder.rider_name_text.setText("骑手：" + data.get(position).getDeliverymanData().getDeliverymanName());//骑手姓名
                                                holder.distribution_status_text.setText("已接单，取货中");
                                                holder.launching_distribution_text.setVisibility(View.GONE);
                                                holder.operating_keys_left_text.setVisibility(View.GONE);
                                                //联系骑手
                                                holder.call_rider_image.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        TagDialog dialog = new TagDialog();
                                                        dialog.DialPrompt(activity, data.get(position).getDeliverymanData().getDeliverymanPhone(), "联系骑手");
                                                    }
                                                });
                                                //骑手坐标所在位置
                                                holder.rider_location_image.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putDouble("DELIVERY_LNG", data.get(position).getDeliveryLng());//收货人经度
                                                        bundle.putDouble("DELIVERY_LAT", data.get(position).getDeliveryLat());//收货人纬度
                                                        bundle.putString("ADDRESS", data.get(position).getCustomerAddress());
                                                        // The rider location screen also receives the
                                                        // deliveryman data as a Parcelable, unlike the
                                                        // customer-address screen opened from the header
                                                        // icon.
                                                        bundle.putParcelable("DELIVERYMAN_DATA", data.get(position).getDeliverymanData());
                                                        activity.setIntent(activity, GoodsRiderActivity.class, bundle, 0);
                                                    }
                                                });
                                                break;
                                            case 2:
                                                /**
                                                 * 第三方配送
                                                 */
                                                holder.order_top_tips_text.setText("配送中");
                                                holder.rider_location_image.setVisibility(View.VISIBLE);
                                                holder.rider_info_frame.setVisibility(View.VISIBLE);
                                                holder.rider_name_text.setText("骑手：" + data.get(position).getDeliverymanData().getDeliverymanName());//骑手姓名
                                                holder.distribution_status_text.setText("已取货，配送中");
                                                holder.launching_distribution_text.setVisibility(View.GONE);
                                                holder.operating_keys_left_text.setVisibility(View.GONE);
                                                //联系骑手
                                                holder.call_rider_image.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        TagDialog dialog = new TagDialog();
                                                        dialog.DialPrompt(activity, data.get(position).getDeliverymanData().getDeliverymanPhone(), "联系骑手");
                                                    }
                                                });
                                                //骑手坐标所在位置
                                                holder.rider_location_image.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putDouble("DELIVERY_LNG", data.get(position).getDeliveryLng());//收货人经度
                                                        bundle.putDouble("DELIVERY_LAT", data.get(position).getDeliveryLat());//收货人纬度
                                                        bundle.putString("ADDRESS", data.get(position).getCustomerAddress());
                                                        bundle.putParcelable("DELIVERYMAN_DATA", data.get(position).getDeliverymanData());
                                                        activity.setIntent(activity, GoodsRiderActivity.class, bundle, 0);
                                                    }
                                                });
                                                break;
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                    break;

                //第三种情况
                case 3:
                    // Function 3 hides every action and refund view and both header icons; the
                    // rider frame appears only when the order carries deliveryman data with a
                    // name.
                    holder.goods_address_image.setVisibility(View.GONE);
                    holder.call_user_image.setVisibility(View.GONE);
                    holder.countdown_refunds_linear.setVisibility(View.GONE);
                    holder.refund_process_recycler.setVisibility(View.GONE);
                    holder.operating_keys_left_text.setVisibility(View.GONE);
                    holder.launching_distribution_text.setVisibility(View.GONE);
                    holder.user_response_text.setVisibility(View.GONE);

                    holder.order_top_tips_text.setText("已送达");

                    // Deliveryman data and its name are both checked before any rider line is
                    // filled, so orders without a rider hide the frame and the divider view
                    // instead of throwing.
                    if (data.get(position).getDeliverymanData() == null || data.get(position).getDeliverymanData().getDeliverymanName() == null) {
                        /**
                         * 第三方配送
                         */
                        holder.rider_view.setVisibility(View.GONE);
                        holder.rider_info_frame.setVisibility(View.GONE);
                    } else {
                        holder.rider_view.setVisibility(View.VISIBLE);
                        holder.rider_info_frame.setVisibility(View.VISIBLE);
                        /**
                         * 第三方配送
                         */
                        holder.rider_location_image.setImageResource(R.mipmap.icon_daohang_evaluate);
                        holder.rider_location_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.setIntent(activity, EvaluateActivity.class, null, 0);
                            }
                        });
                        holder.rider_name_text.setText("骑手：" + data.get(position).getDeliverymanData().getDeliverymanName());//骑手姓名
                        holder.distribution_status_text.setText("配送已到达，可评价/投诉骑手");
                        //联系骑手
                        holder.call_rider_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TagDialog dialog = new TagDialog();
                                dialog.DialPrompt(activity, data.get(position).getDeliverymanData().getDeliverymanPhone(), "联系骑手");
                            }
                        });
                    }
                    break;

                //第四种情况
                case 4:
                    // Function 4 hides the action bar, rider views, reply line and header icons,
                    // and fills the refund-record list with this order's records and a date
                    // string.
                    holder.countdown_refunds_linear.setVisibility(View.GONE);
                    holder.rider_info_frame.setVisibility(View.GONE);
                    holder.action_bar_linear.setVisibility(View.GONE);
                    holder.user_response_text.setVisibility(View.GONE);
                    holder.goods_address_image.setVisibility(View.GONE);
                    holder.call_user_image.setVisibility(View.GONE);
                    holder.rider_view.setVisibility(View.GONE);

                    holder.order_top_tips_text.setText("订单取消");

                    // The fixed date text is the default passed to the refund list when the order
                    // has no refund end time; otherwise Time.stampToDate converts the end time.
                    String date = "1968-01-01 00:00";
                    if (data.get(position).getRefundEndTime() != null) {
                        date = Time.stampToDate(data.get(position).getRefundEndTime());
                    }
                    holder.refundProcessAdapter.setData(data.get(position).getOrderRefundRecord(), date);
                    break;

                //第五种情况
                case 5:
                    // Function 5 hides the refund, reply, action-bar and address views; the rider
                    // block depends on deliveryman data as in the later cases.
                    holder.refund_process_recycler.setVisibility(View.GONE);
                    holder.user_response_text.setVisibility(View.GONE);
                    holder.action_bar_linear.setVisibility(View.GONE);
                    holder.goods_address_image.setVisibility(View.GONE);
                    holder.countdown_refunds_linear.setVisibility(View.GONE);

                    holder.order_top_tips_text.setText("处理催单");
                    // Dimension resources are converted to whole pixels by the int cast, which
                    // truncates; these sizes turn the tip into a fixed-size framed label, and the
                    // reset before the switch undoes them for the next order.
                    RulerTool.setDynamicViewHeight(holder.order_top_tips_text, (int) activity.getResources().getDimension(R.dimen.dp_31));
                    RulerTool.setDynamicViewWidth(holder.order_top_tips_text, (int) activity.getResources().getDimension(R.dimen.dp_81));
                    holder.order_top_tips_text.setBackgroundResource(R.drawable.frame_4_ffffff_1_21c072);
                    // The green text colour set here is not reset before the switch, unlike the
                    // size, background and click listener.
                    holder.order_top_tips_text.setTextColor(ContextCompat.getColor(activity,R.color.color_21C072));


                    holder.order_top_tips_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagDialog dialog = new TagDialog();
                            // The reply dialog returns its text through the String callback; it is
                            // sent as reminder content with code 1 and no refund content or
                            // reason, and the row is removed on success.
                            dialog.respondToReminder(activity).setOnClickListener(new MyOnClickListener() {
                                @Override
                                public void onClick(String content) {
                                    addStoreOrderReminderRefund(1, content, null, null, data.get(position).getBusinessOrderID() + "", position);
                                }
                            });
                        }
                    });

                    holder.call_user_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagDialog dialog = new TagDialog();
                            dialog.TipsMessage(activity, "是否联系" + data.get(position).getCustomerName() + "?", "操作提示", "取消", "确认").setOnClickListener(new MyOnClickListener() {
                                @Override
                                public void onClick(boolean flag, AlertDialog alertDialog) {
                                    if (flag) {
                                        MultiMedia.systemDirectDialUp(activity, data.get(position).getCustomerPhone());
                                    }
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    });

                    /**
                     * 已发起配送
                     */
                    if (data.get(position).getDeliverymanData() == null || data.get(position).getDeliverymanData().getDeliverymanName() == null) {
                        /**
                         * 第三方配送
                         */
                        holder.rider_view.setVisibility(View.GONE);
                        holder.rider_info_frame.setVisibility(View.GONE);
                    } else {
                        holder.rider_view.setVisibility(View.VISIBLE);
                        holder.rider_info_frame.setVisibility(View.VISIBLE);

                        /**
                         * 第三方配送
                         */
                        holder.rider_name_text.setText("骑手：" + data.get(position).getDeliverymanData().getDeliverymanName());//骑手姓名
                        holder.distribution_status_text.setText("已取货，配送中");
                        //联系骑手
                        holder.call_rider_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TagDialog dialog = new TagDialog();
                                dialog.DialPrompt(activity, data.get(position).getDeliverymanData().getDeliverymanPhone(), "联系骑手");
                            }
                        });
                        //骑手坐标所在位置
                        holder.rider_location_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putDouble("DELIVERY_LNG", data.get(position).getDeliveryLng());//收货人经度
                                bundle.putDouble("DELIVERY_LAT", data.get(position).getDeliveryLat());//收货人纬度
                                bundle.putString("ADDRESS", data.get(position).getCustomerAddress());
                                bundle.putParcelable("DELIVERYMAN_DATA", data.get(position).getDeliverymanData());
                                activity.setIntent(activity, GoodsRiderActivity.class, bundle, 0);
                            }
                        });
                    }
                    break;

                //第六种情况
                case 6:
                    // Function 6 hides the address icon, refund views and action bar and keeps the
                    // customer call; the rider block depends on deliveryman data as in the other
                    // reminder and refund cases.
                    holder.countdown_refunds_linear.setVisibility(View.GONE);
                    holder.goods_address_image.setVisibility(View.GONE);
                    holder.refund_process_recycler.setVisibility(View.GONE);
                    holder.action_bar_linear.setVisibility(View.GONE);

                    holder.call_user_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagDialog dialog = new TagDialog();
                            dialog.TipsMessage(activity, "是否联系" + data.get(position).getCustomerName() + "?", "操作提示", "取消", "确认").setOnClickListener(new MyOnClickListener() {
                                @Override
                                public void onClick(boolean flag, AlertDialog alertDialog) {
                                    if (flag) {
                                        MultiMedia.systemDirectDialUp(activity, data.get(position).getCustomerPhone());
                                    }
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    });

                    /**
                     * 已发起配送
                     */
                    if (data.get(position).getDeliverymanData() == null || data.get(position).getDeliverymanData().getDeliverymanName() == null) {
                        /**
                         * 第三方配送
                         */
                        holder.rider_view.setVisibility(View.GONE);
                        holder.rider_info_frame.setVisibility(View.GONE);
                    } else {
                        holder.rider_view.setVisibility(View.VISIBLE);
                        holder.rider_info_frame.setVisibility(View.VISIBLE);

                        /**
                         * 第三方配送
                         */
                        holder.rider_name_text.setText("骑手：" + data.get(position).getDeliverymanData().getDeliverymanName());//骑手姓名
                        holder.distribution_status_text.setText("已取货，配送中");
                        //联系骑手
                        holder.call_rider_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TagDialog dialog = new TagDialog();
                                dialog.DialPrompt(activity, data.get(position).getDeliverymanData().getDeliverymanPhone(), "联系骑手");
                            }
                        });
                        //骑手坐标所在位置
                        holder.rider_location_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putDouble("DELIVERY_LNG", data.get(position).getDeliveryLng());//收货人经度
                                bundle.putDouble("DELIVERY_LAT", data.get(position).getDeliveryLat());//收货人纬度
                                bundle.putString("ADDRESS", data.get(position).getCustomerAddress());
                                bundle.putParcelable("DELIVERYMAN_DATA", data.get(position).getDeliverymanData());
                                activity.setIntent(activity, GoodsRiderActivity.class, bundle, 0);
                            }
                        });
                    }

                    // Reads the last element of the reminder list, so the order must carry a
                    // non-empty list; an empty one gives index -1 and throws. A reply is shown
                    // only when that last reminder has content.
                    if (data.get(position).getReminderData().get(data.get(position).getReminderData().size() - 1).getContent() != null) {
                        holder.user_response_text.setText("回复：" + data.get(position).getReminderData().get(data.get(position).getReminderData().size() - 1).getContent());
                    }
                    break;

                //第七种情况
                case 7:
                    // Function 7 shows the action bar, refund list, countdown area and customer
                    // call, hides the dividing line and reply line, and turns the two keys into
                    // agree and refuse.
                    holder.refund_dividing_line_view.setVisibility(View.GONE);
                    holder.goods_address_image.setVisibility(View.GONE);
                    holder.user_response_text.setVisibility(View.GONE);
                    holder.action_bar_linear.setVisibility(View.VISIBLE);
                    holder.refund_process_recycler.setVisibility(View.VISIBLE);
                    holder.countdown_refunds_linear.setVisibility(View.VISIBLE);
                    holder.call_user_image.setVisibility(View.VISIBLE);


                    holder.order_top_tips_text.setText("已送出");
                    holder.call_user_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagDialog dialog = new TagDialog();
                            dialog.TipsMessage(activity, "是否联系" + data.get(position).getCustomerName() + "?", "操作提示", "取消", "确认").setOnClickListener(new MyOnClickListener() {
                                @Override
                                public void onClick(boolean flag, AlertDialog alertDialog) {
                                    if (flag) {
                                        MultiMedia.systemDirectDialUp(activity, data.get(position).getCustomerPhone());
                                    }
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    });

                    /**
                     * 已发起配送
                     */
                    if (data.get(position).getDeliverymanData() == null || data.get(position).getDeliverymanData().getDeliverymanName() == null) {
                        /**
                         * 第三方配送
                         */
                        holder.rider_view.setVisibility(View.GONE);
                        holder.rider_info_frame.setVisibility(View.GONE);
                    } else {
                        holder.rider_view.setVisibility(View.VISIBLE);
                        holder.rider_info_frame.setVisibility(View.VISIBLE);

                        /**
                         * 第三方配送
                         */
                        holder.rider_name_text.setText("骑手：" + data.get(position).getDeliverymanData().getDeliverymanName());//骑手姓名
                        holder.distribution_status_text.setText("已取货，配送中");
                        //联系骑手
                        holder.call_rider_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TagDialog dialog = new TagDialog();
                                dialog.DialPrompt(activity, data.get(position).getDeliverymanData().getDeliverymanPhone(), "联系骑手");
                            }
                        });
                        //骑手坐标所在位置
                        holder.rider_location_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putDouble("DELIVERY_LNG", data.get(position).getDeliveryLng());//收货人经度
                                bundle.putDouble("DELIVERY_LAT", data.get(position).getDeliveryLat());//收货人纬度
                                bundle.putString("ADDRESS", data.get(position).getCustomerAddress());
                                bundle.putParcelable("DELIVERYMAN_DATA", data.get(position).getDeliverymanData());
                                activity.setIntent(activity, GoodsRiderActivity.class, bundle, 0);
                            }
                        });
                    }


                    /**
                     * 操作键
                     */
                    holder.operating_keys_left_text.setText("拒绝");
                    holder.launching_distribution_text.setText("同意");
                    //同意退款
                    holder.launching_distribution_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagDialog dialog = new TagDialog();
                            dialog.TipsMessage(activity, "是否同意用户退款？", "操作提示", "取消", "确定").setOnClickListener(new MyOnClickListener() {
                                @Override
                                public void onClick(boolean flag, AlertDialog alertDialog) {
                                    if (flag) {
                                        // Agreeing sends code 3 with no content or reason;
                                        // refusing sends code 2 with the reason from the refusal
                                        // dialog; both remove the row on success.
                                        addStoreOrderReminderRefund(3, null, null, null, data.get(position).getBusinessOrderID() + "", position);
                                    }
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    });
                    //拒绝退款
                    holder.operating_keys_left_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagDialog dialog = new TagDialog();
                            dialog.denialWindow(activity).setOnClickListener(new MyOnClickListener() {
                                @Override
                                public void onClick(String reason) {
                                    addStoreOrderReminderRefund(2, null, null, reason, data.get(position).getBusinessOrderID() + "", position);
                                }
                            });
                        }
                    });

                    if (data.get(position).getRefundEndTime() != null) {
                        // Converts the refund end time to a long and starts a countdown on this
                        // holder; the handler keeps that value as its end time until a later
                        // nonzero value replaces it.
                        holder.getEndTime(Long.valueOf(data.get(position).getRefundEndTime()));
                    }

                    String date1 = "1968-01-01 00:00";
                    if (data.get(position).getRefundEndTime() != null) {
                        date1 = Time.stampToDate(data.get(position).getRefundEndTime());
                    }
                    // The refund list gets the same date logic as function 4: the converted end
                    // time, or the fixed default when there is none.
                    holder.refundProcessAdapter.setData(data.get(position).getOrderRefundRecord(), date1);
                    break;


                //第八种情况
                case 8:
                    // Function 8 hides the countdown, action bar, reply line and address icon,
                    // then branches on refund status: 1 hides the customer and rider views, 2
                    // keeps the customer call and shows the rider block when a rider is known.
                    holder.countdown_refunds_linear.setVisibility(View.GONE);
                    holder.action_bar_linear.setVisibility(View.GONE);
                    holder.user_response_text.setVisibility(View.GONE);
                    holder.goods_address_image.setVisibility(View.GONE);

                    // Refund statuses other than 1 and 2 leave the top tip, customer call and
                    // rider views in the recycled holder's state; only the refund list below is
                    // refilled.
                    if (data.get(position).getRefundStatus() == 1) {
                        holder.order_top_tips_text.setText("订单取消");
                        holder.call_user_image.setVisibility(View.GONE);
                        holder.rider_view.setVisibility(View.GONE);
                        holder.rider_info_frame.setVisibility(View.GONE);

                    } else if (data.get(position).getRefundStatus() == 2) {
                        holder.order_top_tips_text.setText("驳回请求");
                        holder.call_user_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TagDialog dialog = new TagDialog();
                                dialog.TipsMessage(activity, "是否联系" + data.get(position).getCustomerName() + "?", "操作提示", "取消", "确认").setOnClickListener(new MyOnClickListener() {
                                    @Override
                                    public void onClick(boolean flag, AlertDialog alertDialog) {
                                        if (flag) {
                                            MultiMedia.systemDirectDialUp(activity, data.get(position).getCustomerPhone());
                                        }
                                        alertDialog.dismiss();
                                    }
                                });
                            }
                        });

                        if (data.get(position).getDeliverymanData() == null || data.get(position).getDeliverymanData().getDeliverymanName() == null) {
                            /**
                             * 第三方配送
                             */
                            holder.rider_view.setVisibility(View.GONE);
                            holder.rider_info_frame.setVisibility(View.GONE);

                        } else {
                            holder.rider_view.setVisibility(View.VISIBLE);
                            holder.rider_info_frame.setVisibility(View.VISIBLE);
                            /**
                             * 第三方配送 已取货 配送中
                             */
                            holder.rider_name_text.setText("骑手：" + data.get(position).getDeliverymanData().getDeliverymanName());//骑手姓名
                            holder.distribution_status_text.setText("已取货，配送中");
                            //联系骑手
                            holder.call_rider_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TagDialog dialog = new TagDialog();
                                    dialog.DialPrompt(activity, data.get(position).getDeliverymanData().getDeliverymanPhone(), "联系骑手");
                                }
                            });
                            //骑手坐标所在位置
                            holder.rider_location_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putDouble("DELIVERY_LNG", data.get(position).getDeliveryLng());//收货人经度
                                    bundle.putDouble("DELIVERY_LAT", data.get(position).getDeliveryLat());//收货人纬度
                                    bundle.putString("ADDRESS", data.get(position).getCustomerAddress());
                                    bundle.putParcelable("DELIVERYMAN_DATA", data.get(position).getDeliverymanData());
                                    activity.setIntent(activity, GoodsRiderActivity.class, bundle, 0);
                                }
                            });
                        }
                    }

                    String date2 = "1968-01-01 00:00";
                    if (data.get(position).getRefundEndTime() != null) {
                        date2 = Time.stampToDate(data.get(position).getRefundEndTime());
                    }
                    holder.refundProcessAdapter.setData(data.get(position).getOrderRefundRecord(), date2);
                    break;

                //第九种情况
                case 9:
                    // Function 9 shows the address icon and action bar with start-delivery and
                    // cancel keys, and hides the rider, refund, countdown and customer-call views.
                    holder.call_user_image.setVisibility(View.GONE);
                    holder.countdown_refunds_linear.setVisibility(View.GONE);
                    holder.rider_info_frame.setVisibility(View.GONE);
                    holder.rider_view.setVisibility(View.GONE);
                    holder.refund_process_recycler.setVisibility(View.GONE);
                    holder.user_response_text.setVisibility(View.GONE);
                    holder.action_bar_linear.setVisibility(View.VISIBLE);
                    holder.goods_address_image.setVisibility(View.VISIBLE);
                    holder.goods_address_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putDouble("DELIVERY_LNG", data.get(position).getDeliveryLng());//收货人经度
                            bundle.putDouble("DELIVERY_LAT", data.get(position).getDeliveryLat());//收货人纬度
                            bundle.putString("ADDRESS", data.get(position).getCustomerAddress());
                            activity.setIntent(activity, GoodsRiderActivity.class, bundle, 0);
                        }
                    });

                    holder.order_top_tips_text.setText("待发起配送");
                    holder.operating_keys_left_text.setText("取消订单");

                    holder.launching_distribution_text.setText("发起配送");
                    holder.launching_distribution_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes function 9 to addPeisongOrder, which for that code removes
                            // the row on success instead of replacing it with the returned order;
                            // no null check on the ID is made here.
                            addPeisongOrder(1, data.get(position).getBusinessOrderID() + "", data.get(position).getFunction(), position);
                        }
                    });

                    /**
                     * 取消订单
                     */
                    holder.operating_keys_left_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagDialog tagDialog = new TagDialog();
                            tagDialog.cancellationNewOrders(activity).setOnClickListener(new MyOnClickListener() {
                                @Override
                                public void onClick(String reason) {
                                    updateStoreOrderStatus(2, data.get(position).getBusinessOrderID() + "", reason, position);
                                }
                            });
                        }
                    });

                    break;
            }


            /**
             * 显示和隐藏条目数据
             */
            if (booleans.get(position)){
                holder.goods_information_linear.setVisibility(View.VISIBLE);
            }else{
                holder.goods_information_linear.setVisibility(View.GONE);
            }
            holder.goods_show_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (booleans.get(position)){
                        booleans.set(position,false);
                    }else{
                        booleans.set(position,true);
                    }
                    // Only this row is rebound, and that bind reads the flag just flipped; a
                    // second tap flips it back.
                    notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(MyHolder holder) {
        // Cancels any pending countdown tick so a recycled holder stops updating; footer holders
        // have a handler too, with no messages, so the call is harmless for them.
        holder.handler.removeMessages(holder.MSG_COUNTDOWN_TICK);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // Footer entries are counted, because they are real elements of the backing list.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on whether the element is null, so a footer and an order
        // never share a holder.
        if (data.get(position) == null) {
            return LOAD_VIEW_ITEM;
        } else {
            return LIST_VIEW_ITEM;
        }
    }

    /**
     * Holds the views of one row; which fields are filled depends on the view type passed to the
     * constructor, and the rest stay null.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView list_item_text;
        TextView order_state_text;//待接单，已出单
        TextView order_reservation_tips_text;//预约提示
        TextView operating_keys_left_text;//操作键的左键
        TextView loadding_text;//加载更多
        TextView launching_distribution_text;//操作键的右键
        
        //用户信息
        TextView user_name_text;
        TextView user_phone_text;
        TextView detailed_address_text;

        LinearLayout goods_information_linear;

        //骑手信息
        TextView rider_name_text;
        TextView distribution_status_text;

        //商品信息
        TextView goods_packaging_cost_text;//商品包装费
        TextView total_goods_price_text;//商品总价
        TextView distribution_cost_text;//配送费
        TextView total_expenditure_text;//总消费
        TextView user_notes_text;
        TextView order_number_text;//订单编号时间

        //图片
        ImageView reservation_label_image;
        ImageView goods_address_image;
        ImageView call_user_image;
        ImageView rider_location_image;
        ImageView call_rider_image;
        TextView order_top_tips_text;
        //退款信息
        TextView refund_hint_text;
        TextView refund_progress_title_text;
        TextView refund_progress_content_text;
        TextView refund_progress_time_text;
        TextView user_response_text;

        LinearLayout order_printing_linear;
        LinearLayout goods_show_linear;//商品显示事件

        //布局
        LinearLayout countdown_refunds_linear;
        LinearLayout action_bar_linear;

        //碎线
        View refund_dividing_line_view;

        View rider_view;

        FrameLayout rider_info_frame;//骑手信息
        //退款列表
        RecyclerView refund_process_recycler;
        RefundProcessAdapter refundProcessAdapter;
        //商品信息
        RecyclerView goods_info_recycler;
        GoodsInfoAdapter goodsInfoAdapter;


        /**
         * For order rows every card view is looked up once and the two nested lists get their
         * adapters; footer rows look up only the loading text.
         */
        public MyHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == LIST_VIEW_ITEM) {
                goods_information_linear = (LinearLayout) itemView.findViewById(R.id.goods_information_linear);
                goods_show_linear = (LinearLayout) itemView.findViewById(R.id.goods_show_linear);
                list_item_text = (TextView) itemView.findViewById(R.id.list_item_text);
                launching_distribution_text = (TextView) itemView.findViewById(R.id.launching_distribution_text);
                goods_info_recycler = (RecyclerView) itemView.findViewById(R.id.goods_info_recycler);
                countdown_refunds_linear = (LinearLayout) itemView.findViewById(R.id.countdown_refunds_linear);
                order_printing_linear = (LinearLayout) itemView.findViewById(R.id.order_printing_linear);
                rider_info_frame = (FrameLayout) itemView.findViewById(R.id.rider_info_frame);

                order_state_text = (TextView) itemView.findViewById(R.id.order_state_text);
                order_reservation_tips_text = (TextView) itemView.findViewById(R.id.order_reservation_tips_text);
                order_top_tips_text = (TextView) itemView.findViewById(R.id.order_top_tips_text);
                user_name_text = (TextView) itemView.findViewById(R.id.user_name_text);
                user_phone_text = (TextView) itemView.findViewById(R.id.user_phone_text);
                detailed_address_text = (TextView) itemView.findViewById(R.id.detailed_address_text);
                rider_name_text = (TextView) itemView.findViewById(R.id.rider_name_text);
                distribution_status_text = (TextView) itemView.findViewById(R.id.distribution_status_text);
                goods_packaging_cost_text = (TextView) itemView.findViewById(R.id.goods_packaging_cost_text);
                total_goods_price_text = (TextView) itemView.findViewById(R.id.total_goods_price_text);
                distribution_cost_text = (TextView) itemView.findViewById(R.id.distribution_cost_text);
                total_expenditure_text = (TextView) itemView.findViewById(R.id.total_expenditure_text);
                operating_keys_left_text = (TextView) itemView.findViewById(R.id.operating_keys_left_text);
                order_number_text = (TextView) itemView.findViewById(R.id.order_number_text);
                user_response_text = (TextView) itemView.findViewById(R.id.user_response_text);
                user_notes_text = (TextView) itemView.findViewById(R.id.user_notes_text);
                reservation_label_image = (ImageView) itemView.findViewById(R.id.reservation_label_image);
                goods_address_image = (ImageView) itemView.findViewById(R.id.goods_address_image);
                call_user_image = (ImageView) itemView.findViewById(R.id.call_user_image);
                rider_location_image = (ImageView) itemView.findViewById(R.id.rider_location_image);
                call_rider_image = (ImageView) itemView.findViewById(R.id.call_rider_image);
                action_bar_linear = (LinearLayout) itemView.findViewById(R.id.action_bar_linear);

                refund_hint_text = (TextView) itemView.findViewById(R.id.refund_hint_text);
                refund_progress_title_text = (TextView) itemView.findViewById(R.id.refund_progress_title_text);
                refund_progress_content_text = (TextView) itemView.findViewById(R.id.refund_progress_content_text);
                refund_progress_time_text = (TextView) itemView.findViewById(R.id.refund_progress_time_text);
                refund_process_recycler = (RecyclerView) itemView.findViewById(R.id.refund_process_recycler);

                refund_dividing_line_view = itemView.findViewById(R.id.refund_dividing_line_view);
                rider_view = itemView.findViewById(R.id.rider_view);

                /**
                 * 退款列表
                 */
                refundProcessAdapter = new RefundProcessAdapter(activity);
                refund_process_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                refund_process_recycler.setAdapter(refundProcessAdapter);
                /**
                 * 商品信息
                 */
                goodsInfoAdapter = new GoodsInfoAdapter(activity);
                goods_info_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                goods_info_recycler.setAdapter(goodsInfoAdapter);

                //时间
                hour_text = (TextView) itemView.findViewById(R.id.hour_text);
                minute_text = (TextView) itemView.findViewById(R.id.minute_text);
                second_text = (TextView) itemView.findViewById(R.id.second_text);
            } else if (viewType == LOAD_VIEW_ITEM) {
                loadding_text = (TextView) itemView.findViewById(R.id.loadding_text);
            }
        }

        //倒计时显示
        TextView second_text;
        TextView minute_text;
        TextView hour_text;
        /**
         * Message code for countdown ticks; onViewRecycled removes messages by this code, and the
         * handler ignores any other code apart from the base-class call.
         */
        public final int MSG_COUNTDOWN_TICK = 1;
        //倒计时刷新的时间间隔（毫秒）
        public final int COUNTDOWN_INTERVAL = 1000;

        /**
         * Starts a countdown chain by posting one tick that carries the end time. Every bind of a
         * function 7 row with a refund end time calls this, and each call adds its own
         * self-reposting chain. onViewRecycled clears pending ticks, and a chain ends once the screen
         * is destroyed.
         */
        public void getEndTime(long time) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            // The end time travels under the DATA key; later ticks are empty messages, for which
            // getLong returns 0, and the handler then keeps the end time it already has.
            bundle.putLong("DATA", time);
            msg.setData(bundle);
            msg.what = this.MSG_COUNTDOWN_TICK;
            handler.sendMessage(msg);
        }
        //创建一个Handler对象handler
        Handler handler = new Handler() {
            // The end time of the last countdown started on this holder; it is 0 until the first
            // tick carrying a nonzero end time arrives.
            private long endTime = 0;

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_COUNTDOWN_TICK) {
                    if (msg.getData().getLong("DATA") != 0) {
                        endTime = msg.getData().getLong("DATA");
                    }

                    // Time.timeDifference computes the remaining time from the stored end time;
                    // elements 1, 2 and 3 go to the hour, minute and second views, and element 0
                    // is not shown.
                    ArrayList arrayList = Time.timeDifference(endTime);
                    hour_text.setText(arrayList.get(1) + "");
                    minute_text.setText(arrayList.get(2) + "");
                    // Each tick schedules the next one COUNTDOWN_INTERVAL (1000 ms) later, so the
                    // display refreshes once a second until onViewRecycled removes the pending
                    // message or the screen is destroyed.
                    second_text.setText(arrayList.get(3) + "");
                    //每COUNTDOWN_INTERVAL毫秒发送一次消息
                    if (!activity.isDestroyed()) {
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, COUNTDOWN_INTERVAL);
                    }
                }
                super.handleMessage(msg);
            }
        };
    }

    // ####################################################################################################################
    // 加载下一页
    public void addOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // Stores a single listener, replacing any earlier one; the footer bind calls it whenever a
        // footer appears while page is below totalPage.
        this.onLoadMoreListener = loadMoreListener;
    }

    // ####################################################################################################################
    // **店铺订单添加催单或者退款
    void addStoreOrderReminderRefund(int reminderRefund, String reminderContent, String refundContent, String reason, String orderID, int position) {
        // Builds the form for reminder replies and refund decisions. This adapter sends code 1
        // with reminder content, code 2 with a refusal reason and code 3 with neither; null
        // optional fields are left out of the map rather than sent empty.
        Map<String, String> map = new HashMap<>();
        map.put("orderReminderRefund", reminderRefund + "");
        if (reminderContent != null) {
            map.put("reminderContent", reminderContent);
        }
        if (refundContent != null) {
            map.put("refundContent", refundContent);
        }
        if (reason != null) {
            map.put("reason", reason);
        }
        map.put("orderID", orderID);
        // Each call creates a one-off MyService subclass: a loading dialog opens when the request
        // starts and is dismissed in both the success and error callbacks before anything else
        // happens.
        new MyService(activity) {
            @Override
            public void onStartRequest(String time) {
                serviceDialog = new TagDialog().Loading(activity, true);
            }

            @Override
            public void onSuccessRequest(String response) {
                serviceDialog.dismiss();

                Type listType = new TypeToken<HTTPResult<Boolean>>() {
                }.getType();
                // The response is parsed with the app's shared Gson into a result wrapping a
                // Boolean; returnData must be present, since unboxing a null Boolean in the check
                // below would throw.
                HTTPResult<Boolean> result = MyApplication.getMyGson().fromJson(response, listType);

                if (result.getReturnData()) {
                    // On success the row at the position captured when the button was bound is
                    // removed, and the removal also rebinds the rows below it.
                    deleteData(position);
                    MyToast.setToast(200, "操作成功");
                } else {
                    MyToast.setToast(200, "操作失败");
                }
            }

            @Override
            public void onErrorRequest(Throwable objects, String time) {
                // A failed request only closes the loading dialog; there is no toast, and the row
                // stays as it was, so the user can tap again.
                serviceDialog.dismiss();
            }

            @Override
            public void onHeadersRequest(NetworkResponse data) {

            }
        }.getRequestService(MyService.POST, "/mobileStoreOrder/addStoreOrderReminderRefund", map);
    }


    // ###############################################################################################################
    // **更新店铺订单状态(接单 取消订单)
    void updateStoreOrderStatus(int updateStoreOrder, String orderID, String reason, int position) {
        // Sends status code 1 to accept and 2 to cancel; only cancel callers pass a reason, and a
        // null reason is left out of the form.
        Map<String, String> map = new HashMap<>();
        map.put("updateStoreOrder", updateStoreOrder + "");
        map.put("orderID", orderID);
        if (reason != null) {
            map.put("reason", reason);
        }
        new MyService(activity) {
            @Override
            public void onStartRequest(String time) {
                serviceDialog = new TagDialog().Loading(activity, true);
            }

            @Override
            public void onSuccessRequest(String response) {
                serviceDialog.dismiss();

                Type listType = new TypeToken<HTTPResult<Boolean>>() {
                }.getType();
                HTTPResult<Boolean> result = MyApplication.getMyGson().fromJson(response, listType);

                // Any true result removes the row, whether the order was accepted or cancelled,
                // and a false result shows the failure toast and keeps the row.
                if (result.getReturnData()) {
                    deleteData(position);
                    MyToast.setToast(200, "操作成功");
                } else {
                    MyToast.setToast(200, "操作失败");
                }
            }

            @Override
            public void onErrorRequest(Throwable objects, String time) {
                serviceDialog.dismiss();
            }

            @Override
            public void onHeadersRequest(NetworkResponse data) {

            }
        }.getRequestService(MyService.POST, "/mobileStoreOrder/updateStoreOrderStatus", map);
    }


    // ###############################################################################################################
    // **完结店铺订单(提交)
    void finishStoreOrder(String businessOrderID, int position) {
        // Sends only the business order ID; it is called after the arrival confirmation for
        // store-delivered orders and removes the row on success.
        Map<String, String> map = new HashMap<>();
        map.put("businessOrderID", businessOrderID);
        new MyService(activity) {
            @Override
            public void onStartRequest(String time) {
                serviceDialog = new TagDialog().Loading(activity, true);
            }

            @Override
            public void onSuccessRequest(String response) {
                serviceDialog.dismiss();
                Type listType = new TypeToken<HTTPResult<Boolean>>() {
                }.getType();
                HTTPResult<Boolean> result = MyApplication.getMyGson().fromJson(response, listType);

                if (result.getReturnData()) {
                    deleteData(position);
                    MyToast.setToast(200, "提交成功");
                } else {
                    MyToast.setToast(200, "提交失败");
                }
            }

            @Override
            public void onErrorRequest(Throwable objects, String time) {
                serviceDialog.dismiss();
            }

            @Override
            public void onHeadersRequest(NetworkResponse data) {

            }
        }.getRequestService(MyService.POST, "/mobileStoreOrder/finishStoreOrder", map);
    }

    // ###############################################################################################################
    // **根据店铺订单发起配送(取消)
    void addPeisongOrder(int deliveryFunction, String orderID, int function, int position) {
        // deliveryFunction 1 starts delivery and 2 cancels it; the row's function code is sent as
        // well and also decides, on success, whether the row is removed or replaced.
        Map<String, String> map = new HashMap<>();
        map.put("deliveryFunction", deliveryFunction + "");
        map.put("function", function + "");
        map.put("orderID", orderID);

        new MyService(activity) {
            @Override
            public void onStartRequest(String time) {
                serviceDialog = new TagDialog().Loading(activity, true);
            }

            @Override
            public void onSuccessRequest(String response) {
                serviceDialog.dismiss();

                Type listType = new TypeToken<HTTPResult<AddPeisongOrder>>() {
                }.getType();
                // Parses the response into an AddPeisongOrder result, which carries a success flag
                // and, for started deliveries, the updated order.
                HTTPResult<AddPeisongOrder> addPeisongOrder = MyApplication.getMyGson().fromJson(response, listType);

                if (addPeisongOrder.getReturnData().getResult()) {
                    if (deliveryFunction == 1) {
                        // Starting delivery from a function 9 row removes the row; from any other
                        // function, the order returned by the server replaces the row so it
                        // rebinds in its new state.
                        if (function == 9) {
                            deleteData(position);
                        } else {
                            ListStoreOrder listStoreOrder = addPeisongOrder.getReturnData().getStoreOrderData();
                            // Replaces only the order; the expand flag at this index is kept, so
                            // an expanded card stays expanded after the update.
                            data.set(position, listStoreOrder);
                            notifyItemChanged(position);
                        }
                        MyToast.setToast(200, "发起配送成功");
                    } else if (deliveryFunction == 2) {
                        // A successful cancel always removes the row, whatever the row's function
                        // code.
                        deleteData(position);
                        MyToast.setToast(200, "取消配送成功");
                    }
                } else {
                    // On a false result the toast is chosen by deliveryFunction: 1 gets the
                    // start-failed text, and any other value gets the cancel-failed text.
                    if (deliveryFunction == 1) {
                        MyToast.setToast(200, "发起配送失败");
                    } else {
                        MyToast.setToast(200, "取消配送失败");
                    }
                }

            }

            @Override
            public void onErrorRequest(Throwable objects, String time) {
                serviceDialog.dismiss();
            }

            @Override
            public void onHeadersRequest(NetworkResponse data) {

            }
        }.getRequestService(MyService.POST, "/mobileStoreOrder/addPeisongOrder", map);
    }
}
