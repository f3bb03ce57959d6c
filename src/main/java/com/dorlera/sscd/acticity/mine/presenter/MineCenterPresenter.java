/*
 * Backs the account settings screen: renaming, a phone change in two requests (provingPhone with
 * the old number, updatePhone with the new one), loading the personal center data, the avatar
 * upload and an auth request. Every request identifies the user by the user_id read from SPUtil,
 * which defaults to an empty string. Successful rename and avatar updates write nick_name and
 * head_pic back to SPUtil for other screens to read. Every request except uploadFiles is bound to
 * ActivityEvent.DESTROY through provider, so those need the two-argument constructor.
 */
package com.dorlera.sscd.acticity.mine.presenter;

import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.acticity.base.BasePresenter;
import com.dorlera.sscd.acticity.mine.view.MineCenterView;
import com.dorlera.sscd.common.model.EmptyModel;
import com.dorlera.sscd.common.model.MineCenterModel;
import com.dorlera.sscd.common.model.UserModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.network.BaseObserver;
import com.dorlera.sscd.network.HttpManager;
import com.dorlera.sscd.network.SchedulersUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 账户设置的presenter
 */

public class MineCenterPresenter extends BasePresenter<MineCenterView> {
    /**
     * Assigned only by the two-argument constructor; the bound requests dereference it.
     */
    private LifecycleProvider<ActivityEvent> provider;

    public MineCenterPresenter(MineCenterView mView) {
        super(mView);
    }

    public MineCenterPresenter(MineCenterView mView, LifecycleProvider<ActivityEvent> provider) {
        super(mView, provider);
        this.provider = provider;
    }


    /**
     * 修改昵称
     *
     * @param newName
     */
    public void editName(String newName) {
        // The stored nick_name comes from the reply's getNeckName, not from newName. It is written
        // only while the view is active, so a reply that arrives after the view is gone leaves
        // SPUtil unchanged.
        HttpManager.getInstance().ApiService().updateUserName(
                (String) SPUtil.getMember("user_id", ""), newName)
                .compose(SchedulersUtil.<BaseModel<UserModel>>netSchedulers())
                .compose(provider.<BaseModel<UserModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<UserModel>() {
                    @Override
                    public void onSuccess(BaseModel<UserModel> baseModel) {
                        if (isViewActive()) {
                            SPUtil.putMember("nick_name", baseModel.getData().getNeckName());
                            mView.get().editNameSuccess(baseModel.getMsg());
                        }
                    }

                    @Override
                    public boolean isShowProgerss() {
                        return true;
                    }
                });
    }

    /**
     * 更改手机号验证旧手机号
     *
     * @param veCode
     * @param oldPhone
     */
    public void provingPhone(String veCode, String oldPhone) {
        // Sends the code with the current user_id and the old number. Only a success reaches the
        // view, as the server message passed to phoneNumSuccess; failures fall to BaseObserver's
        // default handling.
        HttpManager.getInstance().ApiService().provingPhone(veCode, (String) SPUtil.getMember("user_id", ""), oldPhone)
                .compose(SchedulersUtil.<BaseModel<EmptyModel>>netSchedulers())
                .compose(provider.<BaseModel<EmptyModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<EmptyModel>() {
                    @Override
                    public void onSuccess(BaseModel<EmptyModel> baseModel) {
                        if (isViewActive()) {
                            mView.get().phoneNumSuccess(baseModel.getMsg());
                        }
                    }

                    @Override
                    public boolean isShowProgerss() {
                        return true;
                    }
                });
    }

    /**
     * 更改手机号
     *
     * @param veCode
     * @param newPhone
     */
    public void updatePhone(String veCode, String newPhone) {
        // Same request shape as provingPhone but with the new number; a success passes the server
        // message to newPhoneSuccess.
        HttpManager.getInstance().ApiService().updatePhone(veCode, (String) SPUtil.getMember("user_id", ""), newPhone)
                .compose(SchedulersUtil.<BaseModel<EmptyModel>>netSchedulers())
                .compose(provider.<BaseModel<EmptyModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<EmptyModel>() {
                    @Override
                    public void onSuccess(BaseModel<EmptyModel> baseModel) {
                        if (isViewActive()) {
                            mView.get().newPhoneSuccess(baseModel.getMsg());
                        }
                    }

                    @Override
                    public boolean isShowProgerss() {
                        return true;
                    }
                });
    }

