/*
 * Runs an errand-order form. The pickup point starts as the store taken from application data, and
 * the user then sets a delivery point, goods details, times, tip and insurance through dialogs and
 * address screens. Each change calls queryCost, which goes through the handler and, after a 400 ms
 * delay, asks the server for a price quote. A quote that is still current fills the price drawer,
 * unlocks the drawer and may enable the call-rider button. addOrderPaotui then posts the order
 * only when every required field is set, and hands the result to the payment screen. The
 * goods-type list is fetched once, through the same handler, into a static field of the
 * application class.
 */
package com.dorvolio.doucitybusiness.main.activity.errands;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyAnimation;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.main.activity.address.AddedAddressActivity;
import com.dorvolio.doucitybusiness.main.activity.address.AddressListActivity;
import com.dorvolio.doucitybusiness.main.activity.order.BusinessOrderListActivity;
import com.dorvolio.doucitybusiness.main.http.DataList;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.AddOrderPaotui;
import com.dorvolio.doucitybusiness.main.http.model.GetGoodsMoney;
import com.dorvolio.doucitybusiness.main.http.model.GetTime;
import com.dorvolio.doucitybusiness.main.http.model.ListAddressBook;
import com.dorvolio.doucitybusiness.main.http.model.ListStationGoodsType;
import com.dorvolio.doucitybusiness.pay.PayActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 抖城跑腿界面
 */
public class ErrandServiceActivity extends MyActivity implements View.OnClickListener {
    /**
     * Request code shared by all four address launches, both pickup and delivery, in the edit
     * screen and in the address book; onActivityResult relies on pick_up_parts, not on this code,
     * to tell which side the returned address belongs to.
     */
    public static final int PICK_UP_PARTS = 0x47C;
    /**
     * -1 means no take-goods type is set. While it is -1, addOrderPaotui returns without sending
     * and the call-rider button is never enabled. Being static, it is reset when the form opens.
     */
    public static int takeGoodsType = -1;
    /**
     * True before a pickup screen is launched and false before a delivery one; onActivityResult
     * reads it to route the returned address. Being static, it is shared by every instance of this
     * activity.
     */
    public static boolean pick_up_parts = false;
    /**
     * Loading dialog created in action before the goods-type request is queued; both callbacks of
     * listStationGoodsType dismiss it.
     */
    AlertDialog tagDialog;
    ImageView top_back_image;
    TextView top_title_text;
    TextView top_right_text;
    FrameLayout top_right_frame;
    TextView top_right_hint_text;
    LinearLayout list_drawer_linear;
    FrameLayout list_background_frame;
    LinearLayout list_details_linear;
    ImageView list_drawer_image;
    ImageView user_agreement_image;
    FrameLayout access_address_frame;
    FrameLayout input_address_frame;
    FrameLayout selection_distribution_information_frame;
    LinearLayout dining_time_linear;
    LinearLayout time_service_linear;
    TextView pick_up_time_text;
    TextView time_service_text;
    TextView selection_distribution_information_text;
    LinearLayout tipping_options_linear;
    TextView receiving_address_text;
    TextView receiving_address_details_text;
    TextView delivery_address_text;
    TextView delivery_address_details_text;
    TextView gratuity_text;
    TextView call_rider_text;
    TextView user_mileage_text;
    TextView user_cost_text;
    TextView service_phone_text;
    TextView pick_up_goods_address_book;
    TextView delivery_address_book;
    LinearLayout goods_quotation_linear;
    TextView goods_quotation_text;
    TextView goods_weight_text;
    TextView goods_money_text;
    TextView distance_text;
    TextView distance_moeny_text;
    TextView tip_text;
    EditText user_remarks_edit;
    LinearLayout user_agreement_linear;
    //详细描述
    TextView detailed_description_text;
    //服务时间段
    TextView time_period_text;
    //物品保值
    TextView goods_insured_text;

