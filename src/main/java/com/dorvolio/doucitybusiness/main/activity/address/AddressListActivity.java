/*
 * Shows the saved addresses in a paged list with pull-to-refresh. Both refresh and load-more are
 * posted as messages to mHandler, which waits 400 ms, resets the shared page counter to 1 or
 * increments it, and calls listAddressBook. Each reply either replaces or extends the adapter's
 * data and appends one null element after its rows. The top-right button opens
 * AddedAddressActivity; a result carrying data is passed back to this screen's caller, and a
 * result without data triggers a refresh.
 */
package com.dorvolio.doucitybusiness.main.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.http.OnLoadMoreListener;
import com.dorvolio.doucitybusiness.main.adapter.AddressListAdapter;
import com.dorvolio.doucitybusiness.main.http.DataList;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListAddressBook;

import java.lang.reflect.Type;

/**
 *地址簿界面
 */
public class AddressListActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;
    TextView top_title_text;
    TextView top_right_text;
    FrameLayout top_right_frame;
    RecyclerView address_item_recycler;
    SwipeRefreshLayout address_item_swipe;
    AddressListAdapter addressListAdapter;
    /**
     * Number of the last requested page: 1 is the first page, and the counter is 0 only before the
     * first refresh runs.
     */
    int page=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        setStatusBar(Color.WHITE, false);
    }

    @Override
    protected void finId() {
        top_back_image=findViewById(R.id.top_back_image);
        top_title_text=findViewById(R.id.top_title_text);
        top_right_text=findViewById(R.id.top_right_text);
        top_right_frame=findViewById(R.id.top_right_frame);
        address_item_recycler = findViewById(R.id.address_item_recycler);
        address_item_swipe = findViewById(R.id.address_item_swipe);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("地址簿");
        top_right_text.setText("新增地址");
        top_right_frame.setVisibility(View.VISIBLE);
        top_right_frame.setOnClickListener(this);
        // ADDRESS_BOOK_ID is read from the extras and passed to the adapter; Bundle.getLong gives
        // 0 when the key is absent.
        addressListAdapter=new AddressListAdapter(AddressListActivity.this,getIn().getLong("ADDRESS_BOOK_ID"));
        address_item_recycler.setLayoutManager(new LinearLayoutManager(AddressListActivity.this,LinearLayoutManager.VERTICAL,false));
        address_item_recycler.setAdapter(addressListAdapter);
        addressListAdapter.addOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Message 0 asks mHandler for the next page.
                Message message=new Message();
                message.what=0;
                mHandler.sendMessage(message);
            }
        });
        address_item_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Message 1 asks mHandler to reload from page 1.
                Message message=new Message();
                message.what=1;
                mHandler.sendMessage(message);
            }
        });
        manualRefresh();//手动刷新
    }

    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // After 400 ms the counter advances, so a load-more after page 1 requests page
                    // 2.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page+=1;
                            listAddressBook();
                        }
                    },400);
                    break;
                case 1:
                    // The spinner is turned on here explicitly because manualRefresh also arrives
                    // at this case without any swipe gesture.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            address_item_swipe.setRefreshing(true);
                            page=1;
                            listAddressBook();
                        }
                    },400);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * swipeRefreshLayout手动刷新
     */
    public void manualRefresh(){
        // Sends the same message as a swipe, so the first load and later reloads share one path.
        Message message=new Message();
        message.what=1;
        mHandler.sendMessage(message);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_back_image://返回
                finish();
                break;
            case R.id.top_right_frame://新增地址
                setIntent(AddressListActivity.this, AddedAddressActivity.class,getIn(),1148);
                break;
            default:
                break;
        }
    }

    //获取地址簿列表
    void listAddressBook(){
        // The page this request asks for, kept for its reply, since a refresh and a load-more
        // can cross.
        final int page = this.page;
        new MyService(this){
            @Override
            public void onStartRequest(String tag) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }

            @Override
            public void onSuccessRequest(String response) {
                address_item_swipe.setRefreshing(false);
                // Page 1 clears the list. Any later page first removes the last element, which is
                // the null appended by the previous reply, before its own rows are added.
                if(page==1) {
                    addressListAdapter.getDatasList().removeAll(addressListAdapter.getDatasList());
                }
                if(page>1){
                    addressListAdapter.getDatasList().remove(addressListAdapter.getDatasList().size() - 1);
                }
                Type type = new TypeToken<HTTPResult<DataList<ListAddressBook>>>() {}.getType();
                HTTPResult<DataList<ListAddressBook>> addressBooks = MyApplication.getMyGson().fromJson(response, type);
               if(page==1) {
                   // One null is appended after each reply's rows, and it stays at the end of the
                   // list until the next page removes it.
                   addressBooks.getReturnData().getList().add(null);
                   addressListAdapter.setData(addressBooks.getReturnData().getList(), addressBooks.getReturnData().getTotalPage(), page, overall);
                   // When the list is replaced, the layout animation runs only if overall is
                   // false.
                   if(!overall){
                       runLayoutAnimation(address_item_recycler);
                   }
               }else{
                   addressBooks.getReturnData().getList().add(null);
                   addressListAdapter.addData(addressBooks.getReturnData().getList(), addressBooks.getReturnData().getTotalPage(), page);
               }
            }

            @Override
            public void onErrorRequest(Throwable e, String response) {
                // An error only stops the spinner; page keeps the value it was advanced to.
                address_item_swipe.setRefreshing(false);
            }
        }.getRequestService(MyService.POST,"/mobile/listAddressBook",null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK) {
            switch (requestCode) {
                case 1148://新增地址返回
                    // A result with no data reloads the list from page 1; otherwise the returned
                    // bundle is passed on through backIntent.
                    if (backIntentData(data) == null) {
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);//通知手动刷新
                    } else {
                        backIntent(backIntentData(data));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
