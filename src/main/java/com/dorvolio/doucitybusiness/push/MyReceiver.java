/*
 * Handles JPush broadcasts. For a custom message whose extra JSON has type "3", the message text
 * is parsed into a ListStoreOrder and its fields are passed to the home activity's bluetoothState.
 * An opened notification starts HomeActivity in a new task with the push extras, then passes the
 * extra's type to setPushDataRefresh. The other JPush actions are accepted and do nothing.
 */
package com.dorvolio.doucitybusiness.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.main.activity.home.HomeActivity;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any failure, such as bad JSON or no HomeActivity, ends the broadcast with its stack
        // trace printed.
        try {
            Bundle bundle = intent.getExtras();
            printJson(bundle);
         if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {


            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {


                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject jsonObject=new JSONObject(extra);
                // get throws JSONException when type is absent, which ends in the catch below. It
                // returns the stored value, so both "type":"3" and "type":3 become the string "3"
                // and match.
                String type = jsonObject.get("type").toString();
                if (type.equals("3")) {
                    //自定义消息
                    String message = bundle.getString("cn.jpush.android.MESSAGE");
                    if (message!=null){
                        // The message is parsed with the app's shared Gson into the order model.
                        // The delivery and total amounts are joined with "" so they are passed as
                        // strings.
                        ListStoreOrder orderInfo = MyApplication.getMyGson().fromJson(message, ListStoreOrder.class);
                        HomeActivity.getHomeActivity().bluetoothState(orderInfo.getOrderCode(),orderInfo.getPlaceOrderTime(),orderInfo.getBusinessName(),
                                orderInfo.getGoodsData(),orderInfo.getDeliveryMoney()+"",
                                orderInfo.getTotalMoney()+"",orderInfo.getCustomerAddress(),orderInfo.getCustomerName(),orderInfo.getCustomerPhone(),orderInfo.getRemark());
                    }
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // A notification without the extra or its type still opens the app.
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject jsonObject=new JSONObject(extra == null ? "{}" : extra);
                // optString returns an empty string when type is missing, so setPushDataRefresh
                // can receive "".
                String type = jsonObject.optString("type");

                Intent homeIntent = new Intent(context, HomeActivity.class);
                homeIntent.putExtras(bundle);
                // NEW_TASK is needed because the activity is started from a receiver's context,
                // not from an activity.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(homeIntent);

                HomeActivity.setPushDataRefresh(type);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {

            } else {

            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }



    // 将所有的 intent extra 数据转为 JSON 字符串
    private static String printJson(Bundle bundle) {
            JSONObject json = new JSONObject();
            try {

                for (String key : bundle.keySet()) {
                    if (bundle.getString(key) != null){
                        json.put(key, bundle.getString(key));
                    }

                }
            }catch (JSONException e){
                return null;
            }
            return json.toString();

    }
}
