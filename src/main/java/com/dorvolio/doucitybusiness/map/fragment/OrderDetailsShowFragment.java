/*
 * Renders a delivered or cancelled order carried in its arguments and handles the taps the screen
 * offers. newInstance nests the order bundle and the host's saved state in the arguments, and
 * onCreate pulls the order back out. finId binds the views and action fills them, so onCreate and
 * finId must both run before action. Status 4 turns on the delivered panel with two buttons, rider
 * info and photos; status 5 turns on the cancelled panel; any other status fills only the shared
 * fields. onClick routes taps to a clipboard copy, dial prompts, other screens, the detail drawer
 * or getOrderPaotuiRecord, which shows the delivery track in a dialog.
 */
package com.dorvolio.doucitybusiness.map.fragment;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.dorvolio.doucitybusiness.core.http.MyImageLoader;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.main.activity.WebImgaeActivity;
import com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceActivity;
import com.dorvolio.doucitybusiness.main.activity.order.EvaluateActivity;
import com.dorvolio.doucitybusiness.main.http.DataList;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetOrderPaotui;
import com.dorvolio.doucitybusiness.main.http.model.GetOrderPaotuiRecord;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailsShowFragment extends MyFragment implements View.OnClickListener {


    /**
     * Set once in onCreate from the arguments and read by action and onClick; it stays null if the
     * fragment was given no arguments.
     */
    GetOrderPaotui getOrderPaotui;
    /**
     * Tracks whether list_details_linear is shown; it starts false to match action hiding that
     * list.
     */
    boolean open = false;
    FrameLayout order_tracking_frame;
    TextView order_title_top_text;
    TextView order_describe_top_text;
    TextView left_order_top_text;
    TextView right_order_top_text;
    ImageView take_goods_pic_image;
    ImageView deliver_goods_pic_image;
    LinearLayout order_tracking_one_linear;
    TextView one_top_text;
    TextView order_title_top_one_text;
    TextView order_describe_top_one_text;
    LinearLayout rider_info_linear;
    FrameLayout telephone_frame;
    TextView run_name_text;
    TextView run_state_text;
    ImageView run_head_image;
    TextView goods_types_text;
    TextView pick_up_address_text;
    TextView pick_up_contacts_text;
    TextView receipt_address_text;
    TextView receipt_contacts_text;
    TextView run_route_text;
    TextView run_cost_text;
    TextView goods_weight_text;
    TextView goods_money_text;
    TextView distance_text;
    TextView distance_moeny_text;
    TextView tip_text;
    LinearLayout list_details_linear;
    LinearLayout list_show_layout;
    ImageView list_drawer_image;
    TextView take_goods_type_text;
    TextView take_goods_time_text;
    TextView deliver_goods_time_text;
    TextView order_number_text;
    TextView copy_code_text;
    TextView create_time_text;
    TextView pay_way_text;
    TextView remark_text;
    FrameLayout customer_service_frame;

    /**
     * The order bundle goes under ORDER_STATUS and must itself hold the order under
     * GET_ORDER_PAOTUI, because onCreate reads that nested key.
     */
    public static OrderDetailsShowFragment newInstance(Bundle savedInstanceState, Bundle getOrderPaotui) {
        OrderDetailsShowFragment myFragment = new OrderDetailsShowFragment();
        Bundle bundle = new Bundle();
        bundle.putBundle("ORDER_STATUS", getOrderPaotui);
        bundle.putBundle("BUNDLE", savedInstanceState);
        myFragment.setArguments(bundle);
        return myFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The host is cast to MyActivity because onClick and the request code use it for
            // setIntent and as the dialog context; a host of any other type throws
            // ClassCastException here.
            activity = (MyActivity) getActivity();
            // Unwraps both levels: first the ORDER_STATUS bundle set by newInstance, then the
            // GET_ORDER_PAOTUI parcelable that the activity placed inside it.
            getOrderPaotui = getArguments().getBundle("ORDER_STATUS").getParcelable("GET_ORDER_PAOTUI");
        }
    }

    @Override
    protected void finId() {
        // Looks views up in the fragment's view field, so that view must already be inflated when
        // this runs.
        order_tracking_frame = view.findViewById(R.id.order_tracking_frame);
        order_title_top_text = view.findViewById(R.id.order_title_top_text);
        order_describe_top_text = view.findViewById(R.id.order_describe_top_text);
        left_order_top_text = view.findViewById(R.id.left_order_top_text);
        right_order_top_text = view.findViewById(R.id.right_order_top_text);
        take_goods_pic_image = view.findViewById(R.id.take_goods_pic_image);
        deliver_goods_pic_image = view.findViewById(R.id.deliver_goods_pic_image);
        order_tracking_one_linear = view.findViewById(R.id.order_tracking_one_linear);
        one_top_text = view.findViewById(R.id.one_top_text);
        order_title_top_one_text = view.findViewById(R.id.order_title_top_one_text);
        order_describe_top_one_text = view.findViewById(R.id.order_describe_top_one_text);
        rider_info_linear = view.findViewById(R.id.rider_info_linear);
        telephone_frame = view.findViewById(R.id.telephone_frame);
        run_name_text = view.findViewById(R.id.run_name_text);
        run_state_text = view.findViewById(R.id.run_state_text);
        run_head_image = view.findViewById(R.id.run_head_image);
        goods_types_text = view.findViewById(R.id.goods_types_text);
        pick_up_address_text = view.findViewById(R.id.pick_up_address_text);
        pick_up_contacts_text = view.findViewById(R.id.pick_up_contacts_text);
        receipt_address_text = view.findViewById(R.id.receipt_address_text);
        receipt_contacts_text = view.findViewById(R.id.receipt_contacts_text);
        run_route_text = view.findViewById(R.id.run_route_text);
        run_cost_text = view.findViewById(R.id.run_cost_text);
        goods_weight_text = view.findViewById(R.id.goods_weight_text);
        goods_money_text = view.findViewById(R.id.goods_money_text);
        distance_text = view.findViewById(R.id.distance_text);
        distance_moeny_text = view.findViewById(R.id.distance_moeny_text);
        tip_text = view.findViewById(R.id.tip_text);
        list_details_linear = view.findViewById(R.id.list_details_linear);
        list_show_layout = view.findViewById(R.id.list_show_layout);
        list_drawer_image = view.findViewById(R.id.list_drawer_image);
        take_goods_type_text = view.findViewById(R.id.take_goods_type_text);
        take_goods_time_text = view.findViewById(R.id.take_goods_time_text);
        deliver_goods_time_text = view.findViewById(R.id.deliver_goods_time_text);
        order_number_text = view.findViewById(R.id.order_number_text);
        copy_code_text = view.findViewById(R.id.copy_code_text);
        create_time_text = view.findViewById(R.id.create_time_text);
        pay_way_text = view.findViewById(R.id.pay_way_text);
        remark_text = view.findViewById(R.id.remark_text);
        customer_service_frame = view.findViewById(R.id.customer_service_frame);
    }

    @Override
    protected void action() {
        // Only statuses 4 and 5 show a status panel and register listeners on its views, so the
        // matching onClick cases can fire only in those states; status 6 and any other value fall
        // through and leave the panels as the layout set them.
        switch (getOrderPaotui.getOrderStatus()) {
            case 4:
                order_tracking_frame.setVisibility(View.VISIBLE);
                order_tracking_frame.setOnClickListener(this);
                order_title_top_text.setText("已送达");
                order_describe_top_text.setText("感谢使用抖城跑腿");
                left_order_top_text.setBackgroundResource(R.drawable.frame_4_21c072);
                left_order_top_text.setText("再来一单");
                left_order_top_text.setTextColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));
                left_order_top_text.setOnClickListener(this);
                right_order_top_text.setBackgroundResource(R.drawable.frame_4_21c072);
                right_order_top_text.setText("评价");
                right_order_top_text.setOnClickListener(this);
                rider_info_linear.setVisibility(View.VISIBLE);
                telephone_frame.setOnClickListener(this);
                run_name_text.setText(getOrderPaotui.getDeliverymanName());
                // INVISIBLE hides the rider's status text but keeps its space in the row, unlike
                // GONE.
                run_state_text.setVisibility(View.INVISIBLE);
                MyImageLoader.ImageLoaderShow(getOrderPaotui.getDeliverymanAvatar(), run_head_image, 0, -1);
                MyImageLoader.ImageLoaderShow(getOrderPaotui.getTakeGoodsPic(), take_goods_pic_image, 0, -1);
                MyImageLoader.ImageLoaderShow(getOrderPaotui.getDeliverGoodsPic(), deliver_goods_pic_image, 0, -1);
                take_goods_pic_image.setOnClickListener(this);
                deliver_goods_pic_image.setOnClickListener(this);
                break;
            case 5:
                order_tracking_one_linear.setVisibility(View.VISIBLE);
                order_tracking_one_linear.setOnClickListener(this);
                one_top_text.setOnClickListener(this);
                order_title_top_one_text.setText("已取消");
                order_describe_top_one_text.setText("感谢使用抖城跑腿");
                one_top_text.setText("再来一单");
                break;
        }

        // The one-line goods summary is set only when all three parts are present; for example,
        // type Food, value 20 and weight 2 give "Food | 20元 | 2公斤". If any part is null, the text
        // keeps its layout value.
        if (getOrderPaotui.getGoodsType() != null && getOrderPaotui.getGoodsValue() != null && getOrderPaotui.getGoodsWeight() != null) {
            goods_types_text.setText(getOrderPaotui.getGoodsType() + " | " + getOrderPaotui.getGoodsValue() + "元 | " + getOrderPaotui.getGoodsWeight() + "公斤");
        }

        if (getOrderPaotui.getBusinessAddress() != null) {
            // Keeps the address up to the first space or opening bracket, full-width or ASCII; for
            // example, Block7(Gate2) becomes "Block7 Gate2)" and then Block7. An address that
            // starts with a bracket or a space yields an empty first piece and so an empty text.
            String[] array = getOrderPaotui.getBusinessAddress().replace("（", " ").replace("(", " ").split(" ");
            pick_up_address_text.setText(array[0]);
        }

        if (getOrderPaotui.getBusinessName() != null && getOrderPaotui.getBusinessPhone() != null) {
            pick_up_contacts_text.setText(getOrderPaotui.getBusinessName() + "（" + getOrderPaotui.getBusinessPhone() + "）");
        }

        if (getOrderPaotui.getCustomerAddress() != null) {
            // Same trimming as the pick-up address, so anything after the first bracket or space
            // is dropped.
            String[] array = getOrderPaotui.getCustomerAddress().replace("（", " ").replace("(", " ").split(" ");
            receipt_address_text.setText(array[0]);
        }

        if (getOrderPaotui.getCustomerName() != null && getOrderPaotui.getCustomerPhone() != null) {
            receipt_contacts_text.setText(getOrderPaotui.getCustomerName() + "（" + getOrderPaotui.getCustomerPhone() + "）");
        }

        if (getOrderPaotui.getDispatchDistance() != null) {
            // The same distance is shown twice: here with a 公里 suffix, and again below with km in
            // the fee breakdown.
            run_route_text.setText(getOrderPaotui.getDispatchDistance() + "公里");
        }

        if (getOrderPaotui.getDispatchMoney() != null) {
            run_cost_text.setText("¥" + getOrderPaotui.getDispatchMoney());
        }
        if (getOrderPaotui.getGoodsWeight() != null) {
            goods_weight_text.setText(getOrderPaotui.getGoodsWeight() + "kg");
        }

        if (getOrderPaotui.getWeightMoney() != null) {
            goods_money_text.setText("￥" + getOrderPaotui.getWeightMoney());
        }
        if (getOrderPaotui.getDispatchDistance() != null) {
            distance_text.setText(getOrderPaotui.getDispatchDistance() + "km");
        }
        if (getOrderPaotui.getDistanceMoney() != null) {
            distance_moeny_text.setText("￥" + getOrderPaotui.getDistanceMoney());
        }

        if (getOrderPaotui.getGoodsTip() != null) {
            tip_text.setText("￥" + getOrderPaotui.getGoodsTip());
        }

        // The detail list starts hidden, matching the initial false value of open that the drawer
        // toggle relies on.
        list_show_layout.setOnClickListener(this);
        list_details_linear.setVisibility(View.GONE);
        if (getOrderPaotui.getTakeGoodsType() != null) {
            // Type 0 shows the immediate-pickup label and type 1 clears the text; any other value
            // leaves the layout text in place.
            if (getOrderPaotui.getTakeGoodsType() == 0) {
                take_goods_type_text.setText("立即取货");
            } else if (getOrderPaotui.getTakeGoodsType() == 1) {
                take_goods_type_text.setText("");
            }
        }
        if (getOrderPaotui.getTakeGoodsTime() != null) {
            take_goods_time_text.setText(getOrderPaotui.getTakeGoodsTime());
        }

        if (getOrderPaotui.getDeliverGoodsTime() != null) {
            deliver_goods_time_text.setText(getOrderPaotui.getDeliverGoodsTime());
        }
        if (getOrderPaotui.getOrderNum() != null) {
            order_number_text.setText(getOrderPaotui.getOrderNum());
        }
        // The copy listener is set for every status, and it copies whatever order_number_text
        // shows, which is the layout text when the order number is null.
        copy_code_text.setOnClickListener(this);

        if (getOrderPaotui.getCreateTime() != null) {
            create_time_text.setText(getOrderPaotui.getCreateTime());
        }

        if (getOrderPaotui.getPayWay() != null) {
            // Values 0 and 1 map to the two fixed payment labels; any other value leaves the text
            // unchanged.
            if (getOrderPaotui.getPayWay() == 0) {
                pay_way_text.setText("余额支付");
            } else if (getOrderPaotui.getPayWay() == 1) {
                pay_way_text.setText("微信支付");
            }
        }

        if (getOrderPaotui.getRemark() != null) {
            remark_text.setText(getOrderPaotui.getRemark());
        }

        customer_service_frame.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.copy_code_text:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", order_number_text.getText().toString());
