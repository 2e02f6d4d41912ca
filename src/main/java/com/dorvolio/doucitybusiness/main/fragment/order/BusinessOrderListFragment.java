/*
 * Shows a paged list of orders filtered by the ORDER_STATUS string in the fragment's bundle,
 * fetched from "/mobile/listOrderPaotui" twenty rows per page. Pull-to-refresh, the empty-state
 * refresh text and manualRefresh all post message 1 to mHandler, which after 400 ms shows the
 * spinner, sets page to 1 and reloads. The adapter's load-more callback posts message 0, which
 * raises page by one and fetches the next page. The shared page field tells the response callback
 * whether to replace or append rows, and every loaded page ends with a null entry that the next
 * page's response removes first.
 */
package com.dorvolio.doucitybusiness.main.fragment.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dorvolio.doucitybusiness.main.adapter.OrdersListAdapter;
import com.dorvolio.doucitybusiness.main.http.DataList;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListOrderPaotui;

import java.util.HashMap;
import java.util.Map;

public class BusinessOrderListFragment extends MyFragment implements View.OnClickListener {
    SwipeRefreshLayout orders_list_swipe;
    RecyclerView orders_list_recycler;
    FrameLayout refresh_page_frame;
    TextView click_refresh_text;

    OrdersListAdapter ordersListAdapter;//订单起送也作为适配器
    /**
     * Page last requested: 0 until the first load, 1 after any refresh, then one higher per
     * load-more; onVisible treats 0 as "nothing loaded yet".
     */
    int page = 0;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_business_order_list;
    }

    @Override
    protected void finId() {
        // These view fields are used by action and by the request callbacks, so they must be bound
        // from the inflated layout before either runs.
        orders_list_swipe = (SwipeRefreshLayout) view.findViewById(R.id.orders_list_swipe);
        orders_list_recycler = (RecyclerView) view.findViewById(R.id.orders_list_recycler);
        refresh_page_frame = (FrameLayout) view.findViewById(R.id.refresh_page_frame);
        click_refresh_text = (TextView) view.findViewById(R.id.click_refresh_text);
    }


    @Override
    protected void action() {
        click_refresh_text.setOnClickListener(this);
        // The click-to-refresh frame starts hidden and is shown only when a first page comes back
        // empty.
        refresh_page_frame.setVisibility(View.GONE);

        ordersListAdapter = new OrdersListAdapter(activity);
        orders_list_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        orders_list_recycler.setAdapter(ordersListAdapter);

        // Load-more goes through the handler rather than calling listOrderPaotui directly, so it
        // gets the same 400 ms delay and page change as the other triggers.
        ordersListAdapter.addOnLoadMoreListener(new OnLoadMoreListener() {
            //上拉加载更多
            @Override
            public void loadMore() {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        });

        orders_list_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //下滑刷新
            @Override
            public void onRefresh() {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });

        // Only the fragment whose status is "0" loads during setup; the others wait until
        // onVisible finds page still at 0.
        if (bundle.getString("ORDER_STATUS").equals("0") ) {
            manualRefresh();
        }


    }


    @Override
    protected void onVisible() {
        // Loads only once activity is set and nothing has been requested yet; after any load,
        // becoming visible again keeps the current list.
        if (activity != null) {
            if (page == 0) {
                manualRefresh();
            }
        }
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * 手动刷新数据
     */
    public void manualRefresh()
    {
        Message message = new Message();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    /**
     * 获取订单起送列表
     */
    void listOrderPaotui(){

        Map<String, String> data = new HashMap<>();
        // The status from the bundle, the page number as text and a fixed page size of 20 make up
        // the POST body.
        data.put("orderStatus", bundle.getString("ORDER_STATUS"));
        data.put("pageNum", page + "");
        data.put("pageRow", "20");
        MyService myService = new MyService(activity) {
            @Override
            public void onStartRequest(String TAG) {

            }

            @Override
            public void onSuccessRequest(String data) {
                orders_list_swipe.setRefreshing(false);
                // A refresh replaces the whole list. A later page first drops the trailing null
                // entry that the previous page appended, and tells the list that its footer row left.
                if(page==1){
                    ordersListAdapter.getDatasList().removeAll(ordersListAdapter.getDatasList());
                }
                if (page>1){
                    // Example: after page 1 with 20 orders the list holds 21 entries; page 2
                    // removes index 20, then reports removal at position 20, the new size, where
                    // the old null entry sat.
                    ordersListAdapter.getDatasList().remove(ordersListAdapter.getDatasList().size()-1);
                    ordersListAdapter.notifyItemRemoved(ordersListAdapter.getDatasList().size());
                }

                // The TypeToken subclass keeps the nested generic types so Gson can build
                // DataList<ListOrderPaotui> rows rather than untyped maps.
                HTTPResult<DataList<ListOrderPaotui>> result = MyApplication.getMyGson().fromJson(
                        data,new TypeToken<HTTPResult<DataList<ListOrderPaotui>>>(){}.getType()
                );
                if(page==1){
                    // An empty first page swaps the list for the click-to-refresh frame.
                    if(result.getReturnData().getList().size()==0)
                    {
                        refresh_page_frame.setVisibility(View.VISIBLE);
                        orders_list_swipe.setVisibility(View.GONE);
                    }
                    else{
                        refresh_page_frame.setVisibility(View.GONE);
                        orders_list_swipe.setVisibility(View.VISIBLE);

                        // The null added here is the entry the next page removes; the adapter also
                        // receives the total page count and the current page number.
                        result.getReturnData().getList().add(null);
                        ordersListAdapter.setData(result.getReturnData().getList(),result.getReturnData().getTotalPage(),page,overall);
                        if(!overall){
                            runLayoutAnimation(orders_list_recycler);
                        }
                    }

                }else{
                    // Later pages get their own trailing null before being appended.
                    result.getReturnData().getList().add(null);
                    ordersListAdapter.addData(result.getReturnData().getList(),result.getReturnData().getTotalPage(),page);
                }
            }

            @Override
            public void onErrorRequest(Throwable ex, String data) {
                // As on success the spinner stops. A failed later page steps page back, so the
                // next load asks for that page again.
                orders_list_swipe.setRefreshing(false);
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        };

        // The request's outcome comes back through the callbacks above, where the spinner stops
        // and page may step back.
        myService.getRequestService(MyService.POST, "/mobile/listOrderPaotui", data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_refresh_text:
                // The empty state hid the swipe layout, so it is shown again before reloading; the
                // frame stays visible until a non-empty response hides it.
                orders_list_swipe.setVisibility(View.VISIBLE);
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
                break;

        }
    }

    /**
     * 刷新与加载处理
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both cases wait 400 ms and change page inside the delayed run, right before the
            // request, so page matches the request just sent.
            switch (msg.what) {
                case 0:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Raised before the request; a failed response lowers it again.
                            page++;
                            listOrderPaotui();
                        }
                    }, 400);
                    break;
                case 1:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            orders_list_swipe.setRefreshing(true);
                            // Setting page to 1 makes the success callback clear the old rows
                            // before showing the new ones.
                            page = 1;
                            listOrderPaotui();
                        }
                    }, 400);
                    break;
                default:
                    break;
            }
        }
    };

    public static BusinessOrderListFragment newInstance(Bundle bundle) {
        // The caller's bundle is nested under the key BUNDLE instead of being used as the
        // arguments themselves.
        BusinessOrderListFragment fragment = new BusinessOrderListFragment();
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
