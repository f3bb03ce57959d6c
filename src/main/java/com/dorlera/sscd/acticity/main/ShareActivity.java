/*
 * Shows the user's invite totals and lets them share an invite link or read the invite rules.
 * onCreate binds the views, creates the presenter and asks it for data through inviteFriend. The
 * presenter answers through showData, showNetError or showCodeError, which switch the status
 * layout between content, network-error and failure views. showData stores the model, and both
 * dialogs read from it later. The dialogs are inflated on each tap, and their views route through
 * the single onClick, which starts a share through showShare or dismisses the open dialog.
 */
package com.dorlera.sscd.acticity.main;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.main.presenter.SharePresenter;
import com.dorlera.sscd.acticity.main.view.ShareView;
import com.dorlera.sscd.common.model.ShareModel;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.MulStatusLayout;
import com.dorlera.sscd.widget.dialog.DialogFactory;

/**
 * Implements View.OnClickListener because the dialog views are inflated at runtime, after
 * ButterKnife.bind has run, so their clicks are wired by hand to onClick below.
 */
public class ShareActivity extends AbsActivity<SharePresenter> implements ShareView, View.OnClickListener {

    @BindView(R.id.tv_get_money)
    TextView tvGetMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.share_msl)
    MulStatusLayout shareMsl;

    /**
     * Set only in showData from a non-null result; the rule dialog and showShare read their text,
     * image and link from it.
     */
    private ShareModel model;
    /**
     * Replaced on every showShareDialog call, so onClick always dismisses the dialog opened most
     * recently.
     */
    private DialogFactory.BottomDialog shareDialog;
    private UMShareAPI mShareAPI;
    /**
     * Kept as a field, so a type other than 1 or 2 reuses the platform of the previous showShare
     * call.
     */
    private SHARE_MEDIA platform;
    /**
     * Holds the latest rule dialog so that the close icon's click in onClick can dismiss it.
     */
    private DialogFactory.CenterCancelDialog activityDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        // Must run before initView, because getData calls mPresenter right away.
        setPresenter();
        initView();
    }

    private void initView() {
        mTitle.setText(getString(R.string.invite_friend));
        mShareAPI = UMShareAPI.get(this);
        // Tapping the status layout in its error state runs the same load again.
        shareMsl.setOnStateClick(new MulStatusLayout.OnStateClickListener() {
            @Override
            public void onClick() {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // The loading view stays until the presenter calls one of showData, showNetError or
        // showCodeError.
        shareMsl.showLoadView();
        mPresenter.inviteFriend();
    }

    @Override
    public void setPresenter() {
        mPresenter = new SharePresenter(this, provider);
    }

    @Override
    public void showData(ShareModel shareModel) {
        // A null model changes nothing: the loading view stays and the previous model is kept.
        if (shareModel != null) {
            model = shareModel;
            shareMsl.showContentView();
            // tvGetMoney shows the coupon total, tvNum the share count and tvCouponMoney the total
            // money, in that pairing.
            tvGetMoney.setText(shareModel.getCouponMoneyTotle());
            tvNum.setText(shareModel.getShareNum());
            tvCouponMoney.setText(shareModel.getTotalMoney());
        }
    }

    @Override
    public void showNetError() {
        shareMsl.showNetErrorView();
    }

    @Override
    public void showCodeError() {
        shareMsl.showFailureView();
    }


    /**
     * Only these two ids are bound by ButterKnife; ids inside the dialogs go to onClick instead.
     */
    @OnClick({R.id.tv_share, R.id.tv_invite_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                showShareDialog();
                break;
            case R.id.tv_invite_rule:
                activityDialog();
                break;
        }
    }

    private void activityDialog() {
        activityDialog = new DialogFactory.CenterCancelDialog(this);
        View view = View.inflate(this, R.layout.dialog_activity_rule, null);
        activityDialog.setContentView(view);
        TextView dialog_tv_title = view.findViewById(R.id.dialog_tv_title);
        TextView dialog_tv_content = view.findViewById(R.id.dialog_tv_content);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        // The close icon uses the activity as its listener, which reaches the iv_close case in
        // onClick.
        iv_close.setOnClickListener(this);

        dialog_tv_title.setText(getString(R.string.activity_rule));
        dialog_tv_content.setText(model.getRule());
        // Lets rule text that is longer than the TextView scroll inside it.
        dialog_tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        activityDialog.show();
    }

    private void showShareDialog() {
        shareDialog = new DialogFactory.BottomDialog(this);
        View view = View.inflate(this, R.layout.dialog_share, null);
        shareDialog.setContentView(view);

        TextView dialog_tv_wx = view.findViewById(R.id.dialog_tv_wx);
        TextView dialog_tv_wx_friend = view.findViewById(R.id.dialog_tv_wx_friend);
        TextView dialog_tv_cancel = view.findViewById(R.id.dialog_tv_cancel);
        dialog_tv_wx.setOnClickListener(this);
        dialog_tv_wx_friend.setOnClickListener(this);
        dialog_tv_cancel.setOnClickListener(this);
        shareDialog.show();
    }

    /**
     * Type 1 maps to WEIXIN and type 2 to WEIXIN_CIRCLE. Any other value keeps the platform from the
     * previous call.
     */
    private void showShare(int type) {
        if (type == 1) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (type == 2) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        // The thumbnail is loaded from the model's picture URL and uses scale compression.
        UMImage thumb = new UMImage(this, model.getPicUrl());
        thumb.compressStyle = UMImage.CompressStyle.SCALE;
        // The link is the share URL, then "#", then the phone number stored under "phone_number".
        // For example, URL "a" and number "b" give "a#b".
        UMWeb web = new UMWeb(model.getShareUrl() + "#" + (String) SPUtil.getMember("phone_number", ""));
        web.setThumb(thumb);
        web.setTitle(model.getTitle());
        web.setDescription(model.getContent());
        // The share runs asynchronously, and its outcome arrives through shareListener.
        new ShareAction(this).withMedia(web).setPlatform(platform).setCallback(shareListener).share();
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToast("邀请成功了");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Both WeChat cases check whether SHARE_MEDIA.WEIXIN is installed. If it is not, they
            // show the install toast; otherwise they show the platform's failure toast.
            switch (share_media) {
                case WEIXIN:
                    if (!mShareAPI.isInstall(ShareActivity.this, SHARE_MEDIA.WEIXIN)) {
                        ToastUtil.showToast("请先安装微信~");
                    } else {
                        ToastUtil.showToast("微信分享失败啦");
                    }
                    break;
                case WEIXIN_CIRCLE:
                    if (!mShareAPI.isInstall(ShareActivity.this, SHARE_MEDIA.WEIXIN)) {
                        ToastUtil.showToast("请先安装微信~");
                    } else {
                        ToastUtil.showToast("微信朋友圈分享失败啦");
                    }
                    break;
                default:
                    break;
            }

            // Whatever the platform, the throwable's message is logged under the tag "throw" when
            // one is given.
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // Platforms other than the two WeChat ones cancel with no toast.
            switch (share_media) {
                case WEIXIN:
                    ToastUtil.showToast(" 微信分享取消啦");
                    break;
                case WEIXIN_CIRCLE:
                    ToastUtil.showToast(" 微信朋友圈分享取消啦");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each share entry starts the share before it dismisses the bottom dialog; cancel only
        // dismisses it.
        switch (v.getId()) {
            case R.id.dialog_tv_wx:
                showShare(1);
                shareDialog.dismiss();
                break;
            case R.id.dialog_tv_wx_friend:
                showShare(2);
                shareDialog.dismiss();
                break;
            case R.id.dialog_tv_cancel:
                shareDialog.dismiss();
                break;
            case R.id.iv_close:
                activityDialog.dismiss();
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


}
