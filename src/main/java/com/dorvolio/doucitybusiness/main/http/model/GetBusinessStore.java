/*
 * Holds one store record, covering balances, withdrawal details, IDs, location, opening hours and
 * a category list, so it can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel form a pair that must agree field for field in order and encoding.
 * The platform reaches the constructor through CREATOR, and the getters and setters simply read
 * and replace fields. Boxed number fields travel as a one-byte presence flag followed by the value
 * only when it is present, so null survives the round trip. Strings and the category list rely on
 * Parcel's own null handling instead.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Fields have package access, so code in this package can read or assign them directly without
 * going through the setters.
 */
public class GetBusinessStore implements Parcelable {
    /**
     * Fields are declared in the same order they are written to and read from the parcel, which
     * makes the two methods easy to check against each other; keep that order when adding a field.
     */
    Double myBalance;
    Double canWithdraw;
    String withdrawDescription;
    String pic;
    Long storeID;
    Double payCommission;
    Integer modifyUser;
    Long areaID;
    String modifyTime;
    Double balance;
    Integer operatingStatus;
    String operationDay;
    /**
     * Stored as a nullable Double and parcelled with a presence flag, so a missing coordinate
     * comes back as null rather than 0.0.
     */
    Double lat;
    String withdrawCard;
    /**
     * Carries only the number received or set; nothing in this class interprets its values.
     */
    Integer peisongType;
    Double deliveryMoney;
    String withdrawContact;
    /**
     * Parcelled independently of lat, so one coordinate can be null while the other is set.
     */
    Double lng;
    Double incomeBalance;
    String withdrawPhone;
    Long groupID;
    Long businessID;
    Long orgID;
    String storeNotice;
    String phone;
    String name;
    Integer status;
    Long stationID;
    Integer bookingOrder;
    Double incomeBalanceTotal;
    String deliveryTime;
    Integer withdrawType;
    Integer allTodayCountOrder;
    Integer newStore;
    Integer localNice;
    String principal;
    Integer withdrawCardType;
    /**
     * Start and end hour and minute are four separate nullable ints; nothing here checks their
     * ranges or keeps them consistent with the shopHours string.
     */
    Integer endMinute;
    Integer automaticOrder;
    String address;
    /**
     * The element type must supply a CREATOR, because the Parcel constructor rebuilds the list
     * through ListStoreCategory.CREATOR; the elements read back are new objects, not the ones
     * written.
     */
    ArrayList<ListStoreCategory> storeCategory;
    String shopHours;
    Integer endHour;
    Double withdrawFreezeMoney;
    String withdrawAccount;
    String createTime;
    Double allTodayMoney;
    Integer startHour;
    /**
     * Declared Long while the other order counters are Integer, so it is written with writeLong
     * and must be read back with readLong.
     */
    Long totalOrder;
    Long createUser;
    Integer startMinute;
    String principalPhone;
    String userName;

    /**
     * Leaves every field null, including storeCategory, until setters fill it; writeToParcel
     * accepts such an instance and writes it as all-null.
     */
    public GetBusinessStore() {}

