/*
 * Shows the goods management screen: a category list beside a pager with one GoodsListFragment per
 * category. The first load fetches categories from the server and puts a "全部" entry first. It then
 * builds a page for each entry from a copy of this fragment's bundle, with only the first page
 * marked RUN. loadState and myFragments are both set in that success callback. onVisible uses them
 * to choose between loading categories and refreshing the child pages that have already loaded.
 * Requests go through manualRefresh and a 400 ms delay in mHandler, as in GoodsListFragment.
 */
package com.dorvolio.doucitybusiness.main.fragment.goods;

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
import com.dorvolio.doucitybusiness.core.ui.DetailsAdapter;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;
import com.dorvolio.doucitybusiness.main.adapter.GoodsClassificationAdapter;
import com.dorvolio.doucitybusiness.main.http.DataList;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListGoodsType;

import java.util.ArrayList;

/**
 * 商品管理
 */
public class GoodsManagementFragment extends MyFragment {
    RecyclerView goods_classification_recycler;
    public MyViewPager goods_classification_pager;
    GoodsClassificationAdapter goodsClassificationAdapter;
    public ArrayList<MyFragment> myFragments;
    DetailsAdapter detailsAdapter;
    /**
     * -1 until listGoodsType succeeds, then 0; onVisible reads it to choose between loading
     * categories and refreshing children.
     */
    int loadState = -1;

    public static GoodsManagementFragment newInstance(Bundle bundle) {
        GoodsManagementFragment goodsManagementFragment = new GoodsManagementFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        goodsManagementFragment.setArguments(args);
        return goodsManagementFragment;
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_goods_management;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            activity = (MyActivity) getActivity();
        }
    }

    @Override
    protected void finId() {
        goods_classification_recycler = view.findViewById(R.id.goods_classification_recycler);
        goods_classification_pager = view.findViewById(R.id.goods_classification_pager);
    }

    @Override
    protected void action() {
        // The category adapter is handed the pager, so both views are wired together before any
        // data arrives.
        goodsClassificationAdapter = new GoodsClassificationAdapter(activity, goods_classification_pager);
        goods_classification_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        goods_classification_recycler.setAdapter(goodsClassificationAdapter);
        // RUN true loads categories at once; otherwise the first onVisible while loadState is -1
        // does.
        if (bundle.getBoolean("RUN"))
            manualRefresh();
    }

    @Override
    protected void onVisible() {
        // The else pairs with the inner if: an unloaded fragment with RUN false loads categories,
        // and a loaded one refreshes each child page that has already loaded. Every entry is a
        // GoodsListFragment built in listGoodsType, and myFragments is set in the same callback
        // that sets loadState to 0.
        if (goodsClassificationAdapter != null && activity != null)
            if (!bundle.getBoolean("RUN") && loadState == -1)
                manualRefresh();
            else if (loadState == 0)
                for (int i = 0; i < myFragments.size(); i++) {
                    // This cast holds because myFragments is filled only with GoodsListFragment
                    // instances in listGoodsType.
                    GoodsListFragment goodsListFragment = (GoodsListFragment) myFragments.get(i);
                    if (goodsListFragment.loadState == 0)
                        goodsListFragment.manualRefresh();
                }
    }

    @Override
    protected void onInvisible() {

    }

    //手动刷新页面
    public void manualRefresh() {
        Message message = new Message();
        // what = 1 is the only code mHandler acts on.
        message.what = 1;
        mHandler.sendMessage(message);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Repeated calls each schedule their own listGoodsType request; earlier ones are
                // not cancelled.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listGoodsType();
                    }
                }, 400);
            }
        }
    };

    //商品分类列表
    void listGoodsType() {
        new MyService(activity) {
            @Override
            public void onSuccessRequest(String data) {
                loadState = 0;
                HTTPResult<DataList<ListGoodsType>> httpResult = MyApplication.getMyGson().fromJson(data, new TypeToken<HTTPResult<DataList<ListGoodsType>>>() {
                }.getType());
                // The synthetic entry gets only a name, so index 0 is always the "全部" page and its
                // goodsTypeID is whatever an unset ListGoodsType holds.
                ListGoodsType listGoodsType = new ListGoodsType();
                listGoodsType.setTypeName("全部");
                httpResult.getReturnData().getList().add(0, listGoodsType);
                // Each successful load replaces the page list and the pager adapter rather than
                // adding to them.
                myFragments = new ArrayList<>();
                goodsClassificationAdapter.setData(httpResult.getReturnData().getList());
                for (int i = 0; i < httpResult.getReturnData().getList().size(); i++) {
                    Bundle bundle = new Bundle();
                    // Copies every entry of this fragment's bundle, such as IS_SOLD_OUT and
                    // STOCK_NUM, into each page. It then overrides RUN, TEXT and GOODS_TYPE_ID for
                    // that page.
                    bundle.putAll(GoodsManagementFragment.this.bundle);
                    // Only page 0 loads in its own action. With 3 server types, pages 1 to 3 get
                    // RUN false and load when first shown.
                    if (i == 0)
                        bundle.putBoolean("RUN", true);
                    else
                        bundle.putBoolean("RUN", false);
                    bundle.putString("TEXT", httpResult.getReturnData().getList().get(i).getTypeName());
                    // Concatenating with "" makes GOODS_TYPE_ID a String whatever type the id has.
                    bundle.putString("GOODS_TYPE_ID", "" + httpResult.getReturnData().getList().get(i).getGoodsTypeID());
                    myFragments.add(GoodsListFragment.newInstance(bundle));
                }
                // The child fragment manager is used because the pages live inside this fragment.
                detailsAdapter = new DetailsAdapter(getChildFragmentManager(), myFragments);
                goods_classification_pager.setAdapter(detailsAdapter);
                // Keeps every page alive: 3 server types give 4 pages and a limit of 4, so pages
                // keep their loadState and loaded data when swiped away.
                goods_classification_pager.setOffscreenPageLimit(myFragments.size());
                goods_classification_pager.setScanScroll(false);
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
        }.getRequestService(MyService.POST, "/mobileData/listGoodsType", null);
    }
}
