/*
 * Initializes process-wide services at startup and keeps app-wide state in static fields that
 * other classes read directly. onCreate sets up push and statistics, starts the X5 preload service
 * and the image loader, and measures the status bar. It then restores the saved login, store
 * profile and Bluetooth address from SharedPreferences. Static defaults stay in place when nothing
 * was saved. getContext, and setBluetoothAddress through it, depend on onCreate having run first.
 */
package com.dorvolio.doucitybusiness;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.StrictMode;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.core.http.GsonBinder;
import com.dorvolio.doucitybusiness.core.http.MyImageLoader;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.core.util.VersionUtil;
import com.dorvolio.doucitybusiness.core.web.X5CorePreLoadService;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;
import com.dorvolio.doucitybusiness.main.http.model.ListStationGoodsType;
import com.dorvolio.doucitybusiness.main.http.model.MobileLogin;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.List;

/**
 * @Description: { Application }
 */
public class MyApplication extends Application {

    /**
     * Set to this application in onCreate and null before that.
     */
    private static Context context;
    /**
     * Starts as an empty object so it is non-null even when no login was saved; onCreate replaces
     * it with the restored one.
     */
    public static MobileLogin mobileLogin = new MobileLogin();

    /**
     * Read once in onCreate right after JPush init and not refreshed anywhere in this class.
     */
    public static String registrationId;

    public static GetBusinessStore getBusinessStore = new GetBusinessStore();

    public static List<ListStationGoodsType> listStationGoodsTypes;

    public static int status_bar_height;

    public static String app_var ;

    public static BluetoothAdapter bluetoothAdapter;

    public static String OrderNumber = null;
    public static String TransactionTime = null;
    public static String PaymentAmount = null;

    /**
     * 蓝牙地址
     */
    public static String bluetooth_address;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that static helpers such as setBluetoothAddress can use getContext
        // during and after startup.
        context = this;
        //debug调试模式
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        registrationId = JPushInterface.getRegistrationID(this);

        StatConfig.setDebugEnable(true);
        StatService.registerActivityLifecycleCallbacks(this);
        //设置空的 VmPolicy，允许 file:// Uri 对外暴露
        StrictMode.VmPolicy.Builder builder = new  StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        app_var = VersionUtil.getVerName(this);

        //预加载x5内核
        preInitX5Core();

        //ImageLoader 实列化
        MyImageLoader.initImageLoader(MyApplication.this);

        //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimen does not exist, which leaves
        // status_bar_height at its default of 0.
        if (resourceId > 0) {
            status_bar_height = getResources().getDimensionPixelSize(resourceId);
        }

        // The saved value is a whole HTTPResult envelope from the login response, and only its
        // returnData is kept; a null or empty string keeps the default empty MobileLogin.
        String jsonUser = SpUtils.getString(this,"USER_LOGIN_INFO", null);
        if (jsonUser != null && !jsonUser.equals("")) {
            HTTPResult httpResult = MyApplication.getMyGson().fromJson(jsonUser,new TypeToken<HTTPResult<MobileLogin>>(){}.getType());
            mobileLogin = (MobileLogin) httpResult.getReturnData();
        }
        // Same pattern for the store profile: the envelope is parsed with a GetBusinessStore type
        // token and its returnData replaces the default.
        String jsonUserBusiness = SpUtils.getString(this,"USER_INFO_PERSONAL", null);
        if (jsonUserBusiness != null && !jsonUserBusiness.equals("")) {
            HTTPResult httpResult = MyApplication.getMyGson().fromJson(jsonUserBusiness,new TypeToken<HTTPResult<GetBusinessStore>>(){}.getType());
            getBusinessStore = (GetBusinessStore) httpResult.getReturnData();
        }
        //蓝牙地址
        bluetooth_address = SpUtils.getString(this,"BLUETOOTH_ADDRESS", null);

    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns the shared instance held by GsonBinder, so all parsing in the app uses one
     * configuration.
     */
    public static Gson getMyGson() {
        return GsonBinder.gson;
    }

    /**
     * 预加载x5内核
     */
    private void preInitX5Core() {
        Intent intent = new Intent(this, X5CorePreLoadService.class);
        startService(intent);
    }

    /**
     * set bluetooth address
     * @param bluetooth_address 地址
     */
    public static void setBluetoothAddress(String bluetooth_address){
        // Updates the in-memory copy and persists it under the key that onCreate reads, so the
        // address survives a restart.
        MyApplication.bluetooth_address = bluetooth_address;
        SpUtils.putString(getContext(),"BLUETOOTH_ADDRESS", bluetooth_address);
    }

    /**
     * 获取当前ip地址
     */

    public static String getLocalIpAddress(Context context) {

        try {

            WifiManager wifiManager;
            WifiInfo wifiInfo;

            // Any exception here returns a readable error text with the exception message appended
            // instead of an address, so callers cannot assume the result is a dotted address.
            wifiManager = (WifiManager) context

                    .getSystemService(Context.WIFI_SERVICE);

            wifiInfo = wifiManager.getConnectionInfo();

            // The Wi-Fi IP int holds the first octet in its lowest byte, which is the order int2ip
            // unpacks.
            return int2ip(wifiInfo.getIpAddress());

        } catch (Exception ex)

        {

            return " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n"

                    + ex.getMessage();

        }

    }

    /**
     * 将获取的int转为真正的ip地址
     */
    public static String int2ip(int i) {

        StringBuilder builder = new StringBuilder();

        builder.append(i & 0xFF).append(".");

        builder.append((i >> 8) & 0xFF).append(".");

        builder.append((i >> 16) & 0xFF).append(".");

        builder.append((i >> 24) & 0xFF);

        return builder.toString();

    }
}
