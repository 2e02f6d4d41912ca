/*
 * Holds one record entry linked to an order through orderID, with text for its title, description
 * and creation time, and passes it between Android components as a Parcelable. writeToParcel
 * writes the two Long IDs, each as a 0/1 presence byte plus its value, then three strings. The
 * Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetOrderPaotuiRecord implements Parcelable {

    Long recordID;

    Long orderID;
    String description;
    String title;
    String createTime;

    public Long getRecordID() {
        return recordID;
    }

    public void setRecordID(Long recordID) {
        this.recordID = recordID;
    }

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Must read in the same order as writeToParcel: recordID marker and value, orderID marker and
     * value, then description, title and createTime; a marker of 0 leaves that ID null with
     * nothing further read for it.
     */
    protected GetOrderPaotuiRecord(Parcel in) {
        if (in.readByte() == 0) {
            recordID = null;
        } else {
            recordID = in.readLong();
        }
        if (in.readByte() == 0) {
            orderID = null;
        } else {
            orderID = in.readLong();
        }
        description = in.readString();
        title = in.readString();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The null check prevents unboxing a null Long in writeLong, which would throw.
        if (recordID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(recordID);
        }
        if (orderID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(orderID);
        }
        dest.writeString(description);
        dest.writeString(title);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetOrderPaotuiRecord> CREATOR = new Creator<GetOrderPaotuiRecord>() {
        @Override
        public GetOrderPaotuiRecord createFromParcel(Parcel in) {
            return new GetOrderPaotuiRecord(in);
        }

        @Override
        public GetOrderPaotuiRecord[] newArray(int size) {
            return new GetOrderPaotuiRecord[size];
        }
    };
}
