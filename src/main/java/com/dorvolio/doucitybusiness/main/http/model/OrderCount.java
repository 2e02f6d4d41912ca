/*
 * Holds two time strings and two nullable Float totals and moves them through a Parcel. Because
 * Parcel reads are positional, the Parcel constructor and writeToParcel must keep the same order:
 * dayTime2, dayTime1, todayEffectiveOrder, todayIncome.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCount implements Parcelable {

    String dayTime2;
    String dayTime1;
    Float todayEffectiveOrder;
    Float todayIncome;

    public String getDayTime2() {
        return dayTime2;
    }

    public void setDayTime2(String dayTime2) {
        this.dayTime2 = dayTime2;
    }

    public String getDayTime1() {
        return dayTime1;
    }

    public void setDayTime1(String dayTime1) {
        this.dayTime1 = dayTime1;
    }

    public Float getTodayEffectiveOrder() {
        return todayEffectiveOrder;
    }

    public void setTodayEffectiveOrder(Float todayEffectiveOrder) {
        this.todayEffectiveOrder = todayEffectiveOrder;
    }

    public Float getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(Float todayIncome) {
        this.todayIncome = todayIncome;
    }


    protected OrderCount(Parcel in) {
        dayTime2 = in.readString();
        dayTime1 = in.readString();
        // A marker byte comes before each Float. A 0 restores null with no float after it, and any
        // other value means a float follows; writeToParcel writes 1 for that case.
        if (in.readByte() == 0) {
            todayEffectiveOrder = null;
        } else {
            todayEffectiveOrder = in.readFloat();
        }
        if (in.readByte() == 0) {
            todayIncome = null;
        } else {
            todayIncome = in.readFloat();
        }
    }

    public OrderCount() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dayTime2);
        parcel.writeString(dayTime1);
        // writeFloat cannot take a null box, so presence goes into the marker byte instead. For
        // example, a null todayEffectiveOrder writes only byte 0, while 12.5 writes byte 1 and
        // then 12.5f; reading uses the same layout, so both Floats keep null across the round
        // trip.
        if (todayEffectiveOrder == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeFloat(todayEffectiveOrder);
        }
        if (todayIncome == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeFloat(todayIncome);
        }
    }

    public static final Creator<OrderCount> CREATOR = new Creator<OrderCount>() {
        @Override
        public OrderCount createFromParcel(Parcel in) {
            return new OrderCount(in);
        }

        @Override
        public OrderCount[] newArray(int size) {
            return new OrderCount[size];
        }
    };
}
