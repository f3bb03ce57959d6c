/*
 * Pays an order from the account and loads the stored user's personal-center data. PayAccout sends
 * the order id and a pay type, then moves the view to the order detail on success, or calls its
 * noBalance handler when the server returns code 2. Other codes go to the base observer.
 * personalCenter hands the returned data to the view, and each request is bound to the activity so
 * it ends at DESTROY.
 */
package com.dorlera.sscd.acticity.scan.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.scan.view.PayModelView;
import com.dorlera.sscd.common.model.EmptyModel;
import com.dorlera.sscd.common.model.MineCenterModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

public class PayModelPrsenter extends BasePresenter<PayModelView> {
    /**
     * Set only by the two-argument constructor; every request uses it to bind to the activity's
     * DESTROY event, so requests need that constructor.
     */
    private LifecycleProvider<ActivityEvent> provider;
    public PayModelPrsenter(PayModelView view) {
        super(view);
    }
    public PayModelPrsenter(PayModelView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider=provider;
    }

    public void alipayGetorderstr(String orderId,String chargerSn,String gunsNo){

    }
    public void wxPayGetorderstr(String orderId,String chargerSn,String gunsNo){

    }
    /**
     * No dialog is opened here; progress is left to the base observer through isShowProgerss2, and
     * success reaches the view only while it is active.
     */
    public void PayAccout(String orderId,String type){
        HttpManager.getInstance()
                .ApiService()
                .payAccount(orderId,type)
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<EmptyModel>() {
                    @Override
                    public void onSuccess(BaseModel<EmptyModel> baseModel) {
                        if (isViewActive()){
                            mView.get().toOderDetail();
                        }
                    }
                    @Override
                    public void onCodeError(int code, String msg) {
                        // Code 2 is handled here and its server message is given to noBalance; any
                        // other code, such as 5, falls through to base handling.
                        if (code==2){
                            if (isViewActive())
                                mView.get().noBalance(msg);
                        }else {
                            super.onCodeError(code, msg);
                        }
                    }
                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }
    public void personalCenter(){
        HttpManager.getInstance()
                .ApiService()
                .personalCenter((String) SPUtil.getMember("user_id",""))
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<MineCenterModel>() {
                    @Override
                    public void onSuccess(BaseModel<MineCenterModel> baseModel) {
                        if (isViewActive()){
                           mView.get().mineCenterSuccess(baseModel.getData());
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                    }
                });
    }
}
