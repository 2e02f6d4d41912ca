/*
 * Shows the logged-in store's settings on the 我的 tab and lets the user open the screens that edit
 * them, toggle automatic orders or log out. Each time the tab becomes visible, and once in action,
 * a message 0 goes to mHandler, which waits 200 ms and then calls getBusinessStore. That call
 * saves the reply under USER_INFO_PERSONAL, stores it in MyApplication.getBusinessStore and paints
 * it through assignment. The automatic-order switch writes through updateStore, and its listener
 * compares against MyApplication.getBusinessStore, so that shared object must be replaced before
 * assignment repaints the switch. Edit screens opened with request codes report back through
 * onActivityResult, which repaints from the returned object.
 */
package com.dorvolio.doucitybusiness.main.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.ActivityCollectorUtil;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.activity.AboutUsActivity;
import com.dorvolio.doucitybusiness.main.activity.order.BusinessOrderListActivity;
import com.dorvolio.doucitybusiness.main.activity.store.BeginningDeliveryPriceActivity;
import com.dorvolio.doucitybusiness.main.activity.store.BusinessHoursActivity;
import com.dorvolio.doucitybusiness.main.activity.store.BusinessStatusActivity;
import com.dorvolio.doucitybusiness.main.activity.store.DeliveryTimeActivity;
import com.dorvolio.doucitybusiness.main.activity.store.StoreInfoActivity;
import com.dorvolio.doucitybusiness.main.activity.user.ChangePasswordActivity;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;
import com.dorvolio.doucitybusiness.main.http.model.MobileLogin;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的设置
 */
