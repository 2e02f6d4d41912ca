/*
 * Collects an order search keyword and a search mode, keeps past keywords in shared preferences,
 * and opens OrderSearchListActivity with both. The history is read from the HISTORY_SEARCH key
 * into historySearch and shown as wrapping labels. Each search writes an updated list back to that
 * key, and the in-memory copy is reloaded from it when the result screen returns. That result also
 * decides what happens next: one kind reopens the keyboard, the other opens the mode picker.
 */
package com.dorvolio.doucitybusiness.main.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.adapter.HistoryLabelAdapter;
import com.dorvolio.doucitybusiness.main.http.model.HistorySearch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSearchActivity extends MyActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);

        setStatusBar(-1, false);
    }

    ImageView top_back_image, delete_history_image;
    RecyclerView history_label_recycler;
    LinearLayout search_mode_linear;
    public EditText search_content;
    TextView initiate_search_text, search_mode_text;

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        delete_history_image = findViewById(R.id.delete_history_image);
        history_label_recycler = findViewById(R.id.history_label_recycler);
        search_mode_linear = findViewById(R.id.search_mode_linear);
        search_content = findViewById(R.id.search_content);
        initiate_search_text = findViewById(R.id.initiate_search_text);
        search_mode_text = findViewById(R.id.search_mode_text);
    }

    HistoryLabelAdapter historyLabelAdapter;
    /**
     * Null means there is no saved history, and the search branch below then starts a fresh list.
     */
    HistorySearch historySearch = null;

    InputMethodManager imm;

    /**
     * This mode key is sent as SEARCH_MODE; it is set to orderCode in action and replaced by
     * whatever type the mode dialog returns.
     */
    public String search_mode = null;

    @Override
    protected void action() {

        top_back_image.setOnClickListener(this);
        search_mode_linear.setOnClickListener(this);
        initiate_search_text.setOnClickListener(this);
        delete_history_image.setOnClickListener(this);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        historyLabelAdapter = new HistoryLabelAdapter(OrderSearchActivity.this);
        // Labels flow left to right and wrap onto new rows, and vertical scrolling is turned off
        // for this layout manager.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(OrderSearchActivity.this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        history_label_recycler.setLayoutManager(flexboxLayoutManager);
        history_label_recycler.setAdapter(historyLabelAdapter);

        String historySearchData = SpUtils.getString(OrderSearchActivity.this, "HISTORY_SEARCH", null);
        if (historySearchData != null) {
            // The saved JSON is an object holding a data array, the same shape the search branch
            // writes.
            historySearch = MyApplication.getMyGson().fromJson(historySearchData, HistorySearch.class);
            historyLabelAdapter.setData(historySearch.getData());
        }


        search_mode = "orderCode";

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                // The keyboard is hidden before finishing so it does not stay open after this
                // screen closes.
                imm.hideSoftInputFromWindow(search_content.getWindowToken(), 0);

                finish();
                break;
            case R.id.search_mode_linear:

                // The dialog callback gives a mode key in type and its label in content; the label
                // is shown and the key is kept for the next search.
                new TagDialog().searchMode(OrderSearchActivity.this).setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(String type, String content) {
                        search_mode_text.setText(content);
                        search_mode = type;
                    }
                });

                break;
            case R.id.delete_history_image:
                // Clears the saved key, the history in memory and the displayed labels.
                SpUtils.clearAppoint(OrderSearchActivity.this, "HISTORY_SEARCH");
                historySearch = null;
                historyLabelAdapter.setData(new ArrayList<String>());
                break;
            case R.id.initiate_search_text:


                String search_keyword = search_content.getText().toString();
                // Only an exactly empty string is refused; a keyword made of spaces passes and is
                // searched as typed.
                if (search_keyword.equals("")) {
                    MyToast.setToast(search_content, 200L, "请输入关键字");
                    return;
                }

                try {
                    JSONObject data = new JSONObject();
                    JSONArray jsonArray = new JSONArray();

                    // The new keyword goes first, followed by the old items in their order, and it
                    // is skipped if already present. For example, history [a, b] with keyword c
                    // becomes [c, a, b], while keyword b leaves [a, b] unchanged, so a repeated
                    // keyword is not moved to the front.
                    if (historySearch == null) {
                        jsonArray.put(search_keyword);
                    } else {

                        boolean tag = true;
                        for (String item : historySearch.getData()) {
                            if (item.equals(search_keyword)) {
                                tag = false;
                            }
                        }
                        if (tag) {
                            jsonArray.put(search_keyword);
                        }
                        for (String item : historySearch.getData()) {
                            jsonArray.put(item);
                        }
                    }
                    data.put("data", jsonArray);
                    // Only the saved copy changes here; historySearch and the labels keep their
                    // old contents until onActivityResult reloads them.
                    SpUtils.putString(OrderSearchActivity.this, "HISTORY_SEARCH", data.toString());

                    Bundle bundle = new Bundle();
                    bundle.putString("DATA", search_keyword);
                    bundle.putString("SEARCH_MODE", search_mode);

                    imm.hideSoftInputFromWindow(search_content.getWindowToken(), 0);

                    // The screen is started with ORDER_SEARCH_LIST as the request code so that
                    // onActivityResult can recognise its return.
                    setIntent(OrderSearchActivity.this, OrderSearchListActivity.class, bundle, OrderSearchListActivity.ORDER_SEARCH_LIST);

                } catch (Exception e) {
                    // If building or saving the JSON throws, the error is printed and the result
                    // screen is not opened.
                    e.printStackTrace();
                }


                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == OrderSearchListActivity.ORDER_SEARCH_LIST) {
                // History is reloaded from the key that the search just wrote, so the new keyword
                // appears among the labels.
                String historySearchData = SpUtils.getString(OrderSearchActivity.this, "HISTORY_SEARCH", null);
                if (historySearchData != null) {
                    historySearch = MyApplication.getMyGson().fromJson(historySearchData, HistorySearch.class);
                    historyLabelAdapter.setData(historySearch.getData());
                }


                Bundle bundle = backIntentData(data);
                // OrderSearchListActivity calls backIntent(null) for back or a tap on the keyword,
                // and backIntent with a new Bundle for a tap on the mode row. This check tells
                // those two cases apart.
                if (bundle == null) {

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the keyboard for search_content so the keyword can be edited
                            // straight away.
                            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            im.showSoftInput(search_content, InputMethodManager.SHOW_FORCED);
                            im.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        }
                    }).start();
                } else {
                    // The mode row was tapped on the results screen, so the mode picker opens here
                    // with the same handling as the search_mode_linear click.
                    new TagDialog().searchMode(OrderSearchActivity.this).setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onClick(String type, String content) {
                            search_mode_text.setText(content);
                            search_mode = type;
                        }
                    });
                }

            }
        }
    }
}
