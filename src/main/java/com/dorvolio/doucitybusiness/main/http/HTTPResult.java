package com.dorvolio.doucitybusiness.main.http;

/**
 * 服务器返回的统一结构：returnCode、returnMsg、returnData
 */
public class HTTPResult<T> {

    String returnCode;
    String returnMsg;
    T returnData;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public T getReturnData() {
        return returnData;
    }
}
