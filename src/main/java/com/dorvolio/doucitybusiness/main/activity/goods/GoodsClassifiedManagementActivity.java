/*
 * Shows the merchant's goods categories in a draggable list and lets the user add, reorder and
 * batch-delete them through POST calls to /mobileData endpoints. Loading goes through mHandler:
 * manualRefresh posts message 1, which after 400 ms resets page to 1 and calls listGoodsType,
 * whose success callback rebuilds the adapter's list with a trailing null entry. Edit mode is held
 * in the shared flag MobileSwitch.open; the sort button switches it on, and openCloseEdit pushes
 * it to the adapter and wires the bottom bar's select-all, delete and done buttons. Adding a
 * category or a successful delete triggers manualRefresh, while saving the order sends the new
 * numbers without reloading.
 */
package com.dorvolio.doucitybusiness.main.activity.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyAnimation;
import com.dorvolio.doucitybusiness.core.ui.MyItemTouchHelperCallback;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MobileSwitch;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.adapter.GoodsClassifiedManagementAdapter;
import com.dorvolio.doucitybusiness.main.http.DataList;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListGoodsType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品分类管理
 */
public class   GoodsClassifiedManagementActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;
    TextView top_title_text;
    RecyclerView classified_management_list_recycler;


    /*  底部分类按钮   */
    LinearLayout classified_bottom_linear;
    FrameLayout add_classified_frame;
    FrameLayout sort_classified_frame;

    /*  底部多选按钮   */
    LinearLayout choice_bottom_linear;
    LinearLayout all_choice_linear;
    /**
     * Its icon mirrors allOpen: the tick image while select-all is on, the unticked image
     * otherwise.
     */
    public ImageView all_choice_image;
    TextView delete_classification_text;
    TextView operation_completed_text;

    /**
     * Owns the list that every request callback and button handler here reads and rewrites,
     * including its trailing null entry and the parallel selection flags from getBooleans().
     */
    GoodsClassifiedManagementAdapter goodsClassifiedManagementAdapter;


    /*
     *
     * 展示页数0.
     *
     * */
    int page = 0;

    /**
     * Becomes true when the select-all row is tapped and false on the next tap; openCloseEdit
     * reads it to pick the select-all icon.
     */
    public boolean allOpen = false;


    public static final int GOODS_CLASSIFIED_MANAGEMENT = 1905;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_classified_management);
        setStatusBar(-1, false);


    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        classified_management_list_recycler = findViewById(R.id.classified_management_list_recycler);

        classified_bottom_linear = findViewById(R.id.classified_bottom_linear);
        add_classified_frame = findViewById(R.id.add_classified_frame);
        sort_classified_frame = findViewById(R.id.sort_classified_frame);

        choice_bottom_linear = findViewById(R.id.choice_bottom_linear);
        all_choice_linear = findViewById(R.id.all_choice_linear);
        all_choice_image = findViewById(R.id.all_choice_image);
        delete_classification_text = findViewById(R.id.delete_classification_text);
        operation_completed_text = findViewById(R.id.operation_completed_text);


    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("管理分类");


        sort_classified_frame.setOnClickListener(this);
        add_classified_frame.setOnClickListener(this);

        // The adapter receives the activity itself, so it can reach the public members such as
        // all_choice_image and allOpen.
        goodsClassifiedManagementAdapter = new GoodsClassifiedManagementAdapter(this);
        classified_management_list_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        classified_management_list_recycler.setAdapter(goodsClassifiedManagementAdapter);

        // Attaching the touch helper lets rows be dragged to reorder them, which is what the
        // long-press tip refers to; the new order is only sent when the done button is pressed.
        ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback(goodsClassifiedManagementAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(classified_management_list_recycler);

        // First load of the list, delayed 400 ms by the handler like every refresh.
        manualRefresh();
    }

    /**
     * Posts message 1 rather than calling listGoodsType directly, so the page reset and the
     * request happen later on the handler's thread.
     */
    public void manualRefresh() {
        Message message = new Message();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                backIntent(null);
                break;
            case R.id.sort_classified_frame:  //管理分类
                // The flag is held on MobileSwitch, not on this activity, so it can still be true
                // from an earlier visit; in that case only openCloseEdit runs.
                if (!MobileSwitch.open) {
                    MobileSwitch.open = true;
                    MyAnimation.BottomIn(GoodsClassifiedManagementActivity.this, choice_bottom_linear, 200);
                    // The "ONE" preference records that the user asked not to see the drag tip
                    // again; it defaults to false, so the tip shows until then.
                    Boolean one = SpUtils.getBoolean(this, "ONE", false);
                    if (!one) {
                        new TagDialog().TipsMessage(this, "请长按拖动分类编辑排序", "操作提示", "不再提示", "继续操作").setOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onClick(boolean is, AlertDialog dialog) {
                                // A false answer stores ONE=true so the tip is skipped on later
                                // entries; either way the dialog is closed.
                                if (!is) {
                                    SpUtils.putBoolean(GoodsClassifiedManagementActivity.this, "ONE", true);
                                }
                                dialog.dismiss();
                            }
                        });
                    }

                }
                // Runs even when edit mode was already on, which pushes the same mode to the
                // adapter again and re-binds the bottom-bar listeners.
                openCloseEdit();
                break;

            case R.id.add_classified_frame:  //添加分类
                new TagDialog().addGoodsClassification(this, true).setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(String s) {
                        // Only a non-empty name is sent to the server; an empty one just shows a
                        // toast and nothing is requested.
                        if (!s.equals("")) {
                            addNewGoodsType(s);
                        } else {
                            MyToast.setToast(200, "分类命名不能为空");
                        }
                    }
                });
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same exit path as the title-bar back image and is
        // consumed so the default finish does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //手机的返回键
            backIntent(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 商品分类管理列表
     */
    public void listGoodsType() {
        new MyService(this) {

            @Override
            public void onStartRequest(String url) {
                // The loading dialog is kept in serviceDialog so the success and error callbacks
                // can dismiss it.
                serviceDialog = new TagDialog().Loading(GoodsClassifiedManagementActivity.this, true);
            }

            @Override
            public void onSuccessRequest(String result) {
                serviceDialog.dismiss();
                // Page 1 means a full refresh, so the old rows are dropped before the new ones are
                // added.
                if (page == 1) {
                    goodsClassifiedManagementAdapter.getDatasList().removeAll(goodsClassifiedManagementAdapter.getDatasList());
                }

                // For later pages the last element is the null placeholder added by the previous
                // response, so it is removed before more rows are appended.
                if (page > 1) goodsClassifiedManagementAdapter.getDatasList().remove(goodsClassifiedManagementAdapter.getDatasList().size() - 1);

                // The body is parsed as HTTPResult wrapping a DataList of ListGoodsType;
                // getReturnData().getList() is the page of categories.
                HTTPResult<DataList<ListGoodsType>> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<DataList<ListGoodsType>>>() {}.getType());


                if (page == 1) {
                    // A null is appended after the real rows; the order-saving loop and the delete
                    // loop both skip null entries, and the next page removes it again.
                    httpResult.getReturnData().getList().add(null);
                    // On a first page the adapter's data is replaced and given the total page
                    // count and current page; the layout animation runs only when overall is
                    // false.
                    goodsClassifiedManagementAdapter.setData(httpResult.getReturnData().getList(), httpResult.getReturnData().getTotalPage(), page, overall);
                    if (!overall) {
                        runLayoutAnimation(classified_management_list_recycler);
                    }
                } else {
                    httpResult.getReturnData().getList().add(null);
                    // Later pages are appended with the same trailing null rather than replacing
                    // the list.
                    goodsClassifiedManagementAdapter.addData(httpResult.getReturnData().getList(), httpResult.getReturnData().getTotalPage(), page);
                }
            }


            @Override
            public void onErrorRequest(Throwable ex, String result) {

                // On failure the loading dialog is closed and the list is left as it was.
                serviceDialog.dismiss();
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }


        }.getRequestService(Request.Method.POST, "/mobileData/listGoodsType", null);
    }

    /**
     * Pushes the current MobileSwitch.open value to the adapter and re-binds the done, select-all
     * and delete buttons each time it is called.
     */
    void openCloseEdit() {
        goodsClassifiedManagementAdapter.openCloseEdit(MobileSwitch.open);

        operation_completed_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    // Starts at size - 2 to skip the trailing null and walks backwards. With three
                    // categories A, B, C plus the null (size 4), C at i=2 gets orderNum 0, B gets
                    // 1 and A gets 2, so the top row receives the largest number.
                    for (int i = goodsClassifiedManagementAdapter.getDatasList().size() - 2; i >= 0; i--) {
                        if (goodsClassifiedManagementAdapter.getDatasList().get(i) != null) {
                            JSONObject object = new JSONObject();
                            object.put("goodsTypeID", goodsClassifiedManagementAdapter.getDatasList().get(i).getGoodsTypeID() + "");
                            // size - 2 - i turns the reverse walk into a count from the bottom
                            // row, starting at 0.
                            object.put("orderNum", goodsClassifiedManagementAdapter.getDatasList().size() - 2 - i);
                            jsonArray.put(object);
                        }
                    }
                    // The order is sent before edit mode is closed; the call ignores the server's
                    // reply, so the list is not reloaded afterwards.
                    updateGoodsTypeOrderNum(jsonArray.toString());


                    // Clearing the flag and calling openCloseEdit again tells the adapter that
                    // edit mode has ended, while the bottom bar slides out over 200 ms.
                    if (MobileSwitch.open) {
                        MobileSwitch.open = false;
                        MyAnimation.BottomOut(GoodsClassifiedManagementActivity.this, choice_bottom_linear, 200);
                        openCloseEdit();
                    }
                } catch (Exception e) {
                    // JSONObject.put can throw JSONException; if it does, the stack trace is
                    // printed and neither the save nor the exit from edit mode happens.
                    e.printStackTrace();
                }
            }
        });

        // Restores the select-all icon from allOpen, so re-entering edit mode shows whatever state
        // was last chosen.
        if (allOpen) {
            all_choice_image.setImageResource(R.mipmap.icon_dui);
        } else {
            all_choice_image.setImageResource(R.mipmap.icon_weixuanz);
        }

        all_choice_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning select-all off re-sends the current mode to the adapter instead of
                // calling a separate deselect method; turning it on calls allElection.
                if (allOpen) {
                    allOpen = false;
                    all_choice_image.setImageResource(R.mipmap.icon_weixuanz);
                    goodsClassifiedManagementAdapter.openCloseEdit(MobileSwitch.open);
                } else {
                    allOpen = true;
                    goodsClassifiedManagementAdapter.allElection();
                    all_choice_image.setImageResource(R.mipmap.icon_dui);
                }
            }
        });


        delete_classification_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The batch delete only runs after the confirmation dialog's callback reports
                // true; otherwise the dialog is just closed.
                new TagDialog().TipsMessage(GoodsClassifiedManagementActivity.this, "是否批量删除", "操作提示", "暂不", "删除").setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(boolean is, AlertDialog dialog) {
                        if (is) {
                            String goodsTypeIDs = null;
                            // Builds a comma-separated ID list from rows whose selection flag at
                            // the same index is true and whose entry is not null. With IDs 5 and 9
                            // selected, the result is "5,9". If nothing is selected, goodsTypeIDs
                            // stays null.
                            for (int i = 0; i < goodsClassifiedManagementAdapter.getDatasList().size(); i++) {

                                if (goodsClassifiedManagementAdapter.getBooleans().get(i) && goodsClassifiedManagementAdapter.getDatasList().get(i) != null) {

                                    if (goodsTypeIDs == null) {
                                        goodsTypeIDs = goodsClassifiedManagementAdapter.getDatasList().get(i).getGoodsTypeID() + "";

                                    } else {
                                        goodsTypeIDs = goodsTypeIDs + "," + goodsClassifiedManagementAdapter.getDatasList().get(i).getGoodsTypeID();
                                    }
                                }
                            }
                            // The whole selection goes to the server in one request, whose reply
                            // decides whether the list is refreshed.
                            deleteGoodsTypeStatusu(goodsTypeIDs);
                        }
                        dialog.dismiss();

                    }
                });
            }
        });
    }

    /**
     * 添加新商品分类
     *
     * @param name
     */
    void addNewGoodsType(String name) {

        Map<String, String> param = new HashMap<>();
        // The server receives the name under the key typeName.
        param.put("typeName", name);
        new MyService(this) {

            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String result) {
                // Any successful response reloads the list from page 1 without reading the body; a
                // failed request does nothing visible.
                manualRefresh();

            }

            @Override
            public void onErrorRequest(Throwable ex, String result) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }


        }.getRequestService(Request.Method.POST, "/mobileData/addNewGoodsType", param);
    }

    /**
     * 更新商品分类顺序号
     *
     * @param name
     */
    void updateGoodsTypeOrderNum(String name) {

        Map<String, String> param = new HashMap<>();
        // The name parameter actually holds the JSON array built by the done button, such as
        // [{"goodsTypeID":"9","orderNum":0}], sent as goodsTypeData.
        param.put("goodsTypeData", name);
        new MyService(this) {

            @Override
            public void onStartRequest(String url) {
            }

            // All callbacks are empty, so the on-screen order after a save is just the one the
            // user dragged into place.
            @Override
            public void onSuccessRequest(String result) {

            }

            @Override
            public void onErrorRequest(Throwable ex, String result) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }


        }.getRequestService(Request.Method.POST, "/mobileData/updateGoodsTypeOrderNum", param);
    }

    /**
     * 删除商品分类
     *
     * @param goodsTypeID
     */
    void deleteGoodsTypeStatusu(String goodsTypeID) {

        Map<String, String> param = new HashMap<>();
        // The comma-joined ID string from the delete button is sent as a single goodsTypeID value.
        param.put("goodsTypeID", goodsTypeID);
        new MyService(this) {

            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(GoodsClassifiedManagementActivity.this, true);
            }

            @Override
            public void onSuccessRequest(String result) {
                serviceDialog.dismiss();

                HTTPResult<Boolean> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<Boolean>>() {}.getType());
                // A true returnData means the delete was accepted and the list reloads. False
                // vibrates and shows a notice that categories still holding goods cannot be
                // deleted.
                if (httpResult.getReturnData()) {
                    manualRefresh();
                } else {
                    MyAnimation.VibratorTitle(MyApplication.getContext(), 200);
                    new TagDialog().appTips(GoodsClassifiedManagementActivity.this, "不能删除有商品的分类");
                }
            }

            @Override
            public void onErrorRequest(Throwable ex, String result) {
                serviceDialog.dismiss();
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }


        }.getRequestService(Request.Method.POST, "/mobileData/deleteGoodsTypeStatusu", param);
    }


    /**
     * Created as an activity field, so it is bound to the thread that builds the activity and runs
     * its delayed loads there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 loads the next page by incrementing page; each request waits 400 ms
                // before starting.
                case 0:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            listGoodsType();
                        }
                    }, 400);
                    break;
                case 1:
                    // Message 1 is the refresh path used by manualRefresh: page returns to 1, so
                    // the success callback clears the list before filling it.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            listGoodsType();
                        }
                    }, 400);
                    break;
            }
        }
    };
}
