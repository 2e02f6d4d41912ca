/*
 * Pairs a title String with a list of GetMoneyDataItem objects and sends both through a Parcel,
 * the title first and then the list.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetMoneyData implements Parcelable {
    protected GetMoneyData(Parcel in) {
        title = in.readString();
        // Reads the list through GetMoneyDataItem.CREATOR, so each item is rebuilt by that class's
        // own parcel code; a list written as null comes back as null.
        content = in.createTypedArrayList(GetMoneyDataItem.CREATOR);
    }

    public static final Creator<GetMoneyData> CREATOR = new Creator<GetMoneyData>() {
        @Override
        public GetMoneyData createFromParcel(Parcel in) {
            return new GetMoneyData(in);
        }

        @Override
        public GetMoneyData[] newArray(int size) {
            return new GetMoneyData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        // Must stay after the title to match the constructor's read order.
        parcel.writeTypedList(content);
    }
    String title;
    ArrayList<GetMoneyDataItem> content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<GetMoneyDataItem> getContent() {
        return content;
    }

    public void setContent(ArrayList<GetMoneyDataItem> content) {
        this.content = content;
    }
}
