/*
 * Extends BaseView with one callback that receives a MineCenterModel.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.MineCenterModel;

public interface MineView extends BaseView {
    void mineCenterSuccess(MineCenterModel body);
}
