package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收费规则条目
 */
public class GetMoneyDataItem implements Parcelable {

    String title;
    String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    protected GetMoneyDataItem(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(content);
    }

    public static final Creator<GetMoneyDataItem> CREATOR = new Creator<GetMoneyDataItem>() {
        @Override
        public GetMoneyDataItem createFromParcel(Parcel in) {
            return new GetMoneyDataItem(in);
        }

        @Override
        public GetMoneyDataItem[] newArray(int size) {
            return new GetMoneyDataItem[size];
        }
    };
}
