package com.dorvolio.doucitybusiness.core.http;

import com.android.volley.NetworkResponse;

/**
 * 网络请求回调，全部在主线程执行
 */
public interface ServiceAgent {

    /**
     * 请求发出前
     * @param url 请求地址
     */
    void onStartRequest(String url);

    /**
     * 请求成功
     * @param response 返回内容（UTF-8）
     */
    void onSuccessRequest(String response);

    /**
     * 请求失败
     * @param e 异常
     * @param response 失败信息
     */
    void onErrorRequest(Throwable e, String response);

    /**
     * 返回头
     */
    void onHeadersRequest(NetworkResponse response);
}
