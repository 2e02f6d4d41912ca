/*
 * Shows one category's goods in a vertical list fetched from the server, with row touch handling
 * attached to the list. action builds the adapter from the bundle's TEXT and LIST_NUM and loads at
 * once when RUN is true; otherwise onVisible triggers the load each time the page becomes visible.
 * Both paths go through manualRefresh, which sends a message to mHandler. The handler waits 400 ms
 * and then calls listGoods. listGoods turns bundle values into POST filters and passes the parsed
 * list to the adapter.
 */
package com.dorvolio.doucitybusiness.main.fragment.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.ui.MyItemTouchHelperCallback;
import com.dorvolio.doucitybusiness.main.adapter.GoodsListAdapter;
import com.dorvolio.doucitybusiness.main.http.DataList;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListGoods;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品列表
 */
public class GoodsListFragment extends MyFragment {
    RecyclerView goods_list_recycler;
    public GoodsListAdapter goodsListAdapter;
    TextView classification_title_text;
    /**
     * -1 until the first successful listGoods response, then 0; GoodsManagementFragment
     * re-requests only children whose loadState is 0, so a page whose request never succeeded is skipped.
     */
    public int loadState = -1;

    /**
     * Nests the caller's bundle whole under the "BUNDLE" argument key instead of copying its
     * entries into the arguments.
     */
    public static GoodsListFragment newInstance(Bundle bundle) {
        GoodsListFragment goodsListFragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        goodsListFragment.setArguments(args);
        return goodsListFragment;
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_goods_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // newInstance always sets arguments, so activity is set for any fragment built through it.
        if (getArguments() != null) {
            activity = (MyActivity) getActivity();
        }
    }

    @Override
    protected void finId() {
        classification_title_text = view.findViewById(R.id.classification_title_text);
        goods_list_recycler = view.findViewById(R.id.goods_list_recycler);
    }

    @Override
    protected void action() {
        classification_title_text.setText(bundle.getString("TEXT"));
        goodsListAdapter = new GoodsListAdapter(activity, bundle.getInt("LIST_NUM"));
        goods_list_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        goods_list_recycler.setAdapter(goodsListAdapter);
        ((SimpleItemAnimator) goods_list_recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // The touch callback is handed the adapter itself, so gesture handling works against the
        // same data the list shows.
        ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback(goodsListAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(goods_list_recycler);
        // Only a RUN page loads here; pages with RUN false wait for onVisible, so neither kind
        // requests twice on first show.
        if (bundle.getBoolean("RUN"))
            manualRefresh();
    }

    @Override
    protected void onVisible() {
        // The null checks cover onVisible firing before action has built the adapter. The RUN test
        // stops a RUN page from loading again whenever it becomes visible.
        if (goodsListAdapter != null && activity != null && !bundle.getBoolean("RUN"))
            manualRefresh();
    }

    @Override
    protected void onInvisible() {

    }

    //手动刷新页面
    public void manualRefresh() {
        Message message = new Message();
        // what = 1 is the only message code mHandler acts on; any other value is dropped.
        message.what = 1;
        mHandler.sendMessage(message);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each manualRefresh schedules its own delayed request and nothing cancels earlier
                // ones. Two quick calls therefore send two requests about 400 ms later.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listGoods(bundle.getString("IS_SOLD_OUT"), bundle.getString("STOCK_NUM"));
                    }
                }, 400);
            }
        }
    };

    //商品列表
    void listGoods(final String isSoldOut, String stockNum) {
        Map<String, String> params = new HashMap<>();
        // A missing bundle value leaves that filter out of the request instead of sending it
        // empty.
        if (isSoldOut != null)
            params.put("isSoldOut", isSoldOut);
        if (stockNum != null) {
            params.put("stockNum", stockNum);
            // stockType "1" is sent only together with stockNum.
            params.put("stockType", "1");
        }
        if (bundle.getString("GOODS_TYPE_ID") != null)
            params.put("goodsTypeID", bundle.getString("GOODS_TYPE_ID"));
        new MyService(activity) {
            @Override
            public void onSuccessRequest(String data) {
                // Marks this page as loaded, so the parent's onVisible will refresh it from now
                // on.
                loadState = 0;
                HTTPResult<DataList<ListGoods>> httpResult = MyApplication.getMyGson().fromJson(data, new TypeToken<HTTPResult<DataList<ListGoods>>>() {
                }.getType());
                // A null is appended as an extra last entry, so the adapter gets one more item
                // than the server returned: 5 goods become 6 entries.
                httpResult.getReturnData().getList().add(null);
                goodsListAdapter.setData(httpResult.getReturnData().getList(), overall);
                // overall is passed to setData, and the layout animation plays only when it is
                // false.
                if (!overall)
                    runLayoutAnimation(goods_list_recycler);
            }

            @Override
            public void onErrorRequest(Throwable throwable, String error) {

            }

            @Override
            public void onStartRequest(String URI) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST, "/mobileData/listGoods", params);
    }
}
