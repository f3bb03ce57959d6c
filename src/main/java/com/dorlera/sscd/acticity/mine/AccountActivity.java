/*
 * Lists the account's entries page by page, with pull-to-refresh and load-more driven by
 * AccountPresenter. A second presenter, MyOderPresenter, fetches an order summary and shows the
 * total amount and count at the top. The presenter's callbacks choose the list state: data with
 * more to load, the last page with a footer, empty, no network or failure. Each state resets the
 * footers and load-more setting that the state before it left behind.
 */
package com.dorlera.sscd.acticity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.mine.presenter.AccountPresenter;
import com.dorlera.sscd.acticity.mine.presenter.MyOderPresenter;
import com.dorlera.sscd.acticity.mine.view.ListPresenterView;
import com.dorlera.sscd.common.adapter.AccountAdapter;
import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.common.model.AccountModel;
import com.dorlera.sscd.common.model.OderAllModel;
import com.dorlera.sscd.utils.CustomViewUtil;
import com.dorlera.sscd.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountActivity extends AbsActivity<AccountPresenter> implements ListPresenterView<AccountModel> {

    @BindView(R.id.rc_account)
    RecyclerView rcAccount;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_pen)
    TextView tvPen;

    /**
     * Backing list handed to the adapter; setNewData and addData later change what the adapter
     * shows.
     */
    private List<AccountModel> data = new ArrayList<>();
    private AccountAdapter adapter;
    /**
     * Second presenter on the same view, used only for the order summary at the top.
     */
    private MyOderPresenter oderPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        // Both presenters are created before initAdapter and orderAggregate, which depend on them.
        setPresenter();
        initView();
        initAdapter();
        oderPresenter.orderAggregate();
    }

    private void initView() {
        mTitle.setText(getString(R.string.account));

    }

    private void initAdapter() {
        adapter = new AccountAdapter(data);
        rcAccount.setLayoutManager(new LinearLayoutManager(this));
        rcAccount.setAdapter(adapter);
        // Starts the first load as a refresh, so page one comes through onRefresh.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.onLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.onRefresh();
            }
        });
    }

    @Override
    public void setPresenter() {
        mPresenter = new AccountPresenter(this, provider);
        oderPresenter = new MyOderPresenter(this, provider);
    }


    @Override
    public void showNoNet() {
        // Each state method removes the footers first, so a no-more-data footer from an earlier
        // page never stays under an empty or error view. It then turns load-more off.
        adapter.removeAllFooterView();
        adapter.setEmptyView(CustomViewUtil.getListNetErrorView(this));
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void showEmpty() {
        adapter.removeAllFooterView();
        adapter.setEmptyView(View.inflate(this, R.layout.adapter_empty_account, null));
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void showDataAndFooter(List<AccountModel> list, boolean isFirstPage) {
        adapter.removeAllFooterView();
        if (isFirstPage) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        adapter.addFooterView(CustomViewUtil.getNoMoreDataView(this));
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void showError() {
        adapter.removeAllFooterView();
        adapter.setEmptyView(CustomViewUtil.getListFailureView(this));
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void showSuccess(List<AccountModel> list, boolean isFirstPage) {
        adapter.removeAllFooterView();
        refreshLayout.setEnableLoadmore(true);
        if (isFirstPage) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }


    @Override
    public void finishRefreshAndLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void setLoadMore(boolean isLoadMore) {
        refreshLayout.setEnableLoadmore(isLoadMore);
    }

    @Override
    public void onSuccess(OderAllModel model) {
        if (model==null){
            tvAllMoney.setText("0.00");
            tvPen.setText("0");
        }else {
            tvAllMoney.setText(""+ StrUtil.toDoubleFloat(model.getChargeAmount().doubleValue()));
            tvPen.setText(""+ model.getCount());
            EventBus.getDefault().post(new EventFactory.OrderTotal<>(EventCode.ORDER_AGGREGATE,model));
        }


    }
}
