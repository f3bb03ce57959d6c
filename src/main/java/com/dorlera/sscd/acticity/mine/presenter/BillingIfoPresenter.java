/*
 * Submits an invoice request made of the form fields plus the stored user id. On success it shows
 * the server's message as a toast and asks the view to go to the main activity. The request is
 * bound to the activity's DESTROY event and turns on the BaseObserver progress option.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.mine.view.BillingIfoView;
import com.dorlera.sscd.common.model.EmptyModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

public class BillingIfoPresenter extends BasePresenter<BillingIfoView> {
    /**
     * Needed by addInvoice, which binds its request with it, so the two-argument constructor must
     * be used.
     */
    public LifecycleProvider<ActivityEvent> provider;

    public BillingIfoPresenter(BillingIfoView view) {
        super(view);
    }

    public BillingIfoPresenter(BillingIfoView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider = provider;
    }

    public void addInvoice(String invoiceType, String titleType, String invoiceTitle, String taxpayerNumber, String invoiceMoney, String recipient,
                           String recipientAddress, String orderId, String contact) {
        // The user id is placed between orderId and contact, and the argument order must match the
        // ApiService method.
        HttpManager.getInstance().ApiService().addInvoice(invoiceType, titleType, invoiceTitle, taxpayerNumber, invoiceMoney, recipient,
                recipientAddress, orderId, (String) SPUtil.getMember("user_id",""), contact)
                .compose(SchedulersUtil.<BaseModel<EmptyModel>>netSchedulers())
                .compose(provider.<BaseModel<EmptyModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<EmptyModel>() {
                    @Override
                    public void onSuccess(BaseModel<EmptyModel> baseModel) {
                        if (isViewActive()) {
                            // The toast text is the server's msg field, not a local string.
                            ToastUtil.showToast(baseModel.getMsg());
                            getView().goMainActivity();
                        }
                    }


                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }

}
