/*
 * Callbacks for a search screen: show a park result list, show the history, or show an error page.
 */
package com.dorlera.sscd.acticity.home.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.ParkModel;

import java.util.List;

public interface SearchView extends BaseView {
    void showList(List<ParkModel> parkModelList);

    void showHistory();

    /**
     * 显示错误页面
     */
    void showFaultView();
}
