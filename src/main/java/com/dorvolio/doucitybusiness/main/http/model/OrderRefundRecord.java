/*
 * Describes a refund record: a reason, a title, content, a creation time string and two Long
 * identifiers, with getters and setters for each. It moves through a Parcel only via CREATOR and
 * the protected Parcel constructor. That constructor and writeToParcel must keep one field order
 * (reason, businessOrderID, createTime, refundRecordID, title, content), because Parcel reads are
 * positional and any mismatch shifts every later field.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderRefundRecord implements Parcelable {


    String reason;
    Long businessOrderID;
    String createTime;
    Long refundRecordID;
    String title;
    String content;

    protected OrderRefundRecord(Parcel in) {
        reason = in.readString();
        // Each Long ID is preceded by a presence byte. A 0 restores null with nothing after it;
        // any other value means a long follows.
        if (in.readByte() == 0) {
            businessOrderID = null;
        } else {
            businessOrderID = in.readLong();
        }
        createTime = in.readString();
        if (in.readByte() == 0) {
            refundRecordID = null;
        } else {
            refundRecordID = in.readLong();
        }
        title = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(reason);
        // Writing byte 0 for a null ID avoids unboxing null in writeLong. A present ID of 42 is
        // written as byte 1 followed by 42L, which the constructor reads back as 42.
        if (businessOrderID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(businessOrderID);
        }
        parcel.writeString(createTime);
        if (refundRecordID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(refundRecordID);
        }
        // title and content are the last two writes, matching the last two reads in the
        // constructor.
        parcel.writeString(title);
        parcel.writeString(content);
    }

    public static final Creator<OrderRefundRecord> CREATOR = new Creator<OrderRefundRecord>() {
        @Override
        public OrderRefundRecord createFromParcel(Parcel in) {
            return new OrderRefundRecord(in);
        }

        @Override
        public OrderRefundRecord[] newArray(int size) {
            return new OrderRefundRecord[size];
        }
    };

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Long getBusinessOrderID() {
        return businessOrderID;
    }

    public void setBusinessOrderID(Long businessOrderID) {
        this.businessOrderID = businessOrderID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getRefundRecordID() {
        return refundRecordID;
    }

    public void setRefundRecordID(Long refundRecordID) {
        this.refundRecordID = refundRecordID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
