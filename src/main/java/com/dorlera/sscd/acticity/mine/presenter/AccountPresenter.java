/*
 * Fetches one page of account bill records for the user id stored in SPUtil and hands the result
 * to the list handling inherited from ListPresenter. The request runs through the shared network
 * schedulers and is bound to the activity's DESTROY event. On success the list goes to
 * onListSuccess while the view is active. Code and network errors reach the BaseObserver defaults
 * only when the presenter's switches allow it, and the end of every request is forwarded to the
 * presenter's own onNetEnd.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.mine.view.ListPresenterView;
import com.dorlera.sscd.common.model.AccountModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.List;

public class AccountPresenter extends ListPresenter<AccountModel, ListPresenterView> {
    /**
     * Set only by the two-argument constructor; requestList calls bindUntilEvent on it, so that
     * constructor must be used before requesting.
     */
    private LifecycleProvider<ActivityEvent> provider;

    public AccountPresenter(ListPresenterView view) {
        super(view);
    }

    public AccountPresenter(ListPresenterView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider = provider;
    }

    /**
     * 获取账单列表
     *
     * @param nowPage 请求的页数
     */
    @Override
    public void requestList(final int nowPage) {
        // The user id is read from SPUtil on every call, with "" as the default, and nowPage is
        // sent unchanged.
        HttpManager.getInstance().ApiService()
                .orderCheck((String) SPUtil.getMember("user_id",""), nowPage)
                .compose(SchedulersUtil.<BaseModel<List<AccountModel>>> netSchedulers())
                .compose(provider.<BaseModel<List<AccountModel>>> bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<AccountModel>>() {
                    @Override
                    public void onSuccess(BaseModel<List<AccountModel>> baseModel) {
                        if (isViewActive()) {
                            // onListSuccess receives the data as returned, with no null check
                            // here.
                            onListSuccess(baseModel.getData());
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        // When isSuperCodeError returns false, the error is dropped here and
                        // nothing is shown.
                        if (isSuperCodeError()) {
                            super.onCodeError(code, msg);
                        }
                    }

                    @Override
                    public void onNetEnd() {
                        // The qualified call reaches the presenter's onNetEnd; an unqualified
                        // onNetEnd() here would call this observer's own method again.
                        AccountPresenter.this.onNetEnd();
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        if (isSuperNetError()) {
                            super.onNetError(e);
                        }
                    }
                });
    }
}
