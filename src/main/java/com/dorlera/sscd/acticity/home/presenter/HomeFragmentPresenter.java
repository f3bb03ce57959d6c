/*
 * Drives the home fragment's network calls: nearby parks, login type, the current order, the order
 * limit and registration coupons. Each request applies the network schedulers and ends at the
 * fragment's DESTROY event. It reads the user id from SPUtil with "" as the fallback, and reports
 * back only while the view is active. The park search reuses one shared observer, and cancelNet
 * cancels it before each new search. Every other call gets a new observer of its own.
 */
package com.dorlera.sscd.acticity.home.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.home.view.HomeFragmentView;
import com.dorlera.sscd.common.model.EmptyModel;
import com.dorlera.sscd.common.model.NowOrderModel;
import com.dorlera.sscd.common.model.ParkModel;
import com.dorlera.sscd.common.model.UserModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.List;

public class HomeFragmentPresenter extends BasePresenter<HomeFragmentView> {
    /**
     * Kept here because the constructor passes only the view to the superclass.
     */
    public LifecycleProvider<FragmentEvent> provider;

    public HomeFragmentPresenter(HomeFragmentView mView, LifecycleProvider<FragmentEvent> provider) {
        super(mView);
        this.provider = provider;
    }

    /**
     * A single observer shared by every getParkList call, so cancelNet can reach the search in
     * flight. A null response or null data is dropped without a callback.
     */
    private BaseObserver<List<ParkModel>> observer = new BaseObserver<List<ParkModel>>() {
        @Override
        public void onSuccess(BaseModel<List<ParkModel>> model) {
            if (model != null && model.getData() != null) {
                if (isViewActive())
                    mView.get().showPark(model.getData());
            }
        }

        @Override
        public boolean isShowProgerss2() {
            return true;
        }
    };

    public void getParkList(String mLng, String mLat, String chargerType, String chargerMode, String isUser, String parkNo, String parkName) {
        // Cancels the shared observer before subscribing it again, so a slow earlier search is cut
        // off rather than left to call showPark after the new one.
        cancelNet();
        HttpManager.getInstance().ApiService().getParkByAround(mLng, mLat, chargerType, chargerMode, isUser, parkNo, parkName)
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.<BaseModel<List<ParkModel>>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(observer);
    }

    public void loginType(String num) {
        HttpManager.getInstance().ApiService().loginType((String) SPUtil.getMember("user_id", ""), num)
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.<BaseModel<UserModel>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<UserModel>() {
                    @Override
                    public void onSuccess(BaseModel<UserModel> model) {
                        if (isViewActive()) {
                            // The whole response goes to the view with no null check on its data.
                            mView.get().loginType(model);
                        }
                    }

                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }


    public void nowOrder() {
        HttpManager.getInstance().ApiService().nowOrder((String) SPUtil.getMember("user_id", ""))
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.<BaseModel<List<NowOrderModel>>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<NowOrderModel>>() {
                    @Override
                    public void onSuccess(BaseModel<List<NowOrderModel>> model) {
                        if (isViewActive()) {
                            // Non-null data is the condition, but the view receives the response
                            // message, not the data. A code error calls ErrornowOrder instead.
                            if (model.getData() != null) {
                                mView.get().nowOrder(model.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        if (isViewActive()) {
                            mView.get().ErrornowOrder();
                        }
                    }
                });
    }


    public void maxOrderNum() {
        HttpManager.getInstance().ApiService().maxOrderNum((String) SPUtil.getMember("user_id", ""))
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.<BaseModel<UserModel>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<UserModel>() {
                    @Override
                    public void onSuccess(BaseModel<UserModel> model) {
                        if (isViewActive()) {
                            // isMax is called only when data is present; null data gives no
                            // callback at all.
                            if (model.getData() != null) {
                                mView.get().isMax();
                            }
                        }
                    }

                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }

    public void registerCoupon() {
        HttpManager.getInstance().ApiService().registerCoupon((String) SPUtil.getMember("user_id", ""))
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.<BaseModel<EmptyModel>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<EmptyModel>() {
                    // A successful registration needs no view update. Code errors fall through to
                    // BaseObserver's own onCodeError.
                    @Override
                    public void onSuccess(BaseModel<EmptyModel> model) {

                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                    }
                });
    }


    @Override
    public void cancelNet() {
        // Only the park-search observer is cancelled. The other requests end only at DESTROY.
        if (observer != null)
            observer.cancelObserver();
    }
}
