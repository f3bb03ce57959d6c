/*
 * Handles the coupon step of paying an order. useCoupon loads the coupons for an order, and
 * couponMoney sends the order and a coupon id and hands the returned money data to the view.
 * orderDetails loads the order itself, and payOwnAccount pays with the given amounts; each passes
 * its result to a matching view method. Every request is bound to the activity and ends at
 * DESTROY. Error handling differs: the coupon list ignores error codes, order details reports code
 * and network errors to the view, and the other two leave errors to the base observer.
 */
package com.dorlera.sscd.acticity.scan.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.scan.view.UseCouponView;
import com.dorlera.sscd.common.model.CouponBean;
import com.dorlera.sscd.common.model.EmptyModel;
import com.dorlera.sscd.common.model.MoneyModel;
import com.dorlera.sscd.common.model.OderdetailsModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;

import java.util.List;

public class UseCouponPresenter extends BasePresenter<UseCouponView> {
    private LifecycleProvider<ActivityEvent> provider;
    public UseCouponPresenter(UseCouponView view) {
        super(view);
    }
    public UseCouponPresenter(UseCouponView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider=provider;
    }
    /**
     * The returned coupon list goes to coupon() while the view is active; the data itself is not
     * null-checked.
     */
    public void useCoupon( String orderId){
        HttpManager.getInstance()
                .ApiService()
                .ordercCoupon(orderId)
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<CouponBean>>() {
                    @Override
                    public void onSuccess( BaseModel<List<CouponBean>> baseModel) {
                        if (isViewActive()){
                            mView.get().coupon(baseModel.getData());
                        }
                    }

                    // The empty body replaces base handling, so an error code produces no message
                    // and no view call.
                    @Override
                    public void onCodeError( int code,  String msg) {
                    }
                });
    }
    /**
     * remoney and finaMoney are sent as the given strings; nothing here formats or checks them.
     */
    public void payOwnAccount(String orderId,String remoney,String finaMoney){
        HttpManager.getInstance()
                .ApiService()
                .payOwnAccount(orderId,remoney,finaMoney)
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<EmptyModel>() {
                    @Override
                    public void onSuccess(BaseModel<EmptyModel> baseModel) {
                        if (isViewActive()){
                            mView.get().payOwnAccount();
                        }
                    }

                    @Override
                    public boolean isShowProgerss2() {
                        return super.isShowProgerss2();
                    }
                });
    }

    public void orderDetails(String orderId){
        HttpManager.getInstance()
                .ApiService()
                .orderDetails(orderId)
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<OderdetailsModel>() {
                    @Override
                    public void onSuccess(BaseModel<OderdetailsModel> baseModel) {
                        if (baseModel!=null&&baseModel.getData()!=null){
                            if (isViewActive())
                                mView.get().showData(baseModel.getData());
                        }
                    }
                    // Both error paths replace base handling with the view's own handlers, and
                    // neither runs once the view is inactive.
                    @Override
                    public void onCodeError(int code, String msg) {
                        if (isViewActive())
                            mView.get().showCodeError();
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        if (isViewActive())
                            mView.get().showNetError();
                    }
                });
    }
    public void couponMoney(String orderId,String couponId){
        HttpManager.getInstance()
                .ApiService()
                .couponMoney(orderId,couponId)
                .compose(SchedulersUtil.netSchedulers())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<MoneyModel>() {
                    @Override
                    public void onSuccess(BaseModel<MoneyModel> baseModel) {
                        // Only the wrapper is null-checked, so couponMoney may receive null data.
                        if (isViewActive()&&baseModel!=null){
                            mView.get().couponMoney(baseModel.getData());
                        }
                    }
                });
    }
}
