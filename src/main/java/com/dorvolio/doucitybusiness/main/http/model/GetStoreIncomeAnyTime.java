/*
 * Holds income, compensation and two order totals for one period, plus two per-day OrderCount
 * series, and passes them across Android components as a Parcelable. The Parcel constructor and
 * writeToParcel share one layout: the four nullable numbers come first, each as a marker byte and
 * an optional value, and the two lists come last. CREATOR rebuilds instances through that
 * constructor.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetStoreIncomeAnyTime implements Parcelable {

    Double allAnyTimeIncome;
    Integer allAnyTimeInvalidOrder;
    Integer allAnyTimeEffectiveOrder;
    Double allAnyTimeCompensation;
    ArrayList<OrderCount> dayInAnyTimeIncome;
    ArrayList<OrderCount> dayInAnyTimeOrderCount;

    /**
     * Reads the four numbers first and the two lists last, matching writeToParcel. Reordering
     * either method on its own would make the other misread every field that follows.
     */
    protected GetStoreIncomeAnyTime(Parcel in) {
        // Byte 0 means null was written and nothing follows. Any other byte means a double
        // follows: byte 1 followed by 88.0, for example, restores 88.0.
        if (in.readByte() == 0) {
            allAnyTimeIncome = null;
        } else {
            allAnyTimeIncome = in.readDouble();
        }
        if (in.readByte() == 0) {
            allAnyTimeInvalidOrder = null;
        } else {
            // The two order totals use readInt, matching the writeInt calls in writeToParcel.
            allAnyTimeInvalidOrder = in.readInt();
        }
        if (in.readByte() == 0) {
            allAnyTimeEffectiveOrder = null;
        } else {
            allAnyTimeEffectiveOrder = in.readInt();
        }
        if (in.readByte() == 0) {
            allAnyTimeCompensation = null;
        } else {
            allAnyTimeCompensation = in.readDouble();
        }
        // A list written as null comes back as null, so users of the getters must handle both a
        // null list and an empty one.
        dayInAnyTimeIncome = in.createTypedArrayList(OrderCount.CREATOR);
        dayInAnyTimeOrderCount = in.createTypedArrayList(OrderCount.CREATOR);
    }

    public Double getAllAnyTimeIncome() {
        return allAnyTimeIncome;
    }

    public void setAllAnyTimeIncome(Double allAnyTimeIncome) {
        this.allAnyTimeIncome = allAnyTimeIncome;
    }

    public Integer getAllAnyTimeInvalidOrder() {
        return allAnyTimeInvalidOrder;
    }

    public void setAllAnyTimeInvalidOrder(Integer allAnyTimeInvalidOrder) {
        this.allAnyTimeInvalidOrder = allAnyTimeInvalidOrder;
    }

    public Integer getAllAnyTimeEffectiveOrder() {
        return allAnyTimeEffectiveOrder;
    }

    public void setAllAnyTimeEffectiveOrder(Integer allAnyTimeEffectiveOrder) {
        this.allAnyTimeEffectiveOrder = allAnyTimeEffectiveOrder;
    }

    public Double getAllAnyTimeCompensation() {
        return allAnyTimeCompensation;
    }

    public void setAllAnyTimeCompensation(Double allAnyTimeCompensation) {
        this.allAnyTimeCompensation = allAnyTimeCompensation;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public ArrayList<OrderCount> getDayInAnyTimeIncome() {
        return dayInAnyTimeIncome;
    }

    public void setDayInAnyTimeIncome(ArrayList<OrderCount> dayInAnyTimeIncome) {
        this.dayInAnyTimeIncome = dayInAnyTimeIncome;
    }

    public ArrayList<OrderCount> getDayInAnyTimeOrderCount() {
        return dayInAnyTimeOrderCount;
    }

    public void setDayInAnyTimeOrderCount(ArrayList<OrderCount> dayInAnyTimeOrderCount) {
        this.dayInAnyTimeOrderCount = dayInAnyTimeOrderCount;
    }

    /**
     * Returns 0, meaning no file descriptors are declared in the content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a 0 byte for each null number, or a 1 byte plus the value, so a null never reaches an
     * unboxing write. The lists go last through writeTypedList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (allAnyTimeIncome == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(allAnyTimeIncome);
        }
        if (allAnyTimeInvalidOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(allAnyTimeInvalidOrder);
        }
        if (allAnyTimeEffectiveOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(allAnyTimeEffectiveOrder);
        }
        if (allAnyTimeCompensation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(allAnyTimeCompensation);
        }
        dest.writeTypedList(dayInAnyTimeIncome);
        dest.writeTypedList(dayInAnyTimeOrderCount);
    }

    /**
     * Framework entry point for unparcelling; it delegates to the protected constructor, and
     * newArray returns an array of nulls.
     */
    public static final Creator<GetStoreIncomeAnyTime> CREATOR = new Creator<GetStoreIncomeAnyTime>() {
        @Override
        public GetStoreIncomeAnyTime createFromParcel(Parcel in) {
            return new GetStoreIncomeAnyTime(in);
        }

        @Override
        public GetStoreIncomeAnyTime[] newArray(int size) {
            return new GetStoreIncomeAnyTime[size];
        }
    };
}
