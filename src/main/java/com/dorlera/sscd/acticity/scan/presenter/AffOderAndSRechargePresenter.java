/*
 * Moves an order on to charging, or cancels it. startCharge shows a progress dialog and asks the
 * server to start charging the order for the stored user. The reply goes to one observer field
 * that every call reuses. That observer closes the dialog and sends the view to the charging
 * screen, or to the order detail for codes 2 and 3. cancelOrder passes the server's message to the
 * view, and both requests are bound to the activity so they stop at DESTROY.
 */
package com.dorlera.sscd.acticity.scan.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.scan.view.AffOderAndSRechargeView;
import com.dorlera.sscd.common.model.EmptyModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.dialog.ProgressUtil;

public class AffOderAndSRechargePresenter extends BasePresenter<AffOderAndSRechargeView>{
    /**
     * Every request binds to this, and only the two-argument constructor sets it, so requests need
     * a presenter built with that constructor.
     */
    private LifecycleProvider<ActivityEvent> provider;
    public AffOderAndSRechargePresenter(AffOderAndSRechargeView view) {
        super(view);
    }
    public AffOderAndSRechargePresenter(AffOderAndSRechargeView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider=provider;
    }
    /**
     * Created once per presenter and shared by every startCharge call; each outcome path closes
     * the dialog that startCharge opened.
     */
    private BaseObserver<String> observer=new BaseObserver<String>() {
        @Override
        public void onSuccess(BaseModel<String> baseModel) {
            if (baseModel!=null){
                if (isViewActive()){
                    dismiss();
                    getView().toChargingStateActivity();
                }
            }
        }
        @Override
        public void onCodeError( int code,  String msg) {
            // Codes 2 and 3 skip base handling and take the order detail path; for example, code 3
            // with its msg calls toOrderDetail(msg).
            if (2==code||3==code){
                dismiss();
                getView().toOrderDetail(msg);
            }else {
                dismiss();
                super.onCodeError(code, msg);
            }
        }
        @Override
        public void onNetError(Throwable e) {
            dismiss();
            super.onNetError(e);
        }
    };
    private void dismiss(){
        ProgressUtil.dismissProgress();
    }
    public void startCharge(String orderNo){
        // The cast requires the view to be an Activity, and the dialog stays up until an observer
        // callback calls dismiss.
        ProgressUtil.showProgress((Activity)getView(),"正在准备充电");
        HttpManager.getInstance()
                .ApiService()
                .startCharge(orderNo,(String)SPUtil.getMember("user_id",""))
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(observer);
    }
    public void cancelOrder(String orderId){
        HttpManager.getInstance()
                .ApiService()
                .cancelOrder(orderId)
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<EmptyModel>() {
                    @Override
                    public void onSuccess(BaseModel<EmptyModel> baseModel) {
                        if (isViewActive())
                            mView.get().cancelOrder(baseModel.getMsg());
                    }

                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }

}
