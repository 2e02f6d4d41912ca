/*
 * Holds one static Gson instance shared by any code that converts JSON.
 */
package com.dorvolio.doucitybusiness.core.http;

import com.google.gson.Gson;

/**
 * 全局 Gson
 */
public class GsonBinder {
    public static Gson gson = new Gson();
}
