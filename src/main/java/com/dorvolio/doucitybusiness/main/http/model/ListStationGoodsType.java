/*
 * Carries a goods type as an id and a name, and parcels them as an int followed by a string that
 * are read back in that same order.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ListStationGoodsType implements Parcelable {
    int goodsTypeID;//物品类型
    String goodsName;//物品种类

    protected ListStationGoodsType(Parcel in) {
        // goodsTypeID is a primitive int, so it has no presence byte and cannot be null. The read
        // order must match writeToParcel.
        goodsTypeID = in.readInt();
        goodsName = in.readString();
    }

    public static final Creator<ListStationGoodsType> CREATOR = new Creator<ListStationGoodsType>() {
        @Override
        public ListStationGoodsType createFromParcel(Parcel in) {
            return new ListStationGoodsType(in);
        }

        @Override
        public ListStationGoodsType[] newArray(int size) {
            return new ListStationGoodsType[size];
        }
    };

    public int getGoodsTypeID() {
        return goodsTypeID;
    }

    public void setGoodsTypeID(int goodsTypeID) {
        this.goodsTypeID = goodsTypeID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(goodsTypeID);
        dest.writeString(goodsName);
    }
}
