/*
 * Requests a park's charger list, filtered by status, mode and type, and passes the result to the
 * attached view. The call runs through the shared network schedulers and a BaseObserver. Data is
 * handed over only while isViewActive() reports true; otherwise the response is dropped.
 */
package com.dorlera.sscd.acticity.home.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.home.view.PileDetailFragmentView;
import com.dorlera.sscd.common.model.PileDetailModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;

import java.util.List;

import io.reactivex.Observable;

public class PileDetailFragmentPresenter extends BasePresenter<PileDetailFragmentView> {

    /**
     * 页面流程管理管理(可控制生命周期)
     */
    private LifecycleProvider<FragmentEvent> provider;

    /**
     * 构造方法
     */
    public PileDetailFragmentPresenter(PileDetailFragmentView view) {
        // Leaves provider null.
        super(view);
    }

    /**
     * 构造方法
     */
    public PileDetailFragmentPresenter(PileDetailFragmentView view, LifecycleProvider<FragmentEvent> provider) {
        // Stores the provider, but passes only the view to BasePresenter.
        super(view);
        this.provider = provider;
    }


    /**
     * All four filters are forwarded unchanged to getChargers; the subscription here is not bound
     * to any fragment lifecycle event.
     */
    public void getList(String parkNo, String chargerStatus, String chargerMode, String chargerType) {
        Observable<BaseModel<List<PileDetailModel>>> observable=
                HttpManager.getInstance().ApiService().getChargers( parkNo,  chargerStatus,  chargerMode,  chargerType);
        observable.compose(SchedulersUtil.netSchedulers()) // 异步转换,线程处理
                .subscribe(new BaseObserver<List<PileDetailModel>>(){
                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                    @Override
                    public void onSuccess(BaseModel<List<PileDetailModel>> baseModel) {
                        if (isViewActive()) {
                            // getData() is passed as is, so the view may receive null.
                            mView.get().onSuccess(baseModel.getData());
                        }
                    }
                });
    }

}
