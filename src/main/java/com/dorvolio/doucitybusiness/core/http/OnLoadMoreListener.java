/*
 * Single-method callback for requesting the next page of a list when more items should be loaded.
 */
package com.dorvolio.doucitybusiness.core.http;

/**
 * 列表上拉加载更多
 */
public interface OnLoadMoreListener {
    void loadMore();
}
