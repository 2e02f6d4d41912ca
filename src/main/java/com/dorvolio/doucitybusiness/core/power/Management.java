/*
 * Lists the runtime permissions for location, storage, camera, contacts and phone as one array
 * that can be passed as varargs to the permission check and request helpers.
 */
package com.dorvolio.doucitybusiness.core.power;

/**
 * 需要动态申请的权限
 */
public class Management {

    public static final String[] PERMISSIONS = new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION,//定位
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,//存储（更新包、图片）
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA,//拍照
            android.Manifest.permission.READ_CONTACTS,//通讯录
            android.Manifest.permission.CALL_PHONE,//电话
            android.Manifest.permission.READ_PHONE_STATE
    };
}
