/*
 * Runs the station search screen: typing a query asks SearchPresenter for matches through
 * searchList, and clearing the box shows the saved search history instead. The presenter answers
 * through showList or showFaultView. Tapping a row records the station in a history list of at
 * most ten entries, newest first, saves it with SPUtil under the key held in id, opens
 * ParkDetailActivity and closes this screen. After showHistory, parkList and historyList are the
 * same list object, so the click handlers change what is on screen by editing historyList, and
 * test that sharing with ==.
 */
package com.dorlera.sscd.acticity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.home.presenter.SearchPresenter;
import com.dorlera.sscd.acticity.home.view.SearchView;
import com.dorlera.sscd.common.adapter.SearchAdapter;
import com.dorlera.sscd.common.model.ParkModel;
import com.dorlera.sscd.utils.CustomViewUtil;
import com.dorlera.sscd.utils.LogUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AbsActivity<SearchPresenter> implements SearchView {
    @BindView(R.id.sea_et)
    EditText seaEt;
    @BindView(R.id.sea_del)
    LinearLayout seaDel;
    @BindView(R.id.sea_rv)
    RecyclerView seaRv;
    @BindView(R.id.ll_fault)
    LinearLayout llFault;

    /**
     * The list the adapter is showing. It is reassigned rather than copied: it may be the history
     * list itself or the list passed to showList.
     */
    private List<ParkModel> parkList = new ArrayList<>();
    private List<ParkModel> historyList = new ArrayList<>();
    private SearchAdapter searchAdapter;
    private View emptyView, bottomView;
    /**
     * Storage key for this user's history, so each stored user id keeps its own list.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setPresenter();
        init();
    }


    @Override
    public void setPresenter() {
        mPresenter = new SearchPresenter(this, provider);
    }

    private void init() {
        // Reads the stored user_id, passing "history" as the fallback argument.
        id = (String) SPUtil.getMember("user_id", "history");
        initAdapter();
        initEdit();
    }

    private void initEdit() {
        seaEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs before afterTextChanged for the same edit. When the box is emptied it hides the
            // list and the error view, and afterTextChanged then shows the list again through
            // showHistory.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    seaDel.setVisibility(View.GONE);
                    seaRv.setVisibility(View.GONE);
                    llFault.setVisibility(View.GONE);
                } else {
                    seaDel.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = s.toString();
                if (TextUtils.isEmpty(txt)) {
                    showHistory();
                } else {
                    // Only the query sent to the presenter is trimmed, so a box holding just
                    // spaces still counts as non-empty and sends an empty search.
                    mPresenter.searchList(txt.trim());
                }
            }
        });
    }

    private void initAdapter() {
        emptyView = CustomViewUtil.getView(this, R.layout.adapter_empty_search);
        List<ParkModel> sc_list = (List<ParkModel>) SPUtil.getList(id);
        if (sc_list != null) {
            historyList.addAll(sc_list);
        }
        seaRv.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(parkList);
        searchAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The position indexes parkList, which is the history or the search results
                // depending on the current mode.
                ParkModel model = parkList.get(i);
                LogUtil.e(model.toString());
                // contains uses equals, so a station already in the history is neither added nor
                // moved to the front. Example: with ten entries and a new station, the oldest
                // (last) entry is dropped and the new one is put at index 0, so the size stays at
                // ten.
                if (historyList.size() == 0) {
                    historyList.add(model);
                    SPUtil.putList(id, historyList);
                } else if(!historyList.contains(model)){
                    // keep at most 10 entries, newest first
                    if (historyList.size() == 10) {
                        historyList.remove(historyList.size() - 1);
                    }
                    historyList.add(0, model);
                    SPUtil.putList(id, historyList);
                }
                Intent intent = new Intent(SearchActivity.this, ParkDetailActivity.class);
                intent.putExtra("parkModel", model);
                startActivity(intent);
                // Finishing here means going back from the detail screen skips the search screen.
                finish();
            }
        });
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // a row's delete (item_tv_delete) takes that station out of the history
                historyList.remove(parkList.get(i));
                SPUtil.putList(id, historyList);
                // Same reference only in history mode. There the removal has already changed the
                // rows on screen, and showHistory redraws them, showing the empty view once the
                // last entry is gone.
                if (parkList == historyList) {
                    showHistory();
                }
            }
        });
        seaRv.setAdapter(searchAdapter);

        // Footer that clears the whole history: it deletes the stored key, empties the list in
        // place and points the adapter at it.
        bottomView = CustomViewUtil.getView(this, R.layout.adapter_search_bottom);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtil.remove(id);
                historyList.clear();
                parkList = historyList;
                searchAdapter.setNewData(parkList);
                searchAdapter.removeAllFooterView();
                searchAdapter.setEmptyView(emptyView);
            }
        });
        showHistory();
    }

    @Override
    protected boolean isNeedTitle() {
        return false;
    }

    @OnClick({R.id.sea_back, R.id.sea_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sea_back:
                finish();
                break;
            case R.id.sea_del:
                // Emptying the text fires the watcher, which brings back the history view.
                seaEt.setText("");
                break;
        }
    }


    @Override
    public void showHistory() {
        seaRv.setVisibility(View.VISIBLE);
        llFault.setVisibility(View.GONE);
        // Removing every footer before adding one keeps the footer from being added twice when
        // showHistory runs repeatedly. The footer appears only when there is history to clear.
        if (historyList == null || historyList.size() == 0) {
            // Clears whatever list parkList points at right now before showing the empty view.
            parkList.clear();
            searchAdapter.setNewData(parkList);
            searchAdapter.setEmptyView(emptyView);
        } else {
            parkList = historyList;
            searchAdapter.setNewData(parkList);
            searchAdapter.removeAllFooterView();
            searchAdapter.addFooterView(bottomView);
        }
    }

    @Override
    public void showFaultView() {
        seaRv.setVisibility(View.GONE);
        llFault.setVisibility(View.VISIBLE);
    }

    @Override
    public void showList(List<ParkModel> parkModels) {
        // Search results take over parkList, so the history is no longer shown. Removing the
        // footer keeps the clear-history row from appearing under the results.
        parkList = parkModels;
        searchAdapter.setNewData(parkList);
        llFault.setVisibility(View.GONE);
        seaRv.setVisibility(View.VISIBLE);
        searchAdapter.removeAllFooterView();
    }

}
