/*
 * Lists errand orders with paging. A null entry in the data list marks a footer row, which either
 * shows an end-of-list note or asks the load-more listener for the next page. Order rows show the
 * goods summary, status, pickup and delivery addresses with contacts, and the order time.
 * Depending on status, their button opens payment or a new errand, and tapping the row opens the
 * order details. The caller owns the list and the page counters, which it sets with setData or
 * extends with addData. Nothing in this adapter inserts or removes the null footer entry.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.http.OnLoadMoreListener;
import com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceActivity;
import com.dorvolio.doucitybusiness.main.http.model.ListOrderPaotui;
import com.dorvolio.doucitybusiness.main.util.OrderStatus;
import com.dorvolio.doucitybusiness.map.activity.OrderDetailsActivity;
import com.dorvolio.doucitybusiness.pay.PayActivity;

import java.util.ArrayList;

/*
 * 订单列表控制适配器
 */
public class OrdersListAdapter extends RecyclerView.Adapter<OrdersListAdapter.MyHolder> {
    MyActivity activity;
    ArrayList<ListOrderPaotui> data;
    /**
     * LIST_VIEW_ITEM marks order rows, and LOAD_VIEW_ITEM marks the null footer row.
     */
    private final int LIST_VIEW_ITEM = 0;
    private final int LOAD_VIEW_ITEM = 1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Together with page, totalPage decides what the footer does when it is bound.
     */
    int totalPage ;
    int page ;
    public OrdersListAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }
    /**
     * Passing isNotify as false replaces the list and counters without redrawing, so the caller
     * can trigger its own notify later.
     */
    public void setData(ArrayList<ListOrderPaotui> data , int totalPage , int page , boolean isNotify){
        this.data = data;
        this.totalPage = totalPage;
        this.page = page;
        if(isNotify){
            notifyDataSetChanged();
        }
    }
    /**
     * Updates the counters first, then appends each order and announces it at its own index.
     * Example: a list of 10 that receives 3 orders reports insertions at 10, 11 and 12.
     */
    public void addData(ArrayList<ListOrderPaotui> data , int totalPage , int page){
        this.totalPage = totalPage;
        this.page = page;
        for(ListOrderPaotui listOrderPaotui : data){
            this.data.add(listOrderPaotui);
            notifyItemInserted(this.data.size() - 1) ;
        }
    }

    /**
     * Returns the live list, not a copy. Changes made by callers appear after the next notify.
     */
    public ArrayList<ListOrderPaotui> getDatasList(){
        return data ;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type comes from getItemViewType: a null entry gets the loading footer layout.
        View convertView;
        switch (i) {
            case LIST_VIEW_ITEM:
                convertView = LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.orders_list_item, null);
                break;
            case LOAD_VIEW_ITEM:
                convertView = LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.list_loadding_item, null);
                break;
            default:
                convertView = null ;
                break;
        }
        return new MyHolder(convertView, i);
    }

    @Override
    public void onBindViewHolder(final MyHolder myholder, final int i) {
        // For the footer: when page equals totalPage, it shows the end note. When page is below
        // totalPage and a listener is set, it calls loadMore and shows the loading text. Otherwise
        // the text is left unchanged. Example: page 2 of 5 triggers loadMore, and page 5 of 5
        // shows "已经到底了！". loadMore runs again each time the footer is rebound.
        if (data.get(i) == null) { // 如果为空就判断是已到底还是正在加载
            if(page == totalPage){
                myholder.loadding_text.setText("已经到底了！");
            } else if(page < totalPage){
                if (onLoadMoreListener != null) { // 上拉加载
                    onLoadMoreListener.loadMore();
                    myholder.loadding_text.setText("加载中...");
                }
            }
        } else {
            /*
             * 物品类型 | 物品价值 | 物品重量
             */
            if(data.get(i).getGoodsType() != null && data.get(i).getGoodsValue() != null && data.get(i).getGoodsWeight() != null){
                myholder.goods_types_text.setText(data.get(i).getGoodsType() + " | " + data.get(i).getGoodsValue() + "元 | " + data.get(i).getGoodsWeight() + "公斤");
            } else {
                myholder.goods_types_text.setText("");
            }
            /*
             * 订单状态
             */
            if(data.get(i).getOrderStatus() != null){
                myholder.order_status_text.setText(OrderStatus.showOrderStatus(data.get(i).getOrderStatus()));
                // Sets the dark colour first, then overrides it with green for status 0 and light
                // grey for status 5. Any other status keeps dark. Because every bind resets the
                // colour, recycled rows don't keep an old one.
                myholder.order_status_text.setTextColor(ContextCompat.getColor(activity , R.color.color_4E4E4E));

                switch (data.get(i).getOrderStatus()){
                    case 0:
                        myholder.order_status_text.setTextColor(ContextCompat.getColor(activity , R.color.color_21C072));
                        break;
                    case 5:
                        myholder.order_status_text.setTextColor(ContextCompat.getColor(activity , R.color.color_949494));
                        break;
                }
            } else {
                myholder.order_status_text.setText("");
            }
            /*
             * 取件地址
             * 联系人（电话）
             */
            if(data.get(i).getBusinessAddress() != null){
                // Turns full-width and ASCII opening parentheses into spaces, then shows the text
                // before the first space. Example: "XX路1号（3楼）" shows "XX路1号". An address that
                // contains a plain space is also cut at that space.
                String address_details = data.get(i).getBusinessAddress().replace("（" , " ").replace("(" , " ");
                String[] arrays = address_details.split(" ") ;
                // 截取括号前的地址
                myholder.pick_up_address_text.setText(arrays[0]);
            }
            // The pickup contact is shown only when both the name and the phone exist.
            if(data.get(i).getBusinessName() != null && data.get(i).getBusinessPhone() != null){
                myholder.pick_up_contacts_text.setText(data.get(i).getBusinessName() + "（" + data.get(i).getBusinessPhone() + "）");
            }
            /*
             * 收件地址
             * 联系人（电话）
             */
            if(data.get(i).getCustomerAddress() != null){
                // Trims the delivery address the same way as the pickup address.
                String address_details = data.get(i).getCustomerAddress().replace("（" , " ").replace("(" , " ");
                String[] arrays = address_details.split(" ") ;
                // 截取括号前的地址
                myholder.receipt_address_text.setText(arrays[0]);
            }
            if(data.get(i).getCustomerName() != null){
                // The phone is optional here and is added in full-width parentheses only when
                // present.
                myholder.receipt_contacts_text.setText(data.get(i).getCustomerName() + (data.get(i).getCustomerPhone() == null ? "" : "（" + data.get(i).getCustomerPhone() + "）"));
            }
            /*
             * 下单时间
             */
            if(data.get(i).getCreateTime() != null){
                // The creation time is shown exactly as the order supplies it.
                myholder.order_time_text.setText(data.get(i).getCreateTime());
            }
            /*
             * 立即支付/再来一单按钮
             */
            if(data.get(i).getOrderStatus() != null){
                // Status 0 shows a green "立即支付" button that opens PayActivity. Statuses 4 and 5
                // show a grey "再来一单" button that opens ErrandServiceActivity with no bundle. Any
                // other status, or a null status, hides the button.
                switch (data.get(i).getOrderStatus()){
                    case 0:
                        myholder.now_pay_text.setVisibility(View.VISIBLE);
                        myholder.now_pay_text.setText("立即支付");
                        myholder.now_pay_text.setTextColor(ContextCompat.getColor(activity , R.color.color_FFFFFF));
                        myholder.now_pay_text.setBackgroundResource(R.drawable.frame_4_21c072);
                        myholder.now_pay_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // The order ID and dispatch money are passed as strings built by
                                // concatenating with "".
                                bundle.putString("ORDER_ID" , ""+data.get(i).getOrderID());
                                bundle.putString("DISPATCH_MONEY" , ""+data.get(i).getDispatchMoney());
                                activity.setIntent(activity, PayActivity.class, bundle, 0);
                            }
                        });
                        break;
                    case 4:
                        myholder.now_pay_text.setVisibility(View.VISIBLE);
                        myholder.now_pay_text.setText("再来一单");
                        myholder.now_pay_text.setTextColor(ContextCompat.getColor(activity , R.color.color_4E4E4E));
                        myholder.now_pay_text.setBackgroundResource(R.drawable.frame_4_ffffff_1_bfbfbf);
                        myholder.now_pay_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.setIntent(activity, ErrandServiceActivity.class, null, 0);
                            }
                        });
                        break;
                    case 5:
                        myholder.now_pay_text.setVisibility(View.VISIBLE);
                        myholder.now_pay_text.setText("再来一单");
                        myholder.now_pay_text.setTextColor(ContextCompat.getColor(activity , R.color.color_4E4E4E));
                        myholder.now_pay_text.setBackgroundResource(R.drawable.frame_4_ffffff_1_bfbfbf);
                        myholder.now_pay_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.setIntent(activity, ErrandServiceActivity.class, null, 0);
                            }
                        });
                        break;
                    default:
                        myholder.now_pay_text.setVisibility(View.GONE);
                        break;
                }
            } else {
                myholder.now_pay_text.setVisibility(View.GONE);
            }
            /*
             * 点击
             */
            myholder.order_details_frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ORDER_ID" , ""+data.get(i).getOrderID());
                    // Any order row opens the detail screen with its ID as a string, passing 1813
                    // as the request code.
                    activity.setIntent(activity, OrderDetailsActivity.class, bundle, 1813);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the null footer entry whenever the list holds one.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry at a position means the footer layout. That entry must still be null when
        // the row is bound, or the order-row branch would run on a footer holder.
        if (data.get(position) == null) {
            return LOAD_VIEW_ITEM;
        }
        return LIST_VIEW_ITEM;
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    public void addOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        // 内容列表
        // 当前订单状态
        TextView order_status_text;
        // 取件地址
        TextView pick_up_address_text;
        // 联系人（电话）
        TextView pick_up_contacts_text;
        // 收件地址
        TextView receipt_address_text;
        // 联系人（电话）
        TextView receipt_contacts_text;
        // 下单时间
        TextView order_time_text;
        // 再来一单/立即支付
        TextView now_pay_text;
        // 物品类型 | 物品价值 | 物品重量
        TextView goods_types_text;
        // 详细点击信息
        FrameLayout order_details_frame;

        // 加载提示文字
        TextView loadding_text;

        /**
         * The view type decides which fields are found. Order holders find every view except
         * loadding_text, and footer holders find only loadding_text. Any other type finds nothing.
         */
        public MyHolder(View itemView, int i) {
            super(itemView);
            switch (i) {
                case LIST_VIEW_ITEM: // 列表
                    order_details_frame = (FrameLayout) itemView.findViewById(R.id.order_details_frame);
                    now_pay_text = (TextView) itemView.findViewById(R.id.now_pay_text);
                    goods_types_text = (TextView) itemView.findViewById(R.id.goods_types_text);
                    order_status_text = (TextView) itemView.findViewById(R.id.order_status_text);
                    pick_up_address_text = (TextView) itemView.findViewById(R.id.pick_up_address_text);
                    pick_up_contacts_text = (TextView) itemView.findViewById(R.id.pick_up_contacts_text);
                    receipt_address_text = (TextView) itemView.findViewById(R.id.receipt_address_text);
                    receipt_contacts_text = (TextView) itemView.findViewById(R.id.receipt_contacts_text);
                    order_time_text = (TextView) itemView.findViewById(R.id.order_time_text);
                    break;
                case LOAD_VIEW_ITEM: // 加载中
                    loadding_text = (TextView) itemView.findViewById(R.id.loadding_text);
                    break;
                default:
                    break;
            }
        }
    }
}
