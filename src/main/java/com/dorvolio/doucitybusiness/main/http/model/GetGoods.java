/*
 * Carries one goods record as a Parcelable so it can be passed between Android components, with
 * every field held as a boxed number, a String or a list. The protected constructor rebuilds an
 * instance by reading a Parcel in exactly the order writeToParcel fills it, and CREATOR is the
 * entry point Android calls to run that constructor. Each nullable number travels as a marker
 * byte, 0 for null or 1 followed by the value, so null survives the round trip. Strings and the
 * two nested lists rely on Parcel's own null handling. Any field added or reordered must change
 * both methods in step.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetGoods implements Parcelable {

	/**
	 * Reads fields strictly in writeToParcel's order, and the marker byte decides whether a number
	 * follows. For example, a price of 12.5 was written as byte 1 then the double 12.5, so
	 * readByte returns 1 and readDouble yields 12.5. A null price was written as a single byte 0,
	 * so no double is read. Reading one field out of order would shift every later read onto the
	 * wrong bytes.
	 */
	protected GetGoods(Parcel in) {
		if (in.readByte() == 0) {
			mealBox = null;
		} else {
			mealBox = in.readDouble();
		}
		if (in.readByte() == 0) {
			stockType = null;
		} else {
			stockType = in.readInt();
		}
		if (in.readByte() == 0) {
			goodsID = null;
		} else {
			goodsID = in.readLong();
		}
		// Rebuilds the list one element at a time through GoodsAttribute.CREATOR; a null list
		// written by writeTypedList comes back as null.
		goodsAttribute = in.createTypedArrayList(GoodsAttribute.CREATOR);
		typeName = in.readString();
		goodsSize = in.createTypedArrayList(GoodsSize.CREATOR);
		if (in.readByte() == 0) {
			orderNum = null;
		} else {
			orderNum = in.readLong();
		}
		description = in.readString();
		goodsWeight = in.readString();
		if (in.readByte() == 0) {
			modifyUser = null;
		} else {
			modifyUser = in.readLong();
		}
		modifyTime = in.readString();
		if (in.readByte() == 0) {
			businessOrgID = null;
		} else {
			businessOrgID = in.readLong();
		}
		if (in.readByte() == 0) {
			goodsTypeID = null;
		} else {
			goodsTypeID = in.readLong();
		}
		createTime = in.readString();
		if (in.readByte() == 0) {
			price = null;
		} else {
			price = in.readDouble();
		}
		if (in.readByte() == 0) {
			stockNum = null;
		} else {
			stockNum = in.readInt();
		}
		if (in.readByte() == 0) {
			isSoldOut = null;
		} else {
			isSoldOut = in.readInt();
		}
		goodsPic = in.readString();
		if (in.readByte() == 0) {
			createUser = null;
		} else {
			createUser = in.readLong();
		}
		calUnit = in.readString();
		goodsName = in.readString();
		if (in.readByte() == 0) {
			status = null;
		} else {
			status = in.readInt();
		}
	}

	/**
	 * Android uses this to recreate instances from a Parcel and to size arrays of them; the
	 * Parcelable contract requires the field to be named CREATOR.
	 */
	public static final Creator<GetGoods> CREATOR = new Creator<GetGoods>() {
		@Override
		public GetGoods createFromParcel(Parcel in) {
			return new GetGoods(in);
		}

		@Override
		public GetGoods[] newArray(int size) {
			return new GetGoods[size];
		}
	};

	public Double getMealBox() {
		return mealBox;
	}

	public void setMealBox(Double mealBox) {
		this.mealBox = mealBox;
	}

	public Integer getStockType() {
		return stockType;
	}

	public void setStockType(Integer stockType) {
		this.stockType = stockType;
	}

	public Long getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(Long goodsID) {
		this.goodsID = goodsID;
	}

	/**
	 * The fields are package-private, so other classes in this package can read and set them
	 * directly without the accessors.
	 */
	Double mealBox;//餐盒费用
	Integer stockType;//库存类型
	Long goodsID;

	ArrayList<GoodsAttribute> goodsAttribute;
	String typeName;
	ArrayList<GoodsSize> goodsSize;
	Long orderNum;
	String description;//备注
	String goodsWeight;//商品质量
	Long modifyUser;
	String modifyTime;
	Long businessOrgID;
	Long goodsTypeID;
	String createTime;
	Double price;
	Integer stockNum;//库存数量
	Integer isSoldOut;//是否售罄
	String goodsPic;
	Long createUser;
	String calUnit;
	String goodsName;
	Integer status;

	public ArrayList<GoodsAttribute> getGoodsAttribute() {
		return goodsAttribute;
	}

	public void setGoodsAttribute(ArrayList<GoodsAttribute> goodsAttribute) {
		this.goodsAttribute = goodsAttribute;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public ArrayList<GoodsSize> getGoodsSize() {
		return goodsSize;
	}

	public void setGoodsSize(ArrayList<GoodsSize> goodsSize) {
		this.goodsSize = goodsSize;
	}

	public Long getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Long orderNum) {
		this.orderNum = orderNum;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsWeight(String goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	public Long getModifyUser() {
		return modifyUser;
	}

	public void setModifyUser(Long modifyUser) {
		this.modifyUser = modifyUser;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Long getBusinessOrgID() {
		return businessOrgID;
	}

	public void setBusinessOrgID(Long businessOrgID) {
		this.businessOrgID = businessOrgID;
	}

	public Long getGoodsTypeID() {
		return goodsTypeID;
	}

	public void setGoodsTypeID(Long goodsTypeID) {
		this.goodsTypeID = goodsTypeID;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Integer getStockNum() {
		return stockNum;
	}

	public void setStockNum(Integer stockNum) {
		this.stockNum = stockNum;
	}

	public Integer getIsSoldOut() {
		return isSoldOut;
	}

	public void setIsSoldOut(Integer isSoldOut) {
		this.isSoldOut = isSoldOut;
	}

	public String getGoodsPic() {
		return goodsPic;
	}

	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}

	public Long getCreateUser() {
		return createUser;
	}

	public void setCreateUser(Long createUser) {
		this.createUser = createUser;
	}

	public String getCalUnit() {
		return calUnit;
	}

	public void setCalUnit(String calUnit) {
		this.calUnit = calUnit;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	@Override
	public int describeContents() {
		// Zero means the parcelled contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// A presence byte goes before each boxed number because writeDouble, writeInt and
		// writeLong take primitives. Unboxing a null would throw NullPointerException, so the
		// value is written only after the null check.
		if (mealBox == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeDouble(mealBox);
		}
		if (stockType == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeInt(stockType);
		}
		if (goodsID == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeLong(goodsID);
		}
		// writeTypedList calls writeToParcel on each GoodsAttribute, and that class must read its
		// fields back in the same order for createTypedArrayList to match.
		parcel.writeTypedList(goodsAttribute);
		parcel.writeString(typeName);
		parcel.writeTypedList(goodsSize);
		if (orderNum == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeLong(orderNum);
		}
		parcel.writeString(description);
		parcel.writeString(goodsWeight);
		if (modifyUser == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeLong(modifyUser);
		}
		parcel.writeString(modifyTime);
		if (businessOrgID == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeLong(businessOrgID);
		}
		if (goodsTypeID == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeLong(goodsTypeID);
		}
		parcel.writeString(createTime);
		if (price == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeDouble(price);
		}
		if (stockNum == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeInt(stockNum);
		}
		if (isSoldOut == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeInt(isSoldOut);
		}
		parcel.writeString(goodsPic);
		if (createUser == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeLong(createUser);
		}
		parcel.writeString(calUnit);
		parcel.writeString(goodsName);
		// status is written last and read last, so the constructor stops at the same point;
		// anything appended here needs a matching read at the end of the constructor.
		if (status == null) {
			parcel.writeByte((byte) 0);
		} else {
			parcel.writeByte((byte) 1);
			parcel.writeInt(status);
		}
	}
}
