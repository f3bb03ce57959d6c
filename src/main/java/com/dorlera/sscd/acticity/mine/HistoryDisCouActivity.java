/*
 * Lists the user's past coupons page by page, with pull-to-refresh and load-more. couponHistory
 * requests the current page for the stored user id. Its observer merges the reply into data, turns
 * load-more on or off and ends the refresh animations. Two pieces of state are shared: page, the
 * next page to fetch, and data, the list the adapter displays. A refresh resets page to 1 before
 * fetching, while load-more fetches the page stored after the last full reply. The DisCouView
 * callbacks do nothing here because this list is loaded without the presenter.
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
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.base.Constans;
import com.dorlera.sscd.acticity.mine.presenter.DisCouPresenter;
import com.dorlera.sscd.acticity.mine.view.DisCouView;
import com.dorlera.sscd.common.adapter.CouponHistoryAdapter;
import com.dorlera.sscd.common.model.CouponBean;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.CustomViewUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryDisCouActivity extends AbsActivity<DisCouPresenter> implements DisCouView{
    @BindView(R.id.rc_no)
    RecyclerView rcNo;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<CouponBean> data;
    private CouponHistoryAdapter adapter;
    /**
     * Next page to request, starting at 1; it advances only after a full page arrives.
     */
    private int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_dis_cou);
        ButterKnife.bind(this);
        setPresenter();
        initView();
        initAdapter();
        refreshData();
    }

    private void refreshData() {
        couponHistory();
    }

    private void initAdapter() {
        data = new ArrayList<>();
        adapter = new CouponHistoryAdapter(R.layout.adapter_history_discount_coupon,data);
        rcNo.setLayoutManager(new LinearLayoutManager(this));
        rcNo.setAdapter(adapter);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more leaves page as the last reply set it, so it fetches the following
                // page.
                refreshData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from page 1, whose reply replaces the rows instead of
                // appending to them.
                page=1;
                refreshData();
            }
        });
    }

    private void initView() {
        mTitle.setText(R.string.history_dc);
    }

    @Override
    public void setPresenter() {
        mPresenter = new DisCouPresenter(this,provider);
    }

    @Override
    public void coupon(List<CouponBean> beanList) {

    }

    @Override
    public void convert(String msg) {

    }

    //优惠券历史
    public void couponHistory(){
        // The reply is placed by the page it asked for, as page may have moved on meanwhile.
        final int nowPage = page;
        HttpManager.getInstance().ApiService().couponHistory((String)
                SPUtil.getMember("user_id",""),nowPage)
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.<BaseModel<List<CouponBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<CouponBean>>() {
                    @Override
                    public void onSuccess(BaseModel<List<CouponBean>> baseModel) {
                        // Stops both the refresh and the load-more animation, whichever one
                        // started this request.
                        finishSMR();
                        if(baseModel!=null&&baseModel.getData()!=null){
                            // Removes any "no more data" footer left by an earlier last page
                            // before the list is rebuilt.
                            adapter.removeAllFooterView();
                            List<CouponBean> list = baseModel.getData();
                            if(list!=null) {
                                // A reply exactly LIST_NUM long counts as a full page, so more may
                                // follow: load-more stays on and page moves to nowPage + 1, e.g. a
                                // full page 2 sets page to 3.
                                if (list.size() == Constans.LIST_NUM) {
                                    refreshLayout.setEnableLoadmore(true);
                                    if (nowPage == 1) {
                                        // Page 1 replaces the list; later pages append to it.
                                        data.clear();
                                    }
                                    data.addAll(list);
                                    page = nowPage + 1;
                                } else {
                                    // A short reply is the last page, so load-more is turned off.
                                    data.addAll(list);
                                    refreshLayout.setEnableLoadmore(false);
                                    // An empty page 1 drops the rows held, so the empty view is
                                    // shown.
                                    if (nowPage == 1 && list.size() == 0) {
                                        data.clear();
                                        adapter.setEmptyView(View.inflate(HistoryDisCouActivity.this, R.layout.adapter_empty_coupon, null));
                                    } else {
                                        // On page 1 the list is rebuilt from this reply alone,
                                        // undoing the append above onto older rows.
                                        if (nowPage == 1) {
                                            data.clear();
                                            data.addAll(list);
                                        }
                                        // Any non-empty last page ends with a footer saying there
                                        // is no more data.
                                        adapter.addFooterView(CustomViewUtil.getNoMoreDataView(HistoryDisCouActivity.this));
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onNetEnd() {
                        // Also stops the animations from the observer's end-of-request hook.
                        super.onNetEnd();
                        finishSMR();
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        finishSMR();
                        // Only an empty first page shows the failure view inside the list;
                        // otherwise the base observer's default handling reports the error and the
                        // rows stay.
                        if (page == 1 && data.size() == 0) {
                            adapter.setEmptyView(CustomViewUtil.getListFailureView(HistoryDisCouActivity.this));
                            adapter.notifyDataSetChanged();
                        } else {
                            super.onCodeError(code, msg);
                        }
                        // After any error, load-more stays off until a full page arrives again.
                        refreshLayout.setEnableLoadmore(false);
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        finishSMR();
                        // Same rule as for code errors, but with the network error view.
                        if (page == 1 && data.size() == 0) {
                            adapter.setEmptyView(CustomViewUtil.getListNetErrorView(HistoryDisCouActivity.this));
                            adapter.notifyDataSetChanged();
                        } else {
                            super.onNetError(e);
                        }
                        refreshLayout.setEnableLoadmore(false);
                    }
                });
    }

    /**
     * Called on every outcome, so both the header and footer animations end even when a request
     * fails.
     */
    public void finishSMR() {
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
    }
}
