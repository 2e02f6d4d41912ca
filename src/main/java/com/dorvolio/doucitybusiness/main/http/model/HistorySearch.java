package com.dorvolio.doucitybusiness.main.http.model;

import java.util.ArrayList;

/**
 * 订单搜索历史 {"data":[...]}
 */
public class HistorySearch {

    ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}
