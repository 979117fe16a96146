// Stand-in for SmartRefreshLayout's OnRefreshLoadmoreListener: both the refresh and the load-more callback.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
