package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新建跑腿订单的返回
 */
public class AddOrderPaotui implements Parcelable {

    /**
     * 以字符串保存，支付时直接放入请求参数
     */
    String orderID;
    String dispatchMoney;

    public String getOrderID() {
        return orderID;
    }

    public String getDispatchMoney() {
        return dispatchMoney;
    }

    public AddOrderPaotui(String orderID, String dispatchMoney) {
        this.orderID = orderID;
        this.dispatchMoney = dispatchMoney;
    }

    protected AddOrderPaotui(Parcel in) {
        orderID = in.readString();
        dispatchMoney = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(orderID);
        parcel.writeString(dispatchMoney);
    }

    public static final Creator<AddOrderPaotui> CREATOR = new Creator<AddOrderPaotui>() {
        @Override
        public AddOrderPaotui createFromParcel(Parcel in) {
            return new AddOrderPaotui(in);
        }

        @Override
        public AddOrderPaotui[] newArray(int size) {
            return new AddOrderPaotui[size];
        }
    };
}
