/*
 * Presenter for the payment success screen. It only stores the lifecycle provider and adds no
 * requests or methods to BasePresenter.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.mine.view.PaySuccessView;

/**
 * 支付成功页面的presenter
 */

public class PaySuccessPresenter extends BasePresenter<PaySuccessView> {
    private LifecycleProvider<ActivityEvent> provider;

    public PaySuccessPresenter(PaySuccessView mView) {
        super(mView);
    }

    public PaySuccessPresenter(PaySuccessView mView, LifecycleProvider<ActivityEvent> provider) {
        super(mView, provider);
        this.provider = provider;
    }


}
