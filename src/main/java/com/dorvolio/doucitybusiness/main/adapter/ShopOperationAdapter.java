/*
 * Builds a shop operations screen: one header row with balances and recharge and withdrawal
 * actions, then one tile per feature key. setData puts a null slot before the keys, and
 * getItemViewType marks position 0 as the header type. onCreateViewHolder inflates the matching
 * layout, and the holder looks up only that layout's views. onBindViewHolder fills the header from
 * MyApplication.getBusinessStore and maps each key to an icon, a label and a click action, so the
 * key list decides which tiles appear and in what order.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.main.activity.data.BusinessDataActivity;
import com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceActivity;
import com.dorvolio.doucitybusiness.main.activity.goods.GoodsManagementActivity;
import com.dorvolio.doucitybusiness.main.activity.pay.BusinessSettlementActivity;
import com.dorvolio.doucitybusiness.main.activity.pay.CashWithdrawalActivity;
import com.dorvolio.doucitybusiness.pay.RechargeActivity;
import com.dorvolio.doucitybusiness.printing.activity.BluetoothListActivity;

import java.util.ArrayList;

public class ShopOperationAdapter extends RecyclerView.Adapter<ShopOperationAdapter.MyHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on when creating and filling holders;
     * position 0 is the only header.
     */
    private final int SHOP_OPERATION_TOP    = 0x00000000;
    private final int SHOP_OPERATION_ITEM   = 0x00000001;

    /**
     * Feature keys the caller places in the data list. Each must match a case in onBindViewHolder
     * to get an icon, a label and an action.
     */
    private final String ShangPingGuanLi    = "ShangPingGuanLi";    // 商品管理
    private final String JingYingShuJu      = "JingYingShuJu";      // 经营数据
    private final String ShangJiaJieSuan    = "ShangJiaJieSuan";    // 商家结算
    private final String PaotuiFuwu         = "PaotuiFuwu";         // 跑腿服务
    private final String CuXiaoGuanLi       = "CuXiaoGuanLi";       // 促销管理
    private final String YongHuPingJia      = "YongHuPingJia";      // 用户评价
    private final String DouChengKeFu       = "DouChengKeFu";       // 抖城客服
    private final String DaYinJi            = "DaYinJi";            // 打印机

    MyActivity activity;
    /**
     * After setData, index 0 holds the null header slot and the keys follow in the caller's order.
     */
    ArrayList<String> data;

    public ShopOperationAdapter(MyActivity activity) {
        this.activity = activity;
        this.data = new ArrayList<>();
    }

    /**
     * Inserts a null header slot at index 0 of the caller's own list, so getItemCount includes the
     * header: 8 keys give 9 rows. With isNotify false nothing is redrawn here, and the caller has to
     * notify.
     */
    public void setData(ArrayList<String> data, boolean isNotify){
        this.data = data;
        this.data.add(0, null);
        if(isNotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields the two handled types, so view is always assigned before the
        // holder is built.
        View view = null;
        switch (viewType){
            case SHOP_OPERATION_TOP:
                view = LayoutInflater.from(activity).inflate(R.layout.shop_operation_list_top, null);
                break;
            case SHOP_OPERATION_ITEM:
                view = LayoutInflater.from(activity).inflate(R.layout.shop_operation_list_item, null);
                break;
        }
        // The holder needs the view type to know which set of ids to look up.
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        if(position == 0){
            // Each balance is written only when it is non-null; otherwise the text keeps what it
            // showed before, such as a recycled value or the layout's default.
            if(MyApplication.getBusinessStore.getBalance() != null){
                holder.distribution_quota_text.setText(MyApplication.getBusinessStore.getBalance() + "");
            }
            if(MyApplication.getBusinessStore.getIncomeBalance() != null){
                holder.user_balance_text.setText(MyApplication.getBusinessStore.getIncomeBalance() + "");
            }
            if(MyApplication.getBusinessStore.getMyBalance() != null){
                holder.my_recharge_text.setText(MyApplication.getBusinessStore.getMyBalance() + "");
            }
            // Listeners are set again on every bind and replace any earlier one, so rebinding does
            // not stack handlers.
            holder.recharge_user_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both header actions call activity.setIntent with the target class, null and
                    // 0, the same form every tile's screen action uses.
                    activity.setIntent(activity, RechargeActivity.class, null, 0);
                }
            });

            holder.cash_withdrawal_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.setIntent(activity, CashWithdrawalActivity.class, null, 0);
                }
            });
        }else {
            // Every non-header position holds a key. A key with no matching case leaves the tile's
            // image, label and listener as its last bind set them; a fresh holder keeps the
            // layout's content and has no listener.
            switch (data.get(position)) {
                case ShangPingGuanLi: // 商品管理
                    // Each case sets image, text and listener, which overwrites what a recycled
                    // tile showed for another key.
                    holder.shop_operation_item_image.setImageResource(R.mipmap.icon_douchengpaotui_you_goods);
                    holder.shop_operation_item_text.setText("商品管理");
                    holder.shop_operation_item_frame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.setIntent(activity, GoodsManagementActivity.class, null, 0);
                        }
                    });
                    break;
                case JingYingShuJu:   // 经营数据
                    holder.shop_operation_item_image.setImageResource(R.mipmap.icon_douchengpaotui_you_data);
                    holder.shop_operation_item_text.setText("经营数据");
                    holder.shop_operation_item_frame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.setIntent(activity, BusinessDataActivity.class, null, 0);
                        }
                    });
                    break;
                case ShangJiaJieSuan: // 商家结算
                    holder.shop_operation_item_image.setImageResource(R.mipmap.icon_douchengpaotui_you_settlement);
                    holder.shop_operation_item_text.setText("商家结算");
                    holder.shop_operation_item_frame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.setIntent(activity, BusinessSettlementActivity.class, null, 0);
                        }
                    });
                    break;
                case PaotuiFuwu:      // 跑腿服务
                    holder.shop_operation_item_image.setImageResource(R.mipmap.icon_douchengpaotui_you);
                    holder.shop_operation_item_text.setText("跑腿服务");
                    holder.shop_operation_item_frame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.setIntent(activity, ErrandServiceActivity.class, null, 0);
                        }
                    });
                    break;
                // This tile and the user review tile only show a short toast instead of opening a
                // screen.
                case CuXiaoGuanLi:    // 促销管理
                    holder.shop_operation_item_image.setImageResource(R.mipmap.icon_douchengpaotui_you_promotion);
                    holder.shop_operation_item_text.setText("促销管理");
                    holder.shop_operation_item_frame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MyToast.setToast(200L, "敬请期待");
                        }
                    });
                    break;
                case YongHuPingJia:   // 用户评价
                    holder.shop_operation_item_image.setImageResource(R.mipmap.icon_douchengpaotui_you_evaluate);
                    holder.shop_operation_item_text.setText("用户评价");
                    holder.shop_operation_item_frame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MyToast.setToast(200L, "敬请期待");
                        }
                    });
                    break;
                // Each tap creates a new TagDialog and passes a fixed phone number and a title to
                // its DialPrompt.
                case DouChengKeFu:    // 抖城客服
                    holder.shop_operation_item_image.setImageResource(R.mipmap.icon_douchengpaotui_you_service);
                    holder.shop_operation_item_text.setText("抖城客服");
                    holder.shop_operation_item_frame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new TagDialog().DialPrompt(activity, "13000000000", "联系客服");
                        }
                    });
                    break;
                // Opens BluetoothListActivity through the same setIntent call as the other
                // screens.
                case DaYinJi:         // 打印机
                    holder.shop_operation_item_image.setImageResource(R.mipmap.icon_douchengpaotui_you_printing);
                    holder.shop_operation_item_text.setText("打印机");
                    holder.shop_operation_item_frame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.setIntent(activity, BluetoothListActivity.class, null, 0);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Counts the header slot too, so 8 keys yield 9 rows. Before setData the list is empty and
     * nothing shows, header included.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Ties the header to position 0 rather than to the null entry, so the slot that setData
     * inserts must stay first.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return SHOP_OPERATION_TOP;
        }else{
            return SHOP_OPERATION_ITEM;
        }
    }

    /**
     * One holder class serves both types. Only the fields for its own layout are looked up, and
     * the rest stay null.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView distribution_quota_text;
        TextView my_recharge_text;
        TextView recharge_user_text;
        TextView user_balance_text;
        TextView cash_withdrawal_text;
        FrameLayout discount_record_frame;

        FrameLayout shop_operation_item_frame;
        ImageView shop_operation_item_image;
        TextView shop_operation_item_text;

        /**
         * viewType must be one of the two ids; any other value leaves every field null.
         */
        public MyHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType){
                case SHOP_OPERATION_TOP:
                    distribution_quota_text = itemView.findViewById(R.id.distribution_quota_text);
                    my_recharge_text = itemView.findViewById(R.id.my_recharge_text);
                    recharge_user_text = itemView.findViewById(R.id.recharge_user_text);
                    user_balance_text = itemView.findViewById(R.id.user_balance_text);
                    cash_withdrawal_text = itemView.findViewById(R.id.cash_withdrawal_text);
                    discount_record_frame = itemView.findViewById(R.id.discount_record_frame);
                    break;
                case SHOP_OPERATION_ITEM:
                    shop_operation_item_frame = itemView.findViewById(R.id.shop_operation_item_frame);
                    shop_operation_item_image = itemView.findViewById(R.id.shop_operation_item_image);
                    shop_operation_item_text = itemView.findViewById(R.id.shop_operation_item_text);
                    break;
            }
        }
    }
}