    /**
     * Whether the price drawer is showing; each tap on the drawer bar flips it and plays the
     * matching open or close animation.
     */
    boolean open = false;
    /**
     * Flipped by each tap on the agreement icon, together with the checked or unchecked image.
     */
    boolean agreement = false;
    /**
     * Set to true by the first quote that is still current when its reply arrives; until then the
     * drawer bar shows a toast instead of opening.
     */
    boolean runOpen = false;
    /**
     * -1 means the current address did not come from the address book, either because it was typed
     * in or because it is the store default. The value is passed to the address list under
     * ADDRESS_BOOK_ID.
     */
    long receiving_addressBookID = -1;//取货地址簿ID
    long delivery_addressBookID = -1;//送货地址簿ID
    /**
     * Starts as the value chosen in the item dialog and is replaced by the amount picked in the
     * quotation dialog. It falls back to "0" when the quotation dialog opens before any item has
     * been chosen.
     */
    String user_goods_value = null;//物品所有值（金额）
    int goodsTypeID = -1;//物品属性ID
    String goodsType = null;//商品类型
    /**
     * Item dialog value text with "元" removed, so "50元" becomes "50"; required to place an order.
     */
    String goodsValue = null;//商品价值
    ListAddressBook receiving_goods = null;
    ListAddressBook delivery_goods = null;
    /**
     * Pickup time is optional and is only added to the order when set, while the delivery time
     * below is required.
     */
    String takeGoodsTime = null;
    String deliverGoodsTime = null;
    /**
     * Weight text with "公斤" removed, so "3公斤" becomes "3"; a quote is never requested while this
     * is null.
     */
    String goodsWeight = null;//物品重量
    /**
     * Defaults to "0" and is always sent. The "不加了" option resets it to "0", and any other choice
     * has "￥" stripped, so "￥5" becomes "5".
     */
    String goodsTip = "0";//物品小费
    /**
     * This field and the four after it are filled only from a quote reply; an order needs all of
     * them except supportValue and timePeriod.
     */
    String dispatchDistance = null;//配送距离
    String weightMoney = null;//重量价格
    String dispatchMoney = null;//配送费
    String distanceMoney = null;//距离价格
    /**
     * Set by the quotation dialog and sent with the next quote, then overwritten by whatever that
     * quote returns.
     */
    String supportValue = null;//代付款保值
    String timePeriod = null;//服务时间段

    /**
     * Counts the cost requests sent, so that only the reply to the latest one is used.
     */
    int costQuery = 0;

