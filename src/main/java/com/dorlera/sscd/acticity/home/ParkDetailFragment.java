/*
 * Fills the station detail page from a ParkModel handed over by setData. It shows the address,
 * total and free counts for fast, slow, AC and DC chargers, and the electricity price range.
 * setData has to run before init, and the activity calls it right after newInstance. With no
 * model, init leaves every view as laid out.
 */
package com.dorlera.sscd.acticity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.BaseFragment;
import com.dorlera.sscd.common.model.ParkModel;
import com.dorlera.sscd.utils.StrUtil;

public class ParkDetailFragment extends BaseFragment {


    @BindView(R.id.p_iv1)
    ImageView pIv1;
    @BindView(R.id.p_iv2)
    ImageView pIv2;
    @BindView(R.id.p_iv3)
    ImageView pIv3;
    @BindView(R.id.p_iv4)
    ImageView pIv4;
    @BindView(R.id.p_tv_fast)
    TextView pTvFast;
    @BindView(R.id.p_tv_slow)
    TextView pTvSlow;
    @BindView(R.id.p_tv_alternating)
    TextView pTvAlternating;
    @BindView(R.id.p_tv_direct)
    TextView pTvDirect;
    @BindView(R.id.p_tv_ele)
    TextView pTvEle;
    @BindView(R.id.p_tv_parkingfee)
    TextView pTvParkingfee;
    @BindView(R.id.p_tv_time)
    TextView pTvTime;
    @BindView(R.id.p_ad)
    TextView pAd;
    private ParkModel parkModel;

    public ParkDetailFragment() {
        // Required empty public constructor
    }

    public static ParkDetailFragment newInstance() {
        return new ParkDetailFragment();
    }

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.fragment_park_detail;
    }

    @Override
    public void init() {
        if(parkModel!=null){
            // The address is the region 2 name, region 3 name and street joined with no separator.
            pAd.setText(parkModel.getAddrRegion2Name()+parkModel.getAddrRegion3Name()+parkModel.getAddStreet());
            // pIv4 is shown only when both the free fast and free slow counts are zero; for
            // example, 0 free fast and 2 free slow hides it.
            if(parkModel.getFreeFastChargerNum()==0&&parkModel.getFreeSlowChargerNum()==0){
                pIv4.setVisibility(View.VISIBLE);
            }else{
                pIv4.setVisibility(View.GONE);
            }
            // Each line gives the total, then the number available; 6 fast chargers with 2 free
            // reads 共6个，可用2个.
            pTvFast.setText("共"+parkModel.getFastChargerNum()+"个，可用"+parkModel.getFreeFastChargerNum()+"个");
            pTvSlow.setText("共"+parkModel.getSlowChargerNum()+"个，可用"+parkModel.getFreeSlowChargerNum()+"个");
            pTvAlternating.setText("共"+parkModel.getAtChargerNum()+"个，可用"+parkModel.getFreeAtChargerNum()+"个");
            pTvDirect.setText("共"+parkModel.getDcChargerNum()+"个，可用"+parkModel.getFreeDcChargerNum()+"个");
            pTvEle.setText(StrUtil.toDoubleFloat(parkModel.getMinElectric())+"~"+StrUtil.toDoubleFloat(parkModel.getMaxElectric())+"元/度");
        }
    }

    public void setData(ParkModel model){
        parkModel = model;
    }
}
