/*
 * Wraps a response made of a Data payload, a nullable integer error code and an error message, and
 * moves it through a Parcel. The payload goes through writeParcelable, which records its class so
 * readParcelable can find the creator later. The error code uses a presence byte so that null
 * survives the round trip.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TerminalSearch implements Parcelable {


    Data data;
    Integer errcode;
    String errmsg;

    protected TerminalSearch(Parcel in) {
        // The payload must be read first because writeToParcel writes it first. The class loader
        // of Data lets readParcelable load the class recorded in the parcel.
        data = in.readParcelable(Data.class.getClassLoader());
        if (in.readByte() == 0) {
            errcode = null;
        } else {
            errcode = in.readInt();
        }
        errmsg = in.readString();
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(data, i);
        // Byte 0 marks a null errcode with no int after it. Otherwise byte 1 is followed by the
        // int; errcode 5, for example, is written as 1 then 5.
        if (errcode == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(errcode);
        }
        parcel.writeString(errmsg);
    }

    public static final Creator<TerminalSearch> CREATOR = new Creator<TerminalSearch>() {
        @Override
        public TerminalSearch createFromParcel(Parcel in) {
            return new TerminalSearch(in);
        }

        @Override
        public TerminalSearch[] newArray(int size) {
            return new TerminalSearch[size];
        }
    };
}
