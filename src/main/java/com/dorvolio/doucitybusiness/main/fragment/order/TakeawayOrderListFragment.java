/*
 * Shows one tab of takeaway store orders chosen by the bundle's FUNCTION code, optionally narrowed
 * by a shipping date or one search field, fetched from "/mobileStoreOrder/listStoreOrder".
 * Load-more posts message 2, which raises page by one; pull-to-refresh, the empty-state text and
 * manualRefresh post message 3, which resets page to 1; both wait 400 ms first. The response
 * callback uses page to replace or append rows and keeps a null entry after each page that the
 * next page removes. The same handler slides the floating button in (message 0) and out (message
 * 1) as the fragment is shown or hidden, when the bundle's RUN flag is set. With TYPE set, the
 * first row of a first page also fills a summary line of today's count and total.
 */
package com.dorvolio.doucitybusiness.main.fragment.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.http.OnLoadMoreListener;
import com.dorvolio.doucitybusiness.core.ui.MyAnimation;
import com.dorvolio.doucitybusiness.core.util.Time;
import com.dorvolio.doucitybusiness.main.activity.order.ProcessedReminderActivity;
import com.dorvolio.doucitybusiness.main.adapter.OrderManagementListAdapter;
import com.dorvolio.doucitybusiness.main.http.DataList;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreOrder;

import java.util.HashMap;
import java.util.Map;

//外卖订单列表
public class TakeawayOrderListFragment extends MyFragment implements View.OnClickListener {
    RecyclerView order_management_list_recycler;
    TextView earnings_today_text;
    SwipeRefreshLayout order_management_list_swipe;
    FrameLayout refresh_page_frame;
    TextView click_refresh_text;
    FloatingActionButton order_list_fab;

