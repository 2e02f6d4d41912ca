package com.dorvolio.doucitybusiness.main.http.model;

/**
 * 发起配送的返回
 */
public class AddPeisongOrder {

    Boolean result;
    ListStoreOrder storeOrderData;

    public Boolean getResult() {
        return result;
    }

    public ListStoreOrder getStoreOrderData() {
        return storeOrderData;
    }
}
