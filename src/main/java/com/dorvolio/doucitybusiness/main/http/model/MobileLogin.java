/*
 * Holds a result string and a token string and passes them through a Parcel. The public
 * no-argument constructor gives an empty instance for the setters to fill, while the Parcel
 * constructor, reached through CREATOR, restores one that writeToParcel wrote.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MobileLogin implements Parcelable {


    String result;
    String token;

    protected MobileLogin(Parcel in) {
        // Reads result and then token, the order writeToParcel writes them; swapping either side
        // would silently exchange the two values.
        result = in.readString();
        token = in.readString();
    }

    public MobileLogin() {

    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(result);
        parcel.writeString(token);
    }

    public static final Creator<MobileLogin> CREATOR = new Creator<MobileLogin>() {
        @Override
        public MobileLogin createFromParcel(Parcel in) {
            return new MobileLogin(in);
        }

        @Override
        public MobileLogin[] newArray(int size) {
            return new MobileLogin[size];
        }
    };
}