    /**
     * 个人中心
     */
    public void personalCenter() {
        HttpManager.getInstance().ApiService().personalCenter((String) SPUtil.getMember("user_id", ""))
                .compose(SchedulersUtil.<BaseModel<MineCenterModel>>netSchedulers())
                .compose(provider.<BaseModel<MineCenterModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<MineCenterModel>() {
                    @Override
                    public void onSuccess(BaseModel<MineCenterModel> baseModel) {
                        if (isViewActive()) {
                            mView.get().mineCenterSuccess(baseModel.getData());
                        }
                    }

                    // Only delegates to BaseObserver, so the default code-error handling applies
                    // unchanged.
                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                    }
                });
    }

    /**
     * 上传头像文件
     *
     * @param resultList
     */
    public void uploadHead(List<String> resultList) {
        // Two-step flow: the files go to uploadFiles first, then the returned URL string is sent
        // to uploadHeadPhoto. The progress shown here is dismissed on an upload failure, on an
        // empty URL string, or by the second request.
        if (isViewActive()) {
            mView.get().showProgress();
        }
        // Builds one multipart part per path, all under the form field files, each using the
        // file's own name as its filename. An empty list sends no parts.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < resultList.size(); i++) {
            File file = new File(resultList.get(i));
            RequestBody mFile = RequestBody.create(MultipartBody.FORM, file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), mFile);
            parts.add(part);
        }
        // The file type is sent as the constant form text group.
        RequestBody fileType = RequestBody.create(MultipartBody.FORM, "group");
        // Unlike the other requests here, this one is not bound to the activity lifecycle, so its
        // callbacks can arrive after DESTROY; each view call is still guarded by isViewActive().
        HttpManager.getInstance().ApiService().uploadFiles(parts, fileType)
                .compose(SchedulersUtil.<BaseModel<String>>netSchedulers())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseModel<String> data) {
                        // TextUtils.isEmpty treats null data the same as an empty string. A
                        // non-empty reply, such as a single URL string, is passed unchanged to
                        // uploadHeadPhoto.
                        if (!TextUtils.isEmpty(data.getData())) {
                            uploadHeadPhoto(data.getData());
                        } else if (isViewActive()) {
                            mView.get().dismmisProgress();
                        }
                    }

                    @Override
                    public void onOther() {
                        // The onOther outcome of BaseObserver also closes the progress, so it is
                        // not left showing.
                        if (isViewActive()) {
                            mView.get().dismmisProgress();
                        }
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        super.onNetError(e);
                        if (isViewActive()) {
                            mView.get().dismmisProgress();
                        }
                    }
                });
    }

    /**
     * 上传头像
     *
     * @param nurls
     */
    public void uploadHeadPhoto(String nurls) {
        HttpManager.getInstance().ApiService().uploadHeadPhoto((String) SPUtil.getMember("user_id", ""), nurls)
                .compose(SchedulersUtil.<BaseModel<UserModel>>netSchedulers())
                .compose(provider.<BaseModel<UserModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<UserModel>() {
                    @Override
                    public void onSuccess(BaseModel<UserModel> baseModel) {
                        // The progress can be dismissed here and again from onNetEnd, so
                        // dismmisProgress may run more than once per upload. head_pic is stored
                        // from the reply's getPictureUrl.
                        if (isViewActive()) {
                            mView.get().dismmisProgress();
                            SPUtil.putMember("head_pic", baseModel.getData().getPictureUrl());
                            mView.get().uploadHeadPhoneSuccess(baseModel.getMsg());
                        }
                    }

                    @Override
                    public void onNetEnd() {
                        if (isViewActive()) {
                            mView.get().dismmisProgress();
                        }
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        super.onNetError(e);
                        if (isViewActive()) {
                            mView.get().dismmisProgress();
                        }
                    }
                });
    }

    public void getAuth(String time, String phone, String sign) {
        // Same request as LoginPresenter.getAuth with the fixed last argument 2, but the view
        // receives only the data and the message.
        HttpManager.getInstance().ApiService().getAuth(time, phone, sign,2)
                .compose(SchedulersUtil.<BaseModel<String>>netSchedulers())
                .compose(provider.<BaseModel<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseModel<String> data) {
                        if (isViewActive()) {
                            mView.get().getAuthSuccess(data.getData(), data.getMsg());
                        }
                    }
                });
    }

    /**
     * Empty override, so cancelNet on this presenter does nothing.
     */
    @Override
    public void cancelNet() {
    }
}
