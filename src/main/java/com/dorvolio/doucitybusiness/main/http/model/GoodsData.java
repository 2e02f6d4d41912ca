package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单商品信息
 */
public class GoodsData implements Parcelable {

    String goodsName;
    String goodsSize;
    Integer goodsNum;
    Double goodsPrice;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSize() {
        return goodsSize;
    }

    public Integer getGoodsNum() {
        return goodsNum;
    }

    public Double getGoodsPrice() {
        return goodsPrice;
    }

    protected GoodsData(Parcel in) {
        goodsName = in.readString();
        goodsSize = in.readString();
        if (in.readByte() == 0) {
            goodsNum = null;
        } else {
            goodsNum = in.readInt();
        }
        if (in.readByte() == 0) {
            goodsPrice = null;
        } else {
            goodsPrice = in.readDouble();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(goodsName);
        parcel.writeString(goodsSize);
        if (goodsNum == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(goodsNum);
        }
        if (goodsPrice == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(goodsPrice);
        }
    }

    public static final Creator<GoodsData> CREATOR = new Creator<GoodsData>() {
        @Override
        public GoodsData createFromParcel(Parcel in) {
            return new GoodsData(in);
        }

        @Override
        public GoodsData[] newArray(int size) {
            return new GoodsData[size];
        }
    };
}
