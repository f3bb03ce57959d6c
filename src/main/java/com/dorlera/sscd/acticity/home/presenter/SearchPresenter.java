/*
 * Searches parks by name through the around-search endpoint, with every other query field left
 * empty. A non-empty result goes to showList and an empty one to showFaultView. The request is cut
 * off when the activity reaches DESTROY, using the provider given at construction.
 */
package com.dorlera.sscd.acticity.home.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.home.view.SearchView;
import com.dorlera.sscd.common.model.ParkModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;

import java.util.List;

import io.reactivex.Observable;

public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * 页面流程管理管理(可控制生命周期)
     */
    private LifecycleProvider<ActivityEvent> provider;

    /**
     * 构造方法
     */
    public SearchPresenter(SearchView view) {
        // Leaves provider null, while searchList calls provider.bindUntilEvent, so searching needs
        // the two-argument constructor.
        super(view);
    }

    /**
     * 构造方法
     */
    public SearchPresenter(SearchView view, LifecycleProvider<ActivityEvent> provider) {
        super(view, provider);
        this.provider = provider;
    }

    public void searchList(String parkName) {
        // parkName fills the sixth parameter; the other fields are empty strings.
        Observable<BaseModel<List<ParkModel>>> observable =
                HttpManager.getInstance().ApiService().getParkByAround("", "", "", "",
                        "", parkName,"");
        observable.compose(SchedulersUtil.netSchedulers()) // 异步转换,线程处理
                .compose(provider.<BaseModel<List<ParkModel>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<ParkModel>>() {

                    @Override
                    public void onSuccess(BaseModel<List<ParkModel>> baseModel) {
                        // A null model or null data shows nothing; a list with entries goes to
                        // showList, and an empty one to showFaultView.
                        if (baseModel != null && baseModel.getData() != null) {
                            if (baseModel.getData().size() > 0) {
                                if (isViewActive()) {
                                    mView.get().showList(baseModel.getData());
                                }
                            }else{
                                mView.get().showFaultView();
                            }
                        }
                    }
                });
    }


}
