/*
 * Stand-in for SmartRefreshLayout's combined refresh and load-more callback (library version not
 * served).
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
