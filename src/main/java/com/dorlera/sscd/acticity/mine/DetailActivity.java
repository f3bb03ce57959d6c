/*
 * Shows a pull-to-refresh, paged list of DetailModel rows requested from DetailPresenter by page
 * number. A refresh resets the page to 1, and loading more requests the current page. The
 * presenter answers through getData, onNetError or onNetEnd, and each of these ends the refresh or
 * load spinner. The page counter holds the next page to ask for and advances only when a non-empty
 * page arrives.
 */
package com.dorlera.sscd.acticity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.mine.presenter.DetailPresenter;
import com.dorlera.sscd.acticity.mine.view.DetailView;
import com.dorlera.sscd.common.adapter.DetailAdapter;
import com.dorlera.sscd.common.model.DetailModel;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends AbsActivity<DetailPresenter> implements DetailView {

    @BindView(R.id.rc_detail)
    RecyclerView rcDetail;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Next page to request; it keeps its default of 0 until onRefresh sets it to 1. For example,
     * after pages 1 and 2 arrive it holds 3.
     */
    private int page;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<DetailModel> data;
    private DetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        setPresenter();
        initView();
    }

    private void initView() {
        mTitle.setText("明细");

        data = new ArrayList<>();
        adapter = new DetailAdapter(R.layout.adapter_detail, data);
        adapter.setEmptyView(View.inflate(this, R.layout.adapter_empty_detail, null));
        rcDetail.setLayoutManager(new LinearLayoutManager(this));
        rcDetail.setAdapter(adapter);
        // Load-more stays off until getData receives a non-empty page.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                refreshData();
            }
        });
    }

    private void refreshData() {
        // The page number is sent as a string, for example "2" for the second page.
        mPresenter.touchBalance(page + "");
    }

    @Override
    public void setPresenter() {
        mPresenter = new DetailPresenter(this, provider);
    }

    @Override
    public void getData(List<DetailModel> list) {
        refreshOrLoadFinish();
        // Any footer from an earlier end-of-list result is removed before the new result is
        // applied.
        adapter.removeAllFooterView();
        if (list == null || list.size() == 0) {
            // An empty result after page 1 marks the end of the list: a footer is added and
            // load-more is turned off. An empty first page drops the rows, so the empty view shows.
            if (page > 1) {
                adapter.addFooterView(View.inflate(this, R.layout.adapter_footer, null));
                refreshLayout.setEnableLoadmore(false);
            } else {
                data.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadmore(false);
            }
        } else {
            // A non-empty first page replaces the rows and later pages append. For example, page 1
            // with 10 rows clears the list, adds 10 rows and moves page to 2.
            if (page == 1) {
                data.clear();
            }
            page++;
            data.addAll(list);
            adapter.notifyDataSetChanged();
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void onNetError() {
        refreshOrLoadFinish();
    }

    @Override
    public void onNetEnd() {
        refreshOrLoadFinish();
    }

    public void refreshOrLoadFinish() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }
}
