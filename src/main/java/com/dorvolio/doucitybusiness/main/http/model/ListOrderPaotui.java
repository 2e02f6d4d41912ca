/*
 * Holds one delivery order record as a flat set of boxed fields with getters and setters, and lets
 * it be passed between Android components as a Parcel. writeToParcel flattens the fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two lists must stay in step. Each boxed number is preceded by a presence byte: 0
 * for null, or 1 followed by the value. Strings go straight through writeString and readString,
 * which carry null themselves. Instances share no state; the only static member is CREATOR.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ListOrderPaotui implements Parcelable {
    /**
     * The numeric fields are boxed so that a missing value can stay null, and each one costs a
     * presence byte in the parcel in addition to its value.
     */
    Integer orderType;//订单类型
    String businessName;//商家名称
    String orderNum;//订单号
    String payWay;//支付方式
    Integer orderStatus;//订单状态
    String remark;//备注
    Integer goodsValue;//商品价值
    Double deliveryLat;//配送点坐标
    Integer goodsWeight;//重量
    /**
     * Unlike the Long ids around it, storeOrgID is an Integer and travels as a 32-bit int.
     * Changing its type means changing both readInt in the constructor and writeInt in
     * writeToParcel.
     */
    Integer storeOrgID;//店铺
    Double deliveryLng;//配送点坐标
    String dispatchDistance;//配送距离
    Integer modifyUser;//更新人
    String customerPhone;//客户电话
    String modifyTime;//更新时间
    Long goodsTypeID;//物品类型
    /**
     * distanceMoney, weightMoney and dispatchMoney are Float and go through readFloat and
     * writeFloat. Switching one to Double must be done on both sides, or every field after it is
     * read from the wrong offset.
     */
    Float distanceMoney;//超距金额
    Long stationOrgID;//站点编号
    String businessAddress;//商家地址
    Long orderPeisongID;//单号
    String customerAddress;//买家地址
    String deliverGoodsTime;//配送时间
    Long orderID;//关联单号
    Integer goodsTip;//物品小费
    String takeGoodsTime;//取货时间
    String customerName;//客户名称
    String goodsType;//物品类型
    Double takeLat;//取货点坐标
    Long businessOrgID;//商家
    Double takeLng;//取货点坐标
    String createTime;//下单时间
    Float weightMoney;//超重金额
    Float dispatchMoney;//配送金额
    Integer takeGoodsType; //取货类型
    Long createUser;//下单人
    String businessPhone;//商家电话
    Integer status;//状态

    /**
     * Rebuilds an order from a Parcel produced by writeToParcel, reading the fields strictly in
     * the order they were written. The Parcel holds no field names, so a mismatch in order or type
     * does not fail where it happens. It shifts every later field instead.
     */
    protected ListOrderPaotui(Parcel in) {
        // This is the presence byte. If it is 0, orderType was null and no int follows; any other
        // value means an int follows. For example, the bytes 1 then 3 give orderType = 3, while a
        // lone 0 leaves it null and the next read is businessName.
        if (in.readByte() == 0) {
            orderType = null;
        } else {
            orderType = in.readInt();
        }
        // Strings have no presence byte because readString returns null for a string that was
        // written as null.
        businessName = in.readString();
        orderNum = in.readString();
        payWay = in.readString();
        if (in.readByte() == 0) {
            orderStatus = null;
        } else {
            orderStatus = in.readInt();
        }
        remark = in.readString();
        if (in.readByte() == 0) {
            goodsValue = null;
        } else {
            goodsValue = in.readInt();
        }
        // deliveryLat and deliveryLng are read as doubles, but they are not next to each other in
        // the stream: goodsWeight and storeOrgID sit between them. Any regrouping must be mirrored
        // in writeToParcel.
        if (in.readByte() == 0) {
            deliveryLat = null;
        } else {
            deliveryLat = in.readDouble();
        }
        if (in.readByte() == 0) {
            goodsWeight = null;
        } else {
            goodsWeight = in.readInt();
        }
        if (in.readByte() == 0) {
            storeOrgID = null;
        } else {
            // readInt here matches the Integer type of storeOrgID and the writeInt used when it is
            // written.
            storeOrgID = in.readInt();
        }
        if (in.readByte() == 0) {
            deliveryLng = null;
        } else {
            deliveryLng = in.readDouble();
        }
        dispatchDistance = in.readString();
        if (in.readByte() == 0) {
            modifyUser = null;
        } else {
            modifyUser = in.readInt();
        }
        customerPhone = in.readString();
        modifyTime = in.readString();
        if (in.readByte() == 0) {
            goodsTypeID = null;
        } else {
            // goodsTypeID, stationOrgID, orderPeisongID, orderID, businessOrgID and createUser are
            // Long and use readLong. Reading one of them with readInt would misalign every field
            // after it.
            goodsTypeID = in.readLong();
        }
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
        customerAddress = in.readString();
        deliverGoodsTime = in.readString();
        if (in.readByte() == 0) {
            orderID = null;
        } else {
            orderID = in.readLong();
        }
        if (in.readByte() == 0) {
            goodsTip = null;
        } else {
            goodsTip = in.readInt();
        }
        takeGoodsTime = in.readString();
        customerName = in.readString();
        goodsType = in.readString();
        // takeLat and takeLng are also separated in the stream, here by businessOrgID, and the
        // write side keeps the same layout.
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
        // status is the last field in the stream. A new field must be added at the same position
        // in this constructor and in writeToParcel.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
    }


    /**
     * The getters return the boxed field as it is, so a null value (for example, one that was null
     * when parcelled) reaches the caller. Unboxing that value to a primitive throws
     * NullPointerException.
     */
    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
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

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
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

    public Integer getGoodsValue() {
        return goodsValue;
    }

    public void setGoodsValue(Integer goodsValue) {
        this.goodsValue = goodsValue;
    }

    public Double getDeliveryLat() {
        return deliveryLat;
    }

    public void setDeliveryLat(Double deliveryLat) {
        this.deliveryLat = deliveryLat;
    }

    public Integer getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(Integer goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public Integer getStoreOrgID() {
        return storeOrgID;
    }

    public void setStoreOrgID(Integer storeOrgID) {
        this.storeOrgID = storeOrgID;
    }

    public Double getDeliveryLng() {
        return deliveryLng;
    }

    public void setDeliveryLng(Double deliveryLng) {
        this.deliveryLng = deliveryLng;
    }

    public String getDispatchDistance() {
        return dispatchDistance;
    }

    public void setDispatchDistance(String dispatchDistance) {
        this.dispatchDistance = dispatchDistance;
    }

    public Integer getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(Integer modifyUser) {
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

    public Integer getGoodsTip() {
        return goodsTip;
    }

    public void setGoodsTip(Integer goodsTip) {
        this.goodsTip = goodsTip;
    }

    public String getTakeGoodsTime() {
        return takeGoodsTime;
    }

    public void setTakeGoodsTime(String takeGoodsTime) {
        this.takeGoodsTime = takeGoodsTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


    /**
     * Returns 0 because no field holds a file descriptor, which is what this bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the exact order the Parcel constructor reads them. flags is not used,
     * so the output is the same for every write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The null check comes first because writeInt takes a primitive int, and unboxing a null
        // orderType would throw NullPointerException. A null becomes a lone 0 byte.
        if (orderType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderType);
        }
        // writeString accepts null and records it, so the String fields need no presence byte.
        dest.writeString(businessName);
        dest.writeString(orderNum);
        dest.writeString(payWay);
        if (orderStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderStatus);
        }
        dest.writeString(remark);
        if (goodsValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(goodsValue);
        }
        if (deliveryLat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(deliveryLat);
        }
        if (goodsWeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(goodsWeight);
        }
        // storeOrgID is unboxed to a 32-bit int here, which matches the readInt on the read side.
        if (storeOrgID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(storeOrgID);
        }
        if (deliveryLng == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(deliveryLng);
        }
        dest.writeString(dispatchDistance);
        if (modifyUser == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(modifyUser);
        }
        dest.writeString(customerPhone);
        dest.writeString(modifyTime);
        if (goodsTypeID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // The Long ids are written with writeLong, which matches the readLong calls in the
            // constructor.
            dest.writeLong(goodsTypeID);
        }
        if (distanceMoney == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(distanceMoney);
        }
        if (stationOrgID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(stationOrgID);
        }
        dest.writeString(businessAddress);
        if (orderPeisongID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(orderPeisongID);
        }
        dest.writeString(customerAddress);
        dest.writeString(deliverGoodsTime);
        if (orderID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(orderID);
        }
        if (goodsTip == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(goodsTip);
        }
        dest.writeString(takeGoodsTime);
        dest.writeString(customerName);
        dest.writeString(goodsType);
        if (takeLat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(takeLat);
        }
        if (businessOrgID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(businessOrgID);
        }
        if (takeLng == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(takeLng);
        }
        dest.writeString(createTime);
        // The Float amounts are written as floats, so a value such as 12.5 reads back unchanged as
        // long as both sides keep the Float type.
        if (weightMoney == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(weightMoney);
        }
        if (dispatchMoney == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(dispatchMoney);
        }
        if (takeGoodsType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(takeGoodsType);
        }
        if (createUser == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(createUser);
        }
        dest.writeString(businessPhone);
        // status is written last, mirroring the constructor. Any new field must go in at the same
        // point in both methods.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
    }

    /**
     * Parcelable requires a public static field named CREATOR. Android looks this field up by that
     * name when unparcelling, so renaming it stops the class from being read back.
     */
    public static final Parcelable.Creator<ListOrderPaotui> CREATOR = new Parcelable.Creator<ListOrderPaotui>() {
        @Override
        public ListOrderPaotui createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes exactly the bytes that
            // writeToParcel produced for one order.
            return new ListOrderPaotui(in);
        }

        @Override
        public ListOrderPaotui[] newArray(int size) {
            // Returns an array of the requested size in which every slot starts out null.
            return new ListOrderPaotui[size];
        }
    };


}
