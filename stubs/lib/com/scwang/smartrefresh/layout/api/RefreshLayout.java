/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface (not served): only the members
 * this app calls. Handed to the refresh / load-more callbacks.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    boolean autoRefresh();

    boolean autoRefresh(int delayed);
}
