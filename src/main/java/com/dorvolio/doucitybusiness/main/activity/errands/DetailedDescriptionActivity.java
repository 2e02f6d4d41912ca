/*
 * Shows a vertical list of GetMoneyData entries for one goods type. action sets the title and
 * attaches a LinearLayoutManager and the adapter to the recycler. It then calls getMoneyData,
 * which posts the GOODS_TYPE_ID extra and hands the parsed list to the adapter. The back image is
 * the only click handled, and it finishes the screen.
 */
package com.dorvolio.doucitybusiness.main.activity.errands;

import android.graphics.Color;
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
import com.dorvolio.doucitybusiness.main.adapter.DetailedDescriptionAdapter;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetMoneyData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DetailedDescriptionActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;
    TextView top_title_text;
    RecyclerView detailed_description_recycler;

    /**
     * Created in action before the request is sent, because the success callback writes into it.
     */
    DetailedDescriptionAdapter descriptionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_description);
        setStatusBar(Color.WHITE, false);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        detailed_description_recycler = findViewById(R.id.detailed_description_recycler);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("明细说明");

        detailed_description_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        descriptionAdapter = new DetailedDescriptionAdapter(this);
        detailed_description_recycler.setAdapter(descriptionAdapter);

        getMoneyData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
        }
    }

    public void getMoneyData() {
        // The goods type ID is read as a String from the bundle returned by getIn(), so that
        // bundle must be present when this runs.
        Map<String, String> maps = new HashMap<>();
        maps.put("goodsTypeID", getIn().getString("GOODS_TYPE_ID"));
        new MyService(DetailedDescriptionActivity.this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String result) {
                HTTPResult<ArrayList<GetMoneyData>> httpResult = MyApplication.getMyGson().fromJson(result,
                        new TypeToken<HTTPResult<ArrayList<GetMoneyData>>>() {
                        }.getType());
                // The parsed list is handed to the adapter as it arrives; no filtering or sorting
                // happens here.
                descriptionAdapter.setData(httpResult.getReturnData());
            }

            @Override
            public void onErrorRequest(Throwable throwable, String result) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(Request.Method.POST, "/mobile/getMoneyData", maps);
    }
}
