package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址簿列表
 */
public class ListAddressBook implements Parcelable {

    Long addressBookID;
    String contactName;
    String contactPhone;
    String contactAddress;
    String contactAddressDoorplate;
    String tag;
    Double lng;
    Double lat;

    public Long getAddressBookID() {
        return addressBookID;
    }

    public void setAddressBookID(Long addressBookID) {
        this.addressBookID = addressBookID;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getContactAddressDoorplate() {
        return contactAddressDoorplate;
    }

    public void setContactAddressDoorplate(String contactAddressDoorplate) {
        this.contactAddressDoorplate = contactAddressDoorplate;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    protected ListAddressBook(Parcel in) {
        if (in.readByte() == 0) {
            addressBookID = null;
        } else {
            addressBookID = in.readLong();
        }
        contactName = in.readString();
        contactPhone = in.readString();
        contactAddress = in.readString();
        contactAddressDoorplate = in.readString();
        tag = in.readString();
        if (in.readByte() == 0) {
            lng = null;
        } else {
            lng = in.readDouble();
        }
        if (in.readByte() == 0) {
            lat = null;
        } else {
            lat = in.readDouble();
        }
    }

    public ListAddressBook() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (addressBookID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(addressBookID);
        }
        parcel.writeString(contactName);
        parcel.writeString(contactPhone);
        parcel.writeString(contactAddress);
        parcel.writeString(contactAddressDoorplate);
        parcel.writeString(tag);
        if (lng == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(lng);
        }
        if (lat == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(lat);
        }
    }

    public static final Creator<ListAddressBook> CREATOR = new Creator<ListAddressBook>() {
        @Override
        public ListAddressBook createFromParcel(Parcel in) {
            return new ListAddressBook(in);
        }

        @Override
        public ListAddressBook[] newArray(int size) {
            return new ListAddressBook[size];
        }
    };
}
