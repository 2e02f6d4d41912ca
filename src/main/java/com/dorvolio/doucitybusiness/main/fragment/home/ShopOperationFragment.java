/*
 * Shows a store's takings and order count for today above a three-column grid whose first cell
 * spans the whole row. Each time the fragment becomes visible, onVisible sends message 0 to
 * mHandler. After 400 ms the handler requests /mobile/getBusinessStore. When that succeeds, the
 * fragment fills the two counters and sends message 1, and after another 400 ms it requests
 * /mobile/listTemp and hands the list to ShopOperationAdapter, so the two requests run one after
 * the other. The overall flag decides whether a loading dialog and the layout animation are used;
 * finId and action must run before onVisible, because the callbacks write to the views and the
 * adapter they set up.
 */
package com.dorvolio.doucitybusiness.main.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.adapter.ShopOperationAdapter;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;
import com.dorvolio.doucitybusiness.main.http.model.ListTemp;

public class ShopOperationFragment extends MyFragment {

    TextView home_top_text;

    /**
     * Wraps the caller's bundle under "BUNDLE" in a new argument bundle, so getArguments() is
     * never null for instances built here and onCreate always assigns activity.
     */
    public static ShopOperationFragment newInstance(Bundle bundle) {
        ShopOperationFragment fragment = new ShopOperationFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is assigned only when arguments exist; every later use, from the adapter to the
        // dialog to MyService, depends on it.
        if (getArguments() != null) {
            activity = (MyActivity) getActivity();
        }
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_shop_operation;
    }

    @Override
    protected void finId() {
        // Resolves every view from the inflated view; the request callbacks later write to the two
        // counter text views found here.
        home_top_text = (TextView) view.findViewById(R.id.home_top_text);
        shop_operation_recycler = (RecyclerView) view.findViewById(R.id.shop_operation_recycler);
        earnings_today_orders_text = (TextView) view.findViewById(R.id.earnings_today_orders_text);
        single_volume_today_text = (TextView) view.findViewById(R.id.single_volume_today_text);
    }

    RecyclerView shop_operation_recycler;
    ShopOperationAdapter shopOperationAdapter;

    @Override
    protected void action() {
        home_top_text.setText("门店运营");
        shopOperationAdapter = new ShopOperationAdapter(activity);
        // Example: getSpanSize returns 3 for position 0 and 1 for every other position, so item 0
        // fills the first row and items 1 to 3 share the second.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        shop_operation_recycler.setLayoutManager(gridLayoutManager);
        shop_operation_recycler.setAdapter(shopOperationAdapter);
    }

    /**
     * The what codes set the request order: 0 starts the store request and 1 starts the list
     * request. A no-argument Handler runs on the looper of the thread that created it, so the
     * delayed requests start there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // postDelayed here is the Handler's own method, so the 400 ms wait and the
                    // request start both happen on this handler's looper.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBusinessStore();
                        }
                    }, 400);
                    break;
                }
                case 1: {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listTemp();
                        }
                    }, 400);
                    break;
                }
            }
        }
    };

    /**
     * Kept as a field so the callbacks of both requests can close it; it stays null until an
     * onVisible call with overall false, which is why each dismiss is guarded.
     */
    AlertDialog loadingDialog;

    @Override
    protected void onVisible() {
        // The loading dialog is shown only when overall is false. It is dismissed in listTemp's
        // success callback, or when either request fails.
        if (!overall) {
            loadingDialog = new TagDialog().Loading(activity, false);
        }
        // A fresh Message with what 0 starts the chain again from the store request on every
        // visibility change.
        Message message = new Message();
        message.what = 0;
        mHandler.sendMessage(message);
    }

    @Override
    protected void onInvisible() {
    }

    boolean one = true;

    /**
     * Sends a POST with no parameters. The TypeToken keeps the generic type HTTPResult<ListTemp>
     * at runtime so Gson can build the nested objects.
     */
    void listTemp() {
        new MyService(activity) {
            @Override
            public void onSuccessRequest(String s) {
                HTTPResult<ListTemp> result = MyApplication.getMyGson().fromJson(s, new TypeToken<HTTPResult<ListTemp>>() {
                }.getType());
                // The adapter receives overall together with the list; only when overall is false
                // does the grid animate and the dialog close here.
                shopOperationAdapter.setData(result.getReturnData().getList(), overall);
                if (!overall) {
                    runLayoutAnimation(shop_operation_recycler);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onErrorRequest(Throwable throwable, String s) {
                // On failure only the dialog is closed; the adapter keeps whatever data it had.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onStartRequest(String s) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST, "/mobile/listTemp", null);
    }

    /**
     * Parses the response as HTTPResult<GetBusinessStore>, saves it where other code can reach it,
     * fills the counters, then queues the list request.
     */
    void getBusinessStore() {
        new MyService(activity) {
            @Override
            public void onSuccessRequest(String s) {
                HTTPResult<GetBusinessStore> result = MyApplication.getMyGson().fromJson(s, new TypeToken<HTTPResult<GetBusinessStore>>() {
                }.getType());
                // The raw JSON string is stored, not the parsed object, so anything reading
                // "USER_INFO_PERSONAL" must parse it again.
                SpUtils.putString(activity, "USER_INFO_PERSONAL", s);
                MyApplication.getBusinessStore = result.getReturnData();
                // Appending "" makes a String whatever the getter returns, so the CharSequence
                // setText is used; an int would be read as a resource id.
                earnings_today_orders_text.setText(MyApplication.getBusinessStore.getAllTodayMoney() + "");
                single_volume_today_text.setText(MyApplication.getBusinessStore.getAllTodayCountOrder() + "");
                // The list request is queued only from this success path, so a failed store
                // request also leaves the grid unloaded.
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }

            @Override
            public void onErrorRequest(Throwable throwable, String s) {
                // Failure ends the chain here; the dialog is closed because listTemp will not run
                // to close it.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onStartRequest(String s) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST, "/mobile/getBusinessStore", null);
    }

    /**
     * Both counters are assigned in finId and written only in getBusinessStore's success callback.
     */
    TextView earnings_today_orders_text;
    TextView single_volume_today_text;
}
