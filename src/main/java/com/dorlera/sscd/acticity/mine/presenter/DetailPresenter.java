/*
 * Loads one page of balance detail records for the stored user and passes the list to the view.
 * Network errors and request end first run the BaseObserver default handling, then notify the
 * view. The request is bound to the activity's DESTROY event, which requires the two-argument
 * constructor.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.mine.view.DetailView;
import com.dorlera.sscd.common.model.DetailModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.List;

public class DetailPresenter extends BasePresenter<DetailView> {
    private LifecycleProvider<ActivityEvent> provider;

    public DetailPresenter(DetailView view) {
        super(view);
    }

    public DetailPresenter(DetailView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider = provider;
    }

    public void touchBalance(String page) {
        // The page is sent as the caller's string, and the user id comes from SPUtil with "" as
        // the default.
        HttpManager.getInstance().ApiService().touchBalance((String) SPUtil.getMember("user_id",""), page)
                .compose(SchedulersUtil.<BaseModel<List<DetailModel>>>netSchedulers())
                .compose(provider.<BaseModel<List<DetailModel>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<DetailModel>>() {
                    @Override
                    public void onSuccess(BaseModel<List<DetailModel>> baseModel) {
                        if (isViewActive()) {
                            // The list is passed as returned, so it may be null or empty.
                            getView().getData(baseModel.getData());
                        }

                    }


                    @Override
                    public void onNetError(Throwable e) {
                        // super runs first so the default error handling happens, then the view is
                        // told separately.
                        super.onNetError(e);
                        if (isViewActive()) {
                            getView().onNetError();
                        }

                    }

                    @Override
                    public void onNetEnd() {
                        // The view learns the request ended after the base handling, whether the
                        // request succeeded or failed.
                        super.onNetEnd();
                        if (isViewActive()) {
                            getView().onNetEnd();
                        }
                    }

                });
    }


}
