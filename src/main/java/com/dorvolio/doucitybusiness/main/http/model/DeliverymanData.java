package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 骑手信息，key、sid 用于查询骑手位置
 */
public class DeliverymanData implements Parcelable {

    Long deliverymanID;
    String deliverymanName;
    String deliverymanPhone;
    String deliverymanAvatar;
    String key;
    String sid;

    public Long getDeliverymanID() {
        return deliverymanID;
    }

    public String getDeliverymanName() {
        return deliverymanName;
    }

    public String getDeliverymanPhone() {
        return deliverymanPhone;
    }

    public String getDeliverymanAvatar() {
        return deliverymanAvatar;
    }

    public String getKey() {
        return key;
    }

    public String getSid() {
        return sid;
    }

    protected DeliverymanData(Parcel in) {
        if (in.readByte() == 0) {
            deliverymanID = null;
        } else {
            deliverymanID = in.readLong();
        }
        deliverymanName = in.readString();
        deliverymanPhone = in.readString();
        deliverymanAvatar = in.readString();
        key = in.readString();
        sid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (deliverymanID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(deliverymanID);
        }
        parcel.writeString(deliverymanName);
        parcel.writeString(deliverymanPhone);
        parcel.writeString(deliverymanAvatar);
        parcel.writeString(key);
        parcel.writeString(sid);
    }

    public static final Creator<DeliverymanData> CREATOR = new Creator<DeliverymanData>() {
        @Override
        public DeliverymanData createFromParcel(Parcel in) {
            return new DeliverymanData(in);
        }

        @Override
        public DeliverymanData[] newArray(int size) {
            return new DeliverymanData[size];
        }
    };
}
