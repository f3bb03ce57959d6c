/*
 * Creates a charging order for a charger and gun, and opens the payment screen with the returned
 * order data. The user id is read from stored member data, and the request is bound to the
 * activity so it ends at DESTROY.
 */
package com.dorlera.sscd.acticity.scan.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.scan.view.RechargeModelView;
import com.dorlera.sscd.common.model.AddOrderModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

public class RechargeModelPresenter extends BasePresenter<RechargeModelView> {
    private LifecycleProvider<ActivityEvent> provider;
    public RechargeModelPresenter(RechargeModelView view) {
        super(view);
    }
    public RechargeModelPresenter(RechargeModelView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider=provider;
    }
    /**
     * The API call takes the user id first, then chargerSn, chargeType, parameter and gunNo; the
     * presenter must have been built with the lifecycle provider.
     */
    public void addOrder(String chargerSn, String chargeType, String parameter, String gunNo){
        HttpManager.getInstance()
                .ApiService()
                .addOrder((String) SPUtil.getMember("user_id",""), chargerSn, chargeType, parameter, gunNo)
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<AddOrderModel>() {
                    @Override
                    public void onSuccess( BaseModel<AddOrderModel> baseModel) {
                        // A reply without data opens nothing, so the view stays on the current
                        // screen.
                        if (baseModel!=null&&baseModel.getData()!=null){
                            if (isViewActive()){
                                getView().toPayActicity(baseModel.getData());
                            }
                        }
                    }

                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });

    }
}
