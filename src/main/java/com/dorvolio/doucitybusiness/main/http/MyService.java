/*
 * Wraps the lower-level Service so that each request's callbacks reach the subclass's
 * onStartRequest, onSuccessRequest, onErrorRequest and onHeadersRequest. A subclass is built with
 * one of two constructors and then sends a request with one of two methods. getRequestService
 * prefixes URL.SERVICE and adds the login token header, while getRequestServiceUrl takes a full
 * address and sends no headers. The one-argument constructor checks every success body with
 * ErrorCode.RequestCheck first, and the two-argument one forwards it unchecked. Errors reach the
 * subclass before a network toast is shown.
 */
package com.dorvolio.doucitybusiness.main.http;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.android.volley.NetworkResponse;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.core.http.Service;
import com.dorvolio.doucitybusiness.core.http.ServiceAgent;
import com.dorvolio.doucitybusiness.core.ui.MyToast;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public abstract class MyService implements ServiceAgent {

    private Service service;
    /**
     * Selectors for the which argument; any other value makes both send methods skip the request
     * and still return this.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;
    public static final int POST_FILE = 4;
    public static final int POST_JSON = 5;
    /**
     * Shared by all instances, and a failed RequestCheck dismisses whatever dialog is stored here.
     */
    public static AlertDialog serviceDialog;



    public MyService(Context context) {
        service = new Service(context) {
            @Override
            public void onStartRequest(String response) {
                MyService.this.onStartRequest(response);
            }

            @Override
            public void onSuccessRequest(String response) {
                //执行RequestCheck，返回false关闭对话框
                try{
                    // Parsing into a raw HTTPResult only needs the return code and message; the
                    // subclass parses the same string again into its own typed result.
                    HTTPResult result = MyApplication.getMyGson().fromJson(response, HTTPResult.class);
                    if (ErrorCode.RequestCheck(result)) {
                        MyService.this.onSuccessRequest(response);
                    } else {
                        if (serviceDialog != null) {
                            serviceDialog.dismiss();//关闭对话框
                        }
                    }
                }catch (Exception e){
                    MyToast.setToast("解析出错");
                }



            }

            @Override
            public void onErrorRequest(Throwable e, String response) {
                // The subclass runs first, so its own rollback, such as the settlement list's page
                // decrement, happens before the toast.
                MyService.this.onErrorRequest(e, response);
                MyToast.setToast("网络异常");
            }


            @Override
            public void onHeadersRequest(NetworkResponse response) {
                MyService.this.onHeadersRequest(response);
            }
        };
    }


    public MyService getRequestService(int which, String path, Map<String, String> params) {
        Map<String, String> headers = new HashMap<>();
        // ErrorCode's logout path replaces mobileLogin with a new object rather than null, so
        // after a logout this read still finds an object, and with no token it sends no auths
        // header.
        if (MyApplication.mobileLogin.getToken() != null) {
            headers.put(KeyValue.auths, MyApplication.mobileLogin.getToken());
        }
        switch (which) {
            case GET:
                service.getVolley(URL.SERVICE + path, params, headers);
                break;
            case POST:
                service.postVolley(URL.SERVICE + path, params, headers);
                break;
            case POST_FILE:
                service.postFileAsync(URL.SERVICE + path, params, headers);
                break;
            case PUT:
                service.putVolley(URL.SERVICE + path, params, headers);
                break;
            case DELETE:
                service.deleteVolley(URL.SERVICE + path, params, headers);
                break;
            case POST_JSON:
                service.postJsonVolley(URL.SERVICE + path, params, headers);
                break;

        }
        return this;
    }


    public MyService(Context context, String url) {
        service = new Service(context) {
            @Override
            public void onStartRequest(String response) {
                MyService.this.onStartRequest(response);
            }

            @Override
            public void onSuccessRequest(String response) {
                try{
                    // No RequestCheck here, so any server return code, success or not, reaches the
                    // subclass.
                    MyService.this.onSuccessRequest(response);
                }catch (Exception e){
                    MyToast.setToast("解析出错");
                }



            }

            @Override
            public void onErrorRequest(Throwable e, String response) {
                MyService.this.onErrorRequest(e, response);
                MyToast.setToast("网络异常");
            }


            @Override
            public void onHeadersRequest(NetworkResponse response) {
                MyService.this.onHeadersRequest(response);
            }
        };
    }


    public MyService getRequestServiceUrl(int which, String path, Map<String, String> params) {
        // The header map stays empty, so no login token is sent.
        Map<String, String> headers = new HashMap<>();
        switch (which) {
            case GET:
                service.getVolley(path, params, headers);
                break;
            case POST:
                service.postVolley(path, params, headers);
                break;
            case POST_FILE:
                service.postFileAsync(path, params, headers);
                break;
            case PUT:
                service.putVolley(path, params, headers);
                break;
            case DELETE:
                service.deleteVolley(path, params, headers);
                break;
            case POST_JSON:
                service.postJsonVolley(path, params, headers);
                break;

        }
        return this;
    }

}