// 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                MyToast.setToast("复制成功");
                break;
            case R.id.customer_service_frame:
                // Offers a fixed support number rather than any number taken from the order.
                new TagDialog().DialPrompt(activity, "13800000000", "联系客服");
                break;
            case R.id.deliver_goods_pic_image:
                Bundle picBundle = new Bundle();
                picBundle.putString("URL", getOrderPaotui.getDeliverGoodsPic());
                // The picture's address travels to WebImgaeActivity under the URL key, the same
                // key the pickup photo uses below.
                activity.setIntent(activity,  WebImgaeActivity.class, picBundle, 0);
                break;
            case R.id.left_order_top_text:
                // The label check means the reorder action runs only while the button carries the
                // text set for status 4, and no order data is passed to the new screen.
                if (left_order_top_text.getText().toString().equals("再来一单")) {
                    activity.setIntent(activity, ErrandServiceActivity.class, null, 0);
                }
                break;
            case R.id.list_show_layout:
                // Each tap flips open, turns the arrow 180 degrees in the matching direction and
                // hides or shows the list, so the arrow angle, open and the list's visibility stay
                // in step from the initial closed state.
                if (open) {
                    open = false;
                    //　箭头向下
                    ObjectAnimator animator = ObjectAnimator.ofFloat(list_drawer_image, "rotation", 180F, 0F);
                    animator.start();   //启动动画

                    list_details_linear.setVisibility(View.GONE);
                } else {
                    open = true;
                    //　箭头向上
                    ObjectAnimator animator = ObjectAnimator.ofFloat(list_drawer_image, "rotation", 0F, 180F);
                    animator.start();   //启动动画

                    list_details_linear.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.one_top_text:
                if (one_top_text.getText().toString().equals("再来一单")) {
                    activity.setIntent(activity, ErrandServiceActivity.class, null, 0);
                }
                break;
            case R.id.order_tracking_frame:
                // The order ID is turned into a string by concatenation because the request map
                // holds only strings.
                getOrderPaotuiRecord(getOrderPaotui.getOrderID() + "");
                break;
            case R.id.order_tracking_one_linear:
                getOrderPaotuiRecord(getOrderPaotui.getOrderID() + "");
                break;
            case R.id.right_order_top_text:
                // Opens the rating screen with no bundle, so it receives no order ID from here.
                activity.setIntent(activity, EvaluateActivity.class, null, 0);
                break;
            case R.id.take_goods_pic_image:
                Bundle bundle = new Bundle();
                bundle.putString("URL", getOrderPaotui.getTakeGoodsPic());
                activity.setIntent(activity,  WebImgaeActivity.class, bundle, 0);
                break;
            case R.id.telephone_frame:
                // The number offered for the call is the rider's phone taken from the order,
                // unlike the fixed support number.
                new TagDialog().DialPrompt(activity, getOrderPaotui.getDeliverymanPhone(), "联系骑手");
                break;
        }
    }

    // 查询跑腿订单配送轨迹
    void getOrderPaotuiRecord(String orderID) {
        Map<String, String> map = new HashMap<>();
        map.put("orderID", orderID);
        new MyService(activity) {
            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onStartRequest(String url) {
                // Uses the host activity as the dialog's context, because a Fragment is not itself
                // a Context.
                serviceDialog = new TagDialog().Loading(OrderDetailsShowFragment.this.activity, true);
            }

            @Override
            public void onSuccessRequest(String response) {
                serviceDialog.dismiss();
                HTTPResult<DataList<GetOrderPaotuiRecord>> result = MyApplication.getMyGson().fromJson(response, new TypeToken<HTTPResult<DataList<GetOrderPaotuiRecord>>>() {
                }.getType());
                // Only the list inside the DataList reaches the tracking dialog; other fields of
                // the reply are not read.
                new TagDialog().orderTracking(OrderDetailsShowFragment.this.activity, result.getReturnData().getList());

            }

            @Override
            public void onErrorRequest(Throwable error, String response) {
                // On failure only the loading dialog closes, and this code shows no message of its
                // own.
                serviceDialog.dismiss();
            }
        }.getRequestService(MyService.POST, "/mobile/getOrderPaotuiRecord", map);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_order_details_show;
    }
}
