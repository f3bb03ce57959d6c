/*
 * Two separate requests for the stored user, each bound to the activity's DESTROY event. coupon
 * loads the coupons usable for an order and hands the list to the view. redeemCode submits a code
 * and passes only the server's message back. Both deliver through mView while the view is active.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.mine.view.DisCouView;
import com.dorlera.sscd.common.model.CouponBean;
import com.dorlera.sscd.common.model.EmptyModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.List;

public class DisCouPresenter extends BasePresenter<DisCouView> {

    /**
     * Both requests bind with this field, so the one-argument constructor leaves them unusable.
     */
    private LifecycleProvider<ActivityEvent> provider;


    public DisCouPresenter(DisCouView view) {
        super(view);
    }

    public DisCouPresenter(DisCouView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider = provider;
    }


    public void coupon(String orderId) {
        // The user id is sent first and the order id second, matching the ApiService parameter
        // order.
        HttpManager.getInstance().ApiService().coupon((String) SPUtil.getMember("user_id",""), orderId)
                .compose(SchedulersUtil.<BaseModel<List<CouponBean>>>netSchedulers())
                .compose(provider.<BaseModel<List<CouponBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<CouponBean>>() {
                    @Override
                    public void onSuccess(BaseModel<List<CouponBean>> baseModel) {
                        if (isViewActive()) {
                            // The list is passed unchanged, with no null or empty check.
                            mView.get().coupon(baseModel.getData());

                        }
                    }

                });
    }

    public void redeemCode(String rCode) {
        // rCode is sent as given, with no local validation.
        HttpManager.getInstance().ApiService().redeemCode((String) SPUtil.getMember("user_id",""), rCode)
                .compose(SchedulersUtil.<BaseModel<EmptyModel>>netSchedulers())
                .compose(provider.<BaseModel<EmptyModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<EmptyModel>() {
                    @Override
                    public void onSuccess(BaseModel<EmptyModel> baseModel) {
                        if (isViewActive()) {
                            // The reply carries an EmptyModel, so only the server's msg reaches
                            // convert.
                            mView.get().convert(baseModel.getMsg());

                        }
                    }


                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });

    }
}
