/*
 * Lets the user enter a delivery time and save it. action prefills the field from getIn() under
 * DELIVERY_TIME, and onClick rejects an empty field. updateStore posts the text as deliveryTime to
 * /mobile/updateStore. On success the returned store replaces MyApplication.getBusinessStore, the
 * raw response goes to SpUtils, and the store goes to backIntent under DATA.
 */
package com.dorvolio.doucitybusiness.main.activity.store;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 配送时间
 */
public class DeliveryTimeActivity extends MyActivity implements View.OnClickListener {

    public static final int DELIVERY_TIME = 1453;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_time);
        setStatusBar(Color.WHITE,false);

    }

    ImageView top_back_image;
    EditText delivery_time_edit;
    TextView top_title_text,confirm_text;

    /**
     * Binds the views that action and onClick use, so it must run before them.
     */
    @Override
    protected void finId() {
        top_back_image=(ImageView)findViewById(R.id.top_back_image);
        top_title_text=(TextView)findViewById(R.id.top_title_text);
        delivery_time_edit=(EditText) findViewById(R.id.delivery_time_edit);
        confirm_text=(TextView) findViewById(R.id.confirm_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("配送时间");
        confirm_text.setOnClickListener(this);

        // The prefill is optional; with no value under this key the field is left as the layout
        // sets it.
        String deliveryTime=getIn().getString("DELIVERY_TIME");
        if(deliveryTime!=null){
            delivery_time_edit.setText(deliveryTime);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_text:
                // Only the exact empty string is rejected; any other text, including spaces, is
                // sent as typed, with no number or unit parsing here.
                if(!delivery_time_edit.getText().toString().equals("")){
                    updateStore(delivery_time_edit.getText().toString());
                }else{
                    MyToast.setToast(delivery_time_edit,200,"请输入配送时间");
                }
                break;
            case R.id.top_back_image:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Puts the text in a one-entry form map and sends it as a POST through getRequestService, with
     * the callbacks below.
     */
    void updateStore(String deliveryTime){

        Map<String, String> map = new HashMap<>();
        map.put("deliveryTime", deliveryTime);

        new MyService(DeliveryTimeActivity.this) {
            @Override
            public void onStartRequest(String url) {
                // serviceDialog is assigned only here, and both result handlers dismiss it, so
                // they depend on this callback running first.
                serviceDialog = new TagDialog().Loading(DeliveryTimeActivity.this, true);
            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }

            @Override
            public void onSuccessRequest(String respones) {
                serviceDialog.dismiss();

                // The TypeToken keeps HTTPResult<GetBusinessStore> at run time so Gson builds
                // returnData as a GetBusinessStore.
                HTTPResult<GetBusinessStore> result = MyApplication.getMyGson().fromJson(respones, new TypeToken<HTTPResult<GetBusinessStore>>() {
                }.getType());

                // The full response text, not only returnData, is put under USER_INFO_PERSONAL.
                SpUtils.putString(DeliveryTimeActivity.this, "USER_INFO_PERSONAL", respones);
                MyApplication.getBusinessStore = result.getReturnData();

                Bundle bundle = new Bundle();
                bundle.putParcelable("DATA", result.getReturnData());
                backIntent(bundle);
            }

            @Override
            public void onErrorRequest(Throwable error, String respones) {
                // On error only the dialog closes; the typed value stays so the user can retry.
                serviceDialog.dismiss();
            }

        }.getRequestService(Request.Method.POST, "/mobile/updateStore", map);
    }
}
