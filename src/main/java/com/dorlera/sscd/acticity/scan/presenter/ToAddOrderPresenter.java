/*
 * Looks up a charger by serial number for the stored user and shows the result. getData reuses one
 * observer field for every lookup and calls cancelObserver on it before subscribing again. When a
 * lookup ends or fails, the view is told through canStartSpot that it may start again. The request
 * is bound to the activity and ends at DESTROY.
 */
package com.dorlera.sscd.acticity.scan.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.scan.view.ToAddOrderView;
import com.dorlera.sscd.common.model.ToAddOrderModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

public class ToAddOrderPresenter extends BasePresenter<ToAddOrderView> {
    private LifecycleProvider<ActivityEvent> provider;
    public ToAddOrderPresenter(ToAddOrderView view) {
        super(view);
    }

    public ToAddOrderPresenter(ToAddOrderView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider=provider;
    }
    /**
     * One instance serves every getData call, which is why getData cancels it before each new
     * subscription.
     */
    BaseObserver<ToAddOrderModel> observer=new BaseObserver<ToAddOrderModel>() {
        @Override
        public void onSuccess(BaseModel<ToAddOrderModel> baseModel) {
            if (baseModel!=null&&baseModel.getData()!=null){
                if (isViewActive()){
                    getView().toShowDataActivity(baseModel.getData());
                }
            }
        }
        @Override
        public boolean isShowProgerss2() {
            return true;
        }

        @Override
        public void onNetEnd() {
            // Unlike onSuccess, this calls the view without an isViewActive check.
            getView().canStartSpot();
        }

        @Override
        public void onNetError(Throwable e) {
            super.onNetError(e);
            // A network error also lets scanning start again, after the base error handling has
            // run.
            getView().canStartSpot();
        }
    };
    public void getData(String chargerSn){
        observer.cancelObserver();
        HttpManager.getInstance()
                .ApiService()
                .toAddOrder(chargerSn,(String)SPUtil.getMember("user_id",""))
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(observer);
    }

}
