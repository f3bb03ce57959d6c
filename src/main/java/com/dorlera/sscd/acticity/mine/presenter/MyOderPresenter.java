/*
 * Supplies the paged order list and an order summary, reusing ListPresenter's paging state.
 * requestList asks getOrderlist for the given page of the stored user_id and routes each outcome
 * to the matching ListPresenter hook. Successes go to onListSuccess and completion goes to
 * onNetEnd. Code and network errors go to isSuperCodeError and isSuperNetError, which decide
 * whether BaseObserver's default handling still runs.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.mine.view.ListPresenterView;
import com.dorlera.sscd.common.model.MyOderModel;
import com.dorlera.sscd.common.model.OderAllModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.List;

/**
 * 我的订单列表的presenter
 */

public class MyOderPresenter extends ListPresenter<MyOderModel, ListPresenterView>  {
    /**
     * Assigned only by the two-argument constructor; both requests dereference it.
     */
    private LifecycleProvider<ActivityEvent> provider;

    public MyOderPresenter(ListPresenterView mView) {
        super(mView);
    }

    public MyOderPresenter(ListPresenterView mView, LifecycleProvider<ActivityEvent> provider) {
        super(mView, provider);
        this.provider = provider;
    }


    @Override
    public void requestList(int page) {
        // The third argument is always an empty string here.
        HttpManager.getInstance().ApiService().getOrderlist((String) SPUtil.getMember("user_id",""), page,"")
                .compose(SchedulersUtil.<BaseModel<List<MyOderModel>>>netSchedulers())
                .compose(provider.<BaseModel<List<MyOderModel>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<MyOderModel>>() {
                    @Override
                    public void onSuccess(BaseModel<List<MyOderModel>> listBaseModel) {
                        onListSuccess(listBaseModel.getData());
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        // Before the first data has loaded, the error page replaces the default
                        // handling; after that, BaseObserver's default code-error handling runs.
                        if (isSuperCodeError()) {
                            super.onCodeError(code, msg);
                        }
                    }

                    @Override
                    public void onNetEnd() {
                        // Qualified with MyOderPresenter.this because the anonymous BaseObserver
                        // has its own onNetEnd, which an unqualified call would recurse into.
                        MyOderPresenter.this.onNetEnd();
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        if (isSuperNetError()){
                            super.onNetError(e);
                        }
                    }
                });
    }




    /**
     * 订单汇总
     */
    public void orderAggregate(){
        // Both error hooks are empty, so a failed summary leaves the view unchanged and skips
        // BaseObserver's defaults. A success passes the summary data to the view's onSuccess.
        HttpManager.getInstance().ApiService().orderAggregate((String) SPUtil.getMember("user_id",""))
                .compose(SchedulersUtil.<BaseModel<OderAllModel>>netSchedulers())
                .compose(provider.<BaseModel<OderAllModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<OderAllModel>() {

                    @Override
                    public void onSuccess(BaseModel<OderAllModel> oderAllModelBaseModel) {
                        if (isViewActive()) {
                            mView.get().onSuccess(oderAllModelBaseModel.getData());
                        }
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                    }

                    @Override
                    public void onNetError(Throwable e) {
                    }
                });

    }

}
