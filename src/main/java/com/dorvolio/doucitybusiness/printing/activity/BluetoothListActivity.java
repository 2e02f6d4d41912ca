/*
 * Lists Bluetooth devices for the printing screen. manualRefresh fills the adapter with bonded
 * devices between null entries and starts discovery, and a receiver registered from onStart to
 * onStop adds unbonded devices as they are found. When a device connects, the current list is
 * saved in data and that device's entry moves to index 2; when it disconnects, the saved list is
 * put back. The saved printer address in MyApplication is cleared when that device is no longer
 * bonded or when it disconnects. A switch mirrors a stored BLUETOOTH_OPEN flag.
 */
package com.dorvolio.doucitybusiness.printing.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.activity.home.HomeActivity;
import com.dorvolio.doucitybusiness.main.adapter.DeviceListAdapter;

import java.util.ArrayList;
import java.util.Set;

public class BluetoothListActivity extends MyActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_list);
        setStatusBar(Color.WHITE,false);
        // The adapter is built with the activity returned by this static getter, not with this
        // screen.
        activity = HomeActivity.getHomeActivity();

    }
    ImageView top_back_image;
    TextView top_title_text;
    HomeActivity activity;
    RecyclerView device_list_recycler;//设备列表
    public DeviceListAdapter deviceListAdapter;

    Switch bluetooth_connectivity_switch;

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        device_list_recycler = findViewById(R.id.device_list_recycler);
        bluetooth_connectivity_switch = findViewById(R.id.bluetooth_connectivity_switch);

    }
    /**
     * Snapshot of the adapter list taken when a device connects and restored when it disconnects;
     * empty until a device connects on this screen. manualRefresh uses its own local list of the
     * same name.
     */
    ArrayList<Bundle> data;
    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("搜索设备");
        data=new ArrayList<>();
        deviceListAdapter = new DeviceListAdapter(activity);
        device_list_recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        device_list_recycler.setAdapter(deviceListAdapter);

        // The switch only reads and writes this stored flag; nothing in this class turns the
        // Bluetooth radio on or off from it.
        boolean bluetooth_open = SpUtils.getBoolean(this, "BLUETOOTH_OPEN", false);
        bluetooth_connectivity_switch.setChecked(bluetooth_open);

        bluetooth_connectivity_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean open) {
                SpUtils.putBoolean(BluetoothListActivity.this, "BLUETOOTH_OPEN", open);
            }
        });

        manualRefresh();
    }

    /**
     * 手动刷新
     */
    public void manualRefresh(){

        if (MyApplication.bluetoothAdapter!=null){
            // With Bluetooth off, the user is asked to enable it and the list is built later from
            // onActivityResult. Otherwise startDiscovery returns at once, its results arrive
            // through the receiver as ACTION_FOUND, and the bonded list is built right away.
            if (!MyApplication.bluetoothAdapter.isEnabled()){
                //若蓝牙未开启，请求开启
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent,REQUEST_ENABLE_BT);
            }else{
                //开始搜索
                MyApplication.bluetoothAdapter.startDiscovery();
                Set<BluetoothDevice> bondedDevices = MyApplication.bluetoothAdapter.getBondedDevices();

                // Shadows the data field, so a refresh never touches the connect snapshot. With
                // bonded devices A and B the list becomes [null, null, A, B, null].
                ArrayList<Bundle> data = new ArrayList<>();
                data.add(null);
                if (bondedDevices!=null&&bondedDevices.size()>0){
                    data.add(null);
                    // Stays true unless a bonded address equals the saved printer address.
                    // Example: saved A with bonds {B, C} clears the address, while bonds {A, B}
                    // keep it. A null saved address never matches, so it is set to null again.
                    boolean splitDisconnect=true;
                    for (BluetoothDevice device:bondedDevices){
                        Bundle bundle = new Bundle();
                        bundle.putString("NAME", device.getName());
                        bundle.putString("ADDRESS", device.getAddress());
                        // IMAGING holds the major device class from BluetoothClass as an int.
                        bundle.putInt("IMAGING",device.getBluetoothClass().getMajorDeviceClass());
                        data.add(bundle);
                        if (device.getAddress().equals(MyApplication.bluetooth_address)){//判断已连接设备是否还在
                            splitDisconnect=false;
                        }
                    }
                    if (splitDisconnect){//若已连接设备不在已配对列表中，则将本地连接地址去除
                        MyApplication.setBluetoothAddress(null);
                    }
                    data.add(null);
                    deviceListAdapter.setData(data,1);
                }else{
                    //若没有已配对设备，清除本地存储连接地址
                    MyApplication.setBluetoothAddress(null);
                    // With no bonded devices the list is three null entries, [null, null, null],
                    // the bonded shape without devices.
                    data.add(null);
                    data.add(null);
                    deviceListAdapter.setData(data, 1);
                }
            }
        }else{
            //若手机不支持蓝牙
            MyToast.setToast(200,"该设备不支持蓝牙功能");
        }
    }
    /**
     * Request code for the enable prompt, matched in onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT=0x6af;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an accepted prompt reruns manualRefresh; if the user declines, no list is built.
        if (resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_ENABLE_BT:
                    //手动开启蓝牙成功
                    manualRefresh();//设置搜索设备
                    break;
            }

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId()== R.id.top_back_image){
            this.finish();
        }

    }

    @Override
    protected void onStart() {
        // Registration here and unregistration in onStop must stay paired, so the receiver only
        // updates the list while the screen is started.
        super.onStart();
        //用BroadcastReceiver来取得搜索结果
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // These literal strings equal BluetoothDevice.ACTION_ACL_CONNECTED and
        // ACTION_ACL_DISCONNECTED.
        filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    /**
     * 监听蓝牙连接情况
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DISCOVERY_FINISHED carries no device, so device is only read in the cases for the
            // other three actions.
            BluetoothDevice device=intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            String action = intent.getAction();
            // The action is first mapped to a code: 0 found, 1 discovery finished, 2 connected, 3
            // disconnected. Any other action leaves -1 and matches no case below.
            int i=-1;
            switch (action){
                case BluetoothDevice.ACTION_FOUND:
                    //找到新设备
                    i=0;
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    //蓝牙设备搜索结束
                    i=1;
                    break;
                case "android.bluetooth.device.action.ACL_CONNECTED":
                    i=2;
                    //连接成功
                    break;
                case "android.bluetooth.device.action.ACL_DISCONNECTED":
                    i=3;
                    //连接断开
                    break;
            }
            switch (i) {
                case 0:
                    //找到新设备
                    if (device.getBondState() != BluetoothDevice.BOND_BONDED) {//只显示未配对的设备
                        if (device.getName()!=null&&!device.getName().equals("")){
                            Bundle bundle = new Bundle();
                            bundle.putString("NAME", device.getName());
                            bundle.putString("ADDRESS", device.getAddress());
                            bundle.putInt("IMAGING",device.getBluetoothClass().getMajorDeviceClass());
                            deviceListAdapter.addData(bundle, 1);
                        }
                    }
                    break;
                case 1:
                    //设备搜索结束
                    deviceListAdapter.setType(2);
                    break;
                case 2:
                    //蓝牙连接成功
                    ArrayList<Bundle> adapterData = deviceListAdapter.getData();
                    data.removeAll(data);
                    data.addAll(adapterData);

                    // Null entries are skipped. The matching entry is removed from its slot and
                    // reinserted at index 2, just after the first two entries. Example: [null,
                    // null, A, B, null] with B connecting becomes [null, null, B, A, null].
                    for (int j=0;j<adapterData.size();j++){
                        if (adapterData.get(j)!=null&&adapterData.get(j).getString("ADDRESS").equals(device.getAddress())){
                            Bundle bundle = adapterData.get(j);
                            deviceListAdapter.getData().remove(j);
                            deviceListAdapter.getData().add(2,bundle);
                            deviceListAdapter.notifyDataSetChanged();
                        }
                    }
                    MyToast.setToast(50,"设备已连接");
                    break;
                case 3:
                    //蓝牙连接断开
                    // Only the saved printer's drop forgets it; another device's leaves it.
                    if (device.getAddress().equals(MyApplication.bluetooth_address)) {
                        MyApplication.setBluetoothAddress(null);
                        MyToast.setToast(200, "连接失败");
                    }
                    // With no connect seen on this screen there is no snapshot, and the list stays.
                    if (!data.isEmpty()) {
                        // A new list is passed so the snapshot stays a separate object from the
                        // list handed to the adapter. The restore uses type 2, where manualRefresh
                        // used 1.
                        deviceListAdapter.setData(new ArrayList<>(data), 2);
                    }
                    break;
            }

        }
    };
}
