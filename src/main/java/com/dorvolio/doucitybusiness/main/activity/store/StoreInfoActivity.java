/*
 * Shows the cached store held in MyApplication.getBusinessStore (name, phone, address, notice and
 * first category) and lets the user edit each value. Name, phone and notice are typed into edit
 * dialogs and posted through updateStore, which sends only the non-null fields and refreshes the
 * views from the server's reply. Address and category open other screens with request codes, and
 * onActivityResult refreshes the matching text when they return. Every path reads and replaces
 * that one static store object, which action() dereferences without a null check, so it must be
 * set before this screen opens. A long-press tip dialog appears until the preference flag "THREE"
 * becomes true.
 */
package com.dorvolio.doucitybusiness.main.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.dorvolio.doucitybusiness.core.ui.MyAnimation;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.AccountValidatorUtil;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;
import com.dorvolio.doucitybusiness.main.http.model.ListStoreCategory;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店信息
 */
public class StoreInfoActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;
    TextView top_title_text;
    /**
     * Each *_linear row is the click target for editing, and the *_text view beside it shows the
     * current value.
     */
    LinearLayout store_name_linear;
    TextView store_name_text;
    LinearLayout store_phone_linear;
    TextView store_phone_text;
    LinearLayout store_address_linear;
    TextView store_address_text;
    LinearLayout store_classification_linear;
    TextView store_classification_text;
    TextView store_notice_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        setStatusBar(-1, false);
    }

    @Override
    protected void finId() {
        top_back_image = (ImageView) findViewById(R.id.top_back_image);
        top_title_text = (TextView) findViewById(R.id.top_title_text);
        store_name_linear = (LinearLayout) findViewById(R.id.store_name_linear);
        store_name_text = (TextView) findViewById(R.id.store_name_text);
        store_phone_linear = (LinearLayout) findViewById(R.id.store_phone_linear);
        store_phone_text = (TextView) findViewById(R.id.store_phone_text);
        store_address_linear = (LinearLayout) findViewById(R.id.store_address_linear);
        store_address_text = (TextView) findViewById(R.id.store_address_text);
        store_classification_linear = (LinearLayout) findViewById(R.id.store_classification_linear);
        store_classification_text = (TextView) findViewById(R.id.store_classification_text);
        store_notice_text = (TextView) findViewById(R.id.store_notice_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("门店信息");
        store_notice_text.setOnClickListener(this);
        store_name_linear.setOnClickListener(this);
        store_phone_linear.setOnClickListener(this);
        store_address_linear.setOnClickListener(this);
        store_address_linear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no address there is nothing to show, and returning false leaves the press
                // unconsumed.
                if (MyApplication.getBusinessStore.getAddress() != null) {
                    MyAnimation.VibratorTitle(StoreInfoActivity.this, 50L);
                    TagDialog tagDialog = new TagDialog();
                    tagDialog.appTips(StoreInfoActivity.this, MyApplication.getBusinessStore.getAddress());
                    // Consumed, so the press does not also open the address editor.
                    return true;
                }
                return false;
            }
        });
        store_classification_linear.setOnClickListener(this);
        // The tip is shown while the "THREE" flag is false. The flag is set to true only when the
        // callback's check value is false, and after that the tip never appears again.
        if (!Boolean.valueOf(SpUtils.getBoolean(StoreInfoActivity.this, "THREE", false))) {
            new TagDialog().TipsMessage(StoreInfoActivity.this, "请长按查看店铺详细地址", "操作提示", "不再提示", "继续操作").setOnClickListener(new MyOnClickListener() {
                @Override
                public void onClick(boolean check, AlertDialog dialog) {
                    if (!check) {
                        SpUtils.putBoolean(StoreInfoActivity.this, "THREE", true);
                    }
                    dialog.dismiss();
                }
            });
        }
        // All displayed values come straight from the cached store; nothing is fetched when the
        // screen opens.
        store_name_text.setText(MyApplication.getBusinessStore.getName());
        store_address_text.setText(MyApplication.getBusinessStore.getAddress());
        store_phone_text.setText(MyApplication.getBusinessStore.getPhone());
        store_notice_text.setText(MyApplication.getBusinessStore.getStoreNotice());

        // Only the first category's name is displayed, even when the store has several. With none,
        // a toast appears and the text keeps its layout default.
        if(MyApplication.getBusinessStore.getStoreCategory().size()>0){
            store_classification_text.setText(MyApplication.getBusinessStore.getStoreCategory().get(0).getCategoryName());
        }else {
            MyToast.setToast(200L,"当前没有相关分类");
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;

            case R.id.store_address_linear:
                // The request code 1437 is matched by the address case in onActivityResult.
                setIntent(StoreInfoActivity.this, StoreAddressModifyActivity.class, null, 1437);
                break;
            case R.id.store_classification_linear:
                // That screen's result case reads the static store, which
                // StoreClassificationActivity replaces before returning, so no result data is
                // needed.
                setIntent(StoreInfoActivity.this, StoreClassificationActivity.class, null, StoreClassificationActivity.STORE_CLASSIFICATION);
                break;
            case R.id.store_notice_text:
                new TagDialog().alertEdit(StoreInfoActivity.this, "请输入店铺公告")
                        .setOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onClick(String hint) {
                                // Each edit dialog passes exactly one non-null argument, so only
                                // that field is sent; a notice entry posts the map {"storeNotice":
                                // hint}.
                                updateStore(null, hint, null);
                            }
                        });
                break;
            case R.id.store_phone_linear:
                new TagDialog().alertEdit(StoreInfoActivity.this, "请输入电话")
                        .setOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onClick(String hint) {
                                // The phone number is checked with isMobile first. Invalid input
                                // only shows a toast, and no request is made.
                                if (AccountValidatorUtil.isMobile(hint)) {
                                    updateStore(hint, null, null);
                                } else {
                                    MyToast.setToast("请输入正确的手机号");
                                }

                            }
                        });
                break;
            case R.id.store_name_linear:
                new TagDialog().alertEdit(StoreInfoActivity.this, "请输入店名")
                        .setOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onClick(String hint) {
                                updateStore(null, null, hint);
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and the views keep their old values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //门店地址修改返回
                case 1437:
                    // The address screen returns a whole store as a Parcelable under "DATA", and
                    // it replaces the cached store outright, not just its address.
                    Bundle bundle = backIntentData(data);
                    MyApplication.getBusinessStore = bundle.getParcelable("DATA");
                    store_address_text.setText(MyApplication.getBusinessStore.getAddress());
                    break;
                case StoreClassificationActivity.STORE_CLASSIFICATION:
                    // No intent data is read for this case; the text is refreshed from the static
                    // store the classification screen already updated.
                    if(MyApplication.getBusinessStore.getStoreCategory().size()>0){
                        store_classification_text.setText(MyApplication.getBusinessStore.getStoreCategory().get(0).getCategoryName());
                    }else {
                        MyToast.setToast(200L,"当前没有相关分类");
                    }
                    break;
            }
        }

    }

    /**
     * 店铺信息修改提交
     *
     * @param newPhone 新电话号码
     * @param notice 店铺公告
     * @param name 店名
     */
    void updateStore(final String newPhone, final String notice, final String name) {
        // Null parameters are left out so the server receives only the edited field; a call with
        // all three null would post an empty map.
        Map<String, String> map = new HashMap<>();
        if (newPhone != null) {
            map.put("phone", newPhone);
        }
        if (notice != null) {
            map.put("storeNotice", notice);
        }
        if (name != null) {
            map.put("name", name);
        }
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(StoreInfoActivity.this, true);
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
                // The reply is persisted the same way as on the classification screen: raw JSON
                // under USER_INFO_PERSONAL, with the parsed store replacing the static one.
                SpUtils.putString(StoreInfoActivity.this, "USER_INFO_PERSONAL", result);
                MyApplication.getBusinessStore = getBusinessStoreHTTPResult.getReturnData();
                // Category, phone, name and notice are refreshed from the reply. The address text
                // is not touched, because edits made here never send an address.
                if(MyApplication.getBusinessStore.getStoreCategory().size()>0){
                    store_classification_text.setText(MyApplication.getBusinessStore.getStoreCategory().get(0).getCategoryName());
                }else {
                    MyToast.setToast(200L,"当前没有相关分类");
                }
                store_phone_text.setText(getBusinessStoreHTTPResult.getReturnData().getPhone());
                store_name_text.setText(getBusinessStoreHTTPResult.getReturnData().getName());
                store_notice_text.setText(getBusinessStoreHTTPResult.getReturnData().getStoreNotice());
            }

            @Override
            public void onErrorRequest(Throwable ex, String result) {
                // On error only the loading dialog closes; the cache and views stay unchanged and
                // no message is shown.
                serviceDialog.dismiss();
            }

        }.getRequestService(Request.Method.POST, "/mobile/updateStore", map);
    }
}
