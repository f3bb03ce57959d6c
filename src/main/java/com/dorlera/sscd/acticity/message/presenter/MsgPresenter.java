/*
 * Loads the current member's message list and deletes single messages through the shared API
 * service, passing each result to the attached MsgView. Both requests run on the network
 * schedulers and are bound to the fragment lifecycle, so they stop at FragmentEvent.DESTROY. Every
 * callback checks isViewActive before it touches the view held in mView.
 */
package com.dorlera.sscd.acticity.message.presenter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.message.view.MsgView;
import com.dorlera.sscd.common.model.EmptyModel;
import com.dorlera.sscd.common.model.MsgModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.List;

public class MsgPresenter extends BasePresenter<MsgView> {


    /**
     * Fragment lifecycle that both requests bind to so they unsubscribe at DESTROY; only the
     * two-argument constructor sets it.
     */
    private LifecycleProvider<FragmentEvent> provider;

    public MsgPresenter(MsgView iView) {
        super(iView);
    }

    public MsgPresenter(MsgView iView, LifecycleProvider<FragmentEvent> provider) {
        super(iView);
        this.provider = provider;
    }

    /**
     * Requests one page of messages for the user id stored under "user_id", or an empty string
     * when none is stored; the page is passed on as text unchanged.
     */
    public void messageList(String page) {
        HttpManager.getInstance().ApiService().messageList((String) SPUtil.getMember("user_id", ""), page).compose(SchedulersUtil.netSchedulers())
                .compose(provider.<BaseModel<List<MsgModel>>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<MsgModel>>() {
                    @Override
                    public void onSuccess(BaseModel<List<MsgModel>> d) {
                        // A null response body is dropped without telling the view; otherwise the
                        // data list, which may itself be null, goes to msgList.
                        if (!isViewActive() || d == null) return;
                        mView.get().msgList(d.getData());
                    }

                    @Override
                    public void onNetEnd() {
                        // The base handling runs first even when the view is gone, so only the
                        // view notification is skipped.
                        super.onNetEnd();
                        if (!isViewActive()) return;
                        mView.get().onNetEnd();
                    }


                    @Override
                    public void onCodeError(int code, String msg) {
                        // Only the message text reaches the view; the numeric code is dropped
                        // here.
                        if (!isViewActive()) return;
                        mView.get().onCodeError(msg);
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        if (!isViewActive()) return;
                        mView.get().onNetError();
                    }
                });

    }


    /**
     * Deletes one message by id. Only success is reported to the view, with no payload, and errors
     * fall to BaseObserver's own handlers because none are overridden here.
     */
    public void delMsg(String msgId) {
        HttpManager.getInstance().ApiService().DelMsg(msgId).compose(SchedulersUtil.netSchedulers())
                .compose(provider.<BaseModel<EmptyModel>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<EmptyModel>() {
                    @Override
                    public void onSuccess(BaseModel<EmptyModel> d) {
                        if (!isViewActive()) return;
                        mView.get().delMsg();
                    }


                });


    }

}
