package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品分类列表
 */
public class ListGoodsType implements Parcelable {

    Long goodsTypeID;
    String typeName;
    Integer goodsCount;

    public Long getGoodsTypeID() {
        return goodsTypeID;
    }

    public void setGoodsTypeID(Long goodsTypeID) {
        this.goodsTypeID = goodsTypeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Integer getGoodsCount() {
        return goodsCount;
    }

    protected ListGoodsType(Parcel in) {
        if (in.readByte() == 0) {
            goodsTypeID = null;
        } else {
            goodsTypeID = in.readLong();
        }
        typeName = in.readString();
        if (in.readByte() == 0) {
            goodsCount = null;
        } else {
            goodsCount = in.readInt();
        }
    }

    public ListGoodsType() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (goodsTypeID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(goodsTypeID);
        }
        parcel.writeString(typeName);
        if (goodsCount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(goodsCount);
        }
    }

    public static final Creator<ListGoodsType> CREATOR = new Creator<ListGoodsType>() {
        @Override
        public ListGoodsType createFromParcel(Parcel in) {
            return new ListGoodsType(in);
        }

        @Override
        public ListGoodsType[] newArray(int size) {
            return new ListGoodsType[size];
        }
    };
}
