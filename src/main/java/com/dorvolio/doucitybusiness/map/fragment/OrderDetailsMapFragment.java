/*
 * Shows one errand order on a map screen. onCreate reads the order from the arguments, and action
 * then fills a status banner for order statuses 0 to 3, the cost and detail rows, and a bottom
 * sheet. action also starts an asynchronous driving-route search, whose listener draws the route
 * from the pickup point to the delivery point. For statuses 2 and 3 it places a rider marker,
 * which terminalSearch moves to the rider's latest reported position. onClick sends each tap to
 * tracking, payment, cancellation, dialing, copying or the drawer toggle, and the fragment
 * forwards its lifecycle callbacks to the MapView.
 */
package com.dorvolio.doucitybusiness.map.fragment;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.icu.math.BigDecimal;
import android.icu.text.DecimalFormat;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.http.MyImageLoader;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.core.util.Time;
import com.dorvolio.doucitybusiness.main.activity.WebImgaeActivity;
import com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceActivity;
import com.dorvolio.doucitybusiness.main.http.DataList;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.URL;
import com.dorvolio.doucitybusiness.main.http.model.GetOrderPaotui;
import com.dorvolio.doucitybusiness.main.http.model.GetOrderPaotuiRecord;
import com.dorvolio.doucitybusiness.main.http.model.TerminalSearch;
import com.dorvolio.doucitybusiness.map.DrivingRouteOverlay;
import com.dorvolio.doucitybusiness.pay.PayActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the order in getOrderPaotui and every view reference as a field. The view fields stay null
 * until finId runs, so action has to run after it.
 */
public class OrderDetailsMapFragment extends MyFragment implements View.OnClickListener {

    FrameLayout order_tracking_frame;   //订单跟踪状态
    TextView order_title_top_text;
    TextView order_describe_top_text;
    TextView left_order_top_text;
    TextView right_order_top_text;

    FrameLayout customer_service_frame; //联系客服

    LinearLayout order_tracking_one_linear; //订单跟踪一
    TextView one_top_text;
    TextView order_title_top_one_text;
    TextView order_describe_top_one_text;

    LinearLayout order_delivery_linear; //订单送货
    TextView order_title_delivery_text;
    TextView order_describe_delivery_text;
    ImageView order_delivery_image;

    LinearLayout rider_info_linear; //骑手信息
    FrameLayout telephone_frame;    //拨打电话
    TextView run_name_text;
    TextView run_state_text;
    ImageView run_head_image;

    ImageView goods_position_image;    //商品定位

    /**
     * Hosts aMap. It gets onCreate in action, and the fragment's resume, pause, save and destroy
     * callbacks are forwarded to it further down.
     */
    MapView order_details_map;  //订单地图
    TextView map_title_text;    //头部名称

    NestedScrollView map_info_scroll; //订单地图抽屉
    TextView goods_types_text;  //商品种类名称
    TextView pick_up_address_text;  //取单地址
    TextView pick_up_contacts_text; //取单联系人
    TextView receipt_address_text;  //收货地址
    TextView receipt_contacts_text; //收货联系人
    TextView run_route_text;    //跑腿路程
    TextView run_cost_text; //配送费用

    TextView goods_weight_text; //物品重量
    TextView goods_money_text;  //物品金额
    TextView distance_text; //配送公里
    TextView distance_moeny_text;   //配送公里金额
    TextView tip_text;  //配送跑腿费

    LinearLayout list_details_linear;   //订单信息详情
    LinearLayout list_show_layout;    //订单抽屉
    ImageView list_drawer_image;   //订单抽屉收起/展开

    TextView take_goods_type_text;  //取件方式
    TextView take_goods_time_text;  //取货日期
    TextView deliver_goods_time_text;   //送货日期
    TextView order_number_text; //订单编号
    TextView copy_code_text;    //复制编号
    TextView create_time_text;  //下单时间
    TextView pay_way_text;  //支付方式
    TextView remark_text;   //订单备注

