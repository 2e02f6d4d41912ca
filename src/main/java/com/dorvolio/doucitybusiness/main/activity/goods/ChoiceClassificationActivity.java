/*
 * Lists goods types in a recycler and lets the user create a new one. action passes the incoming
 * GOODS_TYPE_ID, or -1, to the adapter and then loads the list through manualRefresh.
 * manualRefresh sends a message to mHandler, which runs listGoodsType 400 ms later. Tapping the
 * add row opens a TagDialog, and the entered name goes to addNewGoodsType, whose success triggers
 * the same delayed reload. Each load replaces the adapter's data with the server's list.
 */
package com.dorvolio.doucitybusiness.main.activity.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.main.adapter.ChoiceClassificationAdapter;
import com.dorvolio.doucitybusiness.main.http.DataList;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListGoodsType;

import java.util.HashMap;
import java.util.Map;

public class ChoiceClassificationActivity extends MyActivity implements View.OnClickListener {
    public static final int LIST_GOODS_TYPE = 1813;
    ImageView top_back_image;
    TextView top_title_text;
    LinearLayout add_classification_linear;
    RecyclerView goods_classification_recycler;

    ChoiceClassificationAdapter choiceClassificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_classification);
        setStatusBar(Color.WHITE, false);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        add_classification_linear = findViewById(R.id.add_classification_linear);
        goods_classification_recycler = findViewById(R.id.goods_classification_recycler);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("商品分类");
        add_classification_linear.setOnClickListener(this);

        long GoodsTypeID;
        // With no extras, -1 is passed to the adapter as the goods type ID.
        if (getIn() != null) {
            GoodsTypeID = getIn().getLong("GOODS_TYPE_ID");
        } else {
            GoodsTypeID = -1;
        }
        choiceClassificationAdapter = new ChoiceClassificationAdapter(this, GoodsTypeID);
        goods_classification_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        goods_classification_recycler.setAdapter(choiceClassificationAdapter);

        // The first load goes through the same delayed path as every later refresh.
        manualRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.add_classification_linear: // 增加商品类别
                // The dialog returns the typed name through MyOnClickListener, and that starts the
                // add request.
                new TagDialog().addGoodsClassification(this,true).setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(String result) {
                        addNewGoodsType(result);
                    }
                });
                break;
        }
    }

    /**
     * Built during field initialization with no Looper argument, so it binds to the thread that
     * creates the activity. The delayed runnable therefore runs listGoodsType on that same thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 is the only case handled. It schedules the list request 400 ms later
                // instead of fetching at once.
                case 1:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listGoodsType();
                        }
                    }, 400L);
                    break;
            }
        }
    };

    /**
     * Entry point for reloading the list. Each call queues its own delayed request, so two quick
     * calls fetch twice.
     */
    public void manualRefresh() {
        Message message = new Message();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    void listGoodsType() {
        // No parameters are sent, because null is passed as the map.
        new MyService(ChoiceClassificationActivity.this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String result) {
                HTTPResult<DataList<ListGoodsType>> httpResult = MyApplication.getMyGson().fromJson(result,
                        new TypeToken<HTTPResult<DataList<ListGoodsType>>>() {
                        }.getType());
                // The adapter's whole list is replaced with the server's list on each load.
                choiceClassificationAdapter.setData(httpResult.getReturnData().getList());
            }

            @Override
            public void onErrorRequest(Throwable throwable, String result) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(Request.Method.POST, "/mobileData/listGoodsType", null);
    }

    void addNewGoodsType(String name) {
        Map<String, String> maps = new HashMap<>();
        // typeName carries the text from the dialog unchanged.
        maps.put("typeName", name);
        new MyService(ChoiceClassificationActivity.this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String result) {
                // After the server accepts the new type, the list is reloaded rather than the row
                // being added locally, so the screen shows the server's list.
                manualRefresh();
            }

            @Override
            public void onErrorRequest(Throwable throwable, String result) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(Request.Method.POST, "/mobileData/addNewGoodsType", maps);
    }
}