    /**
     * Created on the thread that builds the activity, so the posted runnables run on that thread
     * and may touch views. Each message schedules its own delayed run and nothing removes earlier
     * ones. Several quick changes therefore send several cost requests; only the reply to the last
     * one sent is used.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://获取订单费用
                    // The quote request starts 400 ms after the message is handled; the delay is
                    // fixed and restarts nothing.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getGoodsMoney();
                        }
                    }, 400);
                    break;
                case 1://获取物品类型
                    // The goods-type request starts 500 ms after the message is handled.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listStationGoodsType();
                        }
                    }, 500);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static field would otherwise keep the value set while an earlier instance of this
        // form was open.
        takeGoodsType = -1;
        setContentView(R.layout.activity_errand_service);
        setStatusBar(-1, false);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        top_right_text = findViewById(R.id.top_right_text);
        top_right_frame = findViewById(R.id.top_right_frame);
        top_right_hint_text = findViewById(R.id.top_right_hint_text);
        list_drawer_linear = findViewById(R.id.list_drawer_linear);
        list_background_frame = findViewById(R.id.list_background_frame);
        list_details_linear = findViewById(R.id.list_details_linear);
        list_drawer_image = findViewById(R.id.list_drawer_image);
        user_agreement_image = findViewById(R.id.user_agreement_image);
        access_address_frame = findViewById(R.id.access_address_frame);
        input_address_frame = findViewById(R.id.input_address_frame);
        selection_distribution_information_frame = findViewById(R.id.selection_distribution_information_frame);
        dining_time_linear = findViewById(R.id.dining_time_linear);
        time_service_linear = findViewById(R.id.time_service_linear);
        pick_up_time_text = findViewById(R.id.pick_up_time_text);
        time_service_text = findViewById(R.id.time_service_text);
        selection_distribution_information_text = findViewById(R.id.selection_distribution_information_text);
        tipping_options_linear = findViewById(R.id.tipping_options_linear);
        receiving_address_text = findViewById(R.id.receiving_address_text);
        receiving_address_details_text = findViewById(R.id.receiving_address_details_text);
        delivery_address_text = findViewById(R.id.delivery_address_text);
        delivery_address_details_text = findViewById(R.id.delivery_address_details_text);
        gratuity_text = findViewById(R.id.gratuity_text);
        call_rider_text = findViewById(R.id.call_rider_text);
        user_mileage_text = findViewById(R.id.user_mileage_text);
        user_cost_text = findViewById(R.id.user_cost_text);
        service_phone_text = findViewById(R.id.service_phone_text);
        pick_up_goods_address_book = findViewById(R.id.pick_up_goods_address_book);
        delivery_address_book = findViewById(R.id.delivery_address_book);
        goods_quotation_linear = findViewById(R.id.goods_quotation_linear);
        goods_quotation_text = findViewById(R.id.goods_quotation_text);
        goods_weight_text = findViewById(R.id.goods_weight_text);
        goods_money_text = findViewById(R.id.goods_money_text);
        distance_text = findViewById(R.id.distance_text);
        distance_moeny_text = findViewById(R.id.distance_moeny_text);
        tip_text = findViewById(R.id.tip_text);
        user_remarks_edit = findViewById(R.id.user_remarks_edit);
        user_agreement_linear = findViewById(R.id.user_agreement_linear);
        detailed_description_text = findViewById(R.id.detailed_description_text);
        time_period_text = findViewById(R.id.time_period_text);
        goods_insured_text = findViewById(R.id.goods_insured_text);
    }

    @Override
    protected void action() {
        // Created before the goods-type request is queued, so the dialog is showing while that
        // request is pending.
        tagDialog = new TagDialog().Loading(ErrandServiceActivity.this, true);
        // Goes through the handler, so the request starts about 500 ms later rather than here.
        GoodsType();
        top_back_image.setOnClickListener(this);
        top_title_text.setText("抖城跑腿");
        top_right_frame.setVisibility(View.VISIBLE);
        top_right_text.setText("订单");
        top_right_frame.setOnClickListener(this);

        list_drawer_linear.setOnClickListener(this);
        list_background_frame.setOnClickListener(this);
        user_agreement_image.setOnClickListener(this);
        access_address_frame.setOnClickListener(this);
        selection_distribution_information_frame.setOnClickListener(this);
        dining_time_linear.setOnClickListener(this);
        time_service_linear.setOnClickListener(this);
        input_address_frame.setOnClickListener(this);
        tipping_options_linear.setOnClickListener(this);
        call_rider_text.setOnClickListener(this);
        service_phone_text.setOnClickListener(this);
        pick_up_goods_address_book.setOnClickListener(this);
        delivery_address_book.setOnClickListener(this);
        goods_quotation_linear.setOnClickListener(this);
        detailed_description_text.setOnClickListener(this);

        // Html.fromHtml colours the number green; tapping this text opens a dial prompt for the
        // same number.
        service_phone_text.setText(Html.fromHtml("如有疑问，请咨询客服：<font color='#07C160'>12300000000</font>"));
        // Must come after setOnClickListener on this view, because setOnClickListener makes a view
        // clickable again. The button stays grey and disabled until a current quote finds every
        // order field set.
        call_rider_text.setClickable(false);
        call_rider_text.setTextColor(ContextCompat.getColor(ErrandServiceActivity.this, R.color.color_FFFFFF));
        call_rider_text.setBackgroundResource(R.color.color_BFBFBF);

        // The pickup side defaults to the store. Its name is used both as contact name and as
        // address text, and the store address is stored as the doorplate, so the order's
        // businessAddress becomes name, a space, then the store address.
        receiving_address_text.setText(MyApplication.getBusinessStore.getName());
        receiving_address_details_text.setText(MyApplication.getBusinessStore.getName() + "（" + MyApplication.getBusinessStore.getPhone() + "）");
        // receiving_goods is therefore never null, and receiving_addressBookID stays -1 until the
        // address book is used.
        receiving_goods = new ListAddressBook();
        receiving_goods.setContactName(MyApplication.getBusinessStore.getName());
        receiving_goods.setContactAddress(MyApplication.getBusinessStore.getName());
        receiving_goods.setContactAddressDoorplate(MyApplication.getBusinessStore.getAddress());
        receiving_goods.setContactPhone(MyApplication.getBusinessStore.getPhone());
        receiving_goods.setLng(MyApplication.getBusinessStore.getLng());
        receiving_goods.setLat(MyApplication.getBusinessStore.getLat());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled screen leaves the previous address in place and
        // triggers no new quote.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PICK_UP_PARTS:
                        // The result must carry LIST_ADDRESS_BOOK, since the parcelable is used
                        // below without a null check.
                        Bundle bundle = backIntentData(data);
                        ListAddressBook listAddressBooks = bundle.getParcelable("LIST_ADDRESS_BOOK");
                        // The side is chosen by the static flag set just before the screen was
                        // launched.
                        if (pick_up_parts) {
                            // getAddressBookID returns a boxed value; an address without an id
                            // resets the stored id to -1 rather than keeping the old one.
                            if (listAddressBooks.getAddressBookID() != null) {
                                receiving_addressBookID = listAddressBooks.getAddressBookID();
                            } else {
                                receiving_addressBookID = -1;
                            }
                            receiving_goods = listAddressBooks;
                            receiving_address_text.setText(listAddressBooks.getContactAddress());
                            receiving_address_details_text.setText(listAddressBooks.getContactName() +
                                    "（" + listAddressBooks.getContactPhone() + "）");
                        } else {
                            if (listAddressBooks.getAddressBookID() != null) {
                                delivery_addressBookID = listAddressBooks.getAddressBookID();
                            } else {
                                delivery_addressBookID = -1;
                            }
                            delivery_goods = listAddressBooks;
                            delivery_address_text.setText(listAddressBooks.getContactAddress());
                            delivery_address_details_text.setText(listAddressBooks.getContactName() +
                                    "（" + listAddressBooks.getContactPhone() + "）");
                        }

                        //获取跑腿费用
                        queryCost();
                        break;
                    default:

                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each id here was wired to this listener in action.
        switch (v.getId()) {
            case R.id.top_back_image://返回
                finish();
                break;
            case R.id.top_right_frame:
                setIntent(ErrandServiceActivity.this, BusinessOrderListActivity.class, null,0);
                break;
            case R.id.list_drawer_linear://列表抽屉
                // The drawer can only toggle after a quote has succeeded, because before that its
                // price fields hold nothing.
                if (runOpen) {
                    if (open) {
                        open = false;
                        // The arrow rotates to 180 degrees while open and back to 0 when closed,
                        // and the details slide over 800 ms.
                        ObjectAnimator.ofFloat(list_drawer_image, "rotation", 180, 0).start();
                        MyAnimation.FadeOut(ErrandServiceActivity.this, list_background_frame);
                        MyAnimation.BottomOut(ErrandServiceActivity.this, list_details_linear, 800);
                    } else {
                        open = true;
                        ObjectAnimator.ofFloat(list_drawer_image, "rotation", 0, 180).start();
                        MyAnimation.FadeIn(ErrandServiceActivity.this, list_background_frame);
                        MyAnimation.BottomIn(ErrandServiceActivity.this, list_details_linear, 800);
                    }
                } else {
                    MyToast.setToast("请选择订单选项");
                }
                break;
            case R.id.list_background_frame:
                // Tapping the dimmed backdrop only ever closes the drawer.
                if (runOpen) {
                    open = false;
                    ObjectAnimator.ofFloat(list_drawer_image, "rotation", 180, 0).start();
                    MyAnimation.FadeOut(ErrandServiceActivity.this, list_background_frame);
                    MyAnimation.BottomOut(ErrandServiceActivity.this, list_details_linear, 800);
                }
                break;
            case R.id.user_agreement_image:
                if (agreement) {
                    agreement = false;
                    user_agreement_image.setImageResource(R.mipmap.icon_dui_uncheck);
                } else {
                    agreement = true;
                    user_agreement_image.setImageResource(R.mipmap.icon_dui);
                }
                break;
            case R.id.access_address_frame://取货地址
                // The current pickup address is handed to the edit screen; it is never null
                // because action sets it to the store.
                pick_up_parts = true;
                Bundle accessAddressBundle = new Bundle();
                accessAddressBundle.putParcelable("LIST_ADDRESS_BOOK", receiving_goods);
                setIntent(ErrandServiceActivity.this, AddedAddressActivity.class, accessAddressBundle, PICK_UP_PARTS);
                break;
            case R.id.selection_distribution_information_frame://物品信息
                // The callback gives the type name, value text, weight text and type id; the three
                // texts are shown joined with "、".
                new TagDialog().itemInformation(ErrandServiceActivity.this).setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(String text, String text1, String text2, int ID) {
                        selection_distribution_information_text.setText(text + "、" + text1 + "、" + text2);
                        selection_distribution_information_text.setTextColor(ContextCompat.getColor(ErrandServiceActivity.this, R.color.color_4E4E4E));
                        //物品属性ID
                        goodsTypeID = ID;
                        //商品类型
                        goodsType = text;
                        //商品价值（金额）
                        goodsValue = text1.replace("元", "");
                        user_goods_value = goodsValue;
                        //物品重量
                        goodsWeight = text2.replace("公斤", "");

                        //获取订单费用
                        queryCost();
                    }
                });
                break;
            case R.id.dining_time_linear://就餐时间
                // getTime sends goodsTypeID, so both time pickers are blocked until an item type
                // has been chosen.
                if (goodsTypeID != -1) {
                    getTime(true);
                } else {
                    MyToast.setToast(selection_distribution_information_frame, 200, "请先选择商品属性");
                }
                break;
            case R.id.time_service_linear://时效服务
                if (goodsTypeID != -1) {
                    getTime(false);
                } else {
                    MyToast.setToast(selection_distribution_information_frame, 200, "请先选择商品属性");
                }
                break;
            case R.id.input_address_frame://输入地址
                pick_up_parts = false;
                Bundle inputAddressBundle = new Bundle();
                // delivery_goods is null until a delivery address has been picked, so the first
                // launch passes a null parcelable.
                inputAddressBundle.putParcelable("LIST_ADDRESS_BOOK", delivery_goods);
                setIntent(ErrandServiceActivity.this, AddedAddressActivity.class, inputAddressBundle, PICK_UP_PARTS);
                break;
            case R.id.tipping_options_linear://打赏选项
                new TagDialog()
                        .tippingOptions(ErrandServiceActivity.this)
                        .setOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onClick(String text) {
                                gratuity_text.setText(text);
                                //小费
                                if (text != null) {
                                    // "不加了" means no tip; the shown text still keeps the option
                                    // label.
                                    if (text.equals("不加了")) {
                                        goodsTip = "0";
                                        //获取订单费用
                                        queryCost();
                                    } else {
                                        goodsTip = text.replace("￥", "");
                                        //获取订单费用
                                        queryCost();
                                    }
                                }
                            }
                        });
                break;
            case R.id.pick_up_goods_address_book://取货地址簿
                pick_up_parts = true;
                Bundle noneConditionBundle = new Bundle();
                noneConditionBundle.putLong("ADDRESS_BOOK_ID", receiving_addressBookID);
                setIntent(ErrandServiceActivity.this, AddressListActivity.class, noneConditionBundle, PICK_UP_PARTS);
                break;
            case R.id.delivery_address_book://送货地址簿
                pick_up_parts = false;
                Bundle deliveryConditionBundle = new Bundle();
                deliveryConditionBundle.putLong("ADDRESS_BOOK_ID", delivery_addressBookID);
                setIntent(ErrandServiceActivity.this, AddressListActivity.class, deliveryConditionBundle, PICK_UP_PARTS);
                break;
            case R.id.goods_quotation_linear://物品报价
                // The dialog needs a starting value, so "0" is used when no item value exists yet.
                if (user_goods_value == null) {
                    user_goods_value = "0";
                }
                new TagDialog()
                        .goodsQuotation(ErrandServiceActivity.this, user_goods_value)
                        .setOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onClick(boolean open, String compensateValue, String money) {
                                // When insurance is turned on, the chosen amount becomes the value
                                // offered next time and the compensation is shown and sent. When
                                // it is turned off, supportValue is cleared so the next quote
                                // omits it.
                                if (open) {
                                    user_goods_value = money;
                                    supportValue = compensateValue;
                                    goods_quotation_text.setText("￥" + compensateValue);
                                    //获取订单费用
                                    queryCost();
                                } else {
                                    supportValue = null;
                                    goods_quotation_text.setText("");
                                    //获取订单费用
                                    queryCost();
                                }
                            }
                        });
                break;
            case R.id.service_phone_text://服务热线
                new TagDialog().DialPrompt(ErrandServiceActivity.this, "12300000000", "呼叫客服");
                break;
            case R.id.detailed_description_text://详细描述
                // Silently does nothing until an item type is chosen; the id is passed as a
                // string.
                if (goodsTypeID != -1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("GOODS_TYPE_ID", "" + goodsTypeID);
                    setIntent(ErrandServiceActivity.this, DetailedDescriptionActivity.class, bundle,0);
                }
                break;
            case R.id.call_rider_text://呼叫骑手
                // The click can reach here only once the button is enabled; addOrderPaotui still
                // checks every field itself.
                addOrderPaotui(user_remarks_edit.getText().toString());
                break;
            default:
                break;
        }
    }

    //获取取货/送货时间
    void getTime(boolean takeOrDeliver) {
        Map<String, String> addToken = new HashMap<>();
        addToken.put("goodsTypeID", "" + goodsTypeID);
        new MyService(ErrandServiceActivity.this) {
            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String response) {
                // The reply is expected to have returnData; it is used without a null check.
                HTTPResult<GetTime> getTime = MyApplication.getMyGson().fromJson(response, new TypeToken<HTTPResult<GetTime>>() {
                }.getType());
                new TagDialog()
                        .setRunningTime(ErrandServiceActivity.this,
                                getTime.getReturnData().getBookingNumber(),
                                getTime.getReturnData().getSendTime(),
                                takeOrDeliver)
                        .setOnClickListener(new MyOnClickListener() {
                            @Override
                            public void onClick(String beDueTime, String userBeDueTime) {
                                // The picker returns a display text for the label and a separate
                                // value that is kept for the order.
                                if (takeOrDeliver) {
                                    pick_up_time_text.setText(beDueTime);
                                    //用户取货时间
                                    takeGoodsTime = userBeDueTime;
                                } else {
                                    time_service_text.setText(beDueTime);
                                    //用户送货时间
                                    deliverGoodsTime = userBeDueTime;
                                }

                                //获取订单费用
                                queryCost();
                            }
                        });
            }

            @Override
            public void onErrorRequest(Throwable throwable, String info) {

            }
        }.getRequestService(MyService.POST, "/mobile/getTime", addToken);
    }

    //发布跑腿订单
    void addOrderPaotui(String remark) {
        // Each missing field ends the call silently, with no message to the user; all of these
        // checks must pass before any request is made.
        if (goodsTypeID == -1) {
            return;
        }

        if (takeGoodsType == -1) {
            return;
        }

        if (deliverGoodsTime == null) {
            return;
        }

        if (receiving_goods == null) {
            return;
        }

        if (delivery_goods == null) {
            return;
        }

        if (goodsWeight == null) {
            return;
        }

        if (goodsType == null) {
            return;
        }

        if (goodsValue == null) {
            return;
        }

        // These four prices exist only after a quote has succeeded, and dispatchMoney is cleared
        // again when the latest quote fails.
        if (dispatchDistance == null) {
            return;
        }

        if (weightMoney == null) {
            return;
        }

        if (dispatchMoney == null) {
            return;
        }

        if (distanceMoney == null) {
            return;
        }

        // This map is the order request body, despite its name, and is posted to
        // /mobile/addOrderPaotui.
        Map<String, String> getGoodsMoney = new HashMap<>();
        //备注
        getGoodsMoney.put("remark", remark);
        //物品属性ID
        getGoodsMoney.put("goodsTypeID", "" + goodsTypeID);
        //商品类型
        getGoodsMoney.put("goodsType", goodsType);
        //物品重量
        getGoodsMoney.put("goodsWeight", goodsWeight);
        //重量价格
        getGoodsMoney.put("weightMoney", weightMoney);
        //商品价值(金额)
        getGoodsMoney.put("goodsValue", goodsValue);
        //物品小费
        getGoodsMoney.put("goodsTip", goodsTip);
        //配送费
        getGoodsMoney.put("dispatchMoney", dispatchMoney);
        //配送距离
        getGoodsMoney.put("dispatchDistance", dispatchDistance);
        //距离价格
        getGoodsMoney.put("distanceMoney", distanceMoney);
        //取货类型
        getGoodsMoney.put("takeGoodsType", "" + takeGoodsType);
        // takeGoodsTime is only set by the pickup time picker, so orders without it omit the key.
        if (takeGoodsTime != null) {
            //用户取货时间
            getGoodsMoney.put("takeGoodsTime", takeGoodsTime);
        }
        //用户送货时间
        getGoodsMoney.put("deliverGoodsTime", deliverGoodsTime);
        //卖家名称
        getGoodsMoney.put("businessName", receiving_goods.getContactName());
        //卖家地址
        getGoodsMoney.put("businessAddress", receiving_goods.getContactAddress() + " " + receiving_goods.getContactAddressDoorplate());
        //卖家电话
        getGoodsMoney.put("businessPhone", receiving_goods.getContactPhone());
        //买家地址
        getGoodsMoney.put("customerAddress", delivery_goods.getContactAddress() + " " + delivery_goods.getContactAddressDoorplate());
        //买家电话
        getGoodsMoney.put("customerPhone", delivery_goods.getContactPhone());
        //买家昵称
        getGoodsMoney.put("customerName", delivery_goods.getContactName());
        //卖家取货经度
        getGoodsMoney.put("takeLng", "" + receiving_goods.getLng());
        //卖家取货纬度
        getGoodsMoney.put("takeLat", "" + receiving_goods.getLat());
        //买家收货经度
        getGoodsMoney.put("deliveryLng", "" + delivery_goods.getLng());
        //买家收货纬度
        getGoodsMoney.put("deliveryLat", "" + delivery_goods.getLat());

        if (supportValue != null) {
            //保价
            getGoodsMoney.put("supportValue", supportValue);
        }

        // timePeriod comes only from the last quote's time price.
        if (timePeriod != null) {
            //服务时间段
            getGoodsMoney.put("timePeriod", timePeriod);
        }

        new MyService(ErrandServiceActivity.this) {
            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onStartRequest(String url) {
                // The loading dialog is assigned when the request starts and dismissed in both
                // callbacks below.
                serviceDialog = new TagDialog().Loading(ErrandServiceActivity.this, true);
            }

            @Override
            public void onSuccessRequest(String response) {
                serviceDialog.dismiss();
                HTTPResult<AddOrderPaotui> addOrderPaotui = MyApplication.getMyGson().fromJson(response, new TypeToken<HTTPResult<AddOrderPaotui>>() {
                }.getType());
                Bundle bundle = new Bundle();
                // returnData is cast to Parcelable for the payment screen, which also gets the
                // last quoted delivery fee.
                bundle.putParcelable("ADD_ORDER_PAOTUI", (Parcelable) addOrderPaotui.getReturnData());
                bundle.putString("DISPATCH_MONEY", dispatchMoney);
                setIntent(ErrandServiceActivity.this, PayActivity.class, bundle,0);
                // The form closes once the payment screen has been started, so going back from
                // payment does not return here.
                finish();
            }

            @Override
            public void onErrorRequest(Throwable throwable, String info) {
                serviceDialog.dismiss();
            }
        }.getRequestService(MyService.POST, "/mobile/addOrderPaotui", getGoodsMoney);
    }

    //获取订单费用
    void getGoodsMoney() {
        // A quote needs the item type, both addresses and a weight; if any is missing, no request
        // is sent and costQuery is left unchanged.
        if (goodsTypeID == -1) {
            return;
        }

        if (receiving_goods == null) {
            return;
        }

        if (delivery_goods == null) {
            return;
        }

        if (goodsWeight == null) {
            return;
        }

        Map<String, String> getGoodsMoney = new HashMap<>();
        //物品属性ID
        getGoodsMoney.put("goodsTypeID", "" + goodsTypeID);
        //物品重量
        getGoodsMoney.put("goodsWeight", goodsWeight);
        //小费
        getGoodsMoney.put("goodsTip", goodsTip);
        //卖家取货经度
        getGoodsMoney.put("takeLng", "" + receiving_goods.getLng());
        //卖家取货纬度
        getGoodsMoney.put("takeLat", "" + receiving_goods.getLat());
        //买家收货经度
        getGoodsMoney.put("deliveryLng", "" + delivery_goods.getLng());
        //买家收货纬度
        getGoodsMoney.put("deliveryLat", "" + delivery_goods.getLat());

        // Insurance is sent only while the quotation dialog has it turned on, or while a previous
        // reply has set it.
        if (supportValue != null) {
            //保价
            getGoodsMoney.put("supportValue", supportValue);
        }

        // Example: two quick changes send queries 1 and 2; if reply 1 arrives after query 2 was
        // sent, 1 differs from costQuery 2, so it is dropped.
        final int query = ++costQuery;
        new MyService(ErrandServiceActivity.this) {
            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String response) {
                if (query != costQuery) {
                    return;
                }
                HTTPResult<GetGoodsMoney> getGoodsMoney = MyApplication.getMyGson().fromJson(response, new TypeToken<HTTPResult<GetGoodsMoney>>() {
                }.getType());

                //配送距离
                dispatchDistance = getGoodsMoney.getReturnData().getDispatchDistance();
                //重量价格
                weightMoney = getGoodsMoney.getReturnData().getWeightMoney();
                //配送费
                dispatchMoney = getGoodsMoney.getReturnData().getDispatchMoney();
                //距离价格
                distanceMoney = getGoodsMoney.getReturnData().getDistanceMoney();
                //代付款保值
                supportValue = getGoodsMoney.getReturnData().getSupportValue();
                //服务时间段
                timePeriod = getGoodsMoney.getReturnData().getTimePrice();


                // The distance is truncated and then raised by one, so "3.4" becomes 3 then 4, and
                // "3.0" also shows as "4公里内".
                float distanceF = Float.valueOf(dispatchDistance);
                int distance = (int) distanceF;
                distance = distance + 1;
                user_mileage_text.setText(distance + "公里内");
                user_cost_text.setText(dispatchMoney);

                //订单选项
                runOpen = true;

                // These drawer labels show the fields of the reply itself, not the stored values.
                goods_weight_text.setText(getGoodsMoney.getReturnData().getGoodsWeight() + "kg");
                goods_money_text.setText("￥" + getGoodsMoney.getReturnData().getWeightMoney());
                distance_text.setText(getGoodsMoney.getReturnData().getDispatchDistance() + "km");
                distance_moeny_text.setText("￥" + getGoodsMoney.getReturnData().getDistanceMoney());
                tip_text.setText("￥" + getGoodsMoney.getReturnData().getGoodsTip());
                time_period_text.setText("￥" + getGoodsMoney.getReturnData().getTimePrice());
                goods_insured_text.setText("￥" + getGoodsMoney.getReturnData().getSupportValue());

                // The button is enabled only on a quote that sees every remaining order field set.
                // The delivery time picker and the item dialog both request a new quote, so
                // setting either later still reaches this check.
                if (takeGoodsType != -1 && deliverGoodsTime != null && goodsType != null && goodsValue != null) {
                    call_rider_text.setClickable(true);
                    call_rider_text.setTextColor(ContextCompat.getColor(ErrandServiceActivity.this, R.color.color_FFFFFF));
                    call_rider_text.setBackgroundResource(R.color.color_21C072);
                }
            }

            @Override
            public void onErrorRequest(Throwable throwable, String info) {
                // The prices stored so far were quoted for other choices, so they cannot be sent.
                if (query == costQuery) {
                    // With dispatchMoney null, addOrderPaotui returns early even if a click gets
                    // through.
                    dispatchMoney = null;
                    call_rider_text.setClickable(false);
                    call_rider_text.setBackgroundResource(R.color.color_BFBFBF);
                }
            }
        }.getRequestService(MyService.POST, "/mobile/getGoodsMoney", getGoodsMoney);
    }

    //获取订单费用
    void queryCost() {
        // Every call queues its own message, so three quick changes lead to three delayed quotes,
        // all of which are sent.
        Message message = new Message();
        message.what = 0;
        mHandler.sendMessage(message);
    }

    //获取物品类型
    void GoodsType() {
        // Queues the goods-type request; called once from action.
        Message message = new Message();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    //门店物品类型
    void listStationGoodsType() {
        new MyService(ErrandServiceActivity.this) {
            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String response) {
                // The loading dialog from action is dismissed on success and on error alike.
                tagDialog.dismiss();

                HTTPResult<DataList<ListStationGoodsType>> listDataList = MyApplication.getMyGson().fromJson(response, new TypeToken<HTTPResult<DataList<ListStationGoodsType>>>() {
                }.getType());
                // The fetched list replaces any list already stored in the application's static
                // field.
                MyApplication.listStationGoodsTypes = listDataList.getReturnData().getList();
            }

            @Override
            public void onErrorRequest(Throwable throwable, String info) {
                // On failure the stored goods-type list is left as it was.
                tagDialog.dismiss();
            }
        }.getRequestService(MyService.POST, "/mobile/listStationGoodsType", null);
    }
}
