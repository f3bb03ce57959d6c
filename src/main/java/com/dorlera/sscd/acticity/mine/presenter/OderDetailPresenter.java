/*
 * Loads one order's details by order number and shows them in the OderDetailView, or shows a code
 * or network error state there instead. The request is bound to ActivityEvent.DESTROY through
 * provider, which only the two-argument constructor sets.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.mine.view.OderDetailView;
import com.dorlera.sscd.common.model.OderdetailsModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;

public class OderDetailPresenter extends BasePresenter<OderDetailView> {
    /**
     * Dereferenced by orderDetails, so that method needs the two-argument constructor.
     */
    private LifecycleProvider<ActivityEvent> provider;
    public OderDetailPresenter(OderDetailView mView) {
        super(mView);
    }

    public OderDetailPresenter(OderDetailView mView, LifecycleProvider<ActivityEvent> provider) {
        super(mView, provider);
        this.provider = provider;
    }


    /**
     * 订单详情
     * @param orderNumber
     */
    public void orderDetails(String orderNumber){
        HttpManager.getInstance().ApiService().orderDetails(orderNumber)
                .compose(SchedulersUtil.<BaseModel<OderdetailsModel>>netSchedulers())
                .compose(provider.<BaseModel<OderdetailsModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<OderdetailsModel>() {

                    @Override
                    public void onSuccess(BaseModel<OderdetailsModel> oderdetailsModelBaseModel) {
                        // A null reply or null data returns silently, leaving whatever the view
                        // showed before; neither error state is shown.
                        if(null == oderdetailsModelBaseModel || null == oderdetailsModelBaseModel.getData()){
                            return;
                        }
                        if(isViewActive()) {
                            mView.get().showData(oderdetailsModelBaseModel.getData() );
                        }
                    }

                    // These overrides replace BaseObserver's defaults entirely, so on failure the
                    // only feedback is the view's own error state.
                    @Override
                    public void onCodeError(int code, String msg) {
                        if(isViewActive()) {
                            mView.get().showCodeError();
                        }
                    }


                    @Override
                    public void onNetError(Throwable e) {
                        if(isViewActive()) {
                            mView.get().showNetError();
                        }
                    }
                });
    }



}
