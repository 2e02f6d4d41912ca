package com.dorvolio.doucitybusiness.main.http.model;

/**
 * 上传商品图片的返回
 */
public class addGoodsPic {

    String url;

    public String getUrl() {
        return url;
    }
}
