/*
 * Loads one page of the user's invoice records and gives the view the whole reply, not just its
 * data. Request end and network errors run the BaseObserver defaults first, then notify the view.
 * Server code errors skip the defaults and send only the message. The request is bound to the
 * activity's DESTROY event.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.mine.view.InvoiceRecordView;
import com.dorlera.sscd.common.model.InviocesModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.List;

/**
 * function: 发票记录
 */

public class InvoiceRecordPresenter extends BasePresenter<InvoiceRecordView> {
    /**
     * InvoiceRecord binds with this field, so the two-argument constructor must be used.
     */
    private LifecycleProvider<ActivityEvent> provider;

    public InvoiceRecordPresenter(InvoiceRecordView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider = provider;
    }

    public InvoiceRecordPresenter(InvoiceRecordView view) {
        super(view);
    }

    public void InvoiceRecord(int page) {
        // The page number is turned into a string by concatenation, so 2 becomes "2".
        HttpManager.getInstance().ApiService().invoices((String) SPUtil.getMember("user_id",""),""+page)
                .compose(SchedulersUtil.<BaseModel<List<InviocesModel>>> netSchedulers())
                .compose(provider.<BaseModel<List<InviocesModel>>> bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<InviocesModel>>() {
                    @Override
                    public void onSuccess(BaseModel<List<InviocesModel>> baseModel) {
                        if (isViewActive()) {
                            // Passing the full BaseModel lets the view read fields beyond the data
                            // list.
                            getView().getData(baseModel);
                        }
                    }
                    @Override
                    public void onNetEnd() {
                        // The base handling runs before the view is told, on both success and
                        // failure.
                        super.onNetEnd();
                        if (isViewActive()) {
                            getView().onNetEnd();
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        // super is not called, so the default code-error handling is skipped; the
                        // code is dropped and only msg reaches the view.
                        if (isViewActive()) {
                            getView().onCodeError(msg);
                        }
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        // The default network-error handling runs first, then the view gets its
                        // own notice.
                        super.onNetError(e);
                        if (isViewActive()) {
                            getView().onNetError();
                        }
                    }
                });
    }
}
