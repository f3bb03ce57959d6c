/*
 * Declares one callback, beyond BaseView, that hands a BalanceModel to the view.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.BalanceModel;

public interface BalanceView extends BaseView {
    void getData(BalanceModel model);
}
