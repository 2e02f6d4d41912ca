/*
 * Holds one store bill entry, made up of amounts, ids, text and timestamps, and parcels it so it
 * can move between Android components. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Each boxed
 * number carries a leading presence byte of 0 for null, or 1 followed by the value. Strings rely
 * on writeString and readString to handle null. The two methods must change together because the
 * stream holds no field names.
 */
package com.dorvolio.doucitybusiness.main.http.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ListStoreBill implements Parcelable {
    /**
     * allExpend, money, balance and allIncome are Double and travel as doubles behind a presence
     * byte.
     */
    Double allExpend;//本月总支出
    Integer incomeType;//进账类型
    String orderNum;//订单号
    Long storeIncomeDetailID;//收益明细编号
    Long storeID;//商铺编号
    String title;//标题
    String content;//内容
    Long storeOrgID;//组织编号
    /**
     * modifyUser and createUser are Strings in this class, so they are parcelled with writeString
     * and have no presence byte.
     */
    String modifyUser;//更新人
    String modifyTime;//更新时间
    Long businessOrderID;//商家订单编号
    Double money;//金额
    Double balance;//账户余额
    String createTime;//下单时间
    Double allIncome;//本月总进账
    String createUser;//下单人
    Integer status;//状态

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A read in the wrong order
     * does not fail at once; it shifts every later value.
     */
    protected ListStoreBill(Parcel in) {
        // A 0 here means allExpend was null and no double follows. For example, a 1 followed by
        // 250.0 restores 250.0, while a lone 0 moves straight on to the presence byte for
        // incomeType.
        if (in.readByte() == 0) {
            allExpend = null;
        } else {
            allExpend = in.readDouble();
        }
        if (in.readByte() == 0) {
            incomeType = null;
        } else {
            incomeType = in.readInt();
        }
        // orderNum is read directly because readString returns null for a string that was written
        // as null.
        orderNum = in.readString();
        // storeIncomeDetailID, storeID, storeOrgID and businessOrderID are Long, so they use
        // readLong. Reading one of them with readInt would misalign the rest.
        if (in.readByte() == 0) {
            storeIncomeDetailID = null;
        } else {
            storeIncomeDetailID = in.readLong();
        }
        if (in.readByte() == 0) {
            storeID = null;
        } else {
            storeID = in.readLong();
        }
        title = in.readString();
        content = in.readString();
        if (in.readByte() == 0) {
            storeOrgID = null;
        } else {
            storeOrgID = in.readLong();
        }
        modifyUser = in.readString();
        modifyTime = in.readString();
        if (in.readByte() == 0) {
            businessOrderID = null;
        } else {
            businessOrderID = in.readLong();
        }
        if (in.readByte() == 0) {
            money = null;
        } else {
            money = in.readDouble();
        }
        if (in.readByte() == 0) {
            balance = null;
        } else {
            balance = in.readDouble();
        }
        createTime = in.readString();
        if (in.readByte() == 0) {
            allIncome = null;
        } else {
            allIncome = in.readDouble();
        }
        createUser = in.readString();
        // status is the last value in the stream, so a new field must be added at the same
        // position here and in writeToParcel.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
    }

    /**
     * The getters return the boxed field as it is. A null reaches the caller, and unboxing it to a
     * primitive throws NullPointerException.
     */
    public Double getAllExpend() {
        return allExpend;
    }

    public void setAllExpend(Double allExpend) {
        this.allExpend = allExpend;
    }

    public Integer getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(Integer incomeType) {
        this.incomeType = incomeType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public Long getStoreIncomeDetailID() {
        return storeIncomeDetailID;
    }

    public void setStoreIncomeDetailID(Long storeIncomeDetailID) {
        this.storeIncomeDetailID = storeIncomeDetailID;
    }

    public Long getStoreID() {
        return storeID;
    }

    public void setStoreID(Long storeID) {
        this.storeID = storeID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getStoreOrgID() {
        return storeOrgID;
    }

    public void setStoreOrgID(Long storeOrgID) {
        this.storeOrgID = storeOrgID;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Long getBusinessOrderID() {
        return businessOrderID;
    }

    public void setBusinessOrderID(Long businessOrderID) {
        this.businessOrderID = businessOrderID;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Double getAllIncome() {
        return allIncome;
    }

    public void setAllIncome(Double allIncome) {
        this.allIncome = allIncome;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The null check must come before writeDouble, because unboxing a null Double throws
        // NullPointerException. A null is written as a single 0 byte.
        if (allExpend == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(allExpend);
        }
        if (incomeType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(incomeType);
        }
        // writeString records null itself, so the String fields get no presence byte.
        dest.writeString(orderNum);
        if (storeIncomeDetailID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(storeIncomeDetailID);
        }
        if (storeID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(storeID);
        }
        dest.writeString(title);
        dest.writeString(content);
        if (storeOrgID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(storeOrgID);
        }
        dest.writeString(modifyUser);
        dest.writeString(modifyTime);
        if (businessOrderID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(businessOrderID);
        }
        if (money == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(money);
        }
        if (balance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(balance);
        }
        dest.writeString(createTime);
        if (allIncome == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(allIncome);
        }
        dest.writeString(createUser);
        // status is written last to mirror the constructor.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling, so it must stay public,
     * static and named as it is.
     */
    public static final Parcelable.Creator<ListStoreBill> CREATOR = new Parcelable.Creator<ListStoreBill>() {
        @Override
        public ListStoreBill createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the bytes of exactly one bill.
            return new ListStoreBill(in);
        }

        @Override
        public ListStoreBill[] newArray(int size) {
            // Returns an array of the requested size in which every slot starts out null.
            return new ListStoreBill[size];
        }
    };


}
