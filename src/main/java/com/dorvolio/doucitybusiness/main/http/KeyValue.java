/*
 * Holds the parameter and header names used when building request maps, and each constant's value
 * is the same text as its name. As interface fields they are implicitly public, static and final.
 * In the shown code only auths is read, by MyService, as the header that carries the login token.
 */
package com.dorvolio.doucitybusiness.main.http;

public interface KeyValue {

    /**
     * Changing a value here changes the key sent in every request that uses the constant.
     */
    String name ="name";
    String phone ="phone";
    String password ="password";
    String status ="status";
    String pageRow ="pageRow";
    String keywords ="keywords";
    String orderID ="orderID";
    String key ="key";


    String supportValue ="supportValue";
    String distanceMoney ="distanceMoney";
    String contactName ="contactName";
    String contactAddress ="contactAddress";
    String deliverGoodsTime ="deliverGoodsTime";
    String goodsWeight ="goodsWeight";
    String goodsValue ="goodsValue";
    String contactAddressDoorplate ="contactAddressDoorplate";
    String orderNum ="orderNum";
    String takeGoodsType ="takeGoodsType";
    String takeGoodsTime ="takeGoodsTime";
    String payWay ="payWay";
    String goodsSize ="goodsSize";
    String description ="description";
    String contactPhone ="contactPhone";
    String lng ="lng";
    String lat ="lat";
    String storeCategoryID ="storeCategoryID";
    String customerName ="customerName";
    String customerPhone ="customerPhone";
    String customerAddress ="customerAddress";
    String businessPhone ="businessPhone";
    String businessAddress ="businessAddress";
    String deliveryTime ="deliveryTime";
    String deliveryMoney ="deliveryMoney";
    String deliveryFunction ="deliveryFunction";
    String takeLng ="takeLng";
    String takeLat ="takeLat";
    String deliveryLng ="deliveryLng";
    String deliveryLat ="deliveryLat";
    String businessName ="businessName";
    String goodsName ="goodsName";
    String goodsType ="goodsType";
    String goodsTip ="goodsTip";

    String multipartFile ="multipartFile";
    String orderStatus ="orderStatus";
    String goodsData ="goodsData";
    String goodsID ="goodsID";
    String goodsPic ="goodsPic";
    String stockType ="stockType";
    String stockNum ="stockNum";




    String sid ="sid";
    String tag ="tag";
    /**
     * Same names as the optional time filters, monthTime among them, that the settlement list adds
     * only when they are set.
     */
    String startTime ="startTime";
    String endTime ="endTime";


    String isSoldOut = "isSoldOut";
    String storeNotice="storeNotice";
    String goodsTypeData="goodsTypeData";
    String weightMoney="weightMoney";
    String automaticOrder = "automaticOrder";
    String oldPassword = "oldPassword";
    String newPassword = "newPassword";
    String businessOrderID = "businessOrderID";
    String calUnit = "calUnit";
    String realValue = "realValue";
    String mealBox = "mealBox";
    String goodsAttribute = "goodsAttribute";
    String goodsTypeID = "goodsTypeID";
    String dispatchMoney = "dispatchMoney";
    String dispatchDistance ="dispatchDistance";
    String operatingStatus ="operatingStatus";
    String orderReminderRefund ="orderReminderRefund";
    /**
     * Same text as the literal key under which the settlement list sends its page number.
     */
    String pageNum ="pageNum";
    String refundContent ="refundContent";
    String reminderContent ="reminderContent";
    String reason ="reason";
    String money ="money";
    /**
     * Same text as the key under which the settlement list sends its INCOME_TYPE argument.
     */
    String incomeType ="incomeType";
    String typeName="typeName";
    String monthTime ="monthTime";
    String timePeriod ="timePeriod";
    String registrationID="registrationID";
    String addressBookID="addressBookID";
    String address="address";
    String deviceType = "deviceType";
    String function = "function";
    String remark = "remark";
    String storeIncomeDetailID = "storeIncomeDetailID";
    String username = "username";
    /**
     * MyService puts the stored login token under this header name on requests made through
     * getRequestService, and only when the token is non-null.
     */
    String auths = "auths";
    String orderCode = "orderCode";
    String updateStoreOrder = "updateStoreOrder";


}
