/*
 * Carries one store order, with money amounts, customer and business contact details, delivery and
 * pickup coordinates, status codes, and nested courier, goods, refund and reminder data, and moves
 * it between Android components inside a Parcel. writeToParcel flattens the fields in a fixed
 * sequence, and the protected constructor, reached through CREATOR, reads them back in that same
 * sequence; the two must stay in lockstep, since a Parcel carries no field names. Each boxed
 * number goes out as a presence byte, followed by the value only when it is non-null, so null and
 * zero come back as different values.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 商家订单列表
 */

public class ListStoreOrder implements Parcelable {

    /**
     * Fields are declared in a different sequence from the one the parcel uses; reminderData, for
     * example, sits among the middle fields here but is written and read last, so the two methods
     * below, not this list, define the layout.
     */
    Double orderMoney;
    String businessName;
    String orderNum;
    Integer orderStatus;
    Integer refundStatus;
    Double deliveryLat;
    String remark;
    Integer todayOrderCount;
    Double packingCharges;
    Integer cancelPerson;
    Double deliveryLng;
    /**
     * Nested Parcelable; it is written with its class name ahead of its contents, rebuilt through
     * DeliverymanData's class loader, and may be null.
     */
    DeliverymanData deliverymanData;
    String customerPhone;
    Integer deliveryMode;
    Integer function;
    String businessAddress;
    String cancelReason;
    Double deliveryMoney;
    String customerAddress;
    /**
     * Unlike the other two lists, this one crosses the parcel through Java serialization rather
     * than as a typed Parcelable list.
     */
    ArrayList<ReminderData> reminderData;
    String deliverGoodsTime;
    ArrayList<OrderRefundRecord> orderRefundRecord;
    String refundTime;
    String refundReason;
    Double todayOrderMoney;
    Double totalMoney;
    String takeGoodsTypeDescription;
    Long orgID;
    String customerName;
    Long deliverymanID;
    Double takeLat;
    String reminderCount;
    Long businessOrderID;
    Double takeLng;
    Double subtotal;
    Integer takeGoodsType;
    ArrayList<GoodsData> goodsData;
    String businessPhone;
    String reminderStatus;
    Integer deliveryStatus;
    Long memberID;
    String placeOrderTime;
    String orderCode;
    String refundEndTime;

    /**
     * Rebuilds an order from a Parcel filled by writeToParcel, consuming values strictly in the
     * written sequence; reading one value out of place shifts every later read onto the wrong
     * bytes. It is the only constructor the class declares, and CREATOR calls it.
     */
    protected ListStoreOrder(Parcel in) {
        // Presence byte: 0 means the sender had null and no double follows; any other value means
        // a double follows, so an order money of 0.0 arrives as byte 1 then 0.0, not as null.
        if (in.readByte() == 0) {
            orderMoney = null;
        } else {
            orderMoney = in.readDouble();
        }
        businessName = in.readString();
        orderNum = in.readString();
        // Integer status codes use the same scheme with readInt: byte 1 then 3 yields status 3,
        // and byte 0 yields null.
        if (in.readByte() == 0) {
            orderStatus = null;
        } else {
            orderStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            refundStatus = null;
        } else {
            refundStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            deliveryLat = null;
        } else {
            deliveryLat = in.readDouble();
        }
        // Strings need no presence byte, because readString already returns null for a string
        // written as null.
        remark = in.readString();
        if (in.readByte() == 0) {
            todayOrderCount = null;
        } else {
            todayOrderCount = in.readInt();
        }
        if (in.readByte() == 0) {
            packingCharges = null;
        } else {
            packingCharges = in.readDouble();
        }
        if (in.readByte() == 0) {
            cancelPerson = null;
        } else {
            cancelPerson = in.readInt();
        }
        if (in.readByte() == 0) {
            deliveryLng = null;
        } else {
            deliveryLng = in.readDouble();
        }
        // The class loader lets the nested object's class be resolved from the class name that
        // writeParcelable stored in front of its contents.
        deliverymanData = in.readParcelable(DeliverymanData.class.getClassLoader());
        customerPhone = in.readString();
        if (in.readByte() == 0) {
            deliveryMode = null;
        } else {
            deliveryMode = in.readInt();
        }
        if (in.readByte() == 0) {
            function = null;
        } else {
            function = in.readInt();
        }
        businessAddress = in.readString();
        cancelReason = in.readString();
        if (in.readByte() == 0) {
            deliveryMoney = null;
        } else {
            deliveryMoney = in.readDouble();
        }
        customerAddress = in.readString();
        deliverGoodsTime = in.readString();
        // Rebuilds the refund list element by element through OrderRefundRecord.CREATOR; a list
        // written as null comes back as null rather than empty.
        orderRefundRecord = in.createTypedArrayList(OrderRefundRecord.CREATOR);
        refundTime = in.readString();
        refundReason = in.readString();
        if (in.readByte() == 0) {
            todayOrderMoney = null;
        } else {
            todayOrderMoney = in.readDouble();
        }
        if (in.readByte() == 0) {
            totalMoney = null;
        } else {
            totalMoney = in.readDouble();
        }
        takeGoodsTypeDescription = in.readString();
        if (in.readByte() == 0) {
            orgID = null;
        } else {
            orgID = in.readLong();
        }
        customerName = in.readString();
        if (in.readByte() == 0) {
            deliverymanID = null;
        } else {
            deliverymanID = in.readLong();
        }
        if (in.readByte() == 0) {
            takeLat = null;
        } else {
            takeLat = in.readDouble();
        }
        // reminderCount travels as a String, unlike the numeric counters, so it is read with no
        // presence byte.
        reminderCount = in.readString();
        if (in.readByte() == 0) {
            businessOrderID = null;
        } else {
            businessOrderID = in.readLong();
        }
        if (in.readByte() == 0) {
            takeLng = null;
        } else {
            takeLng = in.readDouble();
        }
        if (in.readByte() == 0) {
            subtotal = null;
        } else {
            subtotal = in.readDouble();
        }
        if (in.readByte() == 0) {
            takeGoodsType = null;
        } else {
            takeGoodsType = in.readInt();
        }
        // Goods lines use the same typed-list form as the refund records, so GoodsData's CREATOR
        // must read back exactly what its own writeToParcel writes.
        goodsData = in.createTypedArrayList(GoodsData.CREATOR);
        businessPhone = in.readString();
        reminderStatus = in.readString();
        if (in.readByte() == 0) {
            deliveryStatus = null;
        } else {
            deliveryStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            memberID = null;
        } else {
            memberID = in.readLong();
        }
        placeOrderTime = in.readString();
        orderCode = in.readString();
        refundEndTime = in.readString();
        // Read last because writeToParcel writes it last; the cast relies on that write having
        // serialized a list of ReminderData, since generic element types are not checked at
        // runtime.
        reminderData = (ArrayList<ReminderData>) in.readSerializable();
    }

