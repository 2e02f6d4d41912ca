/*
 * Runs the merchant home screen and its Bluetooth receipt printer. Four bottom-bar tabs drive a
 * pager of four fragments that cannot be swiped, while action() posts message 0 to mHandler, which
 * 400 ms later checks for an app update and uploads the push registration id. Printing goes
 * startBluetoothModule, then bluetoothRequest, which builds the connection manager in slot id and
 * opens its port on the thread pool; bluetoothState then prints through sendReceiptWithResponse
 * only while that slot reports connected. Static fields expose the pager, the pending-orders
 * fragment and this instance, so setPushDataRefresh can switch tabs from outside the activity.
 */
package com.dorvolio.doucitybusiness.main.activity.home;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.ui.DetailsAdapter;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.ui.dialog.UpDataDialog;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.fragment.home.MySettingsFragment;
import com.dorvolio.doucitybusiness.main.fragment.home.OrderManagementFragment;
import com.dorvolio.doucitybusiness.main.fragment.home.ShopOperationFragment;
import com.dorvolio.doucitybusiness.main.fragment.home.ToBeProcessedFragment;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetUpdateInfo;
import com.dorvolio.doucitybusiness.main.http.model.GoodsData;
import com.dorvolio.doucitybusiness.printing.DeviceConnFactoryManager;
import com.dorvolio.doucitybusiness.printing.PrinterCommand;
import com.dorvolio.doucitybusiness.printing.ThreadPool;
import com.printer.command.EscCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class HomeActivity extends MyActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setStatusBar(-1,false);
        // Publishes this instance to the static activity field, which getHomeActivity returns and
        // setPushDataRefresh uses to simulate a tab click.
        activity=this;
    }

    /**
     * One layout, icon and label triple per bottom tab; onClick and grayIcon use all twelve views,
     * so all of them must be bound before any tab click arrives.
     */
    LinearLayout shop_operation_linear,my_operation_linear, to_be_processed_linear, order_management_linear;
    ImageView shop_operation_image,my_operation_image, to_be_processed_image, order_management_image;
    TextView shop_operation_text,my_operation_text, to_be_processed_text, order_management_text;

    @Override
    protected void finId() {
        home_content_pager = findViewById(R.id.home_content_pager);
        shop_operation_linear = findViewById(R.id.shop_operation_linear);
        my_operation_linear = findViewById(R.id.my_operation_linear);
        shop_operation_image = findViewById(R.id.shop_operation_image);
        my_operation_image = findViewById(R.id.my_operation_image);
        shop_operation_text = findViewById(R.id.shop_operation_text);
        my_operation_text = findViewById(R.id.my_operation_text);
        to_be_processed_linear = findViewById(R.id.to_be_processed_linear);
        order_management_linear = findViewById(R.id.order_management_linear);
        to_be_processed_image = findViewById(R.id.to_be_processed_image);
        order_management_image = findViewById(R.id.order_management_image);
        to_be_processed_text = findViewById(R.id.to_be_processed_text);
        order_management_text = findViewById(R.id.order_management_text);
    }
/**
 * Kept as a field so onActivityResult can forward the settings-related request codes to this
 * fragment.
 */
