/*
 * Carries a list of strings between Android components as a Parcelable. writeToParcel flattens the
 * list, and CREATOR rebuilds an instance through the protected Parcel constructor, which reads the
 * list back from the same position.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ListTemp implements Parcelable {

    ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }




    protected ListTemp(Parcel in) {
        // A null list written by writeStringList reads back as null here, not as an empty list.
        list = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(list);
    }

    public static final Creator<ListTemp> CREATOR = new Creator<ListTemp>() {
        @Override
        public ListTemp createFromParcel(Parcel in) {
            return new ListTemp(in);
        }

        @Override
        public ListTemp[] newArray(int size) {
            return new ListTemp[size];
        }
    };

}
