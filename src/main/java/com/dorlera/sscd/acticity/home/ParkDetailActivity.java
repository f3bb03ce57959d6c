/*
 * Shows one charging station passed in as a serialized ParkModel extra. A photo carousel sits on
 * top, and below it a two-page pager holds the station details on page 0 and its charging piles on
 * page 1. The two tab labels and the pager stay in step both ways: tapping a label moves the pager
 * through checkSelect, and swiping the pager re-marks the labels in onPageSelected. Without the
 * extra, the carousel adapter is still attached but the title, photos and pages are never filled.
 */
package com.dorlera.sscd.acticity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.dorlera.sscd.CdApplication;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.home.presenter.ParkDetaiPresenter;
import com.dorlera.sscd.common.adapter.ParkPhontoAdapter;
import com.dorlera.sscd.common.model.ParkModel;
import com.dorlera.sscd.widget.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ParkDetailActivity extends AbsActivity<ParkDetaiPresenter> {

    @BindView(R.id.p_rpv_top)
    RollPagerView pRpvTop;
    @BindView(R.id.p_tv_park)
    TextView pTvPark;
    @BindView(R.id.p_tv_pile)
    TextView pTvPile;
    @BindView(R.id.p_vp)
    ViewPager pVp;
    /**
     * Shared with the carousel adapter, so showPhoto refills this same list in place and then
     * notifies the adapter instead of replacing the list.
     */
    private ArrayList<String> photoList = new ArrayList();
    private ParkPhontoAdapter parkPhontoAdapter;
    private ParkDetailFragment parkDetailFragment;
    private PileDetailFragment pileDetailFragment;
    private List<Fragment> frags;
    private ParkModel parkModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_detail);
        ButterKnife.bind(this);
        init();
    }


    /**
     * The adapter must be set on pRpvTop before showData runs, because showPhoto calls
     * notifyDataSetChanged on it. The park label starts selected to match the pager's first page.
     */
    private void init() {
        parkModel = (ParkModel) getIntent().getSerializableExtra("parkModel");
        pTvPark.setSelected(true);
        pTvPile.setSelected(false);
        parkPhontoAdapter = new ParkPhontoAdapter(this,photoList,pRpvTop);
        pRpvTop.setAdapter(parkPhontoAdapter);
         if(parkModel!=null){
             showData();
         }
    }

    /**
     * Requires a non-null parkModel, and init only calls it after checking that. The order of
     * frags fixes the page indexes 0 and 1 that onPageSelected and checkSelect rely on.
     */
    public void showData() {
        mTitle.setText(parkModel.getParkName());
        showPhoto();
        frags = new ArrayList<>();
        parkDetailFragment = ParkDetailFragment.newInstance();
        parkDetailFragment.setData(parkModel);
        frags.add(parkDetailFragment);
        // The pile page gets only the station number, through its arguments, while the detail page
        // gets the whole model through setData.
        pileDetailFragment = PileDetailFragment.newInstance(parkModel.getParkNo());
        frags.add(pileDetailFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), frags);
        pVp.setAdapter(adapter);
        pVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        pTvPark.setSelected(true);
                        pTvPile.setSelected(false);
                        break;
                    case 1:
                        pTvPile.setSelected(true);
                        pTvPark.setSelected(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * An empty first URL yields a single empty string even if URLs 2 or 3 are set, so the carousel
     * always has at least one page. With a first URL, the other two are added only when non-empty;
     * for example, URLs 1 and 3 give a two-entry list.
     */
    private void showPhoto(){
        //轮播图
        if (TextUtils.isEmpty(parkModel.getParkPicUrl1())) {
            photoList.clear();
            photoList.add("");
        } else {
            photoList.clear();
            photoList.add(parkModel.getParkPicUrl1());
            if (!TextUtils.isEmpty(parkModel.getParkPicUrl2())) {
                photoList.add(parkModel.getParkPicUrl2());
            }
            if (!TextUtils.isEmpty(parkModel.getParkPicUrl3())) {
                photoList.add(parkModel.getParkPicUrl3());
            }
        }
        parkPhontoAdapter.notifyDataSetChanged();
        // With one picture the dot indicator is removed. Two or three pictures get dots in the
        // theme colour and white, padded 20 from the bottom.
        if (photoList.size() <2) {
            pRpvTop.setHintView(null);
        } else {
            pRpvTop.setHintView(new ColorPointHintView(this, ContextCompat.getColor(this, R.color.b_33cb99), Color.WHITE));
            pRpvTop.setHintPadding(0, 0, 0, 20);//设置导航条padding
        }
    }

    @OnClick({R.id.p_na, R.id.p_tv_park, R.id.p_tv_pile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.p_na:
                // opened without a station: nothing to navigate to
                if (parkModel != null) DialogUtil.showNavigationDialog(this, CdApplication.bdLocation.getLatitude(),CdApplication.bdLocation.getLongitude(),parkModel.getLatitude(),parkModel.getLongitude());
                break;
            case R.id.p_tv_park:
                checkSelect(0);
                break;
            case R.id.p_tv_pile:
                checkSelect(1);
                break;
        }
    }

    /**
     * Tapping the label that is already selected does nothing. Otherwise both labels flip and the
     * pager animates to page i, which also fires onPageSelected and sets the same states again.
     */
    private void checkSelect(int i){
        switch (i){
            case 0:
                if (pTvPark.isSelected()) {

                } else {
                    pTvPark.setSelected(true);
                    pTvPile.setSelected(false);
                    pVp.setCurrentItem(i, true);
                }
                break;
            case 1:
                if (pTvPile.isSelected()) {

                } else {
                    pTvPile.setSelected(true);
                    pTvPark.setSelected(false);
                    pVp.setCurrentItem(i, true);
                }
                break;        }
    }

    /**
     * Serves fragments from the given list by position, so the page count is the list size, two
     * here.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> datas;

        public FragmentAdapter(FragmentManager fm, List<Fragment> datas) {
            super(fm);
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Fragment getItem(int position) {
            return datas.get(position);
        }
    }




}
