/*
 * Inflates the placeholder views lists show for load failure, network error and end of data, all
 * through one helper.
 */
package com.dorlera.sscd.utils;

import android.content.Context;
import android.view.View;

import com.dorlera.sscd.R;

/**
 * 列表的空/出错/没有更多视图。每次调用都新建一个，一个 View 只能有一个父布局
 */
public class CustomViewUtil {

    public static View getView(Context context, int layoutId) {
        // With no parent given, the XML root's layout params are dropped; the container that adds
        // the view supplies its own.
        return View.inflate(context, layoutId, null);
    }

    /**
     * 加载失败
     */
    public static View getListFailureView(Context context) {
        return getView(context, R.layout.cd_failure_view);
    }

    /**
     * 网络错误
     */
    public static View getListNetErrorView(Context context) {
        return getView(context, R.layout.cd_net_error_view);
    }

    /**
     * 没有更多数据
     */
    public static View getNoMoreDataView(Context context) {
        return getView(context, R.layout.adapter_footer);
    }
}