    /**
     * Created in action. Its listener, MyOnRouteSearch, draws the drive result onto aMap.
     */
    private RouteSearch mRouteSearch;

    /**
     * Pickup and delivery coordinates in the search library's point type, used only to build the
     * drive query. takeLatLng and deliveryLatLng hold the same coordinates in the map's type.
     */
    LatLonPoint mStartPoint;//起点，
    LatLonPoint mEndPoint;//终点

    /**
     * Fetched once from the MapView. The null check in action keeps a repeated call from resetting
     * the zoom and UI settings.
     */
    AMap aMap = null;

    /**
     * Rider marker, created only for status 2 or 3 and moved by terminalSearch. For the other
     * statuses it stays null.
     */
    Marker marker;

    LatLng takeLatLng;
    LatLng deliveryLatLng;
    /**
     * Straight-line distance in meters from the rider to the pickup point (status 2) or to the
     * delivery point (other statuses). terminalSearch writes it just before showInfoWindow, and
     * the info window adapter reads it.
     */
    double distance;

    /**
     * Bound to map_info_scroll in action. The map_title_text branch of onClick relies on it
     * already being set.
     */
    BottomSheetBehavior behavior;

    /**
     * Starts false to match the GONE that action sets on list_details_linear. Each tap on
     * list_show_layout flips it together with the arrow rotation and the visibility.
     */
    boolean open = false;   //判断收起展开

    /**
     * The order this screen shows, read once in onCreate. Every method below reads from it, and
     * nothing here refreshes it.
     */
    GetOrderPaotui getOrderPaotui;

    /**
     * Stores both bundles under separate keys. onCreate expects the ORDER_STATUS bundle to hold a
     * GetOrderPaotui parcelable under GET_ORDER_PAOTUI.
     */
    public static OrderDetailsMapFragment newInstance(Bundle bundle, Bundle order) {
        OrderDetailsMapFragment orderDetailsMapFragment = new OrderDetailsMapFragment();
        Bundle arguments = new Bundle();
        arguments.putBundle("BUNDLE", bundle);
        arguments.putBundle("ORDER_STATUS", order);
        orderDetailsMapFragment.setArguments(arguments);
        return orderDetailsMapFragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // action reads getOrderPaotui without a null check, so the fragment must be built through
        // newInstance with the order bundle filled.
        if (getArguments() != null) {
            // Keeps the host as MyActivity, which the colors, dialogs, service calls and
            // navigation below all use.
            activity = (MyActivity) getActivity();
            Bundle order = getArguments().getBundle("ORDER_STATUS");
            getOrderPaotui = order.getParcelable("GET_ORDER_PAOTUI");
        }
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_order_details_map;
    }