    /**
     * The Parcel framework finds this static field by name to rebuild orders, and calls newArray
     * when unparcelling arrays of orders.
     */
    public static final Creator<ListStoreOrder> CREATOR = new Creator<ListStoreOrder>() {
        @Override
        public ListStoreOrder createFromParcel(Parcel in) {
            return new ListStoreOrder(in);
        }

        @Override
        public ListStoreOrder[] newArray(int size) {
            return new ListStoreOrder[size];
        }
    };

    /**
     * Returns null when the amount was never set or arrived as null, so callers that unbox it to a
     * double must check first.
     */
    public Double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(Double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Null means no status was present; otherwise this is the raw integer code, whose meaning this
     * class does not define.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Double getDeliveryLat() {
        return deliveryLat;
    }

    public void setDeliveryLat(Double deliveryLat) {
        this.deliveryLat = deliveryLat;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getTodayOrderCount() {
        return todayOrderCount;
    }

    public void setTodayOrderCount(Integer todayOrderCount) {
        this.todayOrderCount = todayOrderCount;
    }

    public Double getPackingCharges() {
        return packingCharges;
    }

    public void setPackingCharges(Double packingCharges) {
        this.packingCharges = packingCharges;
    }

    public Integer getCancelPerson() {
        return cancelPerson;
    }

    public void setCancelPerson(Integer cancelPerson) {
        this.cancelPerson = cancelPerson;
    }

    public Double getDeliveryLng() {
        return deliveryLng;
    }

    public void setDeliveryLng(Double deliveryLng) {
        this.deliveryLng = deliveryLng;
    }

    public DeliverymanData getDeliverymanData() {
        return deliverymanData;
    }

    public void setDeliverymanData(DeliverymanData deliverymanData) {
        this.deliverymanData = deliverymanData;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public Integer getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(Integer deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public Integer getFunction() {
        return function;
    }

    public void setFunction(Integer function) {
        this.function = function;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public Double getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(Double deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this order.
     */
    public ArrayList<ReminderData> getReminderData() {
        return reminderData;
    }

    /**
     * Keeps the caller's list reference as it is; that same list is what writeToParcel later
     * serializes.
     */
    public void setReminderData(ArrayList<ReminderData> reminderData) {
        this.reminderData = reminderData;
    }

    public String getDeliverGoodsTime() {
        return deliverGoodsTime;
    }

    public void setDeliverGoodsTime(String deliverGoodsTime) {
        this.deliverGoodsTime = deliverGoodsTime;
    }

    public ArrayList<OrderRefundRecord> getOrderRefundRecord() {
        return orderRefundRecord;
    }

    public void setOrderRefundRecord(ArrayList<OrderRefundRecord> orderRefundRecord) {
        this.orderRefundRecord = orderRefundRecord;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public Double getTodayOrderMoney() {
        return todayOrderMoney;
    }

    public void setTodayOrderMoney(Double todayOrderMoney) {
        this.todayOrderMoney = todayOrderMoney;
    }

    public Double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(Double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTakeGoodsTypeDescription() {
        return takeGoodsTypeDescription;
    }

    public void setTakeGoodsTypeDescription(String takeGoodsTypeDescription) {
        this.takeGoodsTypeDescription = takeGoodsTypeDescription;
    }

    public Long getOrgID() {
        return orgID;
    }

    public void setOrgID(Long orgID) {
        this.orgID = orgID;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Long getDeliverymanID() {
        return deliverymanID;
    }

    public void setDeliverymanID(Long deliverymanID) {
        this.deliverymanID = deliverymanID;
    }

    public Double getTakeLat() {
        return takeLat;
    }

    public void setTakeLat(Double takeLat) {
        this.takeLat = takeLat;
    }

    public String getReminderCount() {
        return reminderCount;
    }

    public void setReminderCount(String reminderCount) {
        this.reminderCount = reminderCount;
    }

    public Long getBusinessOrderID() {
        return businessOrderID;
    }

    public void setBusinessOrderID(Long businessOrderID) {
        this.businessOrderID = businessOrderID;
    }

    public Double getTakeLng() {
        return takeLng;
    }

    public void setTakeLng(Double takeLng) {
        this.takeLng = takeLng;
    }

    public Double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(Double subtotal) {
        this.subtotal = subtotal;
    }

    public Integer getTakeGoodsType() {
        return takeGoodsType;
    }

    public void setTakeGoodsType(Integer takeGoodsType) {
        this.takeGoodsType = takeGoodsType;
    }

    /**
     * Same sharing as the reminder list: the live list is returned, and setGoodsData stores the
     * caller's list without copying it.
     */
    public ArrayList<GoodsData> getGoodsData() {
        return goodsData;
    }

    public void setGoodsData(ArrayList<GoodsData> goodsData) {
        this.goodsData = goodsData;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getReminderStatus() {
        return reminderStatus;
    }

    public void setReminderStatus(String reminderStatus) {
        this.reminderStatus = reminderStatus;
    }

    public Integer getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(Integer deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public Long getMemberID() {
        return memberID;
    }

    public void setMemberID(Long memberID) {
        this.memberID = memberID;
    }

    public String getPlaceOrderTime() {
        return placeOrderTime;
    }

    public void setPlaceOrderTime(String placeOrderTime) {
        this.placeOrderTime = placeOrderTime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getRefundEndTime() {
        return refundEndTime;
    }

    public void setRefundEndTime(String refundEndTime) {
        this.refundEndTime = refundEndTime;
    }

    /**
     * 0 declares that the flattened order carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null becomes the single byte 0 with no value after it, while non-null becomes byte 1
        // plus the double, so 12.5 is written as 1 followed by 12.5.
        if (orderMoney == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(orderMoney);
        }
        parcel.writeString(businessName);
        parcel.writeString(orderNum);
        if (orderStatus == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(orderStatus);
        }
        if (refundStatus == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(refundStatus);
        }
        if (deliveryLat == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(deliveryLat);
        }
        parcel.writeString(remark);
        if (todayOrderCount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(todayOrderCount);
        }
        if (packingCharges == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(packingCharges);
        }
        if (cancelPerson == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(cancelPerson);
        }
        if (deliveryLng == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(deliveryLng);
        }
        // Writes the courier's class name and then its own fields; a null courier is written as a
        // null marker and read back as null.
        parcel.writeParcelable(deliverymanData, i);
        parcel.writeString(customerPhone);
        if (deliveryMode == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(deliveryMode);
        }
        if (function == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(function);
        }
        parcel.writeString(businessAddress);
        parcel.writeString(cancelReason);
        if (deliveryMoney == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(deliveryMoney);
        }
        parcel.writeString(customerAddress);
        parcel.writeString(deliverGoodsTime);
        // A typed list stores the element count and each element's fields but no class names,
        // which is why the reader must name OrderRefundRecord.CREATOR.
        parcel.writeTypedList(orderRefundRecord);
        parcel.writeString(refundTime);
        parcel.writeString(refundReason);
        if (todayOrderMoney == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(todayOrderMoney);
        }
        if (totalMoney == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(totalMoney);
        }
        parcel.writeString(takeGoodsTypeDescription);
        // Identifiers go through writeLong behind the same presence byte, so a value past the int
        // range, such as 3000000000, keeps its full width.
        if (orgID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(orgID);
        }
        parcel.writeString(customerName);
        if (deliverymanID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(deliverymanID);
        }
        if (takeLat == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(takeLat);
        }
        parcel.writeString(reminderCount);
        if (businessOrderID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(businessOrderID);
        }
        if (takeLng == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(takeLng);
        }
        if (subtotal == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(subtotal);
        }
        if (takeGoodsType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(takeGoodsType);
        }
        // Goods lines sit after takeGoodsType and before businessPhone, mirroring the constructor;
        // moving this call alone would throw off every read after it.
        parcel.writeTypedList(goodsData);
        parcel.writeString(businessPhone);
        parcel.writeString(reminderStatus);
        if (deliveryStatus == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(deliveryStatus);
        }
        if (memberID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(memberID);
        }
        parcel.writeString(placeOrderTime);
        parcel.writeString(orderCode);
        parcel.writeString(refundEndTime);
        // The reminder replies go last, whole, as a serialized list; null stays null.
        parcel.writeSerializable(reminderData);
    }
}