public class MySettingsFragment extends MyFragment implements View.OnClickListener {
    TextView home_top_text, safe_exit_text,
    business_status_text, business_hours_text,delivery_time_text, beginning_delivery_price_text,user_name_text;//状态文本
    LinearLayout store_info_linear, order_list_linear, customer_service_linear,
            business_status_linear, business_hours_linear, change_password_linear, delivery_time_linear,
            beginning_delivery_price_linear,about_us_linear;//线性布局
    Switch automatic_order_switch;//开关
    boolean rollingBack;//updateStore 失败后正在还原开关
    /**
     * Wraps the caller's bundle under the key BUNDLE, so for instances made here getArguments is
     * non-null and onCreate takes the hosting activity.
     */
    public static MySettingsFragment newInstance(Bundle bundle) {
        MySettingsFragment mySettingsFragment = new MySettingsFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        mySettingsFragment.setArguments(args);
        return mySettingsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activity = (MyActivity) getActivity();
        }
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_my_settings;
    }

    @Override
    protected void onVisible() {
        Message message = new Message();
        message.what = 0;
        mHandler.sendMessage(message);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void finId() {
        home_top_text = (TextView)view.findViewById(R.id.home_top_text);
        safe_exit_text = (TextView)view.findViewById(R.id.safe_exit_text);
        store_info_linear = (LinearLayout)view.findViewById(R.id.store_info_linear);
        order_list_linear = (LinearLayout)view.findViewById(R.id.order_list_linear);
        customer_service_linear = (LinearLayout)view.findViewById(R.id.customer_service_linear);
        business_status_linear = (LinearLayout)view.findViewById(R.id.business_status_linear);
        business_status_text = (TextView)view.findViewById(R.id.business_status_text);
        business_hours_linear = (LinearLayout)view.findViewById(R.id.business_hours_linear);
        business_hours_text = (TextView)view.findViewById(R.id.business_hours_text);
        change_password_linear = (LinearLayout)view.findViewById(R.id.change_password_linear);
        delivery_time_linear = (LinearLayout)view.findViewById(R.id.delivery_time_linear);
        delivery_time_text = (TextView)view.findViewById(R.id.delivery_time_text);
        beginning_delivery_price_linear = (LinearLayout)view.findViewById(R.id.beginning_delivery_price_linear);
        beginning_delivery_price_text = (TextView)view.findViewById(R.id.beginning_delivery_price_text);
        user_name_text = (TextView)view.findViewById(R.id.user_name_text);
        automatic_order_switch = (Switch)view.findViewById(R.id.automatic_order_switch);
        about_us_linear = (LinearLayout)view.findViewById(R.id.about_us_linear);
    }

    @Override
    protected void action() {
        home_top_text.setText("我的");
        safe_exit_text.setOnClickListener(this);
        order_list_linear.setOnClickListener(this);
        customer_service_linear.setOnClickListener(this);
        store_info_linear.setOnClickListener(this);
        business_status_linear.setOnClickListener(this);
        business_hours_linear.setOnClickListener(this);
        change_password_linear.setOnClickListener(this);
        delivery_time_linear.setOnClickListener(this);
        beginning_delivery_price_linear.setOnClickListener(this);
        about_us_linear.setOnClickListener(this);

        // Sends 1 when the switch is turned on and 0 when it is turned off. Android also calls
        // this listener when setChecked changes the state from code, as assignment and the error
        // rollback in updateStore do; those only show the store's value or undo a failed toggle,
        // so nothing is sent.
        automatic_order_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int automaticOrder = isChecked ? 1 : 0;
                // When the cached store has no automaticOrder, Integer.equals returns false
                // against null, so any change of the switch is sent.
                if (rollingBack || Integer.valueOf(automaticOrder).equals(MyApplication.getBusinessStore.getAutomaticOrder())) {
                    return;
                }
                updateStore(automaticOrder);
            }
        });

        // Starts the first refresh here as well, then paints the cached store at once when it has
        // a name, so known values show while the delayed request is pending.
        Message message = new Message();
        message.what = 0;
        mHandler.sendMessage(message);

        if(MyApplication.getBusinessStore!=null&&MyApplication.getBusinessStore.getName()!=null) {
            assignment(MyApplication.getBusinessStore);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.safe_exit_text://安全退出
                // Choosing 退出 (isTrue) replaces the login and store objects with new empty ones
                // rather than leaving null, so the getters called on
                // MyApplication.getBusinessStore in the cases below still find an object. It then
                // clears both saved preference entries, shows a toast and calls
                // finishAllActivity(null). The dialog is dismissed whichever button is pressed.
                new TagDialog().TipsMessage(activity, "是否退出当前账号？", "退出登录", "暂不", "退出").setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(boolean isTrue, AlertDialog alertDialog) {
                        if (isTrue) {
                            MyApplication.mobileLogin = null;
                            MyApplication.mobileLogin = new MobileLogin();
                            SpUtils.clearAppoint(activity, "USER_LOGIN_INFO");
                            MyApplication.getBusinessStore = null;
                            MyApplication.getBusinessStore = new GetBusinessStore();
                            SpUtils.clearAppoint(activity, "USER_INFO_PERSONAL");

                            MyToast.setToast("退出成功");
                            ActivityCollectorUtil.getInstance().finishAllActivity(null);
                        }
                        alertDialog.dismiss();
                    }
                });
                break;
            case R.id.order_list_linear://历史订单
                activity.setIntent(activity, BusinessOrderListActivity.class, null, 0);
                break;
            case R.id.customer_service_linear://联系客服
                // Opens TagDialog's dialing prompt for the fixed number given here.
                new TagDialog().DialPrompt(activity, "13000000000", "联系客服");
                break;
            case R.id.store_info_linear://店铺信息
                activity.setIntent(activity, StoreInfoActivity.class, null, 0);
                break;
            case R.id.business_status_linear://营业状态
                Bundle bundle_business_status = new Bundle();
                // -1 when the store has no status yet: the status screen then shows its defaults.
                bundle_business_status.putInt("STATE", MyApplication.getBusinessStore.getOperatingStatus() != null ? MyApplication.getBusinessStore.getOperatingStatus() : -1);
                // The request codes passed here and below (1743, 1818, 1453, 1518) are the ones
                // onActivityResult matches to repaint from the edit screen's result; screens
                // opened with 0 send back nothing this fragment reads.
                activity.setIntent(activity,BusinessStatusActivity.class,bundle_business_status,1743);
                break;
            case R.id.business_hours_linear://营业时间
                Bundle business_hours = new Bundle();
                business_hours.putString("BUSINESS_HOURS_TIME",MyApplication.getBusinessStore.getShopHours());
                activity.setIntent(activity,BusinessHoursActivity.class,business_hours,1818);
                break;
            case R.id.change_password_linear://修改密码
                activity.setIntent(activity,ChangePasswordActivity.class,null,0);
                break;
            case R.id.delivery_time_linear://配送时间
                Bundle delivery_time = new Bundle();
                // Concatenating with an empty string turns the value into text, so a null delivery
                // time is passed as the text null; the price below is built the same way.
                delivery_time.putString("DELIVERY_TIME",MyApplication.getBusinessStore.getDeliveryTime()+"");
                activity.setIntent(activity,DeliveryTimeActivity.class,delivery_time,1453);
                break;
            case R.id.beginning_delivery_price_linear://起送价
                Bundle delivery_price = new Bundle();
                delivery_price.putString("BEGINNING_DELIVERY_PRICE",MyApplication.getBusinessStore.getDeliveryMoney()+"");
                activity.setIntent(activity,BeginningDeliveryPriceActivity.class,delivery_price,1518);
                break;
            case R.id.about_us_linear://关于我们
                activity.setIntent(activity,AboutUsActivity.class,null,0);
                break;
        }
    }

    /**
     * Handles only what == 0, which onVisible and action both send. The no-argument Handler is
     * bound to the thread that creates the fragment, so postDelayed runs getBusinessStore there
     * after 200 ms.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getBusinessStore();
                    }
                }, 200);

            }
        }
    };

    /**
     * 获取门店信息
     */
    void getBusinessStore() {
        // Posts to /mobile/getBusinessStore with no parameters. On success it saves the raw JSON
        // under USER_INFO_PERSONAL, the key logout clears. It replaces the shared store before
        // calling assignment, so the switch listener sees an equal value and sends nothing. Errors
        // are ignored and the views keep their last values.
        new MyService(activity) {
            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onSuccessRequest(String response) {

                HTTPResult<GetBusinessStore> result = MyApplication.getMyGson().fromJson(response, new TypeToken<HTTPResult<GetBusinessStore>>() {
                }.getType());
                SpUtils.putString(activity, "USER_INFO_PERSONAL", response);
                MyApplication.getBusinessStore = result.getReturnData();
                assignment(result.getReturnData());
            }

            @Override
            public void onErrorRequest(Throwable throwable, String message) {
            }

            @Override
            public void onStartRequest(String response) {
            }
        }.getRequestService(MyService.POST, "/mobile/getBusinessStore", null);
    }

    /**
     * 对控件赋值
     */

    void assignment(GetBusinessStore itemBeans) {
        // Each view changes only when its source value is non-null, so a partial object leaves the
        // other views as they were; user_name_text is filled from getUserName only when getName is
        // non-null.
        if (itemBeans.getName() != null) {
            user_name_text.setText(itemBeans.getUserName());
        }
        if (itemBeans.getDeliveryMoney() != null) {
            beginning_delivery_price_text.setText(itemBeans.getDeliveryMoney()+"元");
        }
        if (itemBeans.getDeliveryTime() != null) {
            delivery_time_text.setText(itemBeans.getDeliveryTime()+"分钟");
        }
        // Only 0 and 1 move the switch; any other value leaves it where it was.
        if(itemBeans.getAutomaticOrder() !=null ){
            if(itemBeans.getAutomaticOrder() == 0){
                automatic_order_switch.setChecked(false);
            }else if (itemBeans.getAutomaticOrder() == 1){
                automatic_order_switch.setChecked(true);
            }
        }

        if(itemBeans.getShopHours()!=null){
           business_hours_text.setText(itemBeans.getShopHours());
        }

        // Status 0 shows 休息中 and 1 shows 营业中; any other value keeps the old text.
        if(itemBeans.getOperatingStatus()!=null){
            if(itemBeans.getOperatingStatus() == 0){
                business_status_text.setText("休息中");
            }else if (itemBeans.getOperatingStatus() == 1){
                business_status_text.setText("营业中");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied, so a cancelled edit screen changes nothing. All four
        // request codes handle the result alike: the DATA parcelable from backIntentData goes to
        // assignment. This repaints only the views and leaves MyApplication.getBusinessStore as it
        // was until the next refresh.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1518:
                    assignment(backIntentData(data).getParcelable("DATA"));
                    break;
                case 1453:
                    assignment(backIntentData(data).getParcelable("DATA"));
                    break;
                case 1743:
                    assignment(backIntentData(data).getParcelable("DATA"));
                    break;
                case 1818:
                    assignment(backIntentData(data).getParcelable("DATA"));
                    break;
            }
        }
    }

    /**
     * Sends the new automaticOrder (1 on, 0 off) to /mobile/updateStore. The reply is handled as
     * in getBusinessStore, replacing the cached store first so the repaint does not send again.
     */
    void updateStore(int automaticOrder){
        Map<String, String> params = new HashMap<String, String>();
        params.put("automaticOrder",automaticOrder+"");
        new MyService(activity) {
            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onSuccessRequest(String response) {
                HTTPResult<GetBusinessStore> result = MyApplication.getMyGson().fromJson(response, new TypeToken<HTTPResult<GetBusinessStore>>() {
                }.getType());
                SpUtils.putString(activity, "USER_INFO_PERSONAL", response);
                MyApplication.getBusinessStore = result.getReturnData();
                assignment(result.getReturnData());
            }

            @Override
            public void onErrorRequest(Throwable throwable, String message) {
                // Undoes the user's toggle with rollingBack set, so the listener ignores the
                // change. For example, turning the switch on sends 1, and on failure the switch is
                // set back to off. rollingBack is cleared afterwards so later toggles by the user
                // are sent again.
                rollingBack = true;
                if(automaticOrder == 0){
                    automatic_order_switch.setChecked(true);
                }else{
                    automatic_order_switch.setChecked(false);
                }
                rollingBack = false;
            }

            @Override
            public void onStartRequest(String response) {
            }
        }.getRequestService(MyService.POST, "/mobile/updateStore", params);
    }
}
