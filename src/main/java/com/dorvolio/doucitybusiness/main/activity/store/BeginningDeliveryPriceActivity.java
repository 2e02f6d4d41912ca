/*
 * Lets the user edit the store's minimum delivery price and save it. action fills the text field
 * from the value getIn() holds under BEGINNING_DELIVERY_PRICE. onClick checks the field and calls
 * updateStore, which posts the price as deliveryMoney to /mobile/updateStore. On success the
 * parsed store record replaces MyApplication.getBusinessStore, the raw response goes to SpUtils,
 * and the record is handed to backIntent under DATA.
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
 * 起步价
 */
public class BeginningDeliveryPriceActivity extends MyActivity implements View.OnClickListener{

    public static final int BEGINNING_DELIVERY_PRICE = 1518;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beginning_delivery_price);
        setStatusBar(Color.WHITE,false);

    }

    ImageView top_back_image;
    TextView top_title_text,confirm_text;
    EditText beginning_delivery_price_edit;
    /**
     * Binds the views that action and onClick use, so it has to run before them or their first
     * access would hit a null field.
     */
    @Override
    protected void finId() {
        top_back_image=(ImageView)findViewById(R.id.top_back_image);
        top_title_text=(TextView)findViewById(R.id.top_title_text);
        confirm_text=(TextView)findViewById(R.id.confirm_text);
        beginning_delivery_price_edit=(EditText) findViewById(R.id.beginning_delivery_price_edit);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("起送价");
        confirm_text.setOnClickListener(this);

        // The prefill is optional: with no value under this key the field keeps whatever the
        // layout gives it.
        String beginningDeliveryPrice=getIn().getString("BEGINNING_DELIVERY_PRICE");
        if(beginningDeliveryPrice!=null){
            beginning_delivery_price_edit.setText(beginningDeliveryPrice);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_text:
                // Only the exact empty string is rejected; spaces or any other text pass and are
                // sent as typed, with no number check here.
                if(!beginning_delivery_price_edit.getText().toString().equals("")){
                    updateStore(beginning_delivery_price_edit.getText().toString());
                }else{
                    MyToast.setToast(beginning_delivery_price_edit,200,"请输入起步价");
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
     * Wraps the price in a one-entry form map; the anonymous MyService subclass supplies the
     * callbacks, and getRequestService sends the map as a POST.
     */
    void updateStore(String deliveryMoney){

        Map<String, String> map = new HashMap<>();
        map.put("deliveryMoney", deliveryMoney);

        new MyService(BeginningDeliveryPriceActivity.this) {
            @Override
            public void onStartRequest(String url) {
                // serviceDialog is assigned only here, and the success and error handlers both
                // dismiss it, so they rely on this callback running before them.
                serviceDialog = new TagDialog().Loading(BeginningDeliveryPriceActivity.this, true);
            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }

            @Override
            public void onSuccessRequest(String respones) {
                serviceDialog.dismiss();

                // The TypeToken subclass keeps the generic type HTTPResult<GetBusinessStore> at
                // run time, which Gson needs to build returnData as a GetBusinessStore rather than
                // a plain map.
                HTTPResult<GetBusinessStore> result = MyApplication.getMyGson().fromJson(respones, new TypeToken<HTTPResult<GetBusinessStore>>() {
                }.getType());

                // The whole response text, not just returnData, is what gets put under
                // USER_INFO_PERSONAL.
                SpUtils.putString(BeginningDeliveryPriceActivity.this, "USER_INFO_PERSONAL", respones);
                MyApplication.getBusinessStore = result.getReturnData();

                Bundle bundle = new Bundle();
                bundle.putParcelable("DATA", result.getReturnData());
                backIntent(bundle);
            }

            @Override
            public void onErrorRequest(Throwable error, String respones) {
                // A failure only closes the dialog; the screen stays open with the typed value so
                // the user can try again.
                serviceDialog.dismiss();
            }

        }.getRequestService(Request.Method.POST, "/mobile/updateStore", map);
    }
}
