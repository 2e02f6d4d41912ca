package com.dorvolio.doucitybusiness.main.http;

import java.util.ArrayList;

/**
 * 分页列表：list、totalPage
 */
public class DataList<T> {

    ArrayList<T> list;
    int totalPage;

    public ArrayList<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
