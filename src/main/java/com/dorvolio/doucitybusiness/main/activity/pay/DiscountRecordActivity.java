/*
 * Shows the store's withdrawal records as a paged list that reloads on a swipe-down and fetches
 * the next page when the adapter's load-more listener fires. Both triggers post a message to
 * mHandler (what 1 reloads from page 1, what 0 asks for the next page), and the handler waits 400
 * ms before setting page and calling listStoreWithdraw. The page field is shared by the request
 * and its callbacks: success reads it to choose between replacing and appending rows, and failure
 * steps it back. Each page that arrives gets a trailing null item, which the next page's success
 * removes before appending its own rows.
 */
package com.dorvolio.doucitybusiness.main.activity.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.http.OnLoadMoreListener;
import com.dorvolio.doucitybusiness.main.adapter.DiscountRecordAdapter;
import com.dorvolio.doucitybusiness.main.http.DataList;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreWithdraw;

import java.util.HashMap;
import java.util.Map;

/**
 * 描    述：提现记录
 * -----------------------------------------------------------------
 */
public class DiscountRecordActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;
    TextView top_title_text;

    SwipeRefreshLayout discount_record_swipe;
    RecyclerView discount_record_recycler;

    DiscountRecordAdapter discountRecordAdapter;
    /**
     * Starts at 0, but action() triggers a refresh that sets it to 1 before the first request, so
     * 0 is never sent.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_record);
        setStatusBar(Color.WHITE, false);
    }

    @Override
    protected void finId() {
        top_back_image = (ImageView) findViewById(R.id.top_back_image);
        top_title_text = (TextView) findViewById(R.id.top_title_text);
        //刷新加载控件
        discount_record_swipe = (SwipeRefreshLayout) findViewById(R.id.discount_record_swipe);
        discount_record_recycler = (RecyclerView) findViewById(R.id.discount_record_recycler);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("提现记录");

        discountRecordAdapter = new DiscountRecordAdapter(this);
        discount_record_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        discount_record_recycler.setAdapter(discountRecordAdapter);

        // Load-more only posts message 0; the page increment and the request happen in the
        // handler.
        discountRecordAdapter.addOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        });
        discount_record_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        });

        // Loads the first page on entry through the same path as a swipe, so the spinner shows
        // then too.
        manualRefresh();
    }

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // page is incremented inside the delayed runnable, so the request reads the
                    // new value: after page 1 has loaded, load-more sends pageNum "2".
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            listStoreWithdraw(null, null, null, null);
                        }
                    }, 400);
                    break;
                case 1:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Sets the spinner explicitly because this path is also reached from
                            // manualRefresh, where no swipe gesture has started it.
                            discount_record_swipe.setRefreshing(true);
                            page = 1;
                            listStoreWithdraw(null, null, null, null);
                        }
                    }, 400);
                    break;
            }
        }
    };

    public void manualRefresh() {
        Message msg = new Message();
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
        }
    }

    /**
     * Every call here passes four nulls, so only pageNum is sent; each non-null filter would be
     * added under its own key.
     */
    void listStoreWithdraw(String type, String selTime, String timeStar, String timeEnd) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", page + "");
        if (type != null) params.put("incomeType", type);
        if (selTime != null) params.put("startTime", selTime);
        if (timeStar != null) params.put("endTime", timeStar);
        if (timeEnd != null) params.put("monthTime", timeEnd);

        new MyService(this) {

            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String result) {
                discount_record_swipe.setRefreshing(false);

                // A reload empties the adapter's list so the new first page replaces the old rows
                // instead of following them.
                if (page == 1) {
                    discountRecordAdapter.getDatasList().removeAll(discountRecordAdapter.getDatasList());
                }
                // Drops the trailing null left by the previous page; notifying at the new size
                // gives its old index, e.g. 11 items (10 rows plus null) become 10 and position 10
                // is removed.
                if (page > 1) {
                    discountRecordAdapter.getDatasList().remove(discountRecordAdapter.getDatasList().size() - 1);
                    discountRecordAdapter.notifyItemRemoved(discountRecordAdapter.getDatasList().size());
                }

                // The TypeToken keeps the nested generic types so Gson can build the list elements
                // as ListStoreWithdraw.
                HTTPResult<DataList<ListStoreWithdraw>> dataList = MyApplication.getMyGson().fromJson(
                        result, new TypeToken<HTTPResult<DataList<ListStoreWithdraw>>>() {
                        }.getType()
                );

                if (page == 1) {
                    // A null is added as the last item after the real rows; the branch above
                    // removes it when the next page arrives.
                    dataList.getReturnData().getList().add(null);
                    discountRecordAdapter.setData(dataList.getReturnData().getList(), dataList.getReturnData().getTotalPage(), page, overall);
                    // The layout animation runs only on a full reload, and only while overall is
                    // false.
                    if (!overall) runLayoutAnimation(discount_record_recycler);
                } else {
                    dataList.getReturnData().getList().add(null);
                    discountRecordAdapter.addData(dataList.getReturnData().getList(), dataList.getReturnData().getTotalPage(), page);
                }

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onErrorRequest(Throwable error, String content) {
                // On failure the spinner stops and the list keeps what it already had. A failed
                // next page is asked for again at the next load-more.
                discount_record_swipe.setRefreshing(false);
                if (page > 1) {
                    // A failed reload is not decremented, so page stays at 1 for the next swipe.
                    page--;
                }
            }
        }.getRequestService(Request.Method.POST, "/mobileData/listStoreWithdraw", params);
    }

}
