/*
 * Shows the user's invoice records as a paged list with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped record. Refresh resets page to 1 and load-more keeps it; both ask the
 * presenter for that page. The presenter answers through getData or one of the error callbacks,
 * and each of these first stops both animations. data is the list the adapter displays, so it is
 * changed in place and the adapter is then told to redraw.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.base.Constans;
import com.dorlera.sscd.acticity.mine.presenter.InvoiceRecordPresenter;
import com.dorlera.sscd.acticity.mine.view.InvoiceRecordView;
import com.dorlera.sscd.common.adapter.InvoiceRecordAdapter;
import com.dorlera.sscd.common.model.InviocesModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.utils.CustomViewUtil;
import com.dorlera.sscd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InvoiceRecordActivity extends AbsActivity<InvoiceRecordPresenter> implements InvoiceRecordView, BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.rcv_record)
    RecyclerView rcvRecord;
    @BindView(R.id.srl_record)
    SmartRefreshLayout srlRecord;
    /**
     * Next page to request; it advances only after a full page arrives.
     */
    private int page = 1;
    private List<InviocesModel> data;
    private InvoiceRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_record);
        ButterKnife.bind(this);
        setPresenter();
        initView();
        initAdapter();
    }


    private void initView() {
        mTitle.setText(getString(R.string.invoice_recor));
    }
    /**
     * data is handed to the adapter once here, so later code must clear and add to this same list
     * rather than replace it.
     */
    private void initAdapter() {
        data = new ArrayList<>();
        adapter = new InvoiceRecordAdapter(R.layout.adapter_record, data);
        rcvRecord.setLayoutManager(new LinearLayoutManager(this));
        rcvRecord.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        srlRecord.autoRefresh();
        srlRecord.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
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
        mPresenter.InvoiceRecord(page);
    }

    @Override
    public void setPresenter() {
        mPresenter = new InvoiceRecordPresenter(this, provider);
    }

    public void finishSMR() {
        srlRecord.finishLoadmore();
        srlRecord.finishRefresh();
    }

    @Override
    public void getData(BaseModel<List<InviocesModel>> baseModel) {
        finishSMR();
        if (baseModel == null || baseModel.getData() == null) {
            return;
        }
        // Removed first so that at most one no-more-data footer is ever attached.
        adapter.removeAllFooterView();
        List<InviocesModel> list = baseModel.getData();
        if (list != null) {
            // A page of exactly LIST_NUM items means more may follow. For example, with LIST_NUM
            // 10, page 1 returning 10 items replaces data, enables load-more and sets page to 2;
            // page 2 then returning 4 items appends them, disables load-more and adds the footer,
            // while page stays 2.
            if (list.size() == Constans.LIST_NUM) {
                srlRecord.setEnableLoadmore(true);
                if (page == 1) {
                    data.clear();
                }
                data.addAll(list);
                page++;
            } else {
                data.addAll(list);
                srlRecord.setEnableLoadmore(false);
                // An empty first page shows the empty view instead of the footer.
                if (page == 1 && list.size() == 0) {
                    data.clear();
                    adapter.setEmptyView(View.inflate(this, R.layout.adapter_empty_account, null));
                } else {
                    // On page 1 the items appended above are cleared along with the old ones and
                    // added back, so only the new page remains.
                    if (page == 1) {
                        data.clear();
                        data.addAll(list);
                    }
                    adapter.addFooterView(CustomViewUtil.getNoMoreDataView(this));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetEnd() {
        finishSMR();
    }

    @Override
    public void onCodeError(String msg) {
        finishSMR();
        // A failure with nothing on screen replaces the list with a failure view; otherwise the
        // existing rows stay and only a toast reports the message.
        if (page == 1 && data.size() == 0) {
            adapter.setEmptyView(CustomViewUtil.getListFailureView(this));
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(msg);
        }
        srlRecord.setEnableLoadmore(false);
    }

    @Override
    public void onNetError() {
        finishSMR();
        // Unlike onCodeError, a network error while rows are already shown gives no message at
        // all.
        if (page == 1 && data.size() == 0) {
            adapter.setEmptyView(CustomViewUtil.getListNetErrorView(this));
            adapter.notifyDataSetChanged();
        }
        srlRecord.setEnableLoadmore(false);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, InvoiceDetailActivity.class);
        // The detail screen receives the whole tapped record under the key money; position indexes
        // data, the same list the adapter shows.
        intent.putExtra("money", data.get(position));
        startActivity(intent);
    }
}
