/*
 * Holds one store category, an optional integer ID and a name, and carries it inside an Android
 * Parcel; the protected constructor, reached through CREATOR, reads back exactly the sequence
 * writeToParcel writes.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家分类
 */

public class ListStoreCategory implements Parcelable {

    Integer storeCategoryID;
    String categoryName;

    protected ListStoreCategory(Parcel in) {
        // A leading byte says whether an ID follows: 0 leaves it null and skips the int, so ID 7
        // arrives as byte 1 then 7.
        if (in.readByte() == 0) {
            storeCategoryID = null;
        } else {
            storeCategoryID = in.readInt();
        }
        categoryName = in.readString();
    }

    public static final Creator<ListStoreCategory> CREATOR = new Creator<ListStoreCategory>() {
        @Override
        public ListStoreCategory createFromParcel(Parcel in) {
            return new ListStoreCategory(in);
        }

        @Override
        public ListStoreCategory[] newArray(int size) {
            return new ListStoreCategory[size];
        }
    };

    public Integer getStoreCategoryID() {
        return storeCategoryID;
    }

    public void setStoreCategoryID(Integer storeCategoryID) {
        this.storeCategoryID = storeCategoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null ID becomes the single byte 0 with no int after it, and the reader depends on that
        // byte, so both sides must change together.
        if (storeCategoryID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(storeCategoryID);
        }
        parcel.writeString(categoryName);
    }
}
