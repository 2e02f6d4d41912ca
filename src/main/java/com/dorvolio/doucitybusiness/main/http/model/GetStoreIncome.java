/*
 * Holds a store's income, compensation and order totals for today, the week and the month, plus
 * four per-day OrderCount series, and moves them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor together define one byte layout. Both must visit the
 * sixteen fields in the same order. Each nullable number goes out as a marker byte, followed by
 * its value only when the value is present. CREATOR is the hook the framework uses to rebuild an
 * instance, and it passes the parcel straight to the constructor. The getters and setters hand out
 * and store the field references as given.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetStoreIncome implements Parcelable {

    /**
     * Package-private fields, exchanged by the getters and setters below and by the parcel code.
     * Any field added here must be written and read at the same position in both writeToParcel and
     * the Parcel constructor.
     */
    ArrayList<OrderCount> dayInWeekOrderCount;
    Double allMonthIncome;
    ArrayList<OrderCount> dayInMonthIncome;
    Integer allTodayEffectiveOrder;
    Integer allTodayInvalidOrder;
    Integer allWeekInvalidOrder;
    Double allTodayCompensation;
    ArrayList<OrderCount> dayInWeekIncome;
    ArrayList<OrderCount> dayInMonthOrderCount;
    Double allWeekCompensation;
    Double allWeekIncome;
    Double allMonthCompensation;
    Double allTodayIncome;
    Integer allMonthInvalidOrder;
    Integer allMonthEffectiveOrder;
    Integer allWeekEffectiveOrder;

    /**
     * Rebuilds an instance by reading the parcel in exactly the order writeToParcel wrote it.
     * Reading one field out of turn shifts every later read, so a double could be taken as an int
     * or as a list length. Any change to the field list has to be made here and in writeToParcel
     * together.
     */
    protected GetStoreIncome(Parcel in) {
        // createTypedArrayList reads a length and then that many OrderCount entries through
        // OrderCount.CREATOR. A list that was written as null comes back as null, not as an empty
        // list.
        dayInWeekOrderCount = in.createTypedArrayList(OrderCount.CREATOR);
        // A zero marker byte means the value was null when written and no number follows. Any
        // other byte means a double follows. For example, 1250.5 was written as byte 1 and then
        // the double, while null was written as a single byte 0.
        if (in.readByte() == 0) {
            allMonthIncome = null;
        } else {
            allMonthIncome = in.readDouble();
        }
        dayInMonthIncome = in.createTypedArrayList(OrderCount.CREATOR);
        if (in.readByte() == 0) {
            allTodayEffectiveOrder = null;
        } else {
            // Integer fields are read with readInt after their marker, paired with writeInt on the
            // writing side. Mixing up int and double here would misalign all later fields.
            allTodayEffectiveOrder = in.readInt();
        }
        if (in.readByte() == 0) {
            allTodayInvalidOrder = null;
        } else {
            allTodayInvalidOrder = in.readInt();
        }
        if (in.readByte() == 0) {
            allWeekInvalidOrder = null;
        } else {
            allWeekInvalidOrder = in.readInt();
        }
        if (in.readByte() == 0) {
            allTodayCompensation = null;
        } else {
            allTodayCompensation = in.readDouble();
        }
        // These two lists sit between the today and week numbers because that is where
        // writeToParcel puts them. They are not grouped with the other two lists.
        dayInWeekIncome = in.createTypedArrayList(OrderCount.CREATOR);
        dayInMonthOrderCount = in.createTypedArrayList(OrderCount.CREATOR);
        if (in.readByte() == 0) {
            allWeekCompensation = null;
        } else {
            allWeekCompensation = in.readDouble();
        }
        if (in.readByte() == 0) {
            allWeekIncome = null;
        } else {
            allWeekIncome = in.readDouble();
        }
        if (in.readByte() == 0) {
            allMonthCompensation = null;
        } else {
            allMonthCompensation = in.readDouble();
        }
        if (in.readByte() == 0) {
            allTodayIncome = null;
        } else {
            allTodayIncome = in.readDouble();
        }
        if (in.readByte() == 0) {
            allMonthInvalidOrder = null;
        } else {
            allMonthInvalidOrder = in.readInt();
        }
        if (in.readByte() == 0) {
            allMonthEffectiveOrder = null;
        } else {
            allMonthEffectiveOrder = in.readInt();
        }
        if (in.readByte() == 0) {
            allWeekEffectiveOrder = null;
        } else {
            allWeekEffectiveOrder = in.readInt();
        }
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it shows up in this
     * object.
     */
    public ArrayList<OrderCount> getDayInWeekOrderCount() {
        return dayInWeekOrderCount;
    }

    /**
     * Stores the given reference without copying it. A null list is allowed and is written to the
     * parcel as a null list.
     */
    public void setDayInWeekOrderCount(ArrayList<OrderCount> dayInWeekOrderCount) {
        this.dayInWeekOrderCount = dayInWeekOrderCount;
    }

    /**
     * Null means the value was absent, so callers must check for it before unboxing to a double.
     */
    public Double getAllMonthIncome() {
        return allMonthIncome;
    }

    public void setAllMonthIncome(Double allMonthIncome) {
        this.allMonthIncome = allMonthIncome;
    }

    public ArrayList<OrderCount> getDayInMonthIncome() {
        return dayInMonthIncome;
    }

    public void setDayInMonthIncome(ArrayList<OrderCount> dayInMonthIncome) {
        this.dayInMonthIncome = dayInMonthIncome;
    }

    public Integer getAllTodayEffectiveOrder() {
        return allTodayEffectiveOrder;
    }

    public void setAllTodayEffectiveOrder(Integer allTodayEffectiveOrder) {
        this.allTodayEffectiveOrder = allTodayEffectiveOrder;
    }

    public Integer getAllTodayInvalidOrder() {
        return allTodayInvalidOrder;
    }

    public void setAllTodayInvalidOrder(Integer allTodayInvalidOrder) {
        this.allTodayInvalidOrder = allTodayInvalidOrder;
    }

    public Integer getAllWeekInvalidOrder() {
        return allWeekInvalidOrder;
    }

    public void setAllWeekInvalidOrder(Integer allWeekInvalidOrder) {
        this.allWeekInvalidOrder = allWeekInvalidOrder;
    }

    public Double getAllTodayCompensation() {
        return allTodayCompensation;
    }

    public void setAllTodayCompensation(Double allTodayCompensation) {
        this.allTodayCompensation = allTodayCompensation;
    }

    public ArrayList<OrderCount> getDayInWeekIncome() {
        return dayInWeekIncome;
    }

    public void setDayInWeekIncome(ArrayList<OrderCount> dayInWeekIncome) {
        this.dayInWeekIncome = dayInWeekIncome;
    }

    public ArrayList<OrderCount> getDayInMonthOrderCount() {
        return dayInMonthOrderCount;
    }

    public void setDayInMonthOrderCount(ArrayList<OrderCount> dayInMonthOrderCount) {
        this.dayInMonthOrderCount = dayInMonthOrderCount;
    }

    public Double getAllWeekCompensation() {
        return allWeekCompensation;
    }

    public void setAllWeekCompensation(Double allWeekCompensation) {
        this.allWeekCompensation = allWeekCompensation;
    }

    public Double getAllWeekIncome() {
        return allWeekIncome;
    }

    public void setAllWeekIncome(Double allWeekIncome) {
        this.allWeekIncome = allWeekIncome;
    }

    public Double getAllMonthCompensation() {
        return allMonthCompensation;
    }

    public void setAllMonthCompensation(Double allMonthCompensation) {
        this.allMonthCompensation = allMonthCompensation;
    }

    public Double getAllTodayIncome() {
        return allTodayIncome;
    }

    public void setAllTodayIncome(Double allTodayIncome) {
        this.allTodayIncome = allTodayIncome;
    }

    public Integer getAllMonthInvalidOrder() {
        return allMonthInvalidOrder;
    }

    public void setAllMonthInvalidOrder(Integer allMonthInvalidOrder) {
        this.allMonthInvalidOrder = allMonthInvalidOrder;
    }

    public Integer getAllMonthEffectiveOrder() {
        return allMonthEffectiveOrder;
    }

    public void setAllMonthEffectiveOrder(Integer allMonthEffectiveOrder) {
        this.allMonthEffectiveOrder = allMonthEffectiveOrder;
    }

    public Integer getAllWeekEffectiveOrder() {
        return allWeekEffectiveOrder;
    }

    public void setAllWeekEffectiveOrder(Integer allWeekEffectiveOrder) {
        this.allWeekEffectiveOrder = allWeekEffectiveOrder;
    }

    /**
     * Returns 0, the flag value that declares no file descriptors in the flattened content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. The flags argument is
     * not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dayInWeekOrderCount);
        // Each nullable Double or Integer gets a marker byte, 0 for null and 1 for present, so the
        // reader can restore null instead of a default such as 0.0. Writing the bare number would
        // throw a NullPointerException when unboxing a null.
        if (allMonthIncome == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(allMonthIncome);
        }
        dest.writeTypedList(dayInMonthIncome);
        if (allTodayEffectiveOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(allTodayEffectiveOrder);
        }
        if (allTodayInvalidOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(allTodayInvalidOrder);
        }
        if (allWeekInvalidOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(allWeekInvalidOrder);
        }
        if (allTodayCompensation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(allTodayCompensation);
        }
        // The two lists are written back to back here, matching the two createTypedArrayList calls
        // in the constructor.
        dest.writeTypedList(dayInWeekIncome);
        dest.writeTypedList(dayInMonthOrderCount);
        if (allWeekCompensation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(allWeekCompensation);
        }
        if (allWeekIncome == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(allWeekIncome);
        }
        if (allMonthCompensation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(allMonthCompensation);
        }
        if (allTodayIncome == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(allTodayIncome);
        }
        if (allMonthInvalidOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(allMonthInvalidOrder);
        }
        if (allMonthEffectiveOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(allMonthEffectiveOrder);
        }
        if (allWeekEffectiveOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(allWeekEffectiveOrder);
        }
    }

    /**
     * The framework looks up this public static CREATOR field to rebuild instances.
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<GetStoreIncome> CREATOR = new Creator<GetStoreIncome>() {
        @Override
        public GetStoreIncome createFromParcel(Parcel in) {
            return new GetStoreIncome(in);
        }

        @Override
        public GetStoreIncome[] newArray(int size) {
            // Only allocates an array of the requested size, with every slot starting as null.
            return new GetStoreIncome[size];
        }
    };


}
