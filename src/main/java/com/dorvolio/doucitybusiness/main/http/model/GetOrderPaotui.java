/*
 * Holds one order as a flat set of nullable boxed numbers and strings, and lets Android pass it
 * between components as a Parcelable. The getters and setters only read and assign fields with no
 * checks, so any field may be null. writeToParcel flattens the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order. Each boxed
 * number is preceded by a byte that is 0 for null and 1 for present, while strings rely on
 * Parcel's own null-aware string calls. The writer and reader share no other state, so they stay
 * compatible only while they list the same fields, types and order.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetOrderPaotui implements Parcelable {

    /**
     * Numeric fields use boxed types so a missing value can stay null; that is why a presence byte
     * is written before each of them in writeToParcel and checked in the Parcel constructor.
     */
    Integer orderType;

    String deliverymanPhone;

    String businessName;

    String orderNum;

    Integer payWay;

    Integer orderStatus;

    String remark;

    /**
     * goodsValue and goodsWeight are kept as text rather than numbers, so no parsing or rounding
     * happens here and whatever string was set is what travels through the Parcel.
     */
    String goodsValue;

    /**
     * Coordinates are Double and travel with writeDouble and readDouble; within each pair, the
     * latitude and longitude sit at different positions in the Parcel layout, so moving one in the
     * sequence does not move the other.
     */
    Double deliveryLat;

    String goodsWeight;

    Long tid;

    Long storeOrgID;

    Long sid;

    Double deliveryLng;

    String duration;

    String dispatchDistance;

    Long modifyUser;

    String customerPhone;

    /**
     * Time values such as modifyTime, createTime, takeGoodsTime and deliverGoodsTime are plain
     * strings, and this class neither parses nor checks their format.
     */
    String modifyTime;

    Long goodsTypeID;

    /**
     * Money amounts are Float, which Parcel stores in four bytes with writeFloat; changing one to
     * Double also means changing the matching readFloat, or every later field would be read from
     * the wrong offset.
     */
    Float distanceMoney;

    Long stationOrgID;

    String businessAddress;

    Long orderPeisongID;

    String key;

    String customerAddress;

    String deliverGoodsTime;

    Long orderID;

    String goodsTip;

    String takeGoodsTime;

    String deliverymanAvatar;

    String customerName;

    Long deliverymanID;

    String goodsType;

    Long trid;

    Double takeLat;

    Long businessOrgID;

    String deliverymanName;

    Double takeLng;

    String createTime;

    Float weightMoney;

    Float dispatchMoney;

    Integer takeGoodsType;

    Long createUser;

    String businessPhone;

    String takeGoodsPic;

    Integer status;

    String deliverGoodsPic;

    /**
     * The accessors below only return or assign the field, with no validation or defaulting, so a
     * setter given null leaves that field null and it is later written as an absent marker.
     */
    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getDeliverymanPhone() {
        return deliverymanPhone;
    }

    public void setDeliverymanPhone(String deliverymanPhone) {
        this.deliverymanPhone = deliverymanPhone;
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

    public Integer getPayWay() {
        return payWay;
    }

    public void setPayWay(Integer payWay) {
        this.payWay = payWay;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGoodsValue() {
        return goodsValue;
    }

    public void setGoodsValue(String goodsValue) {
        this.goodsValue = goodsValue;
    }

    public Double getDeliveryLat() {
        return deliveryLat;
    }

    public void setDeliveryLat(Double deliveryLat) {
        this.deliveryLat = deliveryLat;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public Long getTid() {
        return tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public Long getStoreOrgID() {
        return storeOrgID;
    }

    public void setStoreOrgID(Long storeOrgID) {
        this.storeOrgID = storeOrgID;
    }

    public Long getSid() {
        return sid;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public Double getDeliveryLng() {
        return deliveryLng;
    }

    public void setDeliveryLng(Double deliveryLng) {
        this.deliveryLng = deliveryLng;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDispatchDistance() {
        return dispatchDistance;
    }

    public void setDispatchDistance(String dispatchDistance) {
        this.dispatchDistance = dispatchDistance;
    }

    public Long getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(Long modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Long getGoodsTypeID() {
        return goodsTypeID;
    }

    public void setGoodsTypeID(Long goodsTypeID) {
        this.goodsTypeID = goodsTypeID;
    }

    public Float getDistanceMoney() {
        return distanceMoney;
    }

    public void setDistanceMoney(Float distanceMoney) {
        this.distanceMoney = distanceMoney;
    }

    public Long getStationOrgID() {
        return stationOrgID;
    }

    public void setStationOrgID(Long stationOrgID) {
        this.stationOrgID = stationOrgID;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public Long getOrderPeisongID() {
        return orderPeisongID;
    }

    public void setOrderPeisongID(Long orderPeisongID) {
        this.orderPeisongID = orderPeisongID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getDeliverGoodsTime() {
        return deliverGoodsTime;
    }

    public void setDeliverGoodsTime(String deliverGoodsTime) {
        this.deliverGoodsTime = deliverGoodsTime;
    }

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public String getGoodsTip() {
        return goodsTip;
    }

    public void setGoodsTip(String goodsTip) {
        this.goodsTip = goodsTip;
    }

    public String getTakeGoodsTime() {
        return takeGoodsTime;
    }

    public void setTakeGoodsTime(String takeGoodsTime) {
        this.takeGoodsTime = takeGoodsTime;
    }

    public String getDeliverymanAvatar() {
        return deliverymanAvatar;
    }

    public void setDeliverymanAvatar(String deliverymanAvatar) {
        this.deliverymanAvatar = deliverymanAvatar;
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

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public Long getTrid() {
        return trid;
    }

    public void setTrid(Long trid) {
        this.trid = trid;
    }

    public Double getTakeLat() {
        return takeLat;
    }

    public void setTakeLat(Double takeLat) {
        this.takeLat = takeLat;
    }

    public Long getBusinessOrgID() {
        return businessOrgID;
    }

    public void setBusinessOrgID(Long businessOrgID) {
        this.businessOrgID = businessOrgID;
    }

    public String getDeliverymanName() {
        return deliverymanName;
    }

    public void setDeliverymanName(String deliverymanName) {
        this.deliverymanName = deliverymanName;
    }

    public Double getTakeLng() {
        return takeLng;
    }

    public void setTakeLng(Double takeLng) {
        this.takeLng = takeLng;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Float getWeightMoney() {
        return weightMoney;
    }

    public void setWeightMoney(Float weightMoney) {
        this.weightMoney = weightMoney;
    }

    public Float getDispatchMoney() {
        return dispatchMoney;
    }

    public void setDispatchMoney(Float dispatchMoney) {
        this.dispatchMoney = dispatchMoney;
    }

    public Integer getTakeGoodsType() {
        return takeGoodsType;
    }

    public void setTakeGoodsType(Integer takeGoodsType) {
        this.takeGoodsType = takeGoodsType;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getTakeGoodsPic() {
        return takeGoodsPic;
    }

    public void setTakeGoodsPic(String takeGoodsPic) {
        this.takeGoodsPic = takeGoodsPic;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDeliverGoodsPic() {
        return deliverGoodsPic;
    }

    public void setDeliverGoodsPic(String deliverGoodsPic) {
        this.deliverGoodsPic = deliverGoodsPic;
    }

    /**
     * Rebuilds an instance by reading the Parcel in exactly the order writeToParcel wrote it. The
     * Parcel carries no field names, so reading one value too many, or one of the wrong width,
     * shifts every later field. Because this is the only constructor declared, Java generates no
     * no-argument one, and code outside this package and its subclasses gets new objects only from
     * CREATOR.
     */
    protected GetOrderPaotui(Parcel in) {
        // A presence byte of 0 means the writer saw null and wrote nothing else, so no int
        // follows; any other value means an int follows. Example: an orderType of 3 was written as
        // byte 1 then int 3 and reads back as 3, while a null orderType was written as byte 0
        // alone and stays null.
        if (in.readByte() == 0) {
            orderType = null;
        } else {
            orderType = in.readInt();
        }
        // Strings need no marker because readString returns null for a string that was written as
        // null.
        deliverymanPhone = in.readString();
        businessName = in.readString();
        orderNum = in.readString();
        if (in.readByte() == 0) {
            payWay = null;
        } else {
            payWay = in.readInt();
        }
        if (in.readByte() == 0) {
            orderStatus = null;
        } else {
            orderStatus = in.readInt();
        }
        remark = in.readString();
        goodsValue = in.readString();
        // A Double is read only when its marker is non-zero; reading one unconditionally after a 0
        // marker would consume bytes that belong to goodsWeight and every field after it.
        if (in.readByte() == 0) {
            deliveryLat = null;
        } else {
            deliveryLat = in.readDouble();
        }
        goodsWeight = in.readString();
        if (in.readByte() == 0) {
            tid = null;
        } else {
            tid = in.readLong();
        }
        if (in.readByte() == 0) {
            storeOrgID = null;
        } else {
            storeOrgID = in.readLong();
        }
        if (in.readByte() == 0) {
            sid = null;
        } else {
            sid = in.readLong();
        }
        if (in.readByte() == 0) {
            deliveryLng = null;
        } else {
            deliveryLng = in.readDouble();
        }
        duration = in.readString();
        dispatchDistance = in.readString();
        if (in.readByte() == 0) {
            modifyUser = null;
        } else {
            modifyUser = in.readLong();
        }
        customerPhone = in.readString();
        modifyTime = in.readString();
        if (in.readByte() == 0) {
            goodsTypeID = null;
        } else {
            goodsTypeID = in.readLong();
        }
        // distanceMoney must be read with readFloat to match writeFloat, because readDouble here
        // would take eight bytes where only four were written.
        if (in.readByte() == 0) {
            distanceMoney = null;
        } else {
            distanceMoney = in.readFloat();
        }
        if (in.readByte() == 0) {
            stationOrgID = null;
        } else {
            stationOrgID = in.readLong();
        }
        businessAddress = in.readString();
        if (in.readByte() == 0) {
            orderPeisongID = null;
        } else {
            orderPeisongID = in.readLong();
        }
        key = in.readString();
        customerAddress = in.readString();
        deliverGoodsTime = in.readString();
        // Only the marker is tested, never the value, so an orderID of 0 arrives with marker 1 and
        // comes back as 0, which stays distinct from a null orderID.
        if (in.readByte() == 0) {
            orderID = null;
        } else {
            orderID = in.readLong();
        }
        goodsTip = in.readString();
        takeGoodsTime = in.readString();
        deliverymanAvatar = in.readString();
        customerName = in.readString();
        if (in.readByte() == 0) {
            deliverymanID = null;
        } else {
            deliverymanID = in.readLong();
        }
        goodsType = in.readString();
        if (in.readByte() == 0) {
            trid = null;
        } else {
            trid = in.readLong();
        }
        if (in.readByte() == 0) {
            takeLat = null;
        } else {
            takeLat = in.readDouble();
        }
        if (in.readByte() == 0) {
            businessOrgID = null;
        } else {
            businessOrgID = in.readLong();
        }
        deliverymanName = in.readString();
        if (in.readByte() == 0) {
            takeLng = null;
        } else {
            takeLng = in.readDouble();
        }
        createTime = in.readString();
        if (in.readByte() == 0) {
            weightMoney = null;
        } else {
            weightMoney = in.readFloat();
        }
        if (in.readByte() == 0) {
            dispatchMoney = null;
        } else {
            dispatchMoney = in.readFloat();
        }
        // An Integer such as takeGoodsType reads four bytes after its marker, while the Long
        // fields around it read eight, so the reader's call width must match the writer's at every
        // position.
        if (in.readByte() == 0) {
            takeGoodsType = null;
        } else {
            takeGoodsType = in.readInt();
        }
        if (in.readByte() == 0) {
            createUser = null;
        } else {
            createUser = in.readLong();
        }
        businessPhone = in.readString();
        takeGoodsPic = in.readString();
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        // deliverGoodsPic is the last value read, matching the last value written; anything
        // appended to writeToParcel after it must also be read after this line.
        deliverGoodsPic = in.readString();
    }

    /**
     * Flattens every field in the order the Parcel constructor mirrors. The flags argument is
     * ignored, so the output is the same in every context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The null check comes first because writeInt takes a primitive int, and unboxing a null
        // Integer would throw NullPointerException. For null only marker 0 is written; otherwise
        // marker 1 is written, then the value.
        if (orderType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(orderType);
        }
        // Strings go straight to writeString, which records null itself, so a null
        // deliverymanPhone round-trips as null without a marker byte.
        dest.writeString(deliverymanPhone);
        dest.writeString(businessName);
        dest.writeString(orderNum);
        if (payWay == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(payWay);
        }
        if (orderStatus == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(orderStatus);
        }
        dest.writeString(remark);
        dest.writeString(goodsValue);
        // Example: a deliveryLat of 30.5 becomes byte 1 followed by the double 30.5; the reader
        // sees 1, calls readDouble and gets 30.5 back.
        if (deliveryLat == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(deliveryLat);
        }
        dest.writeString(goodsWeight);
        if (tid == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(tid);
        }
        if (storeOrgID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(storeOrgID);
        }
        if (sid == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(sid);
        }
        if (deliveryLng == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(deliveryLng);
        }
        dest.writeString(duration);
        dest.writeString(dispatchDistance);
        if (modifyUser == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(modifyUser);
        }
        dest.writeString(customerPhone);
        dest.writeString(modifyTime);
        if (goodsTypeID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(goodsTypeID);
        }
        // Float amounts are written with writeFloat, so the constructor must call readFloat at
        // this same position to stay aligned.
        if (distanceMoney == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(distanceMoney);
        }
        if (stationOrgID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(stationOrgID);
        }
        dest.writeString(businessAddress);
        if (orderPeisongID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(orderPeisongID);
        }
        dest.writeString(key);
        dest.writeString(customerAddress);
        dest.writeString(deliverGoodsTime);
        if (orderID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(orderID);
        }
        dest.writeString(goodsTip);
        dest.writeString(takeGoodsTime);
        dest.writeString(deliverymanAvatar);
        dest.writeString(customerName);
        if (deliverymanID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(deliverymanID);
        }
        dest.writeString(goodsType);
        if (trid == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(trid);
        }
        if (takeLat == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(takeLat);
        }
        if (businessOrgID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(businessOrgID);
        }
        dest.writeString(deliverymanName);
        if (takeLng == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(takeLng);
        }
        dest.writeString(createTime);
        if (weightMoney == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(weightMoney);
        }
        if (dispatchMoney == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(dispatchMoney);
        }
        if (takeGoodsType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(takeGoodsType);
        }
        if (createUser == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(createUser);
        }
        dest.writeString(businessPhone);
        dest.writeString(takeGoodsPic);
        // status and orderStatus are separate Integer fields with separate markers, and this code
        // never derives one from the other.
        if (status == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(status);
        }
        // This is the last write; the constructor's final read of deliverGoodsPic must stay
        // aligned with it.
        dest.writeString(deliverGoodsPic);
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only content this bit mask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the exact name CREATOR when unparcelling, so renaming
     * it or making it non-static breaks reading the object from a Parcel or Bundle.
     */
    public static final Creator<GetOrderPaotui> CREATOR = new Creator<GetOrderPaotui>() {
        @Override
        public GetOrderPaotui createFromParcel(Parcel in) {
            return new GetOrderPaotui(in);
        }

        @Override
        public GetOrderPaotui[] newArray(int size) {
            return new GetOrderPaotui[size];
        }
    };
}
