/*
 * Shows the signed-in member's name and avatar and routes taps on the profile rows to other
 * screens, reading all member data from the SPUtil store. init places the settings icon below the
 * status bar, registers for events and fills the views once; the three subscriber methods then
 * refresh parts of the view when login state, profile data or group status change. Every tap
 * except the call-center row first checks for a stored user_id and opens the login screen when it
 * is empty. Registration in init is paired with unregistration in onDestroyView, so the
 * subscribers update views only while the view exists.
 */
package com.dorlera.sscd.acticity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.BaseFragment;
import com.dorlera.sscd.common.event.EventBusUtil;
import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.utils.StatusBarUtil;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.utils.imaload.GlideUtil;
import com.dorlera.sscd.utils.sputils.SPUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    public static String TAG = MineFragment.class.getName();
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_call_center)
    LinearLayout llCallCenter;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    /**
     * Shared by every navigation branch and startUseHelp; it only holds the most recently launched
     * intent.
     */
    private Intent intent;

    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    public void init() {
        // The status bar height becomes the settings icon's top margin so the icon sits below the
        // status bar; the cast requires the icon's parent to be a RelativeLayout, otherwise it
        // throws ClassCastException.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSet.
                getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        ivSet.setLayoutParams(layoutParams);
        EventBusUtil.register(this);
        // Group visibility is set before the name so both reflect the store's state when the view
        // is first built.
        isGroup();
        setMember();
    }

    /**
     * Picks the display name in priority order: a non-empty nick_name, then a non-empty
     * phone_number formatted through StrUtil.getMemberPhone, else the login/register prompt.
     * Missing keys default to an empty string and fall through. For example, an empty nick_name
     * with a stored phone number shows the formatted phone.
     */
    private void setMember() {
        if (!TextUtils.isEmpty((String) SPUtil.getMember("nick_name", ""))) {
            tvName.setText((String) SPUtil.getMember("nick_name", ""));
        } else if (!TextUtils.isEmpty((String) SPUtil.getMember("phone_number", ""))) {
            String memberPhone = (String) SPUtil.getMember("phone_number", "");
            tvName.setText(StrUtil.getMemberPhone(memberPhone));
        } else {
            tvName.setText(getString(R.string.login_register));
        }
        // The stored head_pic URL is passed with the wd_icon_touxiang drawable; an empty URL is
        // passed as is.
        GlideUtil.loadCircleImage(getActivity(), (String) SPUtil.getMember("head_pic", ""),
                R.drawable.wd_icon_touxiang, ivHead);
    }


    @OnClick({R.id.ll_account, R.id.ll_user, R.id.iv_set,
            R.id.ll_balance, R.id.ll_coupon, R.id.ll_help, R.id.ll_call_center})
    public void onViewClicked(View view) {
        // An empty user_id means no member is signed in. Only the call-center row works without
        // login; any other bound view opens LoginActivity instead of its own screen.
        if (TextUtils.isEmpty((String) SPUtil.getMember("user_id", "")) && view.getId() != R.id.ll_call_center) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            switch (view.getId()) {
                case R.id.iv_set:
                    intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_account:
                    /* 个人资料*/
                    intent = new Intent(getActivity(), AccountActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_user:
                    intent = new Intent(getActivity(), MineCenterActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_balance:
                    intent = new Intent(getActivity(), BalanceActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_coupon:
                    intent = new Intent(getActivity(), DisCouActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_help:
                    startUseHelp();
                    break;
                case R.id.ll_call_center:
                    intent = new Intent(getActivity(), CallCenterActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 跳转到使用帮助
     */
    private void startUseHelp() {
        intent = new Intent(getActivity(), UseHelpActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }


    /**
     * Both login and logout rerun setMember, so the name and avatar show whatever the store holds
     * after the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOrOut(EventFactory.LoginOrOutEvent event) {
        if (event.getCode() == EventCode.LOGIN || event.getCode() == EventCode.OUT_LOGIN) {
            setMember();
        }
    }

    /**
     * USER_HEAD reloads only the avatar; USER_NAME repeats setMember's name priority without
     * touching the avatar; any other code does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uesrMsg(EventFactory.UserMsgEvent event) {
        if (event.getCode() == EventCode.USER_HEAD) {
            GlideUtil.loadCircleImage(getActivity(), (String) SPUtil.getMember("head_pic", ""),
                    R.drawable.wd_icon_touxiang, ivHead);
        } else if (event.getCode() == EventCode.USER_NAME) {
            if (!TextUtils.isEmpty((String) SPUtil.getMember("nick_name", ""))) {
                tvName.setText((String) SPUtil.getMember("nick_name", ""));
            } else if (!TextUtils.isEmpty((String) SPUtil.getMember("phone_number", ""))) {
                String memberPhone = (String) SPUtil.getMember("phone_number", "");
                tvName.setText(StrUtil.getMemberPhone(memberPhone));
            } else {
                tvName.setText(getString(R.string.login_register));
            }
        }
    }

    /* 判断是否是集团客户*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefresh(EventFactory.GroupEvent event) {
        if (event.getCode() == EventCode.GROUP) {
            isGroup();
        }
    }

    /**
     * Decides whether llType is shown. It is hidden with no user_id, shown for a non-group member,
     * and for a group member depends on loginType: "1" shows it, "2" hides it, and any other value
     * leaves the current visibility unchanged.
     */
    private void isGroup() {
        if (TextUtils.isEmpty((String) SPUtil.getMember("user_id", ""))) {
            llType.setVisibility(View.GONE);
        } else {
            // The unboxing cast relies on the store returning a Boolean for "group", with false
            // when the key is absent.
            boolean isGroup = (boolean) SPUtil.getMember("group", false);
            String type = (String) SPUtil.getMember("loginType", "");
            if (isGroup) {
                if (type.equals("1")) {
                    llType.setVisibility(View.VISIBLE);
                } else if (type.equals("2")) {
                    llType.setVisibility(View.GONE);
                }
            } else {
                llType.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The fields annotated with BindView are bound against the root view the base class
        // inflates from getFragmentLayoutID.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
