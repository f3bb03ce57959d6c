/*
 * Generic list contract over element type T, where list results arrive with a flag telling whether
 * they are the first page, alongside empty, error, no-network, load-more toggle and refresh-finish
 * callbacks and one fixed OderAllModel callback.
 */
package com.dorlera.sscd.acticity.mine.view;

import com.dorlera.sscd.acticity.base.BaseView;
import com.dorlera.sscd.common.model.OderAllModel;

import java.util.List;

public interface ListPresenterView<T> extends BaseView {
    void showDataAndFooter(List<T> resultList, boolean isFirstPage);

    void showEmpty();
    void showError();
    void showNoNet();
    void setLoadMore(boolean isLoadMore);
    void finishRefreshAndLoad();
    void showSuccess(List<T> resultList, boolean isFirstPage);

    void onSuccess( OderAllModel model);
}
