/*
 * Shows a paged list of MyOderModel records for the type string kept in the fragment arguments.
 * Each load goes through refreshData to RechargeRecordPresenter.requestList(page, type), and the
 * presenter answers through onListSuccess, codeError or onNetError, which update the shared data
 * list, the page counter and the refresh layout. The page counter is reset to 1 on first load,
 * pull-to-refresh, return from a screen opened for result and an ODER_SHOW event, and it advances
 * only after a full page. Tapping a row opens a screen chosen by the record's pay type, refund
 * status and status. EventBus registration in initView is paired with unregistration in
 * onDestroyView.
 */
package com.dorlera.sscd.acticity.oder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.BaseLazyFragment;
import com.dorlera.sscd.acticity.base.Constans;
import com.dorlera.sscd.acticity.base.IntentContans;
import com.dorlera.sscd.acticity.mine.ChargingStateActivity;
import com.dorlera.sscd.acticity.mine.RechargeDetailActivity;
import com.dorlera.sscd.acticity.oder.presenter.RechargeRecordPresenter;
import com.dorlera.sscd.acticity.oder.view.RechargeRecordView;
import com.dorlera.sscd.acticity.scan.StartChargingActivity;
import com.dorlera.sscd.acticity.scan.UseCouponActivity;
import com.dorlera.sscd.common.adapter.MyOderAdapter;
import com.dorlera.sscd.common.event.EventBusUtil;
import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.common.model.MyOderModel;
import com.dorlera.sscd.utils.CustomViewUtil;
import com.dorlera.sscd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeRecordFragment extends BaseLazyFragment implements RechargeRecordView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Bundle key written by newInstance and read back in initView.
     */
    private static final String TYPE = "type";
    /**
     * Handed to MyOderAdapter once and afterwards only mutated in place, never reassigned, so the
     * adapter keeps showing this same list.
     */
    private List<MyOderModel> data = new ArrayList<>();
    private RechargeRecordPresenter mPresenter;
    private MyOderAdapter adapter;
    @BindView(R.id.rc_oder)
    RecyclerView rcOder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Next page to request, where 1 means the first page; it moves on only after a full page
     * arrives.
     */
    private int page = 1;
    private String type;
    private Intent intent;



    public static RechargeRecordFragment newInstance(String type) {
        RechargeRecordFragment fragment = new RechargeRecordFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments rather than a field so the value is restored when Android
        // recreates the fragment.
        bundle.putCharSequence(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.fragment_recharge_record;
    }


    @Override
    protected void initView() {
        EventBusUtil.register(this);
        // Precondition: the fragment must come from newInstance, otherwise getArguments() is null
        // and this line throws.
        type = (String) getArguments().get(TYPE);
        // Load-more stays off until a full page shows that more rows may exist.
        setLoadMore(false);
        // The presenter must exist before initAdapter attaches the refresh listener, because that
        // listener calls refreshData.
        setPresenter();
        initAdapter();

    }

    private void initAdapter() {
        adapter=new MyOderAdapter(data);
        rcOder.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rcOder.setAdapter(adapter);
        // Load-more requests the current page, which was already advanced after the last full
        // page, while refresh first resets to page 1.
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
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void setPresenter() {
        mPresenter = new RechargeRecordPresenter(this, provider);
    }

    @Override
    protected void firstLoad() {
        page = 1;
        refreshData();
    }

    @Override
    public void onListSuccess(List<MyOderModel> morders) {
        // Both indicators are stopped before anything else, whatever the response holds.
        refreshOrLoadFinish();
        // The old no-more footer is dropped here and re-added below only when the list has ended.
        adapter.removeAllFooterView();
        // On null, only the stopped indicators and the removed footer take effect, and isFirstLoad
        // is left unchanged.
        if (null != morders) {
            // 请求到了数据 并且请求到的数据与每页请求数量一致认为可能还有更多数据
            if (morders.size() == Constans.LIST_NUM) {
                setLoadMore(true);
                //如果当前请求为首页  则清空当前数据
                if (page == 1) {
                    data.clear();
                }
                page++;
                data.addAll(morders);

            } else {
                data.addAll(morders);
                setLoadMore(false);
                // An empty first page clears the list and shows the empty view, with no footer.
                if (page == 1 && morders.size() == 0) {
                    data.clear();
                    adapter.setEmptyView(View.inflate(getActivity(), R.layout.adapter_empty_my_oder, null));
                } else {
                    // On page 1 the append above is undone by clearing and re-adding, so a short
                    // first page replaces the old rows instead of extending them.
                    if (page == 1) {
                        data.clear();
                        data.addAll(morders);
                    }
                    adapter.addFooterView(CustomViewUtil.getNoMoreDataView(getActivity()));
                }
            }
            adapter.notifyDataSetChanged();
            // Set only after a non-null response, so a failed load leaves it as it was.
            isFirstLoad = true;
        }
    }


    @Override
    public void codeError(String msg) {
        refreshOrLoadFinish();
        // The failure view appears only when the first page has no rows; otherwise the existing
        // rows stay and only the message is shown.
        if (page == 1 && data.size() == 0) {
            adapter.setEmptyView(CustomViewUtil.getListFailureView(getActivity()));
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(msg);
        }
        // Load-more stays off after a failure until a later full page turns it on again.
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void onNetError(Throwable e) {
        refreshOrLoadFinish();
        // Same handling as codeError, except that no message is shown when rows already exist.
        if (page == 1 && data.size() == 0) {
            adapter.setEmptyView(CustomViewUtil.getListFailureView(getActivity()));
            adapter.notifyDataSetChanged();
        }
        refreshLayout.setEnableLoadmore(false);
    }



    private void refreshData() {
        // Page and type are read at call time, so each caller sets page before calling this.
        mPresenter.requestList(page,type);
    }

    public void setLoadMore(boolean isLoadMore) {
        refreshLayout.setEnableLoadmore(isLoadMore);
    }

    public void refreshOrLoadFinish() {
        // Both are finished so that whichever gesture started the load stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    //点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyOderModel model= (MyOderModel) adapter.getItem(position);
        // getItem can yield null, for example for a stale position, and such a tap does nothing.
        if(null!=model){
           int status=Integer.valueOf(model.getStatus());
            // This combination is checked before any status routing, so it wins even for a status
            // that would otherwise open another screen.
            if(model.getPayType()==4&&model.getRefundStatus()==0&&status==4){
                intent=new Intent(getActivity(), UseCouponActivity.class);
                intent.putExtra("orderId",model.getOrderId());
                startActivityForResult(intent,IntentContans.ODERLIST);
            }else{
                if(status==1) {
                    intent = new Intent(getActivity(), ChargingStateActivity.class);
                    // This local variable shadows the type field, so the label never changes the
                    // list filter; charger types other than 4 and 5 send an empty label.
                    String type = "";
                    if (model.getChargerType() == 4) {
                        type = "直流";
                    } else if (model.getChargerType() == 5) {
                        type = "交流";
                    }
                    intent.putExtra("electricType", type);
                    intent.putExtra("orderId", model.getOrderId());
                    startActivityForResult(intent,IntentContans.ODERLIST);
                }else if(status==2){
                    intent=new Intent(getActivity(), StartChargingActivity.class);
                    intent.putExtra("orderId",model.getOrderId());
                    startActivityForResult(intent,IntentContans.ODERLIST);
                }
                else {
                    // Opened without a request code, so returning from this screen does not reload
                    // the list.
                    intent=new Intent(getActivity(), RechargeDetailActivity.class);
                    intent.putExtra("orderId",model.getOrderId());
                    startActivity(intent);
                }
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, reloads page 1 for the three screens opened for
        // result; the data parameter here shadows the list field.
        if(requestCode==IntentContans.ODERLIST){
            page=1;
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefresh(EventFactory.GroupEvent event) {
        // Only ODER_SHOW reloads the list, and ThreadMode.MAIN delivers the event on the main
        // thread, where the adapter may be updated.
        if(event.getCode()== EventCode.ODER_SHOW){
            page = 1;
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in initView, so each recreated view registers once and
        // unregisters once.
        EventBusUtil.unregister(this);
    }
}