    /**
     * Binds every view field from the inflated layout. action and onClick use these fields without
     * null checks, so a new view needs both a binding here and its setup in action.
     */
    @Override
    protected void finId() {
        order_tracking_frame = view.findViewById(R.id.order_tracking_frame);
        order_title_top_text = view.findViewById(R.id.order_title_top_text);
        order_describe_top_text = view.findViewById(R.id.order_describe_top_text);
        left_order_top_text = view.findViewById(R.id.left_order_top_text);
        right_order_top_text = view.findViewById(R.id.right_order_top_text);

        order_tracking_one_linear = view.findViewById(R.id.order_tracking_one_linear);
        one_top_text = view.findViewById(R.id.one_top_text);
        order_title_top_one_text = view.findViewById(R.id.order_title_top_one_text);
        order_describe_top_one_text = view.findViewById(R.id.order_describe_top_one_text);

        order_delivery_linear = view.findViewById(R.id.order_delivery_linear);
        order_title_delivery_text = view.findViewById(R.id.order_title_delivery_text);
        order_describe_delivery_text = view.findViewById(R.id.order_describe_delivery_text);
        order_delivery_image = view.findViewById(R.id.order_delivery_image);

        rider_info_linear = view.findViewById(R.id.rider_info_linear);
        telephone_frame = view.findViewById(R.id.telephone_frame);
        run_name_text = view.findViewById(R.id.run_name_text);
        run_state_text = view.findViewById(R.id.run_state_text);
        run_head_image = view.findViewById(R.id.run_head_image);

        goods_position_image = view.findViewById(R.id.goods_position_image);

        order_details_map = view.findViewById(R.id.order_details_map);
        map_title_text = view.findViewById(R.id.map_title_text);
        map_info_scroll = view.findViewById(R.id.map_info_scroll);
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

        // Picks one banner layout by order status. Status 0 uses order_tracking_frame with two
        // buttons, 1 and 2 share order_tracking_one_linear, and 3 uses order_delivery_linear. Any
        // other status shows none of them, yet the map and detail rows below are still filled.
        switch (getOrderPaotui.getOrderStatus()) {
            case 0: //待支付
                order_tracking_frame.setVisibility(View.VISIBLE);
                order_tracking_frame.setOnClickListener(this);

                order_title_top_text.setText("待支付");
                // The deadline text is built by turning the creation time into a stamp and passing
                // it to the Time helper. For status 0 the banner and both buttons take this
                // fragment as their click listener.
                order_describe_top_text.setText("请在" + Time.addFifteenMinutes(Time.dateToStamp(getOrderPaotui.getCreateTime())) + "内支付，超时订单将自动取消");

                left_order_top_text.setOnClickListener(this);
                // This label also works as a mode flag: onClick opens the cancel dialog only when
                // the text equals this same string, so the two must change together.
                left_order_top_text.setText("取消订单");
                left_order_top_text.setTextColor(ContextCompat.getColor(activity, R.color.color_4E4E4E));
                left_order_top_text.setBackgroundResource(R.drawable.frame_4_ffffff_1_bfbfbf);
                right_order_top_text.setOnClickListener(this);
                // The pay button shows the dispatch fee, the same value that is passed to
                // PayActivity on click.
                right_order_top_text.setText("立即支付 ￥" + getOrderPaotui.getDispatchMoney());
                right_order_top_text.setTextColor(ContextCompat.getColor(activity, R.color.color_FFFFFF));
                right_order_top_text.setBackgroundResource(R.drawable.frame_4_21c072);
                break;
            case 1: //待抢单
                order_tracking_one_linear.setVisibility(View.VISIBLE);
                order_tracking_one_linear.setOnClickListener(this);

                order_title_top_one_text.setText("待抢单");
                order_describe_top_one_text.setText("正在马不停蹄的派单中，请稍等...");

                one_top_text.setOnClickListener(this);
                // For status 1 this single button cancels the order. For status 2 the same view is
                // relabelled, and onClick tells the two cases apart by comparing the text.
                one_top_text.setText("取消订单");
                one_top_text.setBackgroundResource(R.drawable.frame_4_ffffff_1_bfbfbf);
                one_top_text.setTextColor(ContextCompat.getColor(activity, R.color.color_4E4E4E));
                break;
            case 2: //骑手已接单
                order_tracking_one_linear.setVisibility(View.VISIBLE);
                order_tracking_one_linear.setOnClickListener(this);

                // Take-goods type 0 shows the estimated minutes to the pickup point, and type 1
                // shows the scheduled pickup time. Any other value leaves both texts as they are
                // in the layout.
                if (getOrderPaotui.getTakeGoodsType() == 0) {
                    order_title_top_one_text.setText("骑手正在赶往取件地");
                    order_describe_top_one_text.setText(getOrderPaotui.getDuration() + "分钟到达");
                } else if (getOrderPaotui.getTakeGoodsType() == 1) {
                    order_title_top_one_text.setText("骑手预计" + getOrderPaotui.getTakeGoodsTime() + "\n到达取件地");
                    order_describe_top_one_text.setText("将发送提醒信息，注意查收");
                }

                one_top_text.setText("再来一单");
                one_top_text.setOnClickListener(this);
                one_top_text.setBackgroundResource(R.drawable.frame_4_ffffff_1_bfbfbf);
                one_top_text.setTextColor(ContextCompat.getColor(activity, R.color.color_4E4E4E));

                rider_info_linear.setVisibility(View.VISIBLE);
                rider_info_linear.setOnClickListener(this);
                telephone_frame.setOnClickListener(this);

                run_name_text.setText(getOrderPaotui.getDeliverymanName());

                // INVISIBLE rather than GONE hides the rider state line but keeps its space in the
                // row.
                run_state_text.setVisibility(View.INVISIBLE);
                MyImageLoader.ImageLoaderShow(getOrderPaotui.getDeliverymanAvatar(), run_head_image, 0, -1);
                break;
            // Status 3 shows when delivery is expected to start and the photo taken at pickup. The
            // photo opens full screen through onClick.
            case 3:
                order_delivery_linear.setVisibility(View.VISIBLE);
                order_delivery_linear.setOnClickListener(this);

                order_title_delivery_text.setText("骑手预计" + getOrderPaotui.getDeliverGoodsTime() + "开始送货");
                order_describe_delivery_text.setText("将发送提醒信息，注意查收");

                MyImageLoader.ImageLoaderShow(getOrderPaotui.getTakeGoodsPic(), order_delivery_image, 0, -1);
                order_delivery_image.setOnClickListener(this);

                rider_info_linear.setVisibility(View.VISIBLE);
                rider_info_linear.setOnClickListener(this);
                telephone_frame.setOnClickListener(this);

                run_name_text.setText(getOrderPaotui.getDeliverymanName());

                run_state_text.setVisibility(View.INVISIBLE);
                MyImageLoader.ImageLoaderShow(getOrderPaotui.getDeliverymanAvatar(), run_head_image, 0, -1);
                break;
        }

        // Builds the drive query from pickup to delivery. The result arrives later in
        // MyOnRouteSearch, which draws only the first path.
        mStartPoint = new LatLonPoint(getOrderPaotui.getTakeLat(), getOrderPaotui.getTakeLng());
        mEndPoint = new LatLonPoint(getOrderPaotui.getDeliveryLat(), getOrderPaotui.getDeliveryLng());

        mRouteSearch = new RouteSearch(activity);
        mRouteSearch.setRouteSearchListener(new MyOnRouteSearch());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 9, null, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);

