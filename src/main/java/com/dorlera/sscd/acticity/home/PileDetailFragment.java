/*
 * Lists the charging piles of one station in a RecyclerView and lets the user narrow the list with
 * five toggle labels: free only, fast, slow, DC and AC. Each tap flips that label and reloads.
 * getParameter turns the selected states into three filter strings, and the presenter's getList is
 * called with them and the station number. Results come back through onSuccess, which replaces the
 * adapter's rows. The first load comes through firstLoad. Tapping a row opens
 * ChargingPileDetailActivity for that pile's charger number.
 */
package com.dorlera.sscd.acticity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.BaseLazyFragment;
import com.dorlera.sscd.acticity.home.presenter.PileDetailFragmentPresenter;
import com.dorlera.sscd.acticity.home.view.PileDetailFragmentView;
import com.dorlera.sscd.common.adapter.PileListAdapter;
import com.dorlera.sscd.common.model.PileDetailModel;

import java.util.ArrayList;
import java.util.List;

public class PileDetailFragment extends BaseLazyFragment implements PileDetailFragmentView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.pile_rv)
    RecyclerView pileRv;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_fast)
    TextView tvFast;
    @BindView(R.id.tv_slow)
    TextView tvSlow;
    @BindView(R.id.tv_direct)
    TextView tvDirect;
    @BindView(R.id.tv_alternating)
    TextView tvAlternating;
    /**
     * Holds the five labels in the index order that onViewClicked and setViewSelect use: 0 free, 1
     * fast, 2 slow, 3 DC, 4 AC.
     */
    private List<View> viewList;
    private static final String PARK_NO = "parkNmae";
    private PileDetailFragmentPresenter mPresenter; // Presenter声明
    private PileListAdapter pileListAdapter;
    private String parkNo = "";
    private String chargerStatus; //充电站空闲状态
    private String chargerMode; //充电站类型
    private String chargerType; //充电站充电类型

    private List<PileDetailModel> data = new ArrayList<>();

    public PileDetailFragment() {
    }


    /**
     * The station number goes into the arguments under PARK_NO, so it is kept when the system
     * re-creates the fragment.
     */
    public static PileDetailFragment newInstance(String no) {
        PileDetailFragment fragment = new PileDetailFragment();
        Bundle args = new Bundle();
        args.putCharSequence(PARK_NO, no);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.fragment_pile_detail;
    }

    /**
     * The presenter is created before the list is set up. parkNo ends up holding the PARK_NO
     * argument set by newInstance.
     */
    @Override
    protected void initView() {
        parkNo = getArguments().getString("parkNo");
        setPresenter();
        parkNo = (String) getArguments().get(PARK_NO);
        pileRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        pileListAdapter = new PileListAdapter(getActivity(), data);
        pileListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        pileRv.setAdapter(pileListAdapter);
        pileListAdapter.setOnItemClickListener(this);
        initList();
    }

    private void initList() {
        viewList = new ArrayList<>();
        viewList.add(tvFree);
        viewList.add(tvFast);
        viewList.add(tvSlow);
        viewList.add(tvDirect);
        viewList.add(tvAlternating);
        // All filters start off, so the first load asks for the unfiltered list.
        setAllViewUnselected();
    }
    private void setAllViewUnselected() {
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setSelected(false);
        }
    }

    @Override
    protected void firstLoad() {
        getPileList();
    }

    private void getPileList() {
        getParameter();
        mPresenter.getList(parkNo,chargerStatus,chargerMode,chargerType);
    }
    @Override
    public void onSuccess(List<PileDetailModel> list) {
        // A null list leaves the current rows in place and keeps isFirstLoad set.
        if (list != null) {
            pileListAdapter.setNewData(list);
            isFirstLoad = false;
        }
    }

    @Override
    public void setPresenter() {
        mPresenter = new PileDetailFragmentPresenter(this, provider);
    }

    @OnClick({R.id.tv_free, R.id.tv_fast, R.id.tv_slow, R.id.tv_direct, R.id.tv_alternating})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_free:
                setViewSelect(0);
                break;
            case R.id.tv_fast:
                setViewSelect(1);
                break;
            case R.id.tv_slow:
                setViewSelect(2);
                break;
            case R.id.tv_direct:
                setViewSelect(3);
                break;
            case R.id.tv_alternating:
                setViewSelect(4);
                break;
        }
    }

    /**
     * The labels are toggles, not radio buttons: any mix may be on at once, and every tap queries
     * the presenter again.
     */
    private void setViewSelect(int i) {
        if (viewList.get(i).isSelected()) {
            viewList.get(i).setSelected(false);
        } else {
            viewList.get(i).setSelected(true);
        }
        getPileList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PileDetailModel pileDetailModel = (PileDetailModel) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), ChargingPileDetailActivity.class);
        // The charger number is concatenated with an empty string so the extra is always a String,
        // whatever type the getter returns.
        intent.putExtra("chargerNo",""+pileDetailModel.getChargerNo());
        startActivity(intent);
    }

    /**
     * Each pair of opposite labels maps to one value. Only fast gives chargerMode "1", only slow
     * gives "2", and both or neither give "". In the same way, only DC gives chargerType "4" and
     * only AC gives "5". Free on gives chargerStatus "3", otherwise "". For example, free and slow
     * on with the rest off gives "3", "2" and "".
     */
    public void getParameter(){
        //充电站状态(3:返回空闲可用设备)
        if(tvFree.isSelected()){
            chargerStatus = "3";
        }else{
            chargerStatus = "";
        }
        if(tvFast.isSelected()){
            if(tvSlow.isSelected()){
                chargerMode = "";
            }else{
                //1：快充 2：慢充
                chargerMode = "1";
            }
        }else{
            if(tvSlow.isSelected()){
                chargerMode = "2";
            }else{
                chargerMode = "";
            }
        }

        if(tvDirect.isSelected()){
            if(tvAlternating.isSelected()){
                chargerType = "";
            }else{
                //4：直流 5：交流
                chargerType = "4";
            }
        }else{
            if(tvAlternating.isSelected()){
                chargerType = "5";
            }else {
                chargerType = "";
            }
        }
    }
}
