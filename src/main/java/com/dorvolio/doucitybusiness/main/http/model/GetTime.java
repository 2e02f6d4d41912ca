/*
 * Keeps a list of Integer values and a list of booking-number strings, and makes the string list
 * Parcelable. The Parcel constructor reads back with createStringArrayList the list that
 * writeToParcel wrote with writeStringList.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetTime implements Parcelable {

    ArrayList<Integer> sendTime;
    ArrayList<String> bookingNumber;

    /**
     * Reads the one string list, which is the only thing writeToParcel writes.
     */
    protected GetTime(Parcel in) {
        bookingNumber = in.createStringArrayList();
    }

    public ArrayList<String> getBookingNumber() {
        return bookingNumber;
    }

    public void setBookingNumber(ArrayList<String> bookingNumber) {
        this.bookingNumber = bookingNumber;
    }

    public ArrayList<Integer> getSendTime() {
        return sendTime;
    }

    public void setSendTime(ArrayList<Integer> sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written so that createStringArrayList returns null for it.
        dest.writeStringList(bookingNumber);
    }

    public static final Creator<GetTime> CREATOR = new Creator<GetTime>() {
        @Override
        public GetTime createFromParcel(Parcel in) {
            return new GetTime(in);
        }

        @Override
        public GetTime[] newArray(int size) {
            return new GetTime[size];
        }
    };
}
