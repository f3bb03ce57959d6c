/*
 * Presenter behind the main screen that sends three network requests and passes their results to a
 * MainView. Each request builds the same chain: the call from HttpManager's ApiService, the
 * netSchedulers transformer, then bindUntilEvent(DESTROY) on the stored lifecycle provider so the
 * subscription is disposed when the activity is destroyed, and finally a BaseObserver. In that
 * observer, any view update runs only after isViewActive succeeds. getPopup hands the advert list
 * to showAdv, isReadAll switches the view between its unread and no-unread states, and readType
 * sends the stored user id without telling the view anything.
 */
package com.dorlera.sscd.acticity.main.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.main.view.MainView;
import com.dorlera.sscd.common.model.AdvModel;
import com.dorlera.sscd.common.model.EmptyModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.List;

public class MainPresenter extends BasePresenter<MainView> {

    /**
     * Only the two-argument constructor assigns this. Every request method calls bindUntilEvent on
     * it, so the presenter has to be built with a provider before any request is made.
     */
    private LifecycleProvider<ActivityEvent> provider;

    public MainPresenter(MainView view) {
        super(view);
    }

    public MainPresenter(MainView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider = provider;
    }

    //获取弹框
    public void getPopup() {

        // The advert list goes to showAdv as returned, with no null or size check. A code error
        // leaves the view as it was.
        HttpManager.getInstance().ApiService().getPopup()
                .compose(SchedulersUtil.<BaseModel<List<AdvModel>>>netSchedulers())
                .compose(provider.<BaseModel<List<AdvModel>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<AdvModel>>() {
                    @Override
                    public void onSuccess(BaseModel<List<AdvModel>> baseModel) {
                        if (isViewActive()) {
                            mView.get().showAdv(baseModel.getData());
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {

                    }

                });
    }

    //查看消息接口
    public void isReadAll() {
        // The user id is read from preferences and defaults to "" when it is missing. Success maps
        // to haveUnread and a code error maps to noUnread. Network errors fall to BaseObserver's
        // default handling.
        HttpManager.getInstance().ApiService().isReadAll((String) SPUtil.getMember("user_id", ""))
                .compose(SchedulersUtil.<BaseModel<EmptyModel>>netSchedulers())
                .compose(provider.<BaseModel<EmptyModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<EmptyModel>() {
                    @Override
                    public void onSuccess(BaseModel<EmptyModel> baseModel) {
                        if (isViewActive()) {
                            mView.get().haveUnread();
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        if (isViewActive()) {
                            mView.get().noUnread();
                        }
                    }
                });
    }

    /**
     * Sends the stored user id, which defaults to an empty string, to the readType endpoint.
     * Neither a success nor a code error reaches the view, so callers get no feedback from this
     * request.
     */
    public void readType() {
        HttpManager.getInstance().ApiService().readType((String) SPUtil.getMember("user_id", ""))
                .compose(SchedulersUtil.<BaseModel<EmptyModel>>netSchedulers())
                .compose(provider.<BaseModel<EmptyModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<EmptyModel>() {
                    @Override
                    public void onSuccess(BaseModel<EmptyModel> baseModel) {

                    }

                    @Override
                    public void onCodeError(int code, String msg) {

                    }
                });
    }
}
