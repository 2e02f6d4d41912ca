/*
 * Round-trips a ListStoreOrder through an Android Parcel and compares the Gson JSON trees of the
 * original and the copy, so a field written but not read back, or read out of order, shows up as a
 * difference. The filled order covers nested objects and lists; the nearly empty one catches nulls
 * turned into zeros or empty lists.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Orders travel between screens as parcels: every field, the goods, the rider, the refund records and the reminders survive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListStoreOrderParcelTest {

    /**
     * Fields of the same type mostly get different values, such as deliveryLat 30.1 and takeLat
     * 30.2, so reading two of them in swapped order would change the tree.
     */
    private static final String ORDER = "{\"orderMoney\":52.5,\"businessName\":\"小店\",\"orderNum\":\"N100\",\"orderStatus\":2,"
            + "\"refundStatus\":1,\"deliveryLat\":30.1,\"remark\":\"少辣\",\"todayOrderCount\":7,\"packingCharges\":1.0,"
            + "\"cancelPerson\":0,\"deliveryLng\":120.2,\"deliverymanData\":{\"deliverymanID\":9,\"deliverymanName\":\"李四\","
            + "\"deliverymanPhone\":\"13900000000\",\"deliverymanAvatar\":\"a.png\",\"key\":\"k\",\"sid\":\"s\"},"
            + "\"customerPhone\":\"13800000000\",\"deliveryMode\":1,\"function\":3,\"businessAddress\":\"店址\",\"cancelReason\":\"无\","
            + "\"deliveryMoney\":5.0,\"customerAddress\":\"客址\",\"deliverGoodsTime\":\"12:00\","
            + "\"orderRefundRecord\":[{\"reason\":\"慢\",\"businessOrderID\":3,\"createTime\":\"t\",\"refundRecordID\":4,\"title\":\"申请\",\"content\":\"c\"}],"
            + "\"refundTime\":\"rt\",\"refundReason\":\"rr\",\"todayOrderMoney\":300.5,\"totalMoney\":58.5,\"takeGoodsTypeDescription\":\"立即\","
            + "\"orgID\":11,\"customerName\":\"张三\",\"deliverymanID\":9,\"takeLat\":30.2,\"reminderCount\":\"2\",\"businessOrderID\":3,"
            + "\"takeLng\":120.3,\"subtotal\":50.0,\"takeGoodsType\":0,"
            + "\"goodsData\":[{\"goodsName\":\"面\",\"goodsSize\":\"大份\",\"goodsNum\":2,\"goodsPrice\":25.0}],"
            + "\"businessPhone\":\"0571\",\"reminderStatus\":\"1\",\"deliveryStatus\":2,\"memberID\":8,"
            + "\"placeOrderTime\":\"2026-12-17 11:00\",\"orderCode\":\"#12\",\"refundEndTime\":\"e\","
            + "\"reminderData\":[{\"content\":\"已出餐\"}]}";

    @Test
    public void everyFieldSurvivesAParcelRoundTrip() {
        Gson gson = new Gson();
        // Gson fills the fields by reflection, so the order starts with exactly the JSON's values.
        ListStoreOrder order = gson.fromJson(ORDER, ListStoreOrder.class);
        Parcel parcel = Parcel.obtain();
        // writeParcelable writes the class name before writeToParcel's data, and readParcelable
        // uses the class loader to find the matching CREATOR.
        parcel.writeParcelable(order, 0);
        // The position is rewound to the start, or the read would begin past the written data.
        parcel.setDataPosition(0);
        ListStoreOrder back = parcel.readParcelable(ListStoreOrder.class.getClassLoader());
        parcel.recycle();
        // Comparing JSON trees covers every field Gson serializes, nested objects included, in one
        // assertion.
        assertEquals(gson.toJsonTree(order), gson.toJsonTree(back));
        // Nested rider, goods, refund-record and reminder values are also read through their
        // getters, not only compared as JSON.
        assertEquals("李四", back.getDeliverymanData().getDeliverymanName());
        assertEquals("大份", back.getGoodsData().get(0).getGoodsSize());
        assertEquals("申请", back.getOrderRefundRecord().get(0).getTitle());
        assertEquals("已出餐", back.getReminderData().get(0).getContent());
    }

    @Test
    public void nullNumbersAndListsStayNull() {
        Gson gson = new Gson();
        ListStoreOrder order = gson.fromJson("{\"orderNum\":\"N1\"}", ListStoreOrder.class);
        Parcel parcel = Parcel.obtain();
        // writeToParcel and CREATOR are used directly, with no class-name header, so only the
        // order's own write and read are involved.
        order.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ListStoreOrder back = ListStoreOrder.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Gson leaves null fields out of the tree by default, so a null that came back as 0 or as
        // an empty list would add a member and fail.
        assertEquals(gson.toJsonTree(order), gson.toJsonTree(back));
    }
}
