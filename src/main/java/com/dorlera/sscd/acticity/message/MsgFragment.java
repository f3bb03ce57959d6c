/*
 * Fragment that shows the user's messages in a paged, pull-to-refresh list driven by MsgPresenter.
 * A refresh resets page to 1, while load-more reuses the current page; both call messageList, and
 * msgList merges the returned page into modelList for the adapter to display. Tapping a type 2
 * message opens its URL in WebActivity. Long-pressing a type 1 message asks for confirmation, and
 * the delete goes through the presenter, which calls delMsg back. An EventBus MSG_REFRESH event
 * reloads the list from the first page; registration happens in init and is undone in
 * onDestroyView.
 */
package com.dorlera.sscd.acticity.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.BaseFragment;
import com.dorlera.sscd.acticity.base.Constans;
import com.dorlera.sscd.acticity.main.WebActivity;
import com.dorlera.sscd.acticity.message.presenter.MsgPresenter;
import com.dorlera.sscd.acticity.message.view.MsgView;
import com.dorlera.sscd.acticity.oder.OderFragment;
import com.dorlera.sscd.common.adapter.MsgAdapter;
import com.dorlera.sscd.common.event.EventBusUtil;
import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.common.model.MsgModel;
import com.dorlera.sscd.utils.CustomViewUtil;
import com.dorlera.sscd.utils.DensityUtil;
import com.dorlera.sscd.utils.StatusBarUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.widget.dialog.DialogFactory;
import com.dorlera.sscd.widget.dialog.TipDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, MsgView {

    public static String TAG = MsgFragment.class.getName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.msg_rv)
    RecyclerView msgRv;
    @BindView(R.id.msg_srl)
    SmartRefreshLayout msgSrl;

    private MsgAdapter msgAdapter;
    private List<MsgModel> modelList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, is reset to 1 by a refresh and by the refresh event,
     * and advances only when a full page arrives.
     */
    private int page = 1;
    private MsgPresenter mPresenter;
    @Override
    protected int getFragmentLayoutID() {
        return R.layout.fragment_msg;
    }

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    @Override
    public void init() {
        // The presenter must exist before initView runs, because autoRefresh leads to initData,
        // which calls mPresenter.
        setPresenter();
        EventBusUtil.register(this);
        initView();
        initHeight();
    }

    private void initHeight() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        // Example: with a 24px status bar and a screen where 46dp is 138px, the title bar becomes
        // 162px tall with 24px of top padding, so its content sits below the status bar.
        int h = DensityUtil.dp2px(getActivity(), 46.0F);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, h + statusBarHeight);
        rlTitle.setPadding(0, statusBarHeight, 0, 0);
        rlTitle.setLayoutParams(lp);
    }

    private void initView() {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("消息通知");
        msgAdapter = new MsgAdapter(modelList);
        msgRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        msgAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        msgRv.setAdapter(msgAdapter);
        msgAdapter.setOnItemClickListener(this);
        msgAdapter.setOnItemLongClickListener(this);
        msgSrl.autoRefresh(500);
        // Load-more stays off until msgList receives a full page.
        msgSrl.setEnableLoadmore(false);
        msgSrl.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();
            }
        });
    }

    private void initData() {
        // The page number is sent to the presenter as a decimal string, for example "2".
        mPresenter.messageList("" + page);
    }

    public void finishSMR() {
        msgSrl.finishLoadmore();
        msgSrl.finishRefresh();
    }

    @Override
    public void setPresenter() {
        mPresenter = new MsgPresenter(this, provider);
    }

    @Override
    public void msgList(List<MsgModel> list) {
        // Example with a LIST_NUM of 10: a full first page clears the old items, adds the ten,
        // enables load-more and moves page to 2. A later page of 4 items is appended, turns
        // load-more off and adds the no-more-data footer. A first page of 0 items clears the list
        // and shows the empty-message view.
        finishSMR();
        if (list != null) {
            // Footers are cleared first, so at most one no-more-data footer is left after this
            // call.
            msgAdapter.removeAllFooterView();
            if (list.size() == Constans.LIST_NUM) {
                msgSrl.setEnableLoadmore(true);
                if (page == 1) modelList.clear();
                modelList.addAll(list);
                page++;
            } else {
                modelList.addAll(list);
                msgSrl.setEnableLoadmore(false);
                if (page == 1 && list.size() == 0) {
                    modelList.clear();
                    msgAdapter.setEmptyView(View.inflate(getActivity(), R.layout.adapter_empty_msg, null));
                } else {
                    // On page 1 the list is cleared and refilled, so the items appended a few
                    // lines above are not kept twice.
                    if (page == 1) {
                        modelList.clear();
                        modelList.addAll(list);
                    }
                    msgAdapter.addFooterView(CustomViewUtil.getNoMoreDataView(getActivity()));
                }
            }
            msgAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onNetEnd() {
        finishSMR();
    }

    @Override
    public void onCodeError(String msg) {
        // The failure view replaces the list only when nothing is shown yet; otherwise the current
        // items stay and the message is shown as a toast. Load-more is switched off in both cases.
        if (page == 1 && modelList.size() == 0) {
            msgAdapter.setEmptyView(CustomViewUtil.getListFailureView(getActivity()));
            msgAdapter.notifyDataSetChanged();
        } else ToastUtil.showToast(msg);
        msgSrl.setEnableLoadmore(false);
    }

    @Override
    public void onNetError() {
        finishSMR();
        // As with code errors, the network-error view appears only on an empty first page. Items
        // that are already shown are kept.
        if (page == 1 && modelList.size() == 0) {
            msgAdapter.setEmptyView(CustomViewUtil.getListNetErrorView(getActivity()));
            msgAdapter.notifyDataSetChanged();
        }
        msgSrl.setEnableLoadmore(false);
    }

    @Override
    public void delMsg() {
        // Removes the item at the position saved by the last long press. If the list is then
        // empty, the footer is dropped and the empty-message view is shown.
        modelList.remove(delPosition);
        if (modelList.size() == 0) {
            msgAdapter.removeAllFooterView();
            msgAdapter.setEmptyView(View.inflate(getActivity(), R.layout.adapter_empty_msg, null));
        }
        msgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only type 2 messages react to a tap. The intent passes the message URL and title to
        // WebActivity, with isSplash set to false.
        if (modelList.get(position).getMsgType() == 2) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("isSplash", false);
            intent.putExtra("webUrl", modelList.get(position).getUrl());
            intent.putExtra("webName", modelList.get(position).getMsgTitle());
            startActivity(intent);
        }
    }

    /**
     * Set by onItemLongClick when the delete dialog opens and read by delMsg after the presenter
     * reports the deletion. -1 means no long press has happened yet.
     */
    private int delPosition = -1;

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Only type 1 messages can be deleted. Returning true marks the long press as handled for
        // every message type.
        if (modelList.get(position).getMsgType() == 1) {
            dialogDelMsg(modelList.get(position).getMsgId());
            delPosition = position;
        }
        return true;
    }

    private void dialogDelMsg(final String msgId) {
        new TipDialogUtil.Builder(getActivity())
                .setType(0)
                .setMsg("删除消息")
                .setOnPosClickListener(new TipDialogUtil.OnPosClickListener() {
                    @Override
                    public void onPosClick(DialogFactory.CenterDialog centerDialog) {
                        // The dialog closes right after the request is sent. The list itself
                        // changes only when the presenter calls delMsg.
                        mPresenter.delMsg(msgId);
                        centerDialog.dismiss();
                    }
                })
                .showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgRead(EventFactory.MsgRefreshEvent event) {
        // Only events that carry MSG_REFRESH reload the list, starting again from page 1; other
        // codes are ignored.
        if (event.getCode() == EventCode.MSG_REFRESH) {
            page = 1;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in init, so events stop reaching this fragment once its view is
        // destroyed.
        EventBusUtil.unregister(this);
    }
}
