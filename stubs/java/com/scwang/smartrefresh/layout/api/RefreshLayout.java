// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): RefreshLayout, the interface
// SmartRefreshLayout implements and the listeners receive.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares only four calls; SmartRefreshLayout's RefreshLayout has many more, such as
 * autoRefresh().
 */
public interface RefreshLayout {

    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);

    RefreshLayout finishLoadMoreWithNoMoreData();
}
