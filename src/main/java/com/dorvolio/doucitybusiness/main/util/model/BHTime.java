package com.dorvolio.doucitybusiness.main.util.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 营业时间：小时及该小时内可选的分钟
 */
public class BHTime implements Parcelable {

    Integer hour;
    ArrayList<Integer> minute;

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public ArrayList<Integer> getMinute() {
        return minute;
    }

    public void setMinute(ArrayList<Integer> minute) {
        this.minute = minute;
    }

    protected BHTime(Parcel in) {
        if (in.readByte() == 0) {
            hour = null;
        } else {
            hour = in.readInt();
        }
        minute = in.readArrayList(Integer.class.getClassLoader());
    }

    public BHTime() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (hour == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(hour);
        }
        parcel.writeList(minute);
    }

    public static final Creator<BHTime> CREATOR = new Creator<BHTime>() {
        @Override
        public BHTime createFromParcel(Parcel in) {
            return new BHTime(in);
        }

        @Override
        public BHTime[] newArray(int size) {
            return new BHTime[size];
        }
    };
}
