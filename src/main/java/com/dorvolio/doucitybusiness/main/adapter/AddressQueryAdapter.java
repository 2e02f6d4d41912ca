/*
 * Lists map search results and lets the user pick one. setData replaces the list and the reference
 * point used for distances, then redraws. Each row shows the result's title and an address joined
 * from province, city, business area and snippet. It also shows a current-location marker when the
 * result lies under 20 m from the reference point and, when input is true, the distance itself.
 * Tapping a row hands the title, address and coordinates back through activity.backIntent.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.icu.math.BigDecimal;
import android.icu.text.DecimalFormat;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;

import java.util.ArrayList;

public class AddressQueryAdapter extends RecyclerView.Adapter<AddressQueryAdapter.MyHolder> {

    MyActivity activity;

    ArrayList<PoiItem> data;

    /**
     * Reference point set by setData; both values stay 0 until then.
     */
    double longitude, latitude;

    /**
     * Whether rows show the distance label.
     */
    boolean input;

    public AddressQueryAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    /**
     * Adopts the caller's list itself rather than copying it.
     */
    public void setData(ArrayList<PoiItem> data, boolean isInput, double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.input = isInput;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item layout's root layout parameters are not
        // applied.
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.address_query_item, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        String province = data.get(position).getProvinceName();
        String city = data.get(position).getCityName();
        String area = data.get(position).getAdName();
        String regional = data.get(position).getBusinessArea();
        String district = data.get(position).getSnippet();
        String name = data.get(position).getTitle();
        LatLonPoint latLonPoint = data.get(position).getLatLonPoint();

        // Straight-line distance in meters between the result and the reference point. LatLng
        // takes latitude first, so the stored fields are passed in that order.
        float distance = AMapUtils.calculateLineDistance(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), new LatLng(latitude, longitude));
        if (distance < 20) {
            holder.current_location_text.setVisibility(View.VISIBLE);
        } else {
            holder.current_location_text.setVisibility(View.GONE);
        }

        holder.street_name_text.setText(name);

        holder.detailed_address_text.setText(province + city + regional + district);

        if (input) {
            holder.location_distance_text.setVisibility(View.VISIBLE);
            // Below 1000 m the value is cut to whole meters, so 734.6 shows as 734m. From 1000 m
            // it is divided by 1000 and shown with one decimal, so 2468 shows as 2.5km.
            if (distance < 1000) {
                holder.location_distance_text.setText((int) distance + "m");
            } else {
                BigDecimal km = new BigDecimal(distance).divide(new BigDecimal(1000));
                String kmInstant = new DecimalFormat("##0.0").format(km.floatValue());
                holder.location_distance_text.setText(kmInstant + "km");
            }
        } else {
            holder.location_distance_text.setVisibility(View.GONE);
        }

        // The handler reuses the strings and point read above, so the returned address matches
        // what the row displays.
        holder.select_address_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", name);
                bundle.putString("ADDRESS", province + city + regional + district);
                bundle.putDouble("LONGITUDE", latLonPoint.getLongitude());
                bundle.putDouble("LATITUDE", latLonPoint.getLatitude());
                activity.backIntent(bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView street_name_text, detailed_address_text, current_location_text, location_distance_text;

        LinearLayout select_address_linear;

        public MyHolder(View itemView) {
            super(itemView);
            street_name_text = itemView.findViewById(R.id.street_name_text);
            detailed_address_text = itemView.findViewById(R.id.detailed_address_text);
            current_location_text = itemView.findViewById(R.id.current_location_text);
            location_distance_text = itemView.findViewById(R.id.location_distance_text);
            select_address_linear = itemView.findViewById(R.id.select_address_linear);
        }
    }
}
