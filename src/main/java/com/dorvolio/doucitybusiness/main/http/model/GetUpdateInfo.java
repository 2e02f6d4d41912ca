/*
 * Carries update details for Android and iOS (URL, bundle ID, Vision strings, forced-update flags,
 * update times and update logs) and makes them Parcelable. The Parcel constructor and
 * writeToParcel move the ten fields in one fixed order. Strings go through readString and
 * writeString, and the two booleans go as single bytes. CREATOR turns a parcel back into an
 * instance through that constructor.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetUpdateInfo implements Parcelable {

    String androidUrl;
    String iosBundleID;
    /**
     * Plain booleans default to false when never set, whereas the String fields default to null.
     */
    boolean iosForcedUpdate;
    boolean androidForcedUpdate;
    String iosVision;
    String androidVision;
    String androidUpdateTime;
    String iosUpdateLog;
    String androidUpdateLog;
    String iosUpdateTime;

    /**
     * Reads in exactly the order writeToParcel writes. Because the two flag bytes sit between
     * strings, moving any one read shifts all later strings into the wrong fields.
     */
    protected GetUpdateInfo(Parcel in) {
        androidUrl = in.readString();
        iosBundleID = in.readString();
        // Any nonzero byte reads as true. The writer emits only 1 for true and 0 for false.
        iosForcedUpdate = in.readByte() != 0;
        androidForcedUpdate = in.readByte() != 0;
        iosVision = in.readString();
        androidVision = in.readString();
        androidUpdateTime = in.readString();
        iosUpdateLog = in.readString();
        androidUpdateLog = in.readString();
        iosUpdateTime = in.readString();
    }

    public static final Creator<GetUpdateInfo> CREATOR = new Creator<GetUpdateInfo>() {
        @Override
        public GetUpdateInfo createFromParcel(Parcel in) {
            return new GetUpdateInfo(in);
        }

        @Override
        public GetUpdateInfo[] newArray(int size) {
            return new GetUpdateInfo[size];
        }
    };

    /**
     * Each flag is stored as byte 1 for true or 0 for false. Strings may be null, and readString
     * gives null back for them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(androidUrl);
        dest.writeString(iosBundleID);
        dest.writeByte((byte) (iosForcedUpdate ? 1 : 0));
        dest.writeByte((byte) (androidForcedUpdate ? 1 : 0));
        dest.writeString(iosVision);
        dest.writeString(androidVision);
        dest.writeString(androidUpdateTime);
        dest.writeString(iosUpdateLog);
        dest.writeString(androidUpdateLog);
        dest.writeString(iosUpdateTime);
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getIosBundleID() {
        return iosBundleID;
    }

    public void setIosBundleID(String iosBundleID) {
        this.iosBundleID = iosBundleID;
    }

    /**
     * Boolean getters use the "is" prefix, while the String fields use "get".
     */
    public boolean isIosForcedUpdate() {
        return iosForcedUpdate;
    }

    public void setIosForcedUpdate(boolean iosForcedUpdate) {
        this.iosForcedUpdate = iosForcedUpdate;
    }

    public boolean isAndroidForcedUpdate() {
        return androidForcedUpdate;
    }

    public void setAndroidForcedUpdate(boolean androidForcedUpdate) {
        this.androidForcedUpdate = androidForcedUpdate;
    }

    public String getIosVision() {
        return iosVision;
    }

    public void setIosVision(String iosVision) {
        this.iosVision = iosVision;
    }

    public String getAndroidVision() {
        return androidVision;
    }

    public void setAndroidVision(String androidVision) {
        this.androidVision = androidVision;
    }

    public String getAndroidUpdateTime() {
        return androidUpdateTime;
    }

    public void setAndroidUpdateTime(String androidUpdateTime) {
        this.androidUpdateTime = androidUpdateTime;
    }

    public String getIosUpdateLog() {
        return iosUpdateLog;
    }

    public void setIosUpdateLog(String iosUpdateLog) {
        this.iosUpdateLog = iosUpdateLog;
    }

    public String getAndroidUpdateLog() {
        return androidUpdateLog;
    }

    public void setAndroidUpdateLog(String androidUpdateLog) {
        this.androidUpdateLog = androidUpdateLog;
    }

    public String getIosUpdateTime() {
        return iosUpdateTime;
    }

    public void setIosUpdateTime(String iosUpdateTime) {
        this.iosUpdateTime = iosUpdateTime;
    }

    /**
     * Returns 0, meaning this class declares no file descriptors in its parcel content.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