    /**
     * Reads fields in exactly the sequence writeToParcel wrote them; if the two diverge, every
     * later field reads misaligned data and may silently hold a wrong value.
     */
    protected GetBusinessStore(Parcel in) {
        // A flag of 0 means the writer had null, so no value follows and the next read starts on
        // the next field; any other byte means a value follows.
        if (in.readByte() == 0) {
            // Example: myBalance null and canWithdraw 12.5 are written as 0, then 1 followed by
            // 12.5; here the 0 gives myBalance null, and the next flag of 1 leads to reading 12.5.
            myBalance = null;
        } else {
            myBalance = in.readDouble();
        }
        if (in.readByte() == 0) {
            canWithdraw = null;
        } else {
            canWithdraw = in.readDouble();
        }
        // String fields carry no presence flag because Parcel's readString returns null when
        // writeString was given null.
        withdrawDescription = in.readString();
        pic = in.readString();
        if (in.readByte() == 0) {
            storeID = null;
        } else {
            // The read call must match the write call for each field: readLong for Long, readInt
            // for Integer and readDouble for Double; a mismatch consumes the wrong amount of data.
            storeID = in.readLong();
        }
        if (in.readByte() == 0) {
            payCommission = null;
        } else {
            payCommission = in.readDouble();
        }
        if (in.readByte() == 0) {
            modifyUser = null;
        } else {
            // modifyUser is an Integer while createUser is a Long, so these two similar fields use
            // different read calls.
            modifyUser = in.readInt();
        }
        if (in.readByte() == 0) {
            areaID = null;
        } else {
            areaID = in.readLong();
        }
        modifyTime = in.readString();
        if (in.readByte() == 0) {
            balance = null;
        } else {
            balance = in.readDouble();
        }
        if (in.readByte() == 0) {
            operatingStatus = null;
        } else {
            operatingStatus = in.readInt();
        }
        operationDay = in.readString();
        if (in.readByte() == 0) {
            lat = null;
        } else {
            lat = in.readDouble();
        }
        withdrawCard = in.readString();
        if (in.readByte() == 0) {
            peisongType = null;
        } else {
            peisongType = in.readInt();
        }
        if (in.readByte() == 0) {
            deliveryMoney = null;
        } else {
            deliveryMoney = in.readDouble();
        }
        withdrawContact = in.readString();
        if (in.readByte() == 0) {
            lng = null;
        } else {
            lng = in.readDouble();
        }
        if (in.readByte() == 0) {
            incomeBalance = null;
        } else {
            incomeBalance = in.readDouble();
        }
        withdrawPhone = in.readString();
        if (in.readByte() == 0) {
            groupID = null;
        } else {
            groupID = in.readLong();
        }
        if (in.readByte() == 0) {
            businessID = null;
        } else {
            businessID = in.readLong();
        }
        if (in.readByte() == 0) {
            orgID = null;
        } else {
            orgID = in.readLong();
        }
        storeNotice = in.readString();
        phone = in.readString();
        name = in.readString();
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        if (in.readByte() == 0) {
            stationID = null;
        } else {
            stationID = in.readLong();
        }
        if (in.readByte() == 0) {
            bookingOrder = null;
        } else {
            bookingOrder = in.readInt();
        }
        if (in.readByte() == 0) {
            incomeBalanceTotal = null;
        } else {
            incomeBalanceTotal = in.readDouble();
        }
        deliveryTime = in.readString();
        if (in.readByte() == 0) {
            withdrawType = null;
        } else {
            withdrawType = in.readInt();
        }
        if (in.readByte() == 0) {
            allTodayCountOrder = null;
        } else {
            allTodayCountOrder = in.readInt();
        }
        if (in.readByte() == 0) {
            newStore = null;
        } else {
            newStore = in.readInt();
        }
        if (in.readByte() == 0) {
            localNice = null;
        } else {
            localNice = in.readInt();
        }
        principal = in.readString();
        if (in.readByte() == 0) {
            withdrawCardType = null;
        } else {
            withdrawCardType = in.readInt();
        }
        if (in.readByte() == 0) {
            endMinute = null;
        } else {
            endMinute = in.readInt();
        }
        if (in.readByte() == 0) {
            automaticOrder = null;
        } else {
            automaticOrder = in.readInt();
        }
        address = in.readString();
        // If writeToParcel saw a null list, the stored count is -1 and createTypedArrayList
        // returns null; otherwise each element is built by ListStoreCategory.CREATOR.
        storeCategory = in.createTypedArrayList(ListStoreCategory.CREATOR);
        shopHours = in.readString();
        // endHour is read after the list, so a change in how the list is encoded shifts every
        // field that follows it.
        if (in.readByte() == 0) {
            endHour = null;
        } else {
            endHour = in.readInt();
        }
        if (in.readByte() == 0) {
            withdrawFreezeMoney = null;
        } else {
            withdrawFreezeMoney = in.readDouble();
        }
        withdrawAccount = in.readString();
        createTime = in.readString();
        if (in.readByte() == 0) {
            allTodayMoney = null;
        } else {
            allTodayMoney = in.readDouble();
        }
        if (in.readByte() == 0) {
            startHour = null;
        } else {
            startHour = in.readInt();
        }
        if (in.readByte() == 0) {
            totalOrder = null;
        } else {
            totalOrder = in.readLong();
        }
        if (in.readByte() == 0) {
            createUser = null;
        } else {
            createUser = in.readLong();
        }
        if (in.readByte() == 0) {
            startMinute = null;
        } else {
            startMinute = in.readInt();
        }
        principalPhone = in.readString();
        // This is the last field read; a new field must be added at the same position here and in
        // writeToParcel.
        userName = in.readString();
    }

