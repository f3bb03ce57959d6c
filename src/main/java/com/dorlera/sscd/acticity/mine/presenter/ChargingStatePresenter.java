/*
 * Tracks a charging order by polling its details every 10 seconds once startLoopOrder supplies the
 * order id. Each reply's chargedState decides which view calls run. While charging with a nonzero
 * soc, a local one-second timer shows the elapsed time starting from the server's chargeSecond.
 * Finished or aborted orders stop both timers; some of them restart polling after a 4-second pause
 * on a background thread. loopDis and timeDis hold the two subscriptions that disposeAll stops,
 * and endCharge asks the server to stop the order, then fetches its details once.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.mine.view.ChargingStateView;
import com.dorlera.sscd.common.model.OderdetailsModel;
import com.dorlera.sscd.common.model.UserModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.dialog.ProgressUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ChargingStatePresenter extends BasePresenter<ChargingStateView> {
    /**
     * Only the two-argument constructor sets this, and it calls super(view) without the provider.
     * startLoopOrder, getData and endCharge all bind to it.
     */
    public LifecycleProvider<ActivityEvent> provider;
    /**
     * Written by startLoopOrder and read by getData, so getData requests whichever order was set
     * last.
     */
    private String orderId;
    /**
     * loopDis is the 10-second polling subscription and timeDis is the one-second elapsed-time
     * counter.
     */
    private Disposable loopDis, timeDis;
    /**
     * True until an order is shown: only then do the error handlers stop polling.
     */
    private boolean firstShow = true;

    public ChargingStatePresenter(ChargingStateView view) {
        super(view);
    }

    public ChargingStatePresenter(ChargingStateView view, LifecycleProvider<ActivityEvent> provider) {
        super(view);
        this.provider = provider;
    }

    /**
     * Any earlier loop is disposed first, so calling this again, from any thread, restarts polling
     * instead of stacking a second timer.
     */
    public synchronized void startLoopOrder(String orderId) {
        if (loopDis != null) loopDis.dispose();
        this.orderId = orderId;
        // The initial delay of 0 makes the first request go out at once, and after that every 10
        // seconds. Each tick starts a separate details request.
        Observable.interval(0, 10, TimeUnit.SECONDS)
                .compose(SchedulersUtil.<Long>netSchedulers())
                .compose(provider.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The handle is stored on subscribe, before the first tick, so a response
                        // that calls disposeAll can already stop this loop.
                        loopDis = disposable;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        getData();
                    }
                });
    }

    public void getData() {
        HttpManager.getInstance().ApiService().orderDetails(orderId)
                .compose(SchedulersUtil.<BaseModel<OderdetailsModel>>netSchedulers())
                .compose(provider.<BaseModel<OderdetailsModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<OderdetailsModel>() {
                    @Override
                    public void onSuccess(BaseModel<OderdetailsModel> baseModel) {
                        // An empty reply returns before firstShow is cleared, so later errors
                        // still stop polling.
                        if (baseModel == null || baseModel.getData() == null) return;
                        firstShow = false;
                        // Any state outside 2 to 6 causes no view call, and polling continues.
                        switch (baseModel.getData().getChargedState()) {
                            case 2:   //充电中
                                getView().showData(baseModel.getData());
                                // With soc 0 the button gets status 0 and no timer starts.
                                // Otherwise setTime restarts the counter from the server's
                                // chargeSecond on each poll, so the shown time is re-synced every
                                // 10 seconds.
                                if (baseModel.getData().getSoc() != 0) {
                                    if (isViewActive()) {
                                        getView().setBtnStatus(1);
                                        getView().showLoopData(baseModel.getData());
                                        setTime(baseModel.getData().getChargeSecond());
                                    }
                                } else {
                                    getView().setBtnStatus(0);
                                }
                                break;
                            case 3://已完成
                            case 6://中止
                                // Both timers stop first. sleep() then restarts polling only if
                                // loopDis was ever set.
                                ChargingStatePresenter.this.disposeAll();
                                getView().setBtnStatus(2);
                                // Pay type 4 is the voucher case, handled in the else branch.
                                if (baseModel.getData().getPayType() != 4) {//非代金券支付

                                    // A refund status of 0 keeps checking after a pause, and any
                                    // other status opens the order detail screen.
                                    if (baseModel.getData().getRefundStatus() == 0) {//未退款
                                        sleep();
                                    } else {
                                        if (isViewActive()) getView().toOderDetailActivity();
                                    }
                                } else {//代金券支付
                                    // Within this case the state can only be 3 or 6, so each
                                    // voucher order reaches exactly one of these branches.
                                    if (baseModel.getData().getChargedState() == 3) {// 完成
                                        getView().useCoup();
                                    } else if (baseModel.getData().getChargedState() == 6) {//中止
                                        getView().showData(baseModel.getData());
                                        sleep();
                                    }
                                }
                                break;
                            case 4:
                                getView().showData(baseModel.getData());
                                getView().setBtnStatus(1);
                                getView().showFinishView();
                                break;
                            case 5://车辆故障
                                getView().showData(baseModel.getData());
                                getView().setBtnStatus(1);
                                getView().showBreakdown();
                                break;
                        }

                    }

                    // 等待 4 秒后重新开始轮询订单
                    private void sleep() {
                        // A plain thread blocks for 4 seconds off the Rx chain. disposeAll does
                        // not clear loopDis, so the check below passes once polling has started,
                        // and polling restarts with the same orderId.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(4000);
                                } catch (InterruptedException e) {
                                    // An interruption is only printed, and the restart below still
                                    // runs.
                                    e.printStackTrace();
                                }
                                if (loopDis != null) {
                                    // startLoopOrder is synchronized, so this call from the
                                    // background thread and any call from the UI run one at a
                                    // time.
                                    ChargingStatePresenter.this.startLoopOrder(orderId);
                                }
                            }
                        }.start();
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        // Before any order is shown, a server error stops polling and shows the
                        // error view; later ones leave polling running.
                        if (firstShow) {
                            disposeAll();
                            getView().showCodeError();
                        }
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        // Neither error override calls super, so the BaseObserver default handling
                        // never runs for these requests.
                        if (firstShow) {
                            disposeAll();
                            getView().showNetError();
                        }
                    }
                });
    }

    public void endCharge(String orderNo) {
        // The cast requires the view to be an Activity. The progress dialog opens before the
        // request is sent.
        ProgressUtil.showProgress((Activity) getView(), "正在中止...");
        HttpManager.getInstance().ApiService().endCharge(orderNo, (String) SPUtil.getMember("user_id",""))
                .compose(SchedulersUtil.<BaseModel<String>>netSchedulers())
                .compose(provider.<BaseModel<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseModel<String> baseModel) {
                        getView().setBtnStatus(2);
                        // A single immediate fetch shows the new state without waiting for the
                        // next 10-second tick.
                        getData();
                    }

                    @Override
                    public boolean isShowProgerss() {
                        return true;
                    }
                });
    }


    /**
     * Stops only the elapsed-time counter; polling keeps running.
     */
    private void setEnd() {
        if (timeDis != null) timeDis.dispose();
    }

    /**
     * Counts the charged time on each second from the order's charge time, until polling stops.
     */
    private void setTime(final long chargeSecond) {
        setEnd();
        // Results are observed on the main thread because each tick updates the view. This counter
        // is not bound to the lifecycle, so only setEnd or disposeAll stop it.
        timeDis = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long n) throws Exception {
                        // For example, chargeSecond 3725 at tick 0 gives s = 3725, which prints
                        // 01:02:05. %02d sets a minimum width, so more than 99 hours prints more
                        // digits.
                        long s = chargeSecond + n;
                        if (isViewActive()) {
                            getView().setUsedTime(String.format(Locale.CHINA, "%02d:%02d:%02d",
                                    s / 3600, s / 60 % 60, s % 60));
                        }
                    }
                });
    }

    /**
     * Both references are kept after disposal, which is what lets sleep() detect that polling had
     * started.
     */
    public void disposeAll() {
        if (loopDis != null) loopDis.dispose();
        if (timeDis != null) timeDis.dispose();
    }

    public void maxOrderNum() {
        // This request has no lifecycle binding; only isViewActive guards the callback.
        HttpManager.getInstance().ApiService().maxOrderNum((String) SPUtil.getMember("user_id",""))
                .compose(SchedulersUtil.<BaseModel<UserModel>>netSchedulers())
                .subscribe(new BaseObserver<UserModel>() {
                    @Override
                    public void onSuccess(BaseModel<UserModel> baseModel) {
                        if (isViewActive() && baseModel.getData() != null) {
                            // isMax runs whenever data is present, whatever its content.
                            getView().isMax();
                        }
                    }


                    @Override
                    public boolean isShowProgerss2() {
                        return true;
                    }
                });
    }
}
