/*
 * Loads the details of one charging pile by its charger number and passes the returned data to the
 * detail view. The request is bound to the activity's DESTROY event, and the result is delivered
 * only while the view is still active.
 */
package com.dorlera.sscd.acticity.home.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.home.view.ChargingPileDetailView;
import com.dorlera.sscd.common.model.CharginPileDetailModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;

public class ChargingPileDetailPresenter extends BasePresenter<ChargingPileDetailView> {
    /**
     * Set only by the two-argument constructor. getChargeView uses it, so the presenter must be
     * built with a provider before that call.
     */
    private LifecycleProvider<ActivityEvent> provider;
    public ChargingPileDetailPresenter(ChargingPileDetailView iView, LifecycleProvider<ActivityEvent> provider) {
        super(iView, provider);
        this.provider = provider;
    }

    public ChargingPileDetailPresenter(ChargingPileDetailView mView) {
        super(mView);
    }


    public void getChargeView(String chargerNo){
        // Switches to the network schedulers, then ends the subscription when the activity reaches
        // DESTROY.
        HttpManager.getInstance().ApiService().getChargerview(chargerNo)
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.<BaseModel<CharginPileDetailModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<CharginPileDetailModel>() {
                    @Override
                    public void onSuccess(BaseModel<CharginPileDetailModel> model) {
                        if(isViewActive()){
                            mView.get().onSuccess(model.getData());
                        }
                    }
                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }

}
