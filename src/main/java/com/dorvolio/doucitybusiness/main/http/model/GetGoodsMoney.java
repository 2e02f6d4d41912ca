/*
 * Holds eight String values and passes them through a Parcel. writeToParcel writes the fields in
 * declaration order, and the protected constructor reads them back in that same order. CREATOR
 * calls that constructor when Android unpacks the Parcel. Because every value stays a String, no
 * numeric parsing or rounding happens here, and callers get back whatever text was stored, which
 * may be null.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetGoodsMoney implements Parcelable {
	public String getDispatchDistance() {
		return dispatchDistance;
	}

	public void setDispatchDistance(String dispatchDistance) {
		this.dispatchDistance = dispatchDistance;
	}

	public String getWeightMoney() {
		return weightMoney;
	}

	public void setWeightMoney(String weightMoney) {
		this.weightMoney = weightMoney;
	}

	public String getDispatchMoney() {
		return dispatchMoney;
	}

	public void setDispatchMoney(String dispatchMoney) {
		this.dispatchMoney = dispatchMoney;
	}

	public String getGoodsTip() {
		return goodsTip;
	}

	public void setGoodsTip(String goodsTip) {
		this.goodsTip = goodsTip;
	}

	public String getDistanceMoney() {
		return distanceMoney;
	}

	public void setDistanceMoney(String distanceMoney) {
		this.distanceMoney = distanceMoney;
	}

	public String getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsWeight(String goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public String getSupportValue() {
		return supportValue;
	}

	public void setSupportValue(String supportValue) {
		this.supportValue = supportValue;
	}

	public String getTimePrice() {
		return timePrice;
	}

	public void setTimePrice(String timePrice) {
		this.timePrice = timePrice;
	}

	public static final Creator<GetGoodsMoney> CREATOR = new Creator<GetGoodsMoney>() {
		@Override
		public GetGoodsMoney createFromParcel(Parcel in) {
			return new GetGoodsMoney(in);
		}

		@Override
		public GetGoodsMoney[] newArray(int size) {
			return new GetGoodsMoney[size];
		}
	};


	/**
	 * The order must match writeToParcel exactly: the eighth readString fills timePrice only
	 * because timePrice was the eighth value written. Null strings come back as null through
	 * Parcel's own string encoding.
	 */
	protected GetGoodsMoney(Parcel in) {
		dispatchDistance = in.readString();
		weightMoney = in.readString();
		dispatchMoney = in.readString();
		goodsTip = in.readString();
		distanceMoney = in.readString();
		goodsWeight = in.readString();
		supportValue = in.readString();
		timePrice = in.readString();
	}

	String dispatchDistance;
	String weightMoney;
	String dispatchMoney;
	String goodsTip;
	String distanceMoney;
	String goodsWeight;
	String supportValue;
	String timePrice;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// writeString accepts null, so these fields need no marker byte, unlike the boxed numbers
		// in GetGoods.
		parcel.writeString(dispatchDistance);
		parcel.writeString(weightMoney);
		parcel.writeString(dispatchMoney);
		parcel.writeString(goodsTip);
		parcel.writeString(distanceMoney);
		parcel.writeString(goodsWeight);
		parcel.writeString(supportValue);
		parcel.writeString(timePrice);
	}
}
