/*
 * Shows a paged list of store bill entries in a RecyclerView, loaded by POST from the
 * LIST_STORE_BILL path. A refresh and a load-more both go through mHandler, which waits 400 ms,
 * then sets or increments page and calls listStoreBill. The response callbacks read page again to
 * decide whether to replace the list or append to it. With no INCOME_TYPE the first load starts in
 * action and also fills the totals on the host BusinessSettlementActivity; with one, it waits for
 * the first onVisible. Every loaded page ends with a null entry, which the next page's success
 * removes before appending.
 */
package com.dorvolio.doucitybusiness.main.fragment.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.http.OnLoadMoreListener;
import com.dorvolio.doucitybusiness.main.activity.pay.BusinessSettlementActivity;
import com.dorvolio.doucitybusiness.main.adapter.BusinessSettlementAdapter;
import com.dorvolio.doucitybusiness.main.http.DataList;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.URL;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreBill;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class BusinessSettlementFragment extends MyFragment {

    /**
     * 0 means nothing requested yet, which is how onVisible spots a first showing. A refresh sets
     * it to 1, load-more adds 1 and a failed load-more takes that 1 back.
     */
    public int page = 0;


    /**
     * Wraps the caller's bundle under the key BUNDLE, so a fragment built here always has
     * arguments, which onCreate needs before it stores the activity.
     */
    public static BusinessSettlementFragment newInstance(Bundle bundle) {
        BusinessSettlementFragment fragment = new BusinessSettlementFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView(Bundle bundle) {
        return R.layout.fragment_business_settlement;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity stays unset when there are no arguments, and onVisible checks it for null
        // before loading.
        if (getArguments() != null) {
            activity = (MyActivity) getActivity();
        }


    }


    RecyclerView business_settlement_recycler;
    @Override
    protected void finId() {
        business_settlement_recycler = (RecyclerView) view.findViewById(R.id.business_settlement_recycler);
    }


    BusinessSettlementAdapter businessSettlementAdapter;

    @Override
    protected void action() {
        businessSettlementAdapter = new BusinessSettlementAdapter(activity);
        business_settlement_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        business_settlement_recycler.setAdapter(businessSettlementAdapter);
        // Load-more only posts a message, and page is bumped later on the handler, so page keeps
        // its old value until the delayed runnable runs.
        businessSettlementAdapter.addOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Message msg = new Message();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        });
        // Without an income type the list loads as soon as the view is set up; with one, loading
        // waits for onVisible.
        if (bundle.getString("INCOME_TYPE") == null) {
            manualRefresh();
        }
    }

    @Override
    protected void onVisible() {
        // Both checks stop a visibility change that arrives before action has run from starting a
        // request with no adapter to fill.
        if (activity != null && businessSettlementAdapter != null) {
            //首次条件初始化
            if (bundle.getString("INCOME_TYPE") != null && page == 0) {
                manualRefresh();
            }
        }
    }

    @Override
    protected void onInvisible() {

    }


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Page changes inside the delayed runnable, not when the message arrives, so the
            // request sent right after always carries the new value; what 0 is load-more and what
            // 1 is refresh.
            switch (msg.what) {
                case 0:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            listStoreBill();
                        }
                    }, 400L);
                    break;
                case 1:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            listStoreBill();
                        }
                    }, 400L);
                    break;
            }
        }
    };

    public void manualRefresh() {

        Message msg = new Message();
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    /**
     * Optional filters, each sent only when non-null, so null means the server gets no such
     * parameter.
     */
    public String startTime = null;
    public String endTime = null;
    public String monthTime = null;

    void listStoreBill() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", page + "");//页数
        if (bundle.getString("INCOME_TYPE") != null) {
            params.put("incomeType", bundle.getString("INCOME_TYPE"));
        }


        if (startTime != null) {
            params.put("startTime", startTime);//开始时间
        }
        if (endTime != null) {
            params.put("endTime", endTime);//结束时间
        }

        if (monthTime != null) {
            params.put("monthTime", monthTime);
        }
        new MyService(activity) {
            @Override
            public void onStartRequest(String response) {
            }

            @Override
            public void onErrorRequest(Throwable e, String response) {
                // A failed next page is asked for again at the next load-more.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccessRequest(String response) {


                // A first page replaces everything shown, including any earlier pages.
                if (page == 1) {
                    businessSettlementAdapter.getDatasList().removeAll(businessSettlementAdapter.getDatasList());
                }

                // Drops the trailing null that the previous page appended: with 10 rows plus the
                // null the list has 11 entries, so index 10 is removed, size becomes 10 and
                // position 10 is reported removed.
                if (page > 1) {
                    businessSettlementAdapter.getDatasList().remove(businessSettlementAdapter.getDatasList().size() - 1);
                    businessSettlementAdapter.notifyItemRemoved(businessSettlementAdapter.getDatasList().size());
                }
                HTTPResult<DataList<ListStoreBill>> result = MyApplication.getMyGson().fromJson(response,
                        new TypeToken<HTTPResult<DataList<ListStoreBill>>>() {
                        }.getType());
                if (page == 1) {
                    if (bundle.getString("INCOME_TYPE") == null) {
                        BusinessSettlementActivity settlementActivity = (BusinessSettlementActivity) activity;
                        // Totals come from the first entry of the first page, and an empty page
                        // shows 0.0 for both.
                        if (result.getReturnData().getList().size() > 0) {
                            settlementActivity.setText(result.getReturnData().getList().get(0).getAllExpend(), result.getReturnData().getList().get(0).getAllIncome());
                        } else {
                            settlementActivity.setText(0.0, 0.0);
                        }

                    }

                    // This null stays at the end of the list until the next page's success removes
                    // it.
                    result.getReturnData().getList().add(null);
                    businessSettlementAdapter.setData(
                            result.getReturnData().getList(),
                            result.getReturnData().getTotalPage(),
                            page, overall);
                    // The layout animation runs only when the inherited overall flag is false.
                    if (!overall) {
                        runLayoutAnimation(business_settlement_recycler);
                    }

                } else {

                    result.getReturnData().getList().add(null);
                    businessSettlementAdapter.addData(result.getReturnData().getList(), result.getReturnData().getTotalPage(), page);
                }

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

        }.getRequestService(MyService.POST, URL.LIST_STORE_BILL, params);

    }


}