    /**
     * flags is ignored; every field is written unconditionally in declaration order, and the
     * output mirrors the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for null and 1 followed by the value otherwise, so the reader knows whether a
        // value follows.
        if (myBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // The Double is auto-unboxed here, and this line is reached only after null has been
            // ruled out.
            dest.writeDouble(myBalance);
        }
        if (canWithdraw == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(canWithdraw);
        }
        // writeString accepts null directly, which is why strings skip the flag used for the
        // number fields.
        dest.writeString(withdrawDescription);
        dest.writeString(pic);
        if (storeID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Written with writeLong because storeID is a Long; the constructor reads it with
            // readLong at the same position.
            dest.writeLong(storeID);
        }
        if (payCommission == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(payCommission);
        }
        if (modifyUser == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Written with writeInt, matching readInt for this Integer field in the constructor.
            dest.writeInt(modifyUser);
        }
        if (areaID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(areaID);
        }
        dest.writeString(modifyTime);
        if (balance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(balance);
        }
        if (operatingStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(operatingStatus);
        }
        dest.writeString(operationDay);
        if (lat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Only a present latitude writes its value; a null one costs just the flag byte.
            dest.writeDouble(lat);
        }
        dest.writeString(withdrawCard);
        if (peisongType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(peisongType);
        }
        if (deliveryMoney == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(deliveryMoney);
        }
        dest.writeString(withdrawContact);
        if (lng == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(lng);
        }
        if (incomeBalance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(incomeBalance);
        }
        dest.writeString(withdrawPhone);
        if (groupID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(groupID);
        }
        if (businessID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(businessID);
        }
        if (orgID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(orgID);
        }
        dest.writeString(storeNotice);
        dest.writeString(phone);
        dest.writeString(name);
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        if (stationID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(stationID);
        }
        if (bookingOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bookingOrder);
        }
        if (incomeBalanceTotal == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(incomeBalanceTotal);
        }
        dest.writeString(deliveryTime);
        if (withdrawType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(withdrawType);
        }
        if (allTodayCountOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(allTodayCountOrder);
        }
        if (newStore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(newStore);
        }
        if (localNice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(localNice);
        }
        dest.writeString(principal);
        if (withdrawCardType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(withdrawCardType);
        }
        if (endMinute == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(endMinute);
        }
        if (automaticOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(automaticOrder);
        }
        dest.writeString(address);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel; a null list is written as -1 and comes back as null.
        dest.writeTypedList(storeCategory);
        // shopHours follows the list in both methods; keeping this position is what lets the
        // constructor find it after the variable-length list.
        dest.writeString(shopHours);
        if (endHour == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(endHour);
        }
        if (withdrawFreezeMoney == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(withdrawFreezeMoney);
        }
        dest.writeString(withdrawAccount);
        dest.writeString(createTime);
        if (allTodayMoney == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(allTodayMoney);
        }
        if (startHour == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(startHour);
        }
        if (totalOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(totalOrder);
        }
        if (createUser == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createUser);
        }
        if (startMinute == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(startMinute);
        }
        dest.writeString(principalPhone);
        // Last write; it pairs with the final readString in the constructor.
        dest.writeString(userName);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this public static field named CREATOR and locates it by reflection when
     * unparcelling; the list code in other Parcelables uses it the same way for ListStoreCategory.
     */
    public static final Creator<GetBusinessStore> CREATOR = new Creator<GetBusinessStore>() {
        @Override
        public GetBusinessStore createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which is the only place the parcel layout is
            // read.
            return new GetBusinessStore(in);
        }

