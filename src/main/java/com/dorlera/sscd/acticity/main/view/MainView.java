package com.dorlera.sscd.acticity.main.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.AdvModel;

import java.util.List;

/**
 * haveUnread and noUnread report the isReadAll result: success or error code.
 */
public interface MainView extends BaseView {

    void showAdv(List<AdvModel> advModels);

    void haveUnread();

    void noUnread();
}