    OrderManagementListAdapter orderManagementListAdapter;
    /**
     * Page last requested: 0 until the first load, 1 after any refresh, then one higher per
     * load-more; onVisible treats 0 as "nothing loaded yet".
     */
    int page = 0;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_takeaway_order_list;
    }

    @Override
    protected void finId() {
        earnings_today_text = (TextView) view.findViewById(R.id.earnings_today_text);
        refresh_page_frame = (FrameLayout) view.findViewById(R.id.refresh_page_frame);
        click_refresh_text = (TextView) view.findViewById(R.id.click_refresh_text);
        order_management_list_swipe = (SwipeRefreshLayout) view.findViewById(R.id.order_management_list_swipe);
        order_management_list_recycler = (RecyclerView) view.findViewById(R.id.order_management_list_recycler);
        order_list_fab = (FloatingActionButton) view.findViewById(R.id.order_list_fab);

    }

    @Override
    protected void action() {
        click_refresh_text.setOnClickListener(this);
        refresh_page_frame.setVisibility(View.GONE);
        // The floating button gets a click listener only for FUNCTION "5" or "7"; on other tabs
        // tapping it does nothing.
        if (bundle.getString("FUNCTION").equals("5") || bundle.getString("FUNCTION").equals("7")) {
            order_list_fab.setOnClickListener(this);
        }

        orderManagementListAdapter = new OrderManagementListAdapter(activity);
        ((SimpleItemAnimator) order_management_list_recycler.getItemAnimator()).setSupportsChangeAnimations(false);     //去掉闪动
        order_management_list_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        order_management_list_recycler.setAdapter(orderManagementListAdapter);

        // Load-more goes through the handler so it gets the 400 ms delay and the page increment in
        // one place.
        orderManagementListAdapter.addOnLoadMoreListener(new OnLoadMoreListener() {
            //上拉加载更多
            @Override
            public void loadMore() {
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessage(message);
            }
        });

        order_management_list_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //下滑刷新
            @Override
            public void onRefresh() {
                Message message = new Message();
                message.what = 3;
                mHandler.sendMessage(message);
            }
        });

        // Setup loads at once for FUNCTION 1, 2, 6 and 8, and for 9 only when TYPE is true; every
        // other code, or 9 with TYPE false, waits for onVisible to find page still at 0.
        if (bundle.getString("FUNCTION").equals("1") || bundle.getString("FUNCTION").equals("2") || bundle.getString("FUNCTION").equals("6")
                || bundle.getString("FUNCTION").equals("8") || bundle.getString("FUNCTION").equals("9")) {
            if (bundle.getString("FUNCTION").equals("9")) {
                if (bundle.getBoolean("TYPE")) {
                    manualRefresh();
                }
            } else {
                manualRefresh();
            }

        }


    }


    @Override
    protected void onVisible() {
        if (activity != null && bundle != null) {
            // The RUN flag decides whether this tab animates the floating button in when shown.
            if (bundle.getBoolean("RUN")) {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }

            if (page == 0) {
                //从未fresh过，或者没初始化布局，才可以fresh
                if (orderManagementListAdapter != null) {
                    manualRefresh(); //重新加载订单列表
                }
            }
        }
    }

    @Override
    protected void onInvisible() {
        if (activity != null && bundle != null) {
            // Hiding slides the button out at once, unlike the 100 ms delay used when showing it.
            if (bundle.getBoolean("RUN")) {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }

        }
    }

    /**
     * 手动刷新数据
     */
    public void manualRefresh() {
        // Message 3 is the delayed refresh case: spinner on, page back to 1, then a fresh request.
        Message message = new Message();
        message.what = 3;
        mHandler.sendMessage(message);
    }

    /**
     * 获取订单列表
     *
     */
    void listStoreOrder() {

        Map<String, String> data = new HashMap<>();
        // The POST body always carries the page number and the FUNCTION code; no page size is
        // sent.
        data.put("pageNum", page + "");
        data.put("function", bundle.getString("FUNCTION"));

        // The shipping-date filter applies only to FUNCTION "9" with a non-zero DATA timestamp;
        // the timestamp goes to Time.stampToDateYHD as text and the result is sent as
        // deliverGoodsTime.
        if (bundle.getString("FUNCTION").equals("9") && bundle.getLong("DATA") != 0) {
            //按发货日期查询
            data.put("deliverGoodsTime", Time.stampToDateYHD(bundle.getLong("DATA") + ""));
        }


        // SEARCH_MODE picks which single request field receives the DATA string; with no mode, or
        // one not listed, no search field is added.
        if (bundle.getString("SEARCH_MODE") != null) {
            switch (bundle.getString("SEARCH_MODE")) {
                case "orderCode":
                    data.put("orderCode", bundle.getString("DATA"));
                    break;
                case "orderNum":
                    data.put("orderNum", bundle.getString("DATA"));
                    break;
                case "customerPhone":
                    data.put("customerPhone", bundle.getString("DATA"));
                    break;
                case "customerAddress":
                    data.put("customerAddress", bundle.getString("DATA"));
                    break;
                default:
                    break;
            }
        }


        MyService myService = new MyService(activity) {
            @Override
            public void onStartRequest(String TAG) {

            }

            @Override
            public void onSuccessRequest(String data) {
                order_management_list_swipe.setRefreshing(false);
                // A refresh replaces the list. A later page first removes the null entry appended
                // after the previous page, and tells the list that its footer row left.
                if (page == 1) {
                    orderManagementListAdapter.getDatasList().removeAll(orderManagementListAdapter.getDatasList());
                }
                if (page > 1) {
                    // Example: after page 1 with 20 orders the list holds 21 entries; page 2
                    // removes index 20, then reports removal at position 20, the new size, where
                    // the old null entry sat.
                    orderManagementListAdapter.getDatasList().remove(orderManagementListAdapter.getDatasList().size() - 1);
                    orderManagementListAdapter.notifyItemRemoved(orderManagementListAdapter.getDatasList().size());
                }

                // The TypeToken subclass keeps the nested generic types so Gson can build typed
                // ListStoreOrder rows.
                HTTPResult<DataList<ListStoreOrder>> result = MyApplication.getMyGson().fromJson(
                        data, new TypeToken<HTTPResult<DataList<ListStoreOrder>>>() {
                        }.getType()
                );
                if (page == 1) {

                    // An empty first page swaps the list for the click-to-refresh frame and hides
                    // the summary line. The adapter is left as it was.
                    if (result.getReturnData().getList().size() == 0) {
                        earnings_today_text.setVisibility(View.GONE);
                        refresh_page_frame.setVisibility(View.VISIBLE);
                        order_management_list_swipe.setVisibility(View.GONE);
                    } else {
                        // The summary comes only from the first row's function code, today's order
                        // count and today's order money; when TYPE is false its visibility is left
                        // as it was.
                        if (bundle != null && bundle.getBoolean("TYPE")) {
                            earnings_today_text.setVisibility(View.VISIBLE);
                            String stringFunction = "";
                            // Codes 1 to 5 and 7 map to a label; any other code, such as 6, leaves
                            // the label empty, so the text reads "今天#" followed straight by the
                            // count.
                            switch (result.getReturnData().getList().get(0).getFunction()) {
                                case 1:
                                    stringFunction = "新订单";
                                    break;
                                case 2:
                                    stringFunction = "进行中";
                                    break;
                                case 3:
                                    stringFunction = "已完成";
                                    break;
                                case 4:
                                    stringFunction = "已取消";
                                    break;
                                case 5:
                                    //催单
                                    stringFunction = "催单";
                                    break;
                                case 7:
                                    //退款
                                    stringFunction = "退款";
                                    break;
                                default:
                                    break;
                            }
                            // Example: function 2, count 3 and money 58 give "今天#进行中3, 总额58元".
                            earnings_today_text.setText("今天#" + stringFunction + result.getReturnData().getList().get(0).getTodayOrderCount() + ", " +
                                    "总额" + result.getReturnData().getList().get(0).getTodayOrderMoney() + "元");
                        }

                        refresh_page_frame.setVisibility(View.GONE);
                        order_management_list_swipe.setVisibility(View.VISIBLE);

                        // The null added here is the entry the next page removes; the adapter also
                        // receives the total page count and the current page number.
                        result.getReturnData().getList().add(null);
                        orderManagementListAdapter.setData(result.getReturnData().getList(), result.getReturnData().getTotalPage(), page, overall);

                        if (!overall) {
                            runLayoutAnimation(order_management_list_recycler);
                        }
                    }


                } else {
                    // Later pages get their own trailing null before being appended.
                    result.getReturnData().getList().add(null);
                    orderManagementListAdapter.addData(result.getReturnData().getList(), result.getReturnData().getTotalPage(), page);
                }
            }

            @Override
            public void onErrorRequest(Throwable ex, String data) {
                // An error stops the spinner, and a failed later page steps page back, so the
                // next load asks for that page again.
                order_management_list_swipe.setRefreshing(false);
                if (page > 1) {
                    page--;
                }

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        };

        // The outcome comes back through the callbacks above, where the spinner stops and page may
        // step back.
        myService.getRequestService(MyService.POST, "/mobileStoreOrder/listStoreOrder", data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_refresh_text:
                // The empty state hid the swipe layout, so it is shown again before reloading; the
                // frame stays until a non-empty response hides it.
                order_management_list_swipe.setVisibility(View.VISIBLE);
                Message message = new Message();
                message.what = 3;
                mHandler.sendMessage(message);
                break;
            case R.id.order_list_fab:
                // Hands the fragment's own bundle to activity.setIntent with
                // ProcessedReminderActivity as the target.
                activity.setIntent(activity, ProcessedReminderActivity.class, bundle, 0);
                //处理催单
                break;


        }
    }

    /**
     * 刷新处理fab显示隐藏
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cases 0 and 1 only animate the floating button; cases 2 and 3 change page inside a
            // 400 ms delayed run, right before the request, so page matches the request just sent.
            switch (msg.what) {
                case 0:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Showing waits 100 ms before the button slides in.
                            MyAnimation.RightIn(activity, order_list_fab);
                        }
                    }, 100);
                    break;
                case 1:
                    MyAnimation.RightOut(activity, order_list_fab);
                    break;
                case 2:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Raised before the request; a failed response lowers it again.
                            page++;
                            listStoreOrder();
                        }
                    }, 400);
                    break;
                case 3:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            order_management_list_swipe.setRefreshing(true);
                            // Setting page to 1 makes the success callback clear the old rows and
                            // rebuild the summary line.
                            page = 1;
                            listStoreOrder();
                        }
                    }, 400);
                    break;
                default:
                    break;
            }
        }
    };

    public static TakeawayOrderListFragment newInstance(Bundle bundle) {
        // The caller's bundle is nested under the key BUNDLE instead of being used as the
        // arguments themselves.
        TakeawayOrderListFragment fragment = new TakeawayOrderListFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // newInstance always sets arguments, so for instances built through it activity is taken
        // from the host here.
        if (getArguments() != null) {
            activity = (MyActivity) getActivity();
        }
    }
}
