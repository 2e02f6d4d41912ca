package com.dorvolio.doucitybusiness.main.http.model;

/**
 * 微信支付参数
 */
public class WxPay {

    String appId;
    String partnerId;
    String prepayId;
    String packageValue;
    String nonceStr;
    String timestamp;
    String sign;
    String orderNum;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderNum() {
        return orderNum;
    }
}
