// Stand-in for SmartRefreshLayout's RefreshLayout: the refresh container as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishRefresh();

    void finishLoadmore();

    void autoRefresh();
}
