/*
 * Runs the merchant's goods management screen: four tabs (all goods, sold out, in the warehouse,
 * on sale), each a GoodsManagementFragment in a pager that cannot be swiped, so only the tab
 * headers change pages. Edit mode is tracked in the static MobileSwitch.open. Opening it slides in
 * a bottom bar whose select-all, shelf on/off, delete and complete handlers are bound to the inner
 * GoodsListFragment on screen at that moment, and tab switching is blocked while it stays open.
 * Batch actions POST the selected IDs to mobileData endpoints and refresh that list on success.
 * Adding goods or managing categories opens other screens; an OK result from either rebuilds this
 * screen.
 */
package com.dorvolio.doucitybusiness.main.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.ui.DetailsAdapter;
import com.dorvolio.doucitybusiness.core.ui.MyAnimation;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MobileSwitch;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.fragment.goods.GoodsListFragment;
import com.dorvolio.doucitybusiness.main.fragment.goods.GoodsManagementFragment;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tab header views, pager pages and fragment list all share the same index order: 0 all goods, 1
 * sold out, 2 warehouse (off shelf), 3 on sale.
 */
public class GoodsManagementActivity extends MyActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_management);
        // Runs after setContentView so the status bar settings apply to the inflated layout.
        setStatusBar(-1, false);
    }

    @Override
    protected void finId() {
        top_back_image = (ImageView) findViewById(R.id.top_back_image);// 返回键
        top_title_text = (TextView) findViewById(R.id.top_title_text);// 标题

        all_order_frame = (FrameLayout) findViewById(R.id.all_order_frame);
        sold_order_frame = (FrameLayout) findViewById(R.id.sold_order_frame);
        off_order_frame = (FrameLayout) findViewById(R.id.off_order_frame);
        sale_order_frame = (FrameLayout) findViewById(R.id.sale_order_frame);
        all_order_text = (TextView) findViewById(R.id.all_order_text);
        sold_order_text = (TextView) findViewById(R.id.sold_order_text);
        off_order_text = (TextView) findViewById(R.id.off_order_text);
        sale_order_text = (TextView) findViewById(R.id.sale_order_text);
        all_order_view = (View) findViewById(R.id.all_order_view);
        sold_order_view = (View) findViewById(R.id.sold_order_view);
        off_order_view = (View) findViewById(R.id.off_order_view);
        sale_order_view = (View) findViewById(R.id.sale_order_view);
        goods_edit_linear = (LinearLayout) findViewById(R.id.goods_edit_linear);
        goods_edit_frame = (FrameLayout) findViewById(R.id.goods_edit_frame);
        classified_management_frame = (FrameLayout) findViewById(R.id.classified_management_frame);
        goods_list_pager = (MyViewPager) findViewById(R.id.goods_list_pager);
        goods_add_frame = (FrameLayout) findViewById(R.id.goods_add_frame);
        complete_goods_text = (TextView) findViewById(R.id.complete_goods_text);
        upper_shelf_text = (TextView) findViewById(R.id.upper_shelf_text);
        lower_shelf_text = (TextView) findViewById(R.id.lower_shelf_text);
        delete_goods_text = (TextView) findViewById(R.id.delete_goods_text);
        all_election_image = (ImageView) findViewById(R.id.all_election_image);
        all_election_frame = (FrameLayout) findViewById(R.id.all_election_frame);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("商品管理");
        // The edit bar starts visible and is hidden 200 ms later; from then on it appears only
        // through the BottomIn and BottomOut animations tied to edit mode.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goods_edit_linear.setVisibility(View.GONE);
            }
        }, 200);

        //点击监听
        goods_edit_frame.setOnClickListener(this);//编辑按钮
        all_order_frame.setOnClickListener(this);//所有订单
        sold_order_frame.setOnClickListener(this);//售完
        off_order_frame.setOnClickListener(this);//下架
        sale_order_frame.setOnClickListener(this);//在售
        classified_management_frame.setOnClickListener(this);//分类管理
        goods_add_frame.setOnClickListener(this);//添加商品

        // Builds one list page per tab from a Bundle of filter arguments, so adding a tab means
        // adding a case here and matching cases in onPageSelected and onClick.
        myFragments = new ArrayList<>();
        for (int list_num = 0; list_num < 4; list_num++) {
            Bundle bundle = new Bundle();
            // Every page defaults to RUN false and only page 0 switches it to true, so the
            // all-goods page is the only one told to run straight away.
            bundle.putBoolean("RUN", false);
            bundle.putInt("LIST_NUM", list_num);
            switch (list_num) {
                case 0://所有商品
                    bundle.putBoolean("RUN", true);
                    break;
                case 1://已售完
                    bundle.putBoolean("RUN", false);
                    // Sold-out page filters on a stock count of "0" rather than on the shelf flag.
                    bundle.putString("STOCK_NUM", "0");
                    break;
                case 2://仓库中商品
                    // Values follow the server's shelf flag, where "1" means off shelf and "0"
                    // means on shelf, so page 2 lists warehouse goods and page 3 lists goods on
                    // sale.
                    bundle.putString("IS_SOLD_OUT", "1");
                    break;
                case 3://在售商品
                    bundle.putString("IS_SOLD_OUT", "0");
                    break;
            }
            myFragments.add(GoodsManagementFragment.newInstance(bundle));//数据
        }
        // No page titles are passed, since the tab headers are separate views outside the pager.
        detailsAdapter = new DetailsAdapter(getSupportFragmentManager(), myFragments, new CharSequence[0]);
        goods_list_pager.setAdapter(detailsAdapter);//适配
        // A limit equal to the page count (4) keeps every page's fragment alive, which
        // openCloseEdit needs when it casts and reads the current page's inner pager.
        goods_list_pager.setOffscreenPageLimit(myFragments.size());//缓存界面
        // Swiping is turned off so the only way to change page is a header click, which is where
        // edit mode can block it.
        goods_list_pager.setScanScroll(false);//禁止滑动

        //设置新的监听
        goods_list_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTopBackground();
                switch (position) {
                    case 0://所有订单
                        all_order_text.setTextColor(ContextCompat.getColor(GoodsManagementActivity.this, R.color.color_FFFFFF));
                        all_order_view.setVisibility(View.VISIBLE);
                        break;
                    case 1://售完
                        sold_order_text.setTextColor(ContextCompat.getColor(GoodsManagementActivity.this, R.color.color_FFFFFF));
                        sold_order_view.setVisibility(View.VISIBLE);
                        break;
                    case 2://下架
                        off_order_text.setTextColor(ContextCompat.getColor(GoodsManagementActivity.this, R.color.color_FFFFFF));
                        off_order_view.setVisibility(View.VISIBLE);
                        break;
                    case 3://在售
                        sale_order_text.setTextColor(ContextCompat.getColor(GoodsManagementActivity.this, R.color.color_FFFFFF));
                        sale_order_view.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //还原标题颜色
    void setTopBackground() {
        // Puts all four headers back to the unselected colour and hides every indicator, leaving
        // onPageSelected to mark a single tab.
        all_order_text.setTextColor(ContextCompat.getColor(GoodsManagementActivity.this, R.color.color_BAEFD5));
        sold_order_text.setTextColor(ContextCompat.getColor(GoodsManagementActivity.this, R.color.color_BAEFD5));
        off_order_text.setTextColor(ContextCompat.getColor(GoodsManagementActivity.this, R.color.color_BAEFD5));
        sale_order_text.setTextColor(ContextCompat.getColor(GoodsManagementActivity.this, R.color.color_BAEFD5));
        all_order_view.setVisibility(View.INVISIBLE);
        sold_order_view.setVisibility(View.INVISIBLE);
        off_order_view.setVisibility(View.INVISIBLE);
        sale_order_view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image://返回键
                finish();
                break;
            case R.id.goods_edit_frame://编辑
                // Edit mode is only opened here. If it is already open the block is skipped,
                // MobileSwitch.open stays true, and openCloseEdit(true) simply re-binds the bar to
                // the current list. Closing happens through the complete button.
                if (!MobileSwitch.open) {//编辑没打开
                    MobileSwitch.open = true;
                    MyAnimation.BottomIn(GoodsManagementActivity.this, goods_edit_linear, 200);
                    // The sorting tip is shown each time edit mode opens until the "TWO"
                    // preference has been stored as true.
                    if (!Boolean.valueOf(SpUtils.getBoolean(GoodsManagementActivity.this, "TWO", false)))//禁止再次提示
                        new TagDialog().TipsMessage(GoodsManagementActivity.this, "请长按拖动商品编辑排序", "操作提示", "不再提示", "继续操作")
                                .setOnClickListener(new MyOnClickListener() {
                                    @Override
                                    public void onClick(boolean show, AlertDialog alertDialog) {
                                        // A false show flag from the dialog stores the preference
                                        // so the tip is not shown again; the dialog is dismissed
                                        // in either case.
                                        if (!show)
                                            SpUtils.putBoolean(GoodsManagementActivity.this, "TWO", true);
                                        alertDialog.dismiss();
                                    }
                                });
                }
                openCloseEdit(MobileSwitch.open);
                break;
            case R.id.all_order_frame://所有商品
                // Tab changes are refused while editing because the bar's handlers hold the list
                // fragment captured when edit mode opened, and switching would leave them acting
                // on a list that is no longer shown.
                if (MobileSwitch.open) {
                    MyToast.setToast(50L, "编辑状态不能切换");
                    return;
                }
                // false skips the smooth scroll, so the page changes at once and onPageSelected
                // updates the headers.
                goods_list_pager.setCurrentItem(0, false);
                break;
            case R.id.sold_order_frame://已售完
                if (MobileSwitch.open) {
                    MyToast.setToast(50L, "编辑状态不能切换");
                    return;
                }
                goods_list_pager.setCurrentItem(1, false);
                break;
            case R.id.off_order_frame://下架
                if (MobileSwitch.open) {
                    MyToast.setToast(50L, "编辑状态不能切换");
                    return;
                }
                goods_list_pager.setCurrentItem(2, false);
                break;
            case R.id.sale_order_frame://在售
                if (MobileSwitch.open) {
                    MyToast.setToast(50L, "编辑状态不能切换");
                    return;
                }
                goods_list_pager.setCurrentItem(3, false);
                break;
            case R.id.classified_management_frame://分类管理
                // Request codes 1905 and 1420 are matched in onActivityResult to decide what to do
                // when these screens return.
                setIntent(GoodsManagementActivity.this, GoodsClassifiedManagementActivity.class, null, 1905);
                break;
            case R.id.goods_add_frame://添加商品
                setIntent(GoodsManagementActivity.this, AddEditeGoodsActivity.class, null, 1420);
                break;
        }
    }

    //打开或者关闭编辑
    void openCloseEdit(boolean show) {
        // Takes the outer page for the selected tab, then the inner list page selected in that
        // fragment's classification pager, so edits always apply to the innermost list on screen.
        GoodsManagementFragment currentFragment = (GoodsManagementFragment) myFragments.get(goods_list_pager.getCurrentItem());
        GoodsListFragment goodsListFragment = (GoodsListFragment) currentFragment.myFragments.get(currentFragment.goods_classification_pager.getCurrentItem());
        // The adapter switches its own rows into or out of edit mode; the activity only handles
        // the bar and the requests.
        goodsListFragment.goodsListAdapter.openCloseEdit(show);//显示编辑界面

        //全选
        all_election_frame.setOnClickListener(new View.OnClickListener() {
            // Each call to openCloseEdit replaces these listeners, so they always point at the
            // list that was current on the latest call.
            @Override
            public void onClick(View view) {
                // Selects every row in the adapter and sets the select-all icon to its checked
                // image.
                goodsListFragment.goodsListAdapter.allElection();
                all_election_image.setImageResource(R.mipmap.icon_dui);
            }
        });

        //上架
        upper_shelf_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Boolean> booleans = goodsListFragment.goodsListAdapter.getBooleans();//被选的商品
                ArrayList<ListGoods> listGoods = goodsListFragment.goodsListAdapter.getData();//所有的商品
                // IDs are comma-joined, e.g. selected IDs 7 and 9 give "7,9". With nothing
                // selected goodsID stays null and no request is sent.
                String goodsID = null;
                for (int i = 0; i < booleans.size(); i++) {
                    if (booleans.get(i)) {
                        if (listGoods.get(i) != null) {
                            if (goodsID == null)
                                goodsID = listGoods.get(i).getGoodsID() + "";
                            else goodsID = goodsID + "," + listGoods.get(i).getGoodsID();
                        }
                    }
                }
                // "0" puts the selected goods on shelf; the list refreshes only if the server
                // reports success.
                updateGoodsIsSoldOut(goodsID, "0", goodsListFragment);//修改上下架状态接口 1为不上架 0为上架
            }
        });

        //下架
        lower_shelf_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Boolean> booleans = goodsListFragment.goodsListAdapter.getBooleans();//被选的商品
                ArrayList<ListGoods> listGoods = goodsListFragment.goodsListAdapter.getData();//所有的商品
                String goodsID = null;
                for (int i = 0; i < booleans.size(); i++) {
                    if (booleans.get(i)) {
                        if (listGoods.get(i) != null) {
                            if (goodsID == null)
                                goodsID = listGoods.get(i).getGoodsID() + "";
                            else goodsID = goodsID + "," + listGoods.get(i).getGoodsID();
                        }
                    }
                }
                // "1" takes the selected goods off shelf, moving them out of the on-sale list
                // after refresh.
                updateGoodsIsSoldOut(goodsID, "1", goodsListFragment);//修改上下架状态接口 1为不上架 0为上架
            }
        });

        //删除
        delete_goods_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Boolean> booleans = goodsListFragment.goodsListAdapter.getBooleans();//被选的商品
                ArrayList<ListGoods> listGoods = goodsListFragment.goodsListAdapter.getData();//所有的商品
                String goodsID = null;
                for (int i = 0; i < booleans.size(); i++) {
                    if (booleans.get(i)) {
                        if (listGoods.get(i) != null) {
                            if (goodsID == null)
                                goodsID = listGoods.get(i).getGoodsID() + "";
                            else goodsID = goodsID + "," + listGoods.get(i).getGoodsID();
                        }
                    }
                }
                // A null goodsID, meaning nothing was selected, makes the call return without
                // sending anything.
                deleteGoodsStatus(goodsID, goodsListFragment);//删除商品接口
            }
        });

        //完成
        complete_goods_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ListGoods> listGoods = goodsListFragment.goodsListAdapter.getData();//所有的商品
                JSONArray jsonArray = new JSONArray();
                try {
                    // Starts at size - 2, so the last entry of the data list is never sent, and
                    // walks backwards so the lowest index gets the highest number. E.g. a list of
                    // 4 gives index 2 → 0, index 1 → 1, index 0 → 2. A null entry is skipped but
                    // still uses up its number, so the numbers can have gaps. A list of size 0 or
                    // 1 sends "[]".
                    for (int i = listGoods.size() - 2; i >= 0; i--) {
                        if (listGoods.get(i) != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("goodsID", listGoods.get(i).getGoodsID() + "");
                            jsonObject.put("orderNum", (listGoods.size() - 2 - i));
                            jsonArray.put(jsonObject);
                        }
                    }
                    // The order request is sent before edit mode is closed, and closing does not
                    // wait for its reply.
                    updateGoodsOrderNum(jsonArray.toString());//修改商品的序号
                    // Closing calls openCloseEdit(false), which turns off the adapter's edit rows
                    // and re-binds the bar's listeners once more.
                    if (MobileSwitch.open) {//打开
                        MobileSwitch.open = false;
                        MyAnimation.BottomOut(GoodsManagementActivity.this, goods_edit_linear, 200);
                        openCloseEdit(MobileSwitch.open);//关闭编辑界面
                    }
                } catch (Exception e) {
                    // If building the array throws, neither the order request nor the exit from
                    // edit mode happens, and the screen stays in edit mode.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Releases the static image if it is still this instance's, so the finished screen is not kept
     * alive. A newer instance may already have set its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (all_election_image == findViewById(R.id.all_election_image))
            all_election_image = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored, so the lists are left as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1420://添加商品
                    // backIntentData unpacks the result Intent into a Bundle; NEWLY_BUILD asks for
                    // another add screen right away.
                    Bundle bundle = backIntentData(data);
                    if (bundle.getBoolean("NEWLY_BUILD"))//连续创建
                        setIntent(GoodsManagementActivity.this, AddEditeGoodsActivity.class, null, 1420);
                    else {
                        // Otherwise a fresh instance of this screen is started and this one
                        // finished, so every tab's list is rebuilt from scratch rather than
                        // refreshed in place.
                        setIntent(GoodsManagementActivity.this, GoodsManagementActivity.class, null, 0);
                        finish();
                    }
                    break;
                case 1905://分类管理
                    // Category changes can alter every tab's inner pages, so the whole screen is
                    // restarted here as well.
                    setIntent(GoodsManagementActivity.this, GoodsManagementActivity.class, null, 0);
                    finish();
                    break;
            }
        }
    }

    /**
     * This is static, so it returns the image of the most recently created instance of this
     * screen, or null once that instance is destroyed.
     */
    public static ImageView getAllElectionImage() {//所有全选
        return all_election_image;
    }

    //修改上下架状态接口
    void updateGoodsIsSoldOut(String goodsID, String isSoldOut, GoodsListFragment goodsListFragment) {//1为不上架 0为上架
        // Precondition for the request: at least one selected item; without it no request is sent
        // and no message is shown.
        if (goodsID == null) return;//没有选中商品
        Map<String, String> map = new HashMap<>();
        // Wraps the comma-joined IDs as an array-like string, e.g. "7,9" becomes "[7,9]".
        map.put("goodsID", "[" + goodsID + "]");
        map.put("isSoldOut", isSoldOut);
        new MyService(GoodsManagementActivity.this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String response) {
                // Parses the body as a HTTPResult carrying a Boolean, which decides whether to
                // show a message and refresh.
                HTTPResult<Boolean> httpResult = MyApplication.getMyGson().fromJson(response, new TypeToken<HTTPResult<Boolean>>() {
                }.getType());
                // When the returned value is false nothing is shown and the list keeps its old
                // state.
                if (httpResult.getReturnData()) {
                    if (isSoldOut.equals("1"))
                        MyToast.setToast("下架成功");
                    else if (isSoldOut.equals("0"))
                        MyToast.setToast("上架成功");
                    // Refreshes only the list captured when edit mode opened, not the other tabs,
                    // which stay stale until they reload.
                    goodsListFragment.manualRefresh();//刷新数据
                }
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onErrorRequest(Throwable e, String response) {

            }
        }.getRequestService(MyService.POST, "/mobileData/updateGoodsIsSoldOut", map);
    }

    //删除商品接口
    void deleteGoodsStatus(String goodsID, GoodsListFragment goodsListFragment) {
        // Same guard as the shelf request: a null ID string means nothing was selected.
        if (goodsID == null) return;//没有选中商品
        Map<String, String> map = new HashMap<>();
        // Uses the same bracketed ID format as the shelf request, e.g. "[7,9]".
        map.put("goodsID", "[" + goodsID + "]");
        new MyService(GoodsManagementActivity.this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String response) {
                HTTPResult<Boolean> httpResult = MyApplication.getMyGson().fromJson(response, new TypeToken<HTTPResult<Boolean>>() {
                }.getType());
                // Deleted rows leave the list only after the server confirms with true and the
                // list reloads.
                if (httpResult.getReturnData()) {
                    goodsListFragment.manualRefresh();//刷新数据
                }
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onErrorRequest(Throwable e, String response) {

            }
        }.getRequestService(MyService.POST, "/mobileData/deleteGoodsStatus", map);
    }

    //修改商品的序号
    void updateGoodsOrderNum(String goodsData) {
        // Sends the JSON array from the complete button as one form field, e.g.
        // [{"goodsID":"7","orderNum":0}].
        Map<String, String> map = new HashMap<>();
        map.put("goodsData", goodsData);
        new MyService(GoodsManagementActivity.this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String response) {
                HTTPResult<Boolean> httpResult = MyApplication.getMyGson().fromJson(response, new TypeToken<HTTPResult<Boolean>>() {
                }.getType());
                // Success and failure both show a message, but the list is not reloaded, so it
                // keeps the order it already shows.
                if (httpResult.getReturnData()) {
                    MyToast.setToast("修改成功");
                } else {
                    MyToast.setToast("修改失败");
                }
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onErrorRequest(Throwable e, String response) {

            }
        }.getRequestService(MyService.POST, "/mobileData/updateGoodsOrderNum", map);
    }

    ImageView top_back_image;           //返回键
    TextView top_title_text;            //title text
    FrameLayout all_order_frame;        //所有订单 frame
    FrameLayout sold_order_frame;       //售完 frame
    FrameLayout off_order_frame;        //下架 frame
    FrameLayout sale_order_frame;       //在售 frame
    TextView all_order_text;            //所有订单 text
    TextView sold_order_text;           //售完 text
    TextView off_order_text;            //下架 text
    TextView sale_order_text;           //在售 text
    View all_order_view;                //所有订单 view
    View sold_order_view;               //售完 view
    View off_order_view;                //下架 view
    View sale_order_view;               //在售 view
    /**
     * Shown and hidden by the edit-mode animations, and also hidden once shortly after setup.
     */
    LinearLayout goods_edit_linear;     //头部的编辑layout
    FrameLayout goods_edit_frame;       //编辑 frame
    FrameLayout classified_management_frame;//分类管理 frame
    MyViewPager goods_list_pager;       //商品列表
    FrameLayout goods_add_frame;        //商品添加 frame
    /**
     * Serves the four fragments from myFragments to the pager, in tab order.
     */
    DetailsAdapter detailsAdapter;
    /**
     * Index i holds the outer fragment for tab i; openCloseEdit casts entries to
     * GoodsManagementFragment, so only that type may be stored here.
     */
    ArrayList<MyFragment> myFragments;  //商品列表
    /**
     * This field is static and is overwritten by each new instance in finId. onDestroy clears it
     * when it still holds that instance's view.
     */
    private static ImageView all_election_image;//所有全选
    /**
     * Its select-all handler is replaced each time openCloseEdit runs, so it targets the current
     * list.
     */
    FrameLayout all_election_frame;     //全选 frame
    TextView upper_shelf_text;          //全部上架
    TextView lower_shelf_text;          //全部下架
    TextView delete_goods_text;         //删除商品
    TextView complete_goods_text;       //完成按钮
}
