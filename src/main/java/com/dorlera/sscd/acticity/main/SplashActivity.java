/*
 * Launch screen that decides, from stored flags, whether to show an advert before it moves on.
 * initView reads first_open and old_version_code, registers a push alias for a stored user, and
 * then calls checkNet with or without the advert. If permissions are missing, it first requests
 * them, and checkNet runs from the permission callback. checkNet starts two background services
 * and then either asks the presenter for advert data, which returns through showView, or calls
 * notShow. The advert path loads the image and counts down from 3; notShow waits 1.5 seconds. Both
 * paths end in toActivity, which opens whatever the intent field holds and finishes.
 */
package com.dorlera.sscd.acticity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorlera.sscd.CdApplication;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.main.presenter.SplashPresenter;
import com.dorlera.sscd.acticity.main.view.SplashView;
import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.common.model.SplashModel;
import com.dorlera.sscd.components.service.InitService;
import com.dorlera.sscd.components.service.LocationService;
import com.dorlera.sscd.utils.PermissionsUtil;
import com.dorlera.sscd.utils.RxTimerUtil;
import com.dorlera.sscd.utils.Utils;
import com.dorlera.sscd.utils.imaload.GlideUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends AbsActivity<SplashPresenter> implements SplashView {
    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.splash_rl)
    RelativeLayout splashRl;

    private boolean first_open;//启动信息的状态
    private int oldVersionCode;//存储的版本信息

    private Intent intent; //跳转的目标
    /**
     * Holds only the timer from notShow, so back and destroy can cancel it; the advert countdown
     * is tied to the DESTROY event instead.
     */
    private Disposable mDisposable;
    /**
     * Filled by showView and passed to WebActivity when the advert image is tapped.
     */
    private String advertisLink;
    private String advertisName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so full screen is set first.
        setFullScreen();
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        setPresenter();
        initView();
    }

    @Override
    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void setPresenter() {
        mPresenter = new SplashPresenter(this, provider);
    }

    private void initView() {
        // Stays hidden until an advert bitmap has loaded.
        splashRl.setVisibility(View.GONE);
        // With nothing stored, first_open reads as true and oldVersionCode as 0, so a fresh
        // install takes the else branch.
        first_open = (boolean) SPUtil.get("first_open", true);
        oldVersionCode = (int) SPUtil.get("old_version_code", 0);

        if (!TextUtils.isEmpty((String) SPUtil.getMember("user_id", ""))) {//是否登录
            SPUtil.putMember("is_login", false);//非正常登录
            // The alias is the stored user_id, passed with sequence argument 1.
            JPushInterface.setAlias(CdApplication.getContext(), 1, (String) SPUtil.getMember("user_id", ""));// 设置别名
        }
        // The advert shows only when this is not the first open and oldVersionCode is at least -1. Both 0 and
        // -1 pass; -2 does not. The other branch resets the value to -1.
        if (!first_open && oldVersionCode >= -1) {//如果非第一次打开并且不需要更新
            intent = new Intent(this, MainActivity.class);
            checkNet(true);//广告
        } else {//第一次打开或需要更新
            // Once this is -1 and first_open is false, the next launch passes the advert test
            // above.
            SPUtil.put("old_version_code", -1);//重置
            SPUtil.put("first_open", false);
            // Both branches target MainActivity; only a tap on the advert image changes the
            // target.
            intent = new Intent(this, MainActivity.class);
            if (PermissionsUtil.checkNecessaryPermissions()) {
                checkNet(false);//不需要广告
            } else {
                // If permissions are missing, the flow continues in onRequestPermissionsResult,
                // which calls checkNet(false).
                requestPermission();
            }
        }
    }


    @Override
    protected boolean isNeedTitle() {
        return false;
    }

    @Override
    public void requestPermission() {
        PermissionsUtil.requestNecessaryPermissions(this);
    }

    @Override
    public void checkNet(boolean isShow) {
        // Both services start on every path into checkNet, including the one after a permission
        // request.
        startService(new Intent(this, InitService.class));//启动后台服务
        startService(new Intent(this, LocationService.class));//启动后台服务
        if (isShow) {
            // With no network, the advert request is skipped and the screen leaves after the short
            // delay.
            if (Utils.isNetworkAvalible()) {
                mPresenter.getSplash();//广告
            } else {
                notShow();//无广告
            }
        } else {
            notShow();//第一次、要更新、无权限
        }
    }

    @Override
    public void showView(SplashModel data) {
        advertisLink = data.getAdvertisLink();
        advertisName = data.getAdvertisName();
        // isDestroyed exists only from JELLY_BEAN_MR1, so older versions check only isFinishing.
        // If the check fails, no image loads and no countdown starts.
        if (!isFinishing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {

                // On success, the image and the layout are shown before the countdown starts. On
                // failure, the countdown still runs while the layout stays hidden.
                GlideUtil.loadAsBitmap(this, data.getAdvertisImgUrl(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ivSplash.setImageBitmap(resource);
                        splashRl.setVisibility(View.VISIBLE);
                        countDownToActivity();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        countDownToActivity();
                        super.onLoadFailed(errorDrawable);
                    }
                });
            }
        }
    }

    private void countDownToActivity() {// 倒计时
        // Each nonzero value updates the skip label: 2 gives "跳过" + 2 + "s", that is "跳过2s". The
        // value 0 navigates. The subscription ends when the activity is destroyed.
        RxTimerUtil.countdown(3).compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        if (integer == 0) {
                            toActivity();
                        } else {
                            tvTime.setText("跳过" + integer + "s");
                        }
                    }
                });
    }

    @Override
    public void notShow() {
        // Navigates after 1500 ms; the handle is kept so a back press or destroy can cancel it.
        mDisposable = RxTimerUtil.timer(1500, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number, Disposable ds) {
                toActivity();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        // Runs checkNet(false) whatever was granted, so the screen moves on without an advert in
        // every case.
        checkNet(false);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.iv_splash, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_splash:
                // Replaces the MainActivity target. isSplash lets WebActivity open MainActivity
                // when the user leaves the page.
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("isSplash", true);
                intent.putExtra("webUrl", advertisLink);//加载链接
                intent.putExtra("webName", advertisName);//标题
                toActivity();
                break;
            case R.id.tv_time:
                // The skip label navigates at once, without waiting for the countdown.
                toActivity();
                break;
        }
    }

    private void toActivity() {
        // Finishing removes the splash from the back stack after the next screen starts.
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        if (mDisposable != null) {
            // Cancels the pending timer so it cannot start the next screen after the user has
            // backed out.
            mDisposable.dispose();
        }
        // Posts an exit event on the default EventBus before the default back behaviour closes
        // this screen.
        EventBus.getDefault().post(new EventFactory.ExitEvent(EventCode.EXIT));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }


}