        @Override
        public GetBusinessStore[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the platform fills it
            // when reading typed arrays.
            return new GetBusinessStore[size];
        }
    };

    /**
     * Getters return the stored reference as is, so a field never set or read from a parcel with a
     * 0 flag returns null.
     */
    public Double getMyBalance() {
        return myBalance;
    }

    /**
     * Setters store the argument without validation, and null is accepted for every field.
     */
    public void setMyBalance(Double myBalance) {
        this.myBalance = myBalance;
    }

    public Double getCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(Double canWithdraw) {
        this.canWithdraw = canWithdraw;
    }

    public String getWithdrawDescription() {
        return withdrawDescription;
    }

    public void setWithdrawDescription(String withdrawDescription) {
        this.withdrawDescription = withdrawDescription;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Returns null when the record has no store ID; callers that unbox to long must check first.
     */
    public Long getStoreID() {
        return storeID;
    }

    public void setStoreID(Long storeID) {
        this.storeID = storeID;
    }

    public Double getPayCommission() {
        return payCommission;
    }

    public void setPayCommission(Double payCommission) {
        this.payCommission = payCommission;
    }

    public Integer getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(Integer modifyUser) {
        this.modifyUser = modifyUser;
    }

    public Long getAreaID() {
        return areaID;
    }

    public void setAreaID(Long areaID) {
        this.areaID = areaID;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Returned as a nullable Double; unboxing a null balance throws NullPointerException.
     */
    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Integer getOperatingStatus() {
        return operatingStatus;
    }

    public void setOperatingStatus(Integer operatingStatus) {
        this.operatingStatus = operatingStatus;
    }

    public String getOperationDay() {
        return operationDay;
    }

    public void setOperationDay(String operationDay) {
        this.operationDay = operationDay;
    }

    /**
     * Returns null when no latitude was received, which is distinct from a 0.0 coordinate.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public String getWithdrawCard() {
        return withdrawCard;
    }

    public void setWithdrawCard(String withdrawCard) {
        this.withdrawCard = withdrawCard;
    }

    public Integer getPeisongType() {
        return peisongType;
    }

    public void setPeisongType(Integer peisongType) {
        this.peisongType = peisongType;
    }

    public Double getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(Double deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public String getWithdrawContact() {
        return withdrawContact;
    }

    public void setWithdrawContact(String withdrawContact) {
        this.withdrawContact = withdrawContact;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getIncomeBalance() {
        return incomeBalance;
    }

    public void setIncomeBalance(Double incomeBalance) {
        this.incomeBalance = incomeBalance;
    }

    public String getWithdrawPhone() {
        return withdrawPhone;
    }

    public void setWithdrawPhone(String withdrawPhone) {
        this.withdrawPhone = withdrawPhone;
    }

    public Long getGroupID() {
        return groupID;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public Long getBusinessID() {
        return businessID;
    }

    public void setBusinessID(Long businessID) {
        this.businessID = businessID;
    }

    public Long getOrgID() {
        return orgID;
    }

    public void setOrgID(Long orgID) {
        this.orgID = orgID;
    }

    public String getStoreNotice() {
        return storeNotice;
    }

    public void setStoreNotice(String storeNotice) {
        this.storeNotice = storeNotice;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw status number; this class assigns no meaning to particular values.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getStationID() {
        return stationID;
    }

    public void setStationID(Long stationID) {
        this.stationID = stationID;
    }

    public Integer getBookingOrder() {
        return bookingOrder;
    }

    public void setBookingOrder(Integer bookingOrder) {
        this.bookingOrder = bookingOrder;
    }

    public Double getIncomeBalanceTotal() {
        return incomeBalanceTotal;
    }

    public void setIncomeBalanceTotal(Double incomeBalanceTotal) {
        this.incomeBalanceTotal = incomeBalanceTotal;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Integer getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(Integer withdrawType) {
        this.withdrawType = withdrawType;
    }

    public Integer getAllTodayCountOrder() {
        return allTodayCountOrder;
    }

    public void setAllTodayCountOrder(Integer allTodayCountOrder) {
        this.allTodayCountOrder = allTodayCountOrder;
    }

    public Integer getNewStore() {
        return newStore;
    }

    public void setNewStore(Integer newStore) {
        this.newStore = newStore;
    }

    public Integer getLocalNice() {
        return localNice;
    }

    public void setLocalNice(Integer localNice) {
        this.localNice = localNice;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public Integer getWithdrawCardType() {
        return withdrawCardType;
    }

    public void setWithdrawCardType(Integer withdrawCardType) {
        this.withdrawCardType = withdrawCardType;
    }

    public Integer getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(Integer endMinute) {
        this.endMinute = endMinute;
    }

    public Integer getAutomaticOrder() {
        return automaticOrder;
    }

    public void setAutomaticOrder(Integer automaticOrder) {
        this.automaticOrder = automaticOrder;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the same list object held by this instance, so adding or removing elements through
     * it changes this record.
     */
    public ArrayList<ListStoreCategory> getStoreCategory() {
        return storeCategory;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up here and are written on the next writeToParcel.
     */
    public void setStoreCategory(ArrayList<ListStoreCategory> storeCategory) {
        this.storeCategory = storeCategory;
    }

    public String getShopHours() {
        return shopHours;
    }

    public void setShopHours(String shopHours) {
        this.shopHours = shopHours;
    }

    /**
     * endHour and endMinute are kept separately, so callers combine them into a time themselves.
     */
    public Integer getEndHour() {
        return endHour;
    }

    public void setEndHour(Integer endHour) {
        this.endHour = endHour;
    }

    public Double getWithdrawFreezeMoney() {
        return withdrawFreezeMoney;
    }

    public void setWithdrawFreezeMoney(Double withdrawFreezeMoney) {
        this.withdrawFreezeMoney = withdrawFreezeMoney;
    }

    public String getWithdrawAccount() {
        return withdrawAccount;
    }

    public void setWithdrawAccount(String withdrawAccount) {
        this.withdrawAccount = withdrawAccount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Double getAllTodayMoney() {
        return allTodayMoney;
    }

    public void setAllTodayMoney(Double allTodayMoney) {
        this.allTodayMoney = allTodayMoney;
    }

    /**
     * Returns null if the start hour was never set; nothing here checks it against the 0 to 23
     * range.
     */
    public Integer getStartHour() {
        return startHour;
    }

    public void setStartHour(Integer startHour) {
        this.startHour = startHour;
    }

    /**
     * Returned as a Long, unlike the Integer allTodayCountOrder, so callers must unbox it with the
     * matching type.
     */
    public Long getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(Long totalOrder) {
        this.totalOrder = totalOrder;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    /**
     * Returns the nullable start minute, which pairs with getStartHour only by convention; nothing
     * here links the two.
     */
    public Integer getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(Integer startMinute) {
        this.startMinute = startMinute;
    }

    public String getPrincipalPhone() {
        return principalPhone;
    }

    public void setPrincipalPhone(String principalPhone) {
        this.principalPhone = principalPhone;
    }

    /**
     * Returns the last field in the parcel layout; it is null when it was never set or was written
     * as null.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
