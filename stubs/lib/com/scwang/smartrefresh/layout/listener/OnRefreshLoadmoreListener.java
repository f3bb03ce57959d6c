/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnRefreshLoadmoreListener (not served): the refresh and
 * load-more callbacks this app implements.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {

    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
