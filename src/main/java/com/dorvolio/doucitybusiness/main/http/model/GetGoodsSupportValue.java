/*
 * Wraps a single String, supportValue, in a Parcelable. writeToParcel writes it, and the protected
 * constructor, reached through CREATOR, reads it back.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetGoodsSupportValue implements Parcelable {

    protected GetGoodsSupportValue(Parcel in) {
        // The Parcel must be positioned at the string that writeToParcel wrote; a null value
        // written there comes back as null.
        supportValue = in.readString();
    }

    public static final Creator<GetGoodsSupportValue> CREATOR = new Creator<GetGoodsSupportValue>() {
        @Override
        public GetGoodsSupportValue createFromParcel(Parcel in) {
            return new GetGoodsSupportValue(in);
        }

        @Override
        public GetGoodsSupportValue[] newArray(int size) {
            return new GetGoodsSupportValue[size];
        }
    };

    public String getSupportValue() {
        return supportValue;
    }

    public void setSupportValue(String supportValue) {
        this.supportValue = supportValue;
    }

    String supportValue;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(supportValue);
    }
}
