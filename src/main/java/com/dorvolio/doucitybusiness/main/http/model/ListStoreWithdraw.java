/*
 * Represents one withdrawal record, with its amount, account, status codes and times kept as
 * strings, and carries it between Android components in a Parcel. writeToParcel and the protected
 * constructor, reached through CREATOR, mirror each other field by field, putting a presence byte
 * before every boxed number so that null comes through as null.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提现列表
 */

public class ListStoreWithdraw implements Parcelable {

    /**
     * Here the declaration order matches the parcel order, but the two methods below still define
     * the layout; a new field must be added to both at the same position.
     */
    String modifyTime;
    Integer disposeStatus;
    String createTime;
    Integer accountType;
    String description;
    Long withdrawID;
    String withdrawNum;
    Double withdrawMoney;
    String account;
    Long orgID;

    /**
     * Reads values in the order writeToParcel wrote them; any mismatch would make later fields
     * read bytes meant for earlier ones.
     */
    protected ListStoreWithdraw(Parcel in) {
        modifyTime = in.readString();
        // Byte 0 means disposeStatus was null and no int follows; byte 1 means an int follows, so
        // status 2 comes back as 2 and a missing status as null.
        if (in.readByte() == 0) {
            disposeStatus = null;
        } else {
            disposeStatus = in.readInt();
        }
        createTime = in.readString();
        if (in.readByte() == 0) {
            accountType = null;
        } else {
            accountType = in.readInt();
        }
        description = in.readString();
        // The ID travels as a long, so values past the int range are kept intact.
        if (in.readByte() == 0) {
            withdrawID = null;
        } else {
            withdrawID = in.readLong();
        }
        withdrawNum = in.readString();
        if (in.readByte() == 0) {
            withdrawMoney = null;
        } else {
            withdrawMoney = in.readDouble();
        }
        account = in.readString();
        if (in.readByte() == 0) {
            orgID = null;
        } else {
            orgID = in.readLong();
        }
    }

    /**
     * The Parcel framework finds this field by name to rebuild records, and calls newArray for
     * arrays of them.
     */
    public static final Creator<ListStoreWithdraw> CREATOR = new Creator<ListStoreWithdraw>() {
        @Override
        public ListStoreWithdraw createFromParcel(Parcel in) {
            return new ListStoreWithdraw(in);
        }

        @Override
        public ListStoreWithdraw[] newArray(int size) {
            return new ListStoreWithdraw[size];
        }
    };

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Integer getDisposeStatus() {
        return disposeStatus;
    }

    public void setDisposeStatus(Integer disposeStatus) {
        this.disposeStatus = disposeStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getWithdrawID() {
        return withdrawID;
    }

    public void setWithdrawID(Long withdrawID) {
        this.withdrawID = withdrawID;
    }

    public String getWithdrawNum() {
        return withdrawNum;
    }

    public void setWithdrawNum(String withdrawNum) {
        this.withdrawNum = withdrawNum;
    }

    /**
     * May return null when no amount came through, which callers must handle before unboxing.
     */
    public Double getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(Double withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Long getOrgID() {
        return orgID;
    }

    public void setOrgID(Long orgID) {
        this.orgID = orgID;
    }

    /**
     * 0: the record holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings go out directly because writeString and readString already encode null, while
        // each boxed number gets the 0/1 byte scheme; the flags argument is not used.
        parcel.writeString(modifyTime);
        if (disposeStatus == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(disposeStatus);
        }
        parcel.writeString(createTime);
        if (accountType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(accountType);
        }
        parcel.writeString(description);
        if (withdrawID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(withdrawID);
        }
        parcel.writeString(withdrawNum);
        // A withdrawal of 0.0 is written as 1 then 0.0 and stays distinct from a null amount,
        // which is just the byte 0.
        if (withdrawMoney == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(withdrawMoney);
        }
        parcel.writeString(account);
        if (orgID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(orgID);
        }
    }
}