        // The same coordinates as map LatLng values, used for the camera moves and for the
        // distance shown in the info window.
        takeLatLng = new LatLng(getOrderPaotui.getTakeLat(), getOrderPaotui.getTakeLng());
        deliveryLatLng = new LatLng(getOrderPaotui.getDeliveryLat(), getOrderPaotui.getDeliveryLng());

        map_title_text.setOnClickListener(this);

        // The MapView gets onCreate with the fragment's saved bundle before getMap is called on
        // it.
        order_details_map.onCreate(bundle);

        if (aMap == null) {
            aMap = order_details_map.getMap();
            // Zoom level and the hidden zoom, compass and scale controls are applied only the
            // first time aMap is fetched.
            aMap.animateCamera(CameraUpdateFactory.zoomTo(15), 400, null);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setScaleControlsEnabled(false);
        }

        // When the sheet is fully hidden, map_title_text appears. Tapping that title collapses the
        // sheet and hides the title again, so the two swap places.
        behavior = BottomSheetBehavior.from(map_info_scroll);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING: //拖拽状态
                        // Dragging and collapsed states make the sheet background transparent so
                        // the map shows through. Only the expanded state gets an opaque fill.
                        map_info_scroll.setBackgroundResource(R.color.color_00000000);
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED: //展开状态
                        map_info_scroll.setBackgroundResource(R.color.color_F2F2F2);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED: //收起状态
                        map_info_scroll.setBackgroundResource(R.color.color_00000000);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN: //隐藏状态
                        map_title_text.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        // Once the zoom finishes, the camera centers on the pickup point for statuses 1 and 2 and
        // on the delivery point for status 3. Other statuses keep the current center.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(15), 400, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (getOrderPaotui.getOrderStatus() == 1 || getOrderPaotui.getOrderStatus() == 2) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(takeLatLng), 400, null);
                } else if (getOrderPaotui.getOrderStatus() == 3) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(deliveryLatLng), 400, null);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        // Rider tracking applies only in statuses 2 and 3. This block shows a locate button, adds
        // a marker with no position yet and sets a custom info window.
        if (getOrderPaotui.getOrderStatus() == 2 || getOrderPaotui.getOrderStatus() == 3) {
            goods_position_image.setVisibility(View.VISIBLE);
            goods_position_image.setOnClickListener(this);

            // The second icon call replaces the first, so the marker shows the rider image. The
            // marker gets a position only when terminalSearch finds the rider.
            marker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.defaultMarker(210.0F))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qishou)))
                    .draggable(true));

            // The custom window comes from getInfoWindow, and getInfoContents returns null. The
            // window is inflated again on each showInfoWindow and reads distance at that moment.
            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                //自定义infowindow窗口
                @Override
                public View getInfoWindow(Marker marker) {
                    View infoContent = getLayoutInflater().inflate(R.layout.map_info_window, null);
                    TextView distance_text = infoContent.findViewById(R.id.two_point_distance_text);
                    TextView company_text = infoContent.findViewById(R.id.company_text);
                    double num;
                    // Above 1000 m the distance is divided by 1000 and shown in km, exactly 1000
                    // shows as 1 km, and anything less stays in meters. For example, 2500 m gives
                    // 2.5 with km, and 850 m gives 850.0 with m.
                    if (distance > 1000) {
                        num = new BigDecimal(distance).divide(new BigDecimal(1000)).floatValue();
                        company_text.setText("km");
                    } else if (distance == 1000) {
                        num = 1;
                        company_text.setText("km");
                    } else {
                        num = distance;
                        company_text.setText("m");
                    }

                    // The pattern keeps one decimal place and at least one integer digit, so 1 km
                    // prints as 1.0.
                    DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                    distance_text.setText(decimalFormat.format(num));

                    return infoContent;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });

            // Fetches the rider position once during setup. The locate button repeats the same
            // call.
            terminalSearch(getOrderPaotui.getKey(), getOrderPaotui.getSid() + "", getOrderPaotui.getDeliverymanID() + "");
        }

        // The goods summary is filled only when type, value and weight are all present. Otherwise
        // the layout text stays.
        if (getOrderPaotui.getGoodsType() != null && getOrderPaotui.getGoodsValue() != null && getOrderPaotui.getGoodsWeight() != null) {
            goods_types_text.setText(getOrderPaotui.getGoodsType() + " | " + getOrderPaotui.getGoodsValue() + "元 | " + getOrderPaotui.getGoodsWeight() + "公斤");
        }
        if (getOrderPaotui.getBusinessAddress() != null) {
            // Turns full-width and ASCII opening brackets into spaces and keeps only the text
            // before the first space. For example, Park（North Gate） becomes Park.
            String address = getOrderPaotui.getBusinessAddress().replace("（", " ").replace("(", " ");
            String[] arr = address.split(" ");
            pick_up_address_text.setText(arr[0]);
        }
        // Written as name（phone） with full-width brackets, and only when both values are present.
        if (getOrderPaotui.getBusinessName() != null && getOrderPaotui.getBusinessPhone() != null) {
            pick_up_contacts_text.setText(getOrderPaotui.getBusinessName() + "（" + getOrderPaotui.getBusinessPhone() + "）");
        }
        if (getOrderPaotui.getCustomerAddress() != null) {
            String address = getOrderPaotui.getCustomerAddress().replace("（", " ").replace("(", " ");
            String[] arr = address.split(" ");
            receipt_address_text.setText(arr[0]);
        }
        if (getOrderPaotui.getCustomerName() != null && getOrderPaotui.getCustomerPhone() != null) {
            receipt_contacts_text.setText(getOrderPaotui.getCustomerName() + "（" + getOrderPaotui.getCustomerPhone() + "）");
        }
        // The dispatch distance appears twice: here with a Chinese kilometre suffix, and below in
        // the cost breakdown with km.
        if (getOrderPaotui.getDispatchDistance() != null) {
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

        list_show_layout.setOnClickListener(this);
        // The details start hidden, which matches open being false.
        list_details_linear.setVisibility(View.GONE);
        // Type 0 gets the immediate-pickup label and type 1 an empty label. A null or any other
        // value leaves the layout text.
        if (getOrderPaotui.getTakeGoodsType() != null) {
            if (getOrderPaotui.getTakeGoodsType() == 0) {
                take_goods_type_text.setText("立即取货");
            }else if (getOrderPaotui.getTakeGoodsType() == 1) {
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

        copy_code_text.setOnClickListener(this);

        if (getOrderPaotui.getCreateTime() != null) {
            create_time_text.setText(getOrderPaotui.getCreateTime());
        }
        // Pay way 0 and 1 map to two fixed labels, the first being balance payment. A null or any
        // other value leaves the field unchanged.
        if (getOrderPaotui.getPayWay() != null) {
            if (getOrderPaotui.getPayWay() == 0) {
                pay_way_text.setText("余额支付");
            }else if (getOrderPaotui.getPayWay() == 1) {
                pay_way_text.setText("微信支付");
            }
        }
        if (getOrderPaotui.getRemark() != null) {
            remark_text.setText(getOrderPaotui.getRemark());
        }

        customer_service_frame.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Four panels (order_tracking_frame, order_tracking_one_linear, order_delivery_linear and
        // rider_info_linear) open the same tracking-record dialog. A view reaches this method only
        // if action set its listener for the current status.
        switch (v.getId()) {
            case R.id.order_tracking_frame: //订单跟踪
                getOrderPaotuiRecord("" + getOrderPaotui.getOrderID());
                break;
            case R.id.customer_service_frame: //联系客服
                // Shows the TagDialog dial prompt with the fixed customer service number.
                new TagDialog().DialPrompt(activity, "12345678901", "联系客服");
                break;
            case R.id.order_tracking_one_linear: //订单跟踪一
                getOrderPaotuiRecord("" + getOrderPaotui.getOrderID());
                break;
            case R.id.order_delivery_linear:
                getOrderPaotuiRecord("" + getOrderPaotui.getOrderID());
                break;
            case R.id.rider_info_linear: //骑手信息
                getOrderPaotuiRecord("" + getOrderPaotui.getOrderID());
                break;
            case R.id.goods_position_image: //定位
                terminalSearch(getOrderPaotui.getKey(), getOrderPaotui.getSid() + "", getOrderPaotui.getDeliverymanID() + "");
                break;
            case R.id.map_title_text:
                // The reverse of the STATE_HIDDEN branch: it brings the sheet back to collapsed
                // and hides the title again.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                map_title_text.setVisibility(View.GONE);
                break;
            case R.id.right_order_top_text:
                // PayActivity receives the order ID and the fee as strings built by concatenation.
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_ID", "" + getOrderPaotui.getOrderID());
                bundle.putString("DISPATCH_MONEY", "" + getOrderPaotui.getDispatchMoney());
                activity.setIntent(activity, PayActivity.class, bundle, 0);
                break;
            case R.id.left_order_top_text: //取消订单
                if (left_order_top_text.getText().toString().equals("取消订单")) {
                    // Cancelling needs confirmation. Only the positive choice sends
                    // updateOrderStatus, and the dialog closes either way.
                    new TagDialog().TipsMessage(activity, "是否取消订单？", "操作提示", "暂不", "确定").setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onClick(boolean onClick, AlertDialog dialog) {
                            if (onClick) {
                                updateOrderStatus("" + getOrderPaotui.getOrderID());
                            }
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.one_top_text:
                if (one_top_text.getText().toString().equals("取消订单")) {
                    new TagDialog().TipsMessage(activity, "是否取消订单？", "操作提示", "暂不", "确定").setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onClick(boolean onClick, AlertDialog dialog) {
                            if (onClick) {
                                updateOrderStatus("" + getOrderPaotui.getOrderID());
                            }
                            dialog.dismiss();
                        }
                    });
                }else if (one_top_text.getText().toString().equals("再来一单")){
                    activity.setIntent(activity, ErrandServiceActivity.class, null, 0);
                }
                break;
            case R.id.telephone_frame: //电话
                // Uses the rider phone stored in the order as it was when this screen opened.
                new TagDialog().DialPrompt(activity, getOrderPaotui.getDeliverymanPhone(), "联系骑手");
                break;
            case R.id.list_show_layout: //收起展开
                // Flips open and runs the matching 180-degree rotation on the arrow, which keeps
                // the flag, the arrow and the visibility in step.
                if (open) {
                    open = false;
                    ObjectAnimator.ofFloat(list_drawer_image, "rotation", 180, 0).start();
                    list_details_linear.setVisibility(View.GONE);
                } else {
                    open = true;
                    ObjectAnimator.ofFloat(list_drawer_image, "rotation", 0, 180).start();
                    list_details_linear.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.copy_code_text:
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever order_number_text shows: the order number if action set it, or
                // the layout text otherwise.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", order_number_text.getText().toString()));
                MyToast.setToast("复制成功");
                break;
            case R.id.order_delivery_image:
                Bundle picBundle = new Bundle();
                picBundle.putString("URL", getOrderPaotui.getTakeGoodsPic());
                // Opens the pickup photo URL in the image viewer activity.
                activity.setIntent(activity, WebImgaeActivity.class, picBundle, 0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed together with the fragment's view. Resume, pause and state saving
        // are forwarded in the overrides below.
        order_details_map.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        order_details_map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        order_details_map.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView write its own state into the same outgoing bundle.
        order_details_map.onSaveInstanceState(outState);
    }

    /**
     * Visibility changes do no work. The rider position is refreshed only during setup and by the
     * locate button.
     */
    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Implements every route callback, but only the drive search started in action gets handled.
     */
    class MyOnRouteSearch implements RouteSearch.OnRouteSearchListener{
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            // 1000 is the code treated as success. Any other code, a null result, null paths or an
            // empty path list leaves the map without a route.
            if (errorCode == 1000) {
                if (result != null){
                    if (result.getPaths() != null){
                        if (result.getPaths().size() > 0){
                            DrivePath drivePath = result.getPaths().get(0);
                            // Draws only the first path, using the start and target from the
                            // result. zoomToSpan then fits the camera to the route, so the final
                            // view depends on whether this or the zoom animation in action
                            // finishes later.
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(activity, aMap, drivePath, result.getStartPos(), result.getTargetPos(), null);
                            drivingRouteOverlay.setNodeIconVisibility(false);//隐藏转弯的节点
                            drivingRouteOverlay.setIsColorfulline(true);//用颜色展示交通拥堵情况
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            drivingRouteOverlay.zoomToSpan();
                        }
                    }
                }
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

        }
    }

    /**
     * Cancels the order by posting its ID. A loading dialog is shown while the request runs and is
     * closed on both success and error.
     */
    void updateOrderStatus(String ID) {
        Map<String, String> map = new HashMap<>();
        map.put("orderID", ID);
        new MyService(activity){

            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(activity, true);
            }

            @Override
            public void onSuccessRequest(String result) {
                // The dialog is dismissed before parsing, so it is already closed even if reading
                // the response fails.
                serviceDialog.dismiss();

                // The server answers with a boolean. True shows a toast and leaves through
                // backIntent, carrying the status the order had when the screen opened; false only
                // shows a failure toast.
                HTTPResult<Boolean> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<Boolean>>(){}.getType());
                if (httpResult.getReturnData()) {
                    MyToast.setToast("取消成功");
                    Bundle bundle = new Bundle();
                    bundle.putInt("ORDER_STATUS", getOrderPaotui.getOrderStatus());
                    activity.backIntent(bundle);
                }else {
                    MyToast.setToast("取消失败");
                }
            }

            @Override
            public void onErrorRequest(Throwable e, String response) {
                serviceDialog.dismiss();
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST, "/mobile/updateOrderStatus", map);
    }

    /**
     * Loads the order's tracking records and shows them in the TagDialog tracking dialog. It runs
     * on every tap on any of the tracking panels.
     */
    void getOrderPaotuiRecord(String orderID) {
        Map<String, String> map = new HashMap<>();
        map.put("orderID", orderID);
        new MyService(activity){

            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(activity, true);
            }

            @Override
            public void onSuccessRequest(String result) {
                serviceDialog.dismiss();

                // The records sit in a DataList inside the return data, and the list is handed to
                // the dialog as it comes.
                HTTPResult<DataList<GetOrderPaotuiRecord>> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<DataList<GetOrderPaotuiRecord>>>(){}.getType());
                new TagDialog().orderTracking(activity, httpResult.getReturnData().getList());
            }

            @Override
            public void onErrorRequest(Throwable e, String response) {
                serviceDialog.dismiss();
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST, "/mobile/getOrderPaotuiRecord", map);
    }

    /**
     * This asks the AMap track service for the terminal matched by the rider's ID within service
     * sid, then moves the rider marker there. It uses a full URL rather than the app's relative
     * paths. Errors and an empty result are ignored, so the marker simply stays where it was.
     */
    void terminalSearch(String key, String sid, String tid) {
        // The rider ID passed as tid is sent under the keywords parameter.
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        map.put("sid", sid);
        map.put("keywords", tid);
        // This MyService variant takes a second null argument, and onStartRequest shows no loading
        // dialog, so repeated locate taps run without blocking the screen.
        new MyService(activity, null){
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String result) {
                TerminalSearch terminalSearch = MyApplication.getMyGson().fromJson(result, TerminalSearch.class);
                // A rider whose device has not reported yet is not found; the marker stays where it was.
                if (terminalSearch.getData() == null || terminalSearch.getData().getResults().isEmpty()) {
                    return;
                }
                // Status 2 measures from the rider to the pickup point, and every other status
                // measures to the delivery point. distance has to be set before showInfoWindow,
                // because the adapter reads it while building the window.
                if (getOrderPaotui.getOrderStatus() == 2) {
                    distance = AMapUtils.calculateLineDistance(takeLatLng, new LatLng(terminalSearch.getData().getResults().get(0).getLocation().getLatitude(), terminalSearch.getData().getResults().get(0).getLocation().getLongitude()));
                }else {
                    distance = AMapUtils.calculateLineDistance(deliveryLatLng, new LatLng(terminalSearch.getData().getResults().get(0).getLocation().getLatitude(), terminalSearch.getData().getResults().get(0).getLocation().getLongitude()));
                }
                // Only the first search result is used for both the marker position and the
                // distance.
                marker.setPosition(new LatLng(terminalSearch.getData().getResults().get(0).getLocation().getLatitude(), terminalSearch.getData().getResults().get(0).getLocation().getLongitude()));
                marker.showInfoWindow();
            }

            @Override
            public void onErrorRequest(Throwable e, String response) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestServiceUrl(MyService.POST, URL.TERMINAL_SEARCH, map);
    }

}
