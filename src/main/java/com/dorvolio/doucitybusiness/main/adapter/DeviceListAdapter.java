/*
 * Lists Bluetooth devices for HomeActivity from Bundles that hold NAME, ADDRESS and IMAGING
 * values. Position 0 is a header showing a device count, position 1 is bound as a fixed label,
 * null entries are label rows whose text follows the type field, and every other entry is a device
 * row. Tapping a device whose IMAGING value is the imaging major class adds a connecting suffix
 * and passes its ADDRESS to activity.bluetoothRequest; any other device shows a toast. setData,
 * addData and setType each redraw the whole list.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.bluetooth.BluetoothClass;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.main.activity.home.HomeActivity;

import java.util.ArrayList;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.MyHolder> {
    HomeActivity activity;
    ArrayList<Bundle> data;
    private final int LIST_VIEW_ITEM = 0;
    private final int LIST_TOP_ITEM = 1;
    /**
     * Chooses the text of null label rows: 1 shows the searching text, 2 the unmatched text, and
     * any other value leaves the text as it was.
     */
    int type = 0;

    public DeviceListAdapter(HomeActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    /**
     * Empties the list held before, which after an earlier call is the caller's own list, then
     * keeps a reference to the new one.
     */
    public void setData(ArrayList<Bundle> data, int type) {
        this.data.removeAll(this.data);
        this.type = type;
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(Bundle bundle, int type) {
        this.type = type;
        this.data.add(bundle);
        // A full redraw, rather than an insert notice, also refreshes the header at position 0,
        // whose count depends on the list size.
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list, not a copy.
     */
    public ArrayList<Bundle> getData() {
        return data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case LIST_VIEW_ITEM:
                view = LayoutInflater.from(activity).inflate(R.layout.device_list_item_view, null);
                break;
            case LIST_TOP_ITEM:
                view = LayoutInflater.from(MyActivity.getContext()).inflate
                        (R.layout.device_list_top_view, null);
                break;
        }
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        if (position == 0) {
            // The count is the list size minus three, so eight entries give a header that reports
            // 5 devices.
            holder.devices_detected_text.setText("发现" + (data.size() - 3) + "台蓝牙设备");
        } else if (position == 1) {
            holder.device_name_item_text.setText("已匹配");
            holder.device_name_item_text.setTextColor(activity.getResources().getColor(R.color.color_21C072));
            holder.device_state_item_text.setText("");
        } else if (data.get(position) == null) {
            if (type == 1) {
                holder.device_name_item_text.setText("正在搜索中...");
            } else if (type == 2) {
                holder.device_name_item_text.setText("未匹配");
            }
            holder.device_name_item_text.setTextColor(activity.getResources().getColor(R.color.color_21C072));
            holder.device_state_item_text.setText("");
            // A holder that showed a device keeps its listener; a label row takes no taps.
            holder.device_name_item_text.setOnClickListener(null);
        } else {
            holder.device_name_item_text.setTextColor(activity.getResources().getColor(R.color.color_4E4E4E));
            holder.device_name_item_text.setText(data.get(position).getString("NAME"));
            // The tap reads the entry at the position captured when the row was bound.
            holder.device_name_item_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(position).getInt("IMAGING") == BluetoothClass.Device.Major.IMAGING) {
                        if (data.get(position) != null) {
                            holder.device_name_item_text.setText(data.get(position).getString("NAME") + "    " + "连接中...");
                            activity.bluetoothRequest(data.get(position).getString("ADDRESS"));
                        }
                    } else {
                        MyToast.setToast(200L, "请连接打印设备");
                    }
                }
            });
            //1536: Bluetooth Imaging major class (printer, scanner, camera, display, ...)
            if (data.get(position).getInt("IMAGING") == BluetoothClass.Device.Major.IMAGING) {
                holder.device_state_item_text.setText("打印机");
            } else {
                holder.device_state_item_text.setText("");
            }


        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the header layout; label rows and device rows share the row layout
        // and differ only in how they are bound.
        if (position == 0) {
            return LIST_TOP_ITEM;
        } else {
            return LIST_VIEW_ITEM;
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout device_item_linear;
        TextView device_name_item_text;
        TextView device_state_item_text;
        TextView search_status_text;
        TextView devices_detected_text;

        public MyHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            // Fields that are not in the inflated layout stay null, so a header holder has no name
            // or state text and a row holder has no count text.
            switch (viewType) {
                case LIST_VIEW_ITEM:
                    device_item_linear = itemView.findViewById(R.id.device_item_linear);
                    device_name_item_text = itemView.findViewById(R.id.device_name_item_text);
                    device_state_item_text = itemView.findViewById(R.id.device_state_item_text);
                    break;
                case LIST_TOP_ITEM:
                    search_status_text = itemView.findViewById(R.id.search_status_text);
                    devices_detected_text = itemView.findViewById(R.id.devices_detected_text);
                    break;
            }

        }
    }
}
