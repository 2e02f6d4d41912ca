/*
 * Fetches the store categories from the server into a vertical RecyclerView and, when the confirm
 * text is tapped, posts the IDs held by the adapter as one comma-separated string to update the
 * store. action() wires the clicks, attaches the adapter and starts listStoreCategory, whose reply
 * fills the adapter. onClick reads that adapter list back to build the ID string for updateStore.
 * On success, updateStore saves the raw reply and replaces the shared
 * MyApplication.getBusinessStore before returning, so the calling screen reads the new categories
 * from that static field rather than from the result intent.
 */
package com.dorvolio.doucitybusiness.main.activity.store;

import android.os.Bundle;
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
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.adapter.StoreClassificationAdapter;
import com.dorvolio.doucitybusiness.main.http.DataList;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 门店分类
 */
public class StoreClassificationActivity extends MyActivity implements View.OnClickListener {

    /**
     * Request code StoreInfoActivity uses to launch this screen and to recognise its result in
     * onActivityResult. It must differ from the address screen's code there, or the two results
     * would share one case.
     */
    public static final int STORE_CLASSIFICATION = 1637;//门店分类请求码

    ImageView top_back_image;
    TextView top_title_text;
    RecyclerView store_classification_recycler;
    TextView store_class_text;

    /**
     * Holds the fetched categories. Its getData() list is the only source of the IDs submitted in
     * onClick, so whatever the adapter holds at tap time is what gets saved.
     */
    StoreClassificationAdapter storeClassificationAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_classification);
        setStatusBar(-1,false);
    }

    @Override
    protected void finId() {
        top_back_image = (ImageView) findViewById(R.id.top_back_image);
        top_title_text = (TextView) findViewById(R.id.top_title_text);
        store_classification_recycler = (RecyclerView) findViewById(R.id.store_classification_recycler);
        store_class_text = (TextView) findViewById(R.id.store_class_text);
    }

    @Override
    protected void action() {
        store_class_text.setOnClickListener(this);
        top_back_image.setOnClickListener(this);
        top_title_text.setText("店铺分类");
        // The adapter is created before listStoreCategory runs, so the success callback always has
        // an adapter to fill.
        storeClassificationAdapter = new StoreClassificationAdapter(this);
        store_classification_recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        store_classification_recycler.setAdapter(storeClassificationAdapter);
        listStoreCategory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.top_back_image:
                finish();
                break;
            case R.id.store_class_text:
                // The first ID is taken alone and each later one is appended after a comma; IDs 3,
                // 7, 12 give "3", then "3,7", then "3,7,12". If the adapter is empty, categoryId
                // stays null and that null is what goes into the request map.
                String categoryId = null;
                ArrayList<ListStoreCategory> listStoreCategoryArrayList = storeClassificationAdapter.getData();
                for(int i=0;i< listStoreCategoryArrayList.size(); i++){
                    if(i==0){
                        categoryId = listStoreCategoryArrayList.get(i).getStoreCategoryID()+"";
                    }else {
                        categoryId = categoryId+","+listStoreCategoryArrayList.get(i).getStoreCategoryID();
                    }
                }

                updateStore(categoryId);
                break;
        }
    }

    /**
     * 店铺分类
     */
    public void listStoreCategory() {
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onSuccessRequest(String result) {
                // The reply is parsed as an HTTPResult wrapping a DataList, and its list replaces
                // the adapter's contents. The error callback is empty, so on failure the list
                // stays as it was.
                HTTPResult<DataList<ListStoreCategory>> getBusinessStoreHTTPResult = MyApplication.getMyGson().
                        fromJson(result, new TypeToken<HTTPResult<DataList<ListStoreCategory>>>() {
                        }.getType());
                storeClassificationAdapter.setData(getBusinessStoreHTTPResult.getReturnData().getList());
            }

            @Override
            public void onErrorRequest(Throwable ex, String result) {

            }

        }.getRequestService(Request.Method.POST, "/mobile/listStoreCategory", null);
    }


    /**
     * 店铺信息修改提交
     *
     * @param categoryId 分类ID，多个以逗号分隔
     */
    void updateStore(final String categoryId) {
        // Only storeCategoryID is sent; no other store field is part of this request.
        Map<String, String> map = new HashMap<>();
        map.put("storeCategoryID", categoryId);
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {
                // The loading dialog kept in serviceDialog is dismissed in both the success and
                // the error callback.
                serviceDialog = new TagDialog().Loading(StoreClassificationActivity.this, true);
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onSuccessRequest(String result) {
                serviceDialog.dismiss();
                HTTPResult<GetBusinessStore> getBusinessStoreHTTPResult = MyApplication.getMyGson().
                        fromJson(result, new TypeToken<HTTPResult<GetBusinessStore>>() {
                        }.getType());
                // The raw JSON is stored under the same USER_INFO_PERSONAL key that
                // StoreInfoActivity writes. The parsed store then replaces the static store before
                // backIntent, so the caller's onActivityResult sees the updated categories.
                SpUtils.putString(StoreClassificationActivity.this, "USER_INFO_PERSONAL", result);
                MyApplication.getBusinessStore = getBusinessStoreHTTPResult.getReturnData();
                backIntent(null);
            }

            @Override
            public void onErrorRequest(Throwable ex, String result) {
                serviceDialog.dismiss();
            }

        }.getRequestService(Request.Method.POST, "/mobile/updateStore", map);
    }

}
