/*
 * Lets the user pick a new store location and save it. Tapping the address row starts
 * AddressQueryActivity with request code STORE_ADDRESS. Its result fills the address field and
 * title and stores longitude, latitude and the returned bundle. The save button starts unclickable
 * and grey and is enabled only after that result; saving posts address, lng and lat to
 * /mobile/updateStore. On success the returned store replaces MyApplication.getBusinessStore, the
 * raw response goes to SpUtils, and the store is handed to backIntent under DATA.
 */
package com.dorvolio.doucitybusiness.main.activity.store;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;
import com.dorvolio.doucitybusiness.map.activity.AddressQueryActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺地址修改
 */
public class StoreAddressModifyActivity extends MyActivity implements View.OnClickListener{

    /**
     * Used as the request code in setIntent and matched again in onActivityResult, so both places
     * must use this same constant.
     */
    public static final int STORE_ADDRESS = 1437;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_address_modify);
        setStatusBar(Color.WHITE,false);
    }

    ImageView top_back_image;
    TextView top_title_text,store_address_text,store_contacts_text;
    EditText store_address_edit;
    LinearLayout store_address_linear;
    /**
     * Binds the views that action, onClick and onActivityResult use, so it must run before any of
     * them.
     */
    @Override
    protected void finId() {
        top_back_image=(ImageView)findViewById(R.id.top_back_image);
        top_title_text=(TextView)findViewById(R.id.top_title_text);
        store_address_linear=(LinearLayout)findViewById(R.id.store_address_linear);
        store_address_text=(TextView)findViewById(R.id.store_address_text);
        store_address_edit=(EditText)findViewById(R.id.store_address_edit);
        store_contacts_text=(TextView)findViewById(R.id.store_contacts_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("店铺地址");
        store_address_linear.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it
        // to keep the save button disabled until an address is picked.
        store_contacts_text.setOnClickListener(this);
        store_contacts_text.setClickable(false);
        store_contacts_text.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
        // The grey frame marks the disabled state; onActivityResult swaps it for the green frame
        // once an address comes back.
        store_contacts_text.setBackgroundResource(R.drawable.frame_4_bfbfbf);
    }
    /**
     * Stays null until a picked address returns; onClick treats it as the sign that longitude and
     * latitude hold picked values rather than the 0.0 defaults.
     */
    Bundle bundle = null;
    double longitude =0.0, latitude = 0.0;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_address_linear:
                setIntent(this, AddressQueryActivity.class, null, STORE_ADDRESS);
                break;
            case R.id.store_contacts_text:
                // Even if a click reaches this case, nothing is sent until an address has been
                // returned.
                if(bundle!=null){
                    // The address is read from the edit field, so any change the user makes after
                    // picking is sent. The coordinates become strings by concatenation, so 12.5
                    // becomes "12.5".
                    updateStore(store_address_edit.getText().toString(),""+longitude,""+latitude);
                }
                break;
            case R.id.top_back_image:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, leaving the earlier state, including a disabled button if
        // nothing was picked yet.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case STORE_ADDRESS:
                    // backIntentData turns the result Intent into the bundle read below. The keys
                    // ADDRESS, TITLE, LONGITUDE and LATITUDE must match what the address screen
                    // puts into it.
                    bundle = backIntentData(data);
                    String address = bundle.getString("ADDRESS");
                    store_address_edit.setText(address);

                    String title=bundle.getString("TITLE");
                    longitude = bundle.getDouble("LONGITUDE");
                    latitude = bundle.getDouble("LATITUDE");

                    store_address_text.setText(title);

                    // Enables saving only now that an address and its coordinates exist.
                    store_contacts_text.setClickable(true);
                    store_contacts_text.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
                    store_contacts_text.setBackgroundResource(R.drawable.frame_4_21c072);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The string parameters shadow the double fields of the same names; only these string forms go
     * into the lng and lat form fields.
     */
    void updateStore(String address,String longitude,String latitude){

        Map<String, String> map = new HashMap<>();
        map.put("address", address);
        map.put("lng", longitude);
        map.put("lat", latitude);

        new MyService(StoreAddressModifyActivity.this) {
            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(StoreAddressModifyActivity.this, true);
            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }

            @Override
            public void onSuccessRequest(String respones) {
                serviceDialog.dismiss();
                HTTPResult<GetBusinessStore> result = MyApplication.getMyGson().fromJson(respones, new TypeToken<HTTPResult<GetBusinessStore>>() {
                }.getType());

                SpUtils.putString(StoreAddressModifyActivity.this, "USER_INFO_PERSONAL", respones);
                MyApplication.getBusinessStore = result.getReturnData();

                // This local bundle shadows the field, so the field keeps the picked-address
                // bundle.
                Bundle bundle = new Bundle();
                bundle.putParcelable("DATA", result.getReturnData());
                backIntent(bundle);
            }

            @Override
            public void onErrorRequest(Throwable error, String respones) {
                // On error only the dialog closes; the picked address stays, so the user can tap
                // save again.
                serviceDialog.dismiss();
            }

        }.getRequestService(Request.Method.POST, "/mobile/updateStore", map);

    }
}
