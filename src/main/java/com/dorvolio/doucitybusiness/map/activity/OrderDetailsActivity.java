/*
 * Fetches one order from the server and shows it by putting a fragment, chosen by the order's
 * status, into order_details_frame. action sets up the header and calls manualRefresh, which sends
 * a message to mHandler. The handler waits 400 ms and then calls getOrderPaotui if the screen is
 * still open. getOrderPaotui POSTs the order ID and shows a loading dialog while the request runs.
 * On success it parses the reply with Gson and hands the order to OrderDetailsShowFragment for
 * statuses 4 to 6 or to OrderDetailsMapFragment for 0 to 3, passing along the state saved in
 * onCreate.
 */
package com.dorvolio.doucitybusiness.map.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetOrderPaotui;
import com.dorvolio.doucitybusiness.map.fragment.OrderDetailsMapFragment;
import com.dorvolio.doucitybusiness.map.fragment.OrderDetailsShowFragment;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailsActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;
    TextView top_title_text;
    /**
     * Kept from onCreate only so getOrderPaotui can pass it into the chosen fragment's
     * newInstance; Android gives null here on a first launch.
     */
    Bundle savedInstanceState;
    /**
     * Built on the thread that creates the activity, so the delayed fetch runs on that thread's
     * looper; only messages with what == 0 do anything, and all others are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A screen closed before the fetch runs asks for nothing.
                        if (!isFinishing()) {
                            getOrderPaotui();
                        }
                    }
                }, 400);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        setStatusBar(-1, false);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("订单详情");
        manualRefresh();
    }

    /**
     * Every call leads to one more request. Each successful response replaces the fragment in
     * order_details_frame with a new one.
     */
    public void manualRefresh() {
        Message msg = new Message();
        msg.what = 0;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                finish();
                break;
        }
    }

    void getOrderPaotui() {
        Map<String, String> map = new HashMap<>();
        // The order ID is read under ORDER_ID from the bundle returned by getIn() and is sent as
        // the only form field.
        map.put("orderID", getIn().getString("ORDER_ID"));
        new MyService(this) {
            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onStartRequest(String url) {
                // The dialog is stored in serviceDialog so that both the success and the error
                // callbacks can dismiss it.
                serviceDialog = new TagDialog().Loading(OrderDetailsActivity.this, true);
            }

            @Override
            public void onSuccessRequest(String response) {
                // Dismissed before the finishing check, so the dialog closes even when the result
                // is then dropped.
                serviceDialog.dismiss();
                // A screen closed while the request ran takes no fragment.
                if (isFinishing()) {
                    return;
                }
                HTTPResult<GetOrderPaotui> result = MyApplication.getMyGson().fromJson(response, new TypeToken<HTTPResult<GetOrderPaotui>>() {
                }.getType());
                Bundle bundle = new Bundle();
                // The fragment reads the order back out of its own arguments under this same key,
                // so the two must match.
                bundle.putParcelable("GET_ORDER_PAOTUI", result.getReturnData());
                // Statuses 4 to 6 get the static summary and 0 to 3 the map view. Any other value
                // adds no fragment and the frame stays as it was.
                if (result.getReturnData().getOrderStatus() == 4 || result.getReturnData().getOrderStatus() == 5 || result.getReturnData().getOrderStatus() == 6) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.order_details_frame, OrderDetailsShowFragment.newInstance(savedInstanceState, bundle)).commit();
                } else if (result.getReturnData().getOrderStatus() == 0 || result.getReturnData().getOrderStatus() == 1 || result.getReturnData().getOrderStatus() == 2 || result.getReturnData().getOrderStatus() == 3) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.order_details_frame, OrderDetailsMapFragment.newInstance(savedInstanceState, bundle)).commit();
                }
            }

            @Override
            public void onErrorRequest(Throwable error, String response) {
                // On failure only the dialog closes; the frame keeps whatever fragment it already
                // had, or stays empty on the first load.
                serviceDialog.dismiss();
            }
        }.getRequestService(MyService.POST, "/mobile/getOrderPaotui", map);
    }

}
