/*
 * Order tab that shows the order list by placing it as a child fragment inside its own container.
 */
package com.dorlera.sscd.acticity.oder;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.BaseFragment;

/**
 * 订单 tab：承载订单列表 RechargeRecordFragment（全部订单，chargeingType 为空）
 */
public class OderFragment extends BaseFragment {
    public static String TAG = OderFragment.class.getName();

    public static OderFragment newInstance() {
        return new OderFragment();
    }

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.fragment_oder;
    }

    @Override
    protected void init() {
        // Skips adding when the child fragment manager already holds a fragment there, for example
        // one restored after recreation, so the list is never stacked twice.
        if (getChildFragmentManager().findFragmentById(R.id.fl_oder) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_oder, RechargeRecordFragment.newInstance(""))
                    .commit();
        }
    }
}
