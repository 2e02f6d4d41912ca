/*
 * Implements all six OnClickListener overloads with empty bodies, so subclasses override only the
 * overload they need and the rest do nothing.
 */
package com.dorvolio.doucitybusiness.core.util;

import android.support.v7.app.AlertDialog;

/**
 * 接口回调
 */

public class MyOnClickListener implements OnClickListener {
    @Override
    public void onClick() {}

    @Override
    public void onClick(String photo) {

    }

    @Override
    public void onClick(String name, String value) {

    }

    @Override
    public void onClick(String photo, String name, String value, int value2) {

    }

    @Override
    public void onClick(boolean bool, String name, String value) {

    }

    @Override
    public void onClick(boolean state, AlertDialog dialog) {

    }
}
