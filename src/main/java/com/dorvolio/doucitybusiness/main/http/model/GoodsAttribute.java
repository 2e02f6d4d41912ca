/*
 * Holds an attribute name and six goods description strings, and makes them Parcelable. Unlike the
 * other models in this package, it has a public no-argument constructor, so code can create an
 * empty one and fill it through setters. The Parcel constructor and writeToParcel move the seven
 * strings in one matching order, and CREATOR rebuilds instances from a parcel.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsAttribute implements Parcelable {

    /**
     * All seven fields are Strings, so the parcel carries only strings, and each field may be
     * null.
     */
    String attributeName;
    String goodsDescription1;
    String goodsDescription2;
    String goodsDescription3;
    String goodsDescription4;
    String goodsDescription5;
    String goodsDescription6;

    /**
     * Leaves all seven fields null until the setters fill them.
     */
    public GoodsAttribute() {
    }

    /**
     * Reads the name first and then descriptions 1 through 6, the order writeToParcel uses.
     * readString restores null for any field written as null.
     */
    protected GoodsAttribute(Parcel in) {
        attributeName = in.readString();
        goodsDescription1 = in.readString();
        goodsDescription2 = in.readString();
        goodsDescription3 = in.readString();
        goodsDescription4 = in.readString();
        goodsDescription5 = in.readString();
        goodsDescription6 = in.readString();
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getGoodsDescription1() {
        return goodsDescription1;
    }

    public void setGoodsDescription1(String goodsDescription1) {
        this.goodsDescription1 = goodsDescription1;
    }

    public String getGoodsDescription2() {
        return goodsDescription2;
    }

    public void setGoodsDescription2(String goodsDescription2) {
        this.goodsDescription2 = goodsDescription2;
    }

    public String getGoodsDescription3() {
        return goodsDescription3;
    }

    public void setGoodsDescription3(String goodsDescription3) {
        this.goodsDescription3 = goodsDescription3;
    }

    public String getGoodsDescription4() {
        return goodsDescription4;
    }

    public void setGoodsDescription4(String goodsDescription4) {
        this.goodsDescription4 = goodsDescription4;
    }

    public String getGoodsDescription5() {
        return goodsDescription5;
    }

    public void setGoodsDescription5(String goodsDescription5) {
        this.goodsDescription5 = goodsDescription5;
    }

    public String getGoodsDescription6() {
        return goodsDescription6;
    }

    public void setGoodsDescription6(String goodsDescription6) {
        this.goodsDescription6 = goodsDescription6;
    }

    /**
     * Returns 0, meaning no file descriptors are declared.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the name and then descriptions 1 to 6. A new field must be added at the same position
     * here and in the Parcel constructor, or every later string lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attributeName);
        dest.writeString(goodsDescription1);
        dest.writeString(goodsDescription2);
        dest.writeString(goodsDescription3);
        dest.writeString(goodsDescription4);
        dest.writeString(goodsDescription5);
        dest.writeString(goodsDescription6);
    }

    /**
     * Framework hook for unparcelling; createFromParcel delegates to the protected constructor,
     * and newArray returns an array of nulls.
     */
    public static final Creator<GoodsAttribute> CREATOR = new Creator<GoodsAttribute>() {
        @Override
        public GoodsAttribute createFromParcel(Parcel in) {
            return new GoodsAttribute(in);
        }

        @Override
        public GoodsAttribute[] newArray(int size) {
            return new GoodsAttribute[size];
        }
    };
}
