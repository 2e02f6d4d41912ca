/*
 * Shows whether the store is open or closed and lets the user flip that state. action reads STATE
 * from getIn(): 1 draws the open look with a stop button, and 0 draws the closed look with a start
 * button. Clicking the button reads STATE again and posts the opposite value as operatingStatus to
 * /mobile/updateStore. On success the returned store replaces MyApplication.getBusinessStore, the
 * raw response goes to SpUtils, and the store is handed to backIntent under DATA.
 */
package com.dorvolio.doucitybusiness.main.activity.store;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 营业状态
 */
public class BusinessStatusActivity extends MyActivity implements View.OnClickListener{

    public static final int BUSINESS_STATUS = 1743;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_status);
        setStatusBar(Color.WHITE,false);
    }
    ImageView top_back_image,state_logo_image;
    TextView top_title_text,state_title_text,state_hint_text,state_up_text;
    /**
     * Binds the views that action fills, so it must run before action.
     */
    @Override
    protected void finId() {
        top_back_image=(ImageView)findViewById(R.id.top_back_image);
        top_title_text=(TextView)findViewById(R.id.top_title_text);
        state_logo_image=(ImageView)findViewById(R.id.state_logo_image);
        state_title_text=(TextView)findViewById(R.id.state_title_text);
        state_hint_text=(TextView)findViewById(R.id.state_hint_text);
        state_up_text=(TextView)findViewById(R.id.state_up_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("营业状态");
        // A STATE other than 0 or 1 leaves the title, colour, hint, icon and button text as the
        // layout has them.
        int STATE=getIn().getInt("STATE");
        if(STATE==1){
            state_title_text.setText("正常营业中");
            state_title_text.setTextColor(ContextCompat.getColor(this,R.color.color_21C072));
            state_hint_text.setText("店铺当前正常营业中，若想长时间不接收新订单，请点击下方停止营业按钮。");
            state_logo_image.setImageResource(R.mipmap.icon_in_business);
            state_up_text.setText("停止营业");
        }else if(STATE==0){
            state_title_text.setText("停止营业");
            state_title_text.setTextColor(ContextCompat.getColor(this,R.color.color_ED3546));
            state_hint_text.setText("店铺处于停止营业中，若想接收新订单，请点击下方开始营业按钮。");
            state_logo_image.setImageResource(R.mipmap.icon_suspension_of_business);
            state_up_text.setText("开始营业");
        }
        // The listener is set after both branches, so the button is wired whatever STATE holds.
        state_up_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.state_up_text:
                // The toggle follows the value passed in, not any earlier response: STATE 1 sends
                // 0, STATE 0 sends 1, and any other value sends nothing.
                int STATE=getIn().getInt("STATE");
                if(STATE==1){
                    updateStore(0);
                }else if(STATE==0){
                    updateStore(1);
                }
                break;
            case R.id.top_back_image:
                finish();
                break;
            default:
                break;
        }
    }

    void updateStore(int operatingStatus){

        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns the int into the form value "0" or "1".
        map.put("operatingStatus", "" + operatingStatus);

        new MyService(BusinessStatusActivity.this) {
            @Override
            public void onStartRequest(String url) {
                // serviceDialog is set only here, and both result handlers dismiss it, so they
                // rely on this running first.
                serviceDialog = new TagDialog().Loading(BusinessStatusActivity.this, true);
            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }

            @Override
            public void onSuccessRequest(String respones) {
                serviceDialog.dismiss();
                // The TypeToken keeps the generic type so Gson builds returnData as a
                // GetBusinessStore.
                HTTPResult<GetBusinessStore> result = MyApplication.getMyGson().fromJson(respones, new TypeToken<HTTPResult<GetBusinessStore>>() {
                }.getType());

                SpUtils.putString(BusinessStatusActivity.this, "USER_INFO_PERSONAL", respones);
                MyApplication.getBusinessStore = result.getReturnData();

                Bundle bundle = new Bundle();
                bundle.putParcelable("DATA", result.getReturnData());
                backIntent(bundle);
            }

            @Override
            public void onErrorRequest(Throwable error, String respones) {
                // On error only the dialog closes; the screen keeps its old state and the button
                // can be tapped again.
                serviceDialog.dismiss();
            }

        }.getRequestService(Request.Method.POST, "/mobile/updateStore", map);
    }
}