MySettingsFragment mySettingsFragment;
    @Override
    protected void action() {
        to_be_processed_linear.setOnClickListener(this);
        order_management_linear.setOnClickListener(this);
        shop_operation_linear.setOnClickListener(this);
        my_operation_linear.setOnClickListener(this);
        //初始化页面fragment
        ArrayList<MyFragment> bottomNavigationFragment = new ArrayList<>();
         // List order fixes the page indexes: 0 to-be-processed, 1 order management, 2 shop
         // operation, 3 settings; onClick's index values and setPushDataRefresh depend on this
         // order.
         toBeProcessedFragment = ToBeProcessedFragment.newInstance(null);
        bottomNavigationFragment.add(toBeProcessedFragment);
        OrderManagementFragment orderManagementFragment =
                OrderManagementFragment.newInstance(null);
        bottomNavigationFragment.add(orderManagementFragment);
        bottomNavigationFragment.add(ShopOperationFragment.newInstance(null));
         mySettingsFragment=MySettingsFragment.newInstance(null);
        bottomNavigationFragment.add(mySettingsFragment);
        DetailsAdapter detailsAdapter = new DetailsAdapter(
                getSupportFragmentManager(), bottomNavigationFragment, new CharSequence[0]);
        home_content_pager.setAdapter(detailsAdapter);
        // With four pages the limit is 4, more than the three neighbours any page can have, so no
        // fragment is torn down when tabs switch.
        home_content_pager.setOffscreenPageLimit(bottomNavigationFragment.size());//保留全部页面
        home_content_pager.setScanScroll(false);//禁止左右滑动
        // Message 0 is the only value mHandler reacts to; it defers the update check and push-id
        // upload until after setup.
        Message msg = new Message();
        msg.what = 0;
        mHandler.sendMessage(msg);

        //获取蓝牙适配器
        MyApplication.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // The stored flag defaults to false, so on a fresh install startup never touches Bluetooth
        // until something saves BLUETOOTH_OPEN as true.
        if (SpUtils.getBoolean(this,"BLUETOOTH_OPEN",false)){
            //开启蓝牙
            startBluetoothModule();
        }

    }

     /**
      * Index into DeviceConnFactoryManager's manager array; every connect, close and print call in
      * this class uses this one slot, 0.
      */
     int id=0;//连接标识 一般有1个id
     /**
      * Filled from ThreadPool.getInstantiation by bluetoothRequest and bluetoothState, and stopped
      * and cleared in onDestroy.
      */
     private ThreadPool threadPool;

    @Override
    public void onClick(View v) {
        // Resets every tab to grey first so exactly one tab ends up highlighted; a view matching
        // no case leaves index at -1, so all tabs stay grey and the page does not change.
        grayIcon();
        int index = -1;
        switch (v.getId()) {
            case R.id.to_be_processed_linear:
                to_be_processed_image.setImageResource(R.mipmap.icon_daiwancheng_y);
                to_be_processed_text.setTextColor(ContextCompat.getColor(this, R.color.color_21C072));
                index = 0;
                break;
            case R.id.order_management_linear:
                order_management_image.setImageResource(R.mipmap.icon_yiwancheng_y);
                order_management_text.setTextColor(ContextCompat.getColor(this, R.color.color_21C072));
                index = 1;
                break;
            case R.id.shop_operation_linear:
                shop_operation_image.setImageResource(R.mipmap.icon_peisongtongji_y);
                shop_operation_text.setTextColor(ContextCompat.getColor(this, R.color.color_21C072));
                index = 2;
                break;
            case R.id.my_operation_linear:
                my_operation_image.setImageResource(R.mipmap.icon_gerenzhongxin_y);
                my_operation_text.setTextColor(ContextCompat.getColor(this, R.color.color_21C072));
                index = 3;
                break;
        }
        if (index != -1) {
            // Passing false jumps without the scroll animation, e.g. clicking the shop tab shows
            // page 2 directly.
            home_content_pager.setCurrentItem(index,false);
        }

    }

    void grayIcon() {
        to_be_processed_image.setImageResource(R.mipmap.icon_daiwancheng);
        order_management_image.setImageResource(R.mipmap.icon_yiwancheng);
        shop_operation_image.setImageResource(R.mipmap.icon_peisongtongji_wu);
        my_operation_image.setImageResource(R.mipmap.icon_gerenzhongxin_w);
        shop_operation_text.setTextColor(ContextCompat.getColor(this, R.color.color_565656));
        my_operation_text.setTextColor(ContextCompat.getColor(this, R.color.color_565656));
        to_be_processed_text.setTextColor(ContextCompat.getColor(this, R.color.color_565656));
        order_management_text.setTextColor(ContextCompat.getColor(this, R.color.color_565656));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing, so the activity
            // and its printer connection stay alive and onDestroy is not reached this way.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created without a Looper argument during construction, so it runs on the main thread and the
     * delayed runnable can show dialogs.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //进入页面后更新app版本以及上传推送id
                        getUpdateInfo();
                        // The registration id is uploaded only when it is non-null and non-empty;
                        // otherwise the upload is skipped.
                        if (MyApplication.registrationId!=null&&!MyApplication.registrationId.equals("")){
                            setStoreRegistrationID();//将registrationID绑定到商家账号
                        }
                    }
                }, 400);

            }
        }
    };
    /**
     * 获取升级版本更新信息
     */
    void getUpdateInfo() {
        // Only onSuccessRequest does any work; request errors and headers are ignored, so a failed
        // check shows nothing.
        new MyService(this) {
            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String json) {
                HTTPResult<GetUpdateInfo> getUpdateInfoHTTPResult = MyApplication.getMyGson().fromJson(json,
                        new TypeToken<HTTPResult<GetUpdateInfo>>() {
                        }.getType());
                // Any difference between the server's version string and MyApplication.app_var
                // prompts, since this is plain string inequality with no ordering of versions.
                if (!MyApplication.app_var.equals(getUpdateInfoHTTPResult.getReturnData().getAndroidVision())){
                    new TagDialog().TipsMessage(HomeActivity.this, "有新版本发布，是否更新", "更新信息","暂不","更新")
                            .setOnClickListener(new MyOnClickListener() {
                                @Override
                                public void onClick(boolean isDetermine, AlertDialog dialog) {
                                    if (isDetermine){
                                        // On API 26 and above without install permission, the
                                        // unknown-sources settings page opens with request 1001;
                                        // the download below still starts in the same call, and
                                        // onActivityResult has no case for 1001.
                                        if (Build.VERSION.SDK_INT >= 26) {//Android高版本权限获取
                                            boolean b = HomeActivity.this.getPackageManager().canRequestPackageInstalls();
                                            if (!b) {
                                                Uri packageUri = Uri.parse("package:" + HomeActivity.this.getPackageName());
                                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                                HomeActivity.this.startActivityForResult(intent, 1001);
                                            }
                                        }
                                        //清除Volley请求缓存
                                        RequestQueue mRequestQueue = Volley.newRequestQueue(HomeActivity.this);
                                        mRequestQueue.getCache().clear();
                                        mRequestQueue.stop();
                                        UpDataDialog upDataDialog = new UpDataDialog();
                                        upDataDialog.UpApk(MyActivity.getContext(),getUpdateInfoHTTPResult.getReturnData().getAndroidUrl(),
                                                getUpdateInfoHTTPResult.getReturnData().getAndroidVision());

                                    }else {
                                        // Declining dismisses the dialog here only when the update
                                        // is not forced; a forced update instead shows a toast and
                                        // does not dismiss.
                                        if (!getUpdateInfoHTTPResult.getReturnData().isAndroidForcedUpdate()){
                                            dialog.dismiss();
                                        }else {
                                            MyToast.setToast("重要升级请更新");
                                        }

                                    }
                                }
                            });
                }

            }

            @Override
            public void onErrorRequest(Throwable e, String json) {

            }
        }.getRequestService(Request.Method.POST, "/mobile/getUpdateInfo", null);
    }
    /**
     * Static so the static setPushDataRefresh can reach them; they are assigned in action().
     */
    private static ToBeProcessedFragment toBeProcessedFragment;
    private static MyViewPager home_content_pager;

    //推送状态
    public static void setPushDataRefresh(String orderState) {
        //防止崩溃
        if (home_content_pager != null) {
            // Tab 0 is selected by simulating its click, then order state "1" selects sub-page 0
            // and "2" selects sub-page 1; any other value only switches the tab, and a null state
            // would throw in the string switch.
            activity.onClick(activity.to_be_processed_linear);//底部栏与页面一起切到待处理
            switch (orderState) {//待处理
                case "1":
                    toBeProcessedFragment.setCurrentItem(0);
                    break;
                case "2":
                    toBeProcessedFragment.setCurrentItem(1);
                    break;
            }
        }
    }
    private static HomeActivity activity;
    public static HomeActivity getHomeActivity() {
        return activity;
    }
    /**
     * 上传推送ID
     */
    void setStoreRegistrationID() {
        Map<String, String> data = new HashMap<>();
        data.put("deviceType", "0");//0安卓
        data.put("registrationID", MyApplication.registrationId);
        new MyService(this) {
            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String json) {
                HTTPResult<Boolean> booleanHTTPResult = MyApplication.getMyGson().fromJson(json,
                        new TypeToken<HTTPResult<Boolean>>() {
                        }.getType());
                boolean returnData = booleanHTTPResult.getReturnData();
            }

            @Override
            public void onErrorRequest(Throwable e, String json) {

            }
        }.getRequestService(Request.Method.POST, "/mobileStoreOrder/setStoreRegistrationID", data);
    }
    /**
     * 生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭端口
        DeviceConnFactoryManager.closeAllPort();
        // Nulling the pool after stopping it means bluetoothRequest or bluetoothState fetch a new
        // instance through getInstantiation.
        if (threadPool != null) {
            threadPool.stopThreadPool();
            threadPool = null;
        }
    }
    /**
     * 开启蓝牙模块
     */
    public void startBluetoothModule() {
        // Three outcomes: no adapter shows a toast; Bluetooth off asks the user and sends the
        // enable request 1711, whose RESULT_OK comes back into this method; Bluetooth on
        // reconnects to the saved printer only if it is still paired.
        if (MyApplication.bluetoothAdapter != null) {
            if (!MyApplication.bluetoothAdapter.isEnabled()) {//蓝牙未开启
                new TagDialog().TipsMessage(this,"启动蓝牙服务，打印送餐订单",
                        "操作提示","暂不","启动").setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(boolean isDetermine, AlertDialog dialog) {
                        if (isDetermine){
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(intent, 1711);
                        }
                        dialog.dismiss();
                    }
                });
            } else {//蓝牙已开启
                if (MyApplication.bluetooth_address != null) {
                    //在已配对设备中查找保存的打印机地址
                    boolean bool = true;
                    Set<BluetoothDevice> pairedDevices = MyApplication.bluetoothAdapter.getBondedDevices();
                    // BluetoothDevice equality is by address, so the bonded set holds at most one
                    // match and bluetoothRequest runs at most once.
                    for (BluetoothDevice device : pairedDevices) {
                        if (device.getAddress().equals(MyApplication.bluetooth_address)) {
                            bool = false;
                            bluetoothRequest(MyApplication.bluetooth_address);
                        }
                    }
                    if (bool) {
                        // Clearing the saved address stops later calls from searching for an
                        // unpaired printer again.
                        MyApplication.setBluetoothAddress(null);//未找到则清除保存的地址
                    }
                }
            }
        } else {
            MyToast.setToast(200L,"该设备不支持蓝牙功能");
        }
    }
    void closeport() {//关闭端口
        // Closes only when manager, port and reader all exist; the reader is cancelled before the
        // port closes, and mPort is nulled so the slot reads as unopened.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].reader != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].reader.cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so refusing the Bluetooth enable request does
        // nothing; codes 1453, 1518, 1743 and 1818 are forwarded unchanged to the settings
        // fragment.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1453:
                    mySettingsFragment.onActivityResult(requestCode,resultCode,data);
                    break;
                case 1518:
                    mySettingsFragment.onActivityResult(requestCode,resultCode,data);
                    break;
                case 1743:
                    mySettingsFragment.onActivityResult(requestCode,resultCode,data);
                    break;
                case 1711:
                    startBluetoothModule();//开启蓝牙成功
                    break;
                case 1818:
                    mySettingsFragment.onActivityResult(requestCode,resultCode,data);
                    break;

            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册广播
        IntentFilter filter = new IntentFilter();
        // Registered in onStart and removed in onStop, so connection-state broadcasts sent while
        // the activity is stopped are missed and the saved address is not cleared then.
        filter.addAction("action_query_printer_state");
        filter.addAction(DeviceConnFactoryManager.ACTION_CONN_STATE);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 注销广播
        unregisterReceiver(receiver);
    }
    /**
     * 监听连接状态并修改标志位
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions are registered, but only the connection-state action is acted on; the
            // printer-state query action falls through with no effect.
            switch (action) {
                case DeviceConnFactoryManager.ACTION_CONN_STATE:
                    // A missing extra yields -1, which matches no case. Disconnect and failure
                    // clear the saved address, so the next startBluetoothModule does not try to
                    // reconnect. Connecting leaves it.
                    int state = intent.getIntExtra(DeviceConnFactoryManager.STATE, -1);
                    switch (state) {
                        case DeviceConnFactoryManager.CONN_STATE_DISCONNECT://连接断开
                            MyApplication.setBluetoothAddress(null);
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTING://正在连接
                            break;
                        case DeviceConnFactoryManager.CONN_STATE_FAILED://连接失败
                            MyApplication.setBluetoothAddress(null);
                            break;
                    }
                    break;
            }
        }
    };
    public void bluetoothRequest(String bt_address) {
        //连接打印机
        closeport();
        MyApplication.setBluetoothAddress(bt_address);
        new DeviceConnFactoryManager
                .Build()
                .setId(id)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                .setMacAddress(bt_address)
                .build();
        threadPool = ThreadPool.getInstantiation();
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
            }
        });

    }
    /**
     * 打印机已连接时打印订单小票
     */
    public void bluetoothState(final String orderNum, final String orderTime, final String storeName, final ArrayList<GoodsData> goodsDatalist,
                               final String freight, final String priceTotal, final String customerAddress, final String customerName,
                               final String customerPhone, final String leaveword) {
        // Prints only when slot id has a manager that reports connected; otherwise a toast asks
        // the user to connect first and nothing is queued.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
            threadPool = ThreadPool.getInstantiation();
            threadPool.addTask(new Runnable() {
                @Override
                public void run() {
                    // The receipt is built with ESC commands, so any other printer command set is
                    // refused with a toast and nothing is sent.
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC) {
                        sendReceiptWithResponse(orderNum, orderTime, storeName, goodsDatalist, freight,
                                priceTotal, customerAddress, customerName, customerPhone, leaveword);
                    } else {
                        MyToast.setToast("请选择正确的打印机指令");
                    }
                }
            });
        } else {
            MyToast.setToast(200L,"请先连接打印机");
        }
    }
    void sendReceiptWithResponse(String orderNum, String orderTime, String storeName,
                                 ArrayList<GoodsData> goodsDatalist, String freight, String priceTotal,
                                 String customerAddress, String customerName, String customerPhone, String leaveword) {
        // The whole receipt is built into one command buffer and sent in a single call at the end;
        // each enlarged section is followed by a reset to normal size so later lines print at
        // normal size.
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();//在每次打印前，都需要初始化打印机
        esc.addPrintAndFeedLines((byte) 3);
        //设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        //设置为倍高倍宽
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText("** #"+orderNum+" 抖城 **\n");
        //打印并换行
        esc.addPrintAndLineFeed();
        //恢复正常字体
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addText(storeName+"\n");
        esc.addText("- - - - - - - - - - - - - - - -\n");
        esc.addText("--已在线支付--\n");
        esc.addText("\n");
        esc.addText("【下单时间】" + orderTime + "\n");
        esc.addText("- - - - - - - - - - - - - - - -\n");
        esc.addText("\n");
        // Each item prints two lines: left-aligned name and size, then right-aligned quantity and
        // price, e.g. quantity 2 at price 12.5 prints "X2    12.5"; an empty list prints just the
        // dashed separators.
        for (int i = 0; i < goodsDatalist.size(); i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addText(goodsDatalist.get(i).getGoodsName() + " " +
                    goodsDatalist.get(i).getGoodsSize() + "\n");
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            esc.addText("X" + goodsDatalist.get(i).getGoodsNum() +
                    "    " + goodsDatalist.get(i).getGoodsPrice() + "\n");
        }
        esc.addText("- - - - - - - - - - - - - - - -\n");
        esc.addText("\n");
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addText("配送费：" + freight + "\n");
       //设置为倍高倍宽
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText("总计：" + priceTotal + "\n");
        //打印完成恢复字体大小
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addPrintAndLineFeed();
        esc.addText("- - - - - - - - - - - - - - - -\n");

        esc.addText("\n");
        //设置为倍高倍宽
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText(customerAddress+"\n");
        esc.addText("\n");
        esc.addText(customerName+"\n");
        esc.addText("\n");
        esc.addText(customerPhone+"\n");
        //打印完成恢复字体大小
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addText("- - - - - - - - - - - - - - - -\n");
        esc.addText("\n");
        //设置为倍高倍宽
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText("备注："+leaveword+"\n");
        //打印完成恢复字体大小
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addPrintAndLineFeed();
        //设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText("\n");
        esc.addText("************ #"+orderNum+" 完 ************\n");
        esc.addText("\n");
        esc.addText("谢谢惠顾，欢迎下次光临！\n");
        // Re-initializing after the footer resets alignment and print modes, so the next job
        // starts from defaults, and three blank lines feed the paper.
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 3);
        //GS r 1：查询纸张传感器状态
        esc.addUserCommand(new byte[]{0x1d,0x72,1});

        // The buffer goes to slot id's manager, the same one bluetoothState checked as connected
        // before queuing this task.
        Vector<Byte> datas = esc.getCommand();//发送数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
    }

}
