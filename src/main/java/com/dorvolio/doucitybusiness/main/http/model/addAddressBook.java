/*
 * Holds an address book ID and a success flag and passes both through a Parcel. The Long uses a
 * presence byte and the Boolean a three-state byte, so null survives for each field.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class addAddressBook implements Parcelable {


   Long addressBookID;
    Boolean success = null;

    protected addAddressBook(Parcel in) {
        // A presence byte of 0 restores a null ID; any other value means a long follows.
        if (in.readByte() == 0) {
            addressBookID = null;
        } else {
            addressBookID = in.readLong();
        }
        byte tmpSuccess = in.readByte();
        // Decodes the byte written by writeToParcel: 0 gives null, 1 gives true, and any other
        // value gives false.
        success = tmpSuccess == 0 ? null : tmpSuccess == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (addressBookID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(addressBookID);
        }
        // Packs the Boolean into one byte so null is kept: null becomes 0, true becomes 1 and
        // false becomes 2. Reading relies on exactly this mapping.
        dest.writeByte((byte) (success == null ? 0 : success ? 1 : 2));
    }

    public Long getAddressBookID() {
        return addressBookID;
    }

    public void setAddressBookID(Long addressBookID) {
        this.addressBookID = addressBookID;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public static final Creator<addAddressBook> CREATOR = new Creator<addAddressBook>() {
        @Override
        public addAddressBook createFromParcel(Parcel in) {
            return new addAddressBook(in);
        }

        @Override
        public addAddressBook[] newArray(int size) {
            return new addAddressBook[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
