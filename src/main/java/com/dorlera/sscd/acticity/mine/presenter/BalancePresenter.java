/*
 * Loads the stored user's balance and passes it to the view's getData while the view is active.
 * The call is bound to the activity's DESTROY event, and errors are left to the BaseObserver
 * defaults.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.mine.view.BalanceView;
import com.dorlera.sscd.common.model.BalanceModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

/**
 * 余额
 */

public class BalancePresenter extends BasePresenter<BalanceView> {
    /**
     * balance() calls bindUntilEvent on this field, so only the two-argument constructor makes
     * that method usable.
     */
    private LifecycleProvider<ActivityEvent> provider;

    public BalancePresenter(BalanceView view) {
        super(view);
    }

    public BalancePresenter(BalanceView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider = provider;
    }


    public void balance() {

        // The user id comes from SPUtil, with "" as the default, at the moment of the call.
        HttpManager.getInstance().ApiService().balance((String) SPUtil.getMember("user_id",""))
                .compose(SchedulersUtil.<BaseModel<BalanceModel>>netSchedulers())
                .compose(provider.<BaseModel<BalanceModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BalanceModel>() {

                    @Override
                    public void onSuccess(BaseModel<BalanceModel> baseModel) {
                        if (isViewActive()) {
                            // The view is read from mView after the isViewActive check, and the
                            // data is passed through even when it is null.
                            mView.get().getData(baseModel.getData());

                        }
                    }
                });
    }
}
