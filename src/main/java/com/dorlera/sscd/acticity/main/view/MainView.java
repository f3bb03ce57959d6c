package com.dorlera.sscd.acticity.main.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.AdvModel;

import java.util.List;

/**
 * haveRead and NoRead report the isReadAll result: success or error code.
 */
public interface MainView extends BaseView {

    void showADv(List<AdvModel> advModels);

    void haveRead();

    void NoRead();
}
