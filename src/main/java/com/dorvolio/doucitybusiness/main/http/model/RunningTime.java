/*
 * Pairs a label string with a list of BHTime hour entries and carries both through a Parcel.
 * BusinessHours.getRunningTime creates one instance per label, setting data to the label and
 * bhTimes to the grouped hours that getTime returns.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvolio.doucitybusiness.main.util.model.BHTime;

import java.util.ArrayList;

public class RunningTime implements Parcelable {

     String data;
    ArrayList<BHTime> bhTimes;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public ArrayList<BHTime> getBhTimes() {
        return bhTimes;
    }

    public void setBhTimes(ArrayList<BHTime> bhTimes) {
        this.bhTimes = bhTimes;
    }


    protected RunningTime(Parcel in) {
        data = in.readString();
        // BHTime.CREATOR rebuilds each element in the order writeTypedList wrote them. A null list
        // written there reads back as null.
        bhTimes = in.createTypedArrayList(BHTime.CREATOR);
    }

    public RunningTime() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(data);
        parcel.writeTypedList(bhTimes);
    }

    public static final Creator<RunningTime> CREATOR = new Creator<RunningTime>() {
        @Override
        public RunningTime createFromParcel(Parcel in) {
            return new RunningTime(in);
        }

        @Override
        public RunningTime[] newArray(int size) {
            return new RunningTime[size];
        }
    };
}
