/*
 * Base class for paged list screens. Subclasses implement requestList to fetch one page, and their
 * response handlers call onListSuccess, isSuperCodeError, isSuperNetError and onNetEnd to drive
 * the shared ListPresenterView. page holds the next page number to request. isFirstLoad stays true
 * until a non-empty page arrives, and it decides whether failures and empty results replace the
 * whole screen or only end the loading. onRefresh restarts at page 1, while onLoadmore reuses the
 * current value.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.base.Constans;
import com.dorlera.sscd.acticity.mine.view.ListPresenterView;

import java.util.List;

public abstract class ListPresenter<L,T> extends BasePresenter<ListPresenterView> {
    /**
     * Set to false on the first non-empty result; no code in this class sets it back to true,
     * onRefresh included.
     */
    public boolean isFirstLoad = true;
    /**
     * Advances only after a full page of Constans.LIST_NUM items, so a load-more after a short
     * page asks for the same page number again.
     */
    public int page = 1;

    public ListPresenter(ListPresenterView mView) {
        super(mView);
    }

    public ListPresenter(ListPresenterView mView, LifecycleProvider<ActivityEvent> provider) {
        super(mView, provider);
    }

    public void onLoadmore() {
        requestList(page);
    }

    public void onRefresh() {
        page = 1;
        requestList(page);
    }

    public abstract void requestList(int nowPage);

    /**
     * list网络请求成功
     * @param nList
     */
    public void onListSuccess(List<L> nList) {
        if (isViewActive()) {
            mView.get().finishRefreshAndLoad();
        }
        // Only an empty first load shows the empty state; a later empty reply takes the else
        // branch and is handled as a short page.
        if (isFirstLoad && nList.size() == 0) {
            if (isViewActive()) {
                mView.get().showEmpty();
                mView.get().setLoadMore(false);
            }
        } else {
            isFirstLoad = false;
            // Example: page 1 returns exactly LIST_NUM items, so showSuccess gets the flag true,
            // load-more is enabled and page becomes 2. If page 2 then returns fewer,
            // showDataAndFooter gets the flag false, load-more turns off and page stays 2.
            if (nList.size() == Constans.LIST_NUM) {
                if (isViewActive()) {
                    if (page == 1) {
                        mView.get().showSuccess(nList, true);
                    } else {
                        mView.get().showSuccess(nList, false);
                    }
                    mView.get().setLoadMore(true);
                }
                page++;
            } else {
                if (isViewActive()) {
                    mView.get().setLoadMore(false);
                    if(page == 1){
                        mView.get().showDataAndFooter(nList,true);
                    }else{
                        mView.get().showDataAndFooter(nList,false);
                    }
                }
            }
        }
    }

    /**
     * list网络请求失败 code错误
     * @return 返回是否需要继续执行父类方法
     */
    public boolean isSuperCodeError(){
        boolean isSuper = true;
        // Before any data has loaded it returns false, so the caller skips the default code-error
        // handling and the view shows the error page instead.
        if(isFirstLoad){
            if (isViewActive()) {
                mView.get().setLoadMore(false);
                mView.get().showError();
            }
            isSuper = false;
        }
        return isSuper;
    }


    /**
     *  list网络请求结束
     */
    public void onNetEnd(){
        if (isViewActive()) {
            mView.get().finishRefreshAndLoad();
        }
    }

    /**
     * list网络请求失败 网络错误
     * @return 返回是否需要继续执行父类方法
     */
    public boolean isSuperNetError(){
        if (isViewActive()) {
            mView.get().finishRefreshAndLoad();
        }
        boolean isSuperNetError = true;
        if(isFirstLoad){
            if (isViewActive()) {
                mView.get().setLoadMore(false);
                mView.get().showNoNet();
            }
            isSuperNetError = false;
        }
        return isSuperNetError;
    }

}
