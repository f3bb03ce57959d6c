/*
 * Fetches one page of the current user's order list and hands the result to the attached
 * RechargeRecordView. requestList reads the user id from SPUtil, runs the call through
 * netSchedulers and binds it to the fragment's DESTROY event. Success, server-code errors and
 * network errors each go to a matching view callback, and only while isViewActive() holds.
 * requestList dereferences provider, so the presenter must be built with the two-argument
 * constructor before it is called.
 */
package com.dorlera.sscd.acticity.oder.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.oder.view.RechargeRecordView;
import com.dorlera.sscd.common.model.MyOderModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.List;

public class RechargeRecordPresenter extends BasePresenter<RechargeRecordView>{

    /**
     * Lifecycle source that ends the request when the fragment reaches DESTROY; only the
     * two-argument constructor sets it.
     */
    private LifecycleProvider<FragmentEvent> provider;

    public RechargeRecordPresenter(RechargeRecordView rechargeRecordView) {
        super(rechargeRecordView);
    }

    public RechargeRecordPresenter(RechargeRecordView rechargeRecordView, LifecycleProvider<FragmentEvent> provider) {
        super(rechargeRecordView);
        this.provider=provider;
    }
    /**
     * nowPage and chargeingType are passed to getOrderlist unchanged; the user id is read from
     * SPUtil at call time, not when the presenter is built.
     */
    public void requestList(int nowPage,String chargeingType){
        HttpManager.getInstance().ApiService()
                .getOrderlist((String) SPUtil.getMember("user_id", ""),nowPage,chargeingType)
                .compose(SchedulersUtil.<BaseModel<List<MyOderModel>>>netSchedulers())
                .compose(provider.<BaseModel<List<MyOderModel>>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<MyOderModel>>(){
                    @Override
                    public void onSuccess(BaseModel<List<MyOderModel>> baseModel) {
                        // Every callback checks this first, so a response that arrives after the
                        // view has gone is dropped instead of reaching it.
                        if (isViewActive()){
                            mView.get().onListSuccess(baseModel.getData());
                        }

                    }

                    @Override
                    public void onCodeError(int code, String codeError) {
                        if (isViewActive()){
                            mView.get().codeError(codeError);
                        }
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        // The super call runs BaseObserver's own network-error handling before the
                        // view is told.
                        super.onNetError(e);
                        if (isViewActive()){
                            mView.get().onNetError(e);
                        }
                    }

                    @Override
                    public void onNetEnd() {
                        super.onNetEnd();
                    }
                });
    }
}
