package com.dorvolio.doucitybusiness.core.util;

import android.support.v7.app.AlertDialog;

/**
 * 接口回调
 */

public interface OnClickListener {

    /**
     *  无参数
     */
    void onClick();

    /**
     *  有个String参数
     */
    void onClick(String value);

    /**
     *  有两个String参数
     */
    void onClick(String name,String value);

    /**
     *  有三个String参数,一个int参数
     */
    void onClick(String photo,String name,String value,int value2);

    /**
     *  一个boolean参数,两个String参数
     */
    void onClick(boolean bool,String name,String value);

    /**
     *  一个boolean参数,一个AlertDialog参数
     */
    void onClick(boolean state,AlertDialog dialog);

}
