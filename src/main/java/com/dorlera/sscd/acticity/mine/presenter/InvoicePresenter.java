/*
 * Loads the user's invoiceable orders and a separate invoice notice text, each in its own request.
 * Both requests bind to the activity's DESTROY event and deliver only while the view is active.
 * The order list request turns on the isShowProgerss2 option, while the notice request uses the
 * BaseObserver defaults.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.mine.view.InvoiceView;
import com.dorlera.sscd.common.model.InvoiceModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.List;

public class InvoicePresenter extends BasePresenter<InvoiceView> {
    /**
     * Protected, so subclasses can bind their own requests with it. Only the two-argument
     * constructor sets it.
     */
    protected LifecycleProvider<ActivityEvent> provider;


    public InvoicePresenter(InvoiceView view) {
        super(view);
    }

    public InvoicePresenter(InvoiceView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider = provider;
    }

    public void orderInvoice() {
        // The user id comes from SPUtil, and no page is sent, so the full list arrives in one
        // reply.
        HttpManager.getInstance().ApiService().orderInvoice((String) SPUtil.getMember("user_id",""))
                .compose(SchedulersUtil.<BaseModel<List<InvoiceModel>>> netSchedulers())
                .compose(provider.<BaseModel<List<InvoiceModel>>> bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<InvoiceModel>>() {
                    @Override
                    public void onSuccess(BaseModel<List<InvoiceModel>> baseModel) {
                        if (isViewActive()) {
                            // The list is passed as returned, so it may be null.
                            getView().getData(baseModel.getData());
                        }
                    }

                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }

    public void invoiceMessage() {
        // Unlike the other requests, this one sends no user id.
        HttpManager.getInstance().ApiService().invoiceMessage()
                .compose(SchedulersUtil.<BaseModel<String>> netSchedulers())
                .compose(provider.<BaseModel<String>> bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseModel<String> baseModel) {
                        if (isViewActive()) {
                            // TextUtils.isEmpty is true for both null and "", and in that case the
                            // view is not called and keeps what it already shows.
                            if (!TextUtils.isEmpty(baseModel.getData()))
                                 getView().getinvoiceMessage(baseModel.getData());
                        }
                    }

                });
    }
}
