/*
 * Main screen that hosts four tabs (home, orders, messages, mine) as fragments in one container.
 * It switches tabs by hiding every tab and then showing or adding the chosen one. onCreate creates
 * the presenter before restoring the fragments and asking for the popup ads and unread state; the
 * presenter answers through showAdv, haveUnread and noUnread. EventBus subscribers drive the
 * update dialogs, the download progress, switching to the orders tab and the unread-message dot.
 * currentId is shared by tab switching, state saving and the dot logic.
 */
package com.dorlera.sscd.acticity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.dorlera.sscd.CdApplication;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.base.ActivityStackManager;
import com.dorlera.sscd.acticity.home.HomeFragment;
import com.dorlera.sscd.acticity.main.presenter.MainPresenter;
import com.dorlera.sscd.acticity.main.view.MainView;
import com.dorlera.sscd.acticity.message.MsgFragment;
import com.dorlera.sscd.acticity.mine.LoginActivity;
import com.dorlera.sscd.acticity.mine.MineFragment;
import com.dorlera.sscd.acticity.oder.OderFragment;
import com.dorlera.sscd.common.adapter.AdvAdapter;
import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.common.model.AdvModel;
import com.dorlera.sscd.common.model.VersionModel;
import com.dorlera.sscd.components.service.DownLoadService;
import com.dorlera.sscd.components.service.LocationService;
import com.dorlera.sscd.utils.StatusBarUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.Utils;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.dialog.DialogFactory;
import com.dorlera.sscd.widget.dialog.DialogUtil;
import com.dorlera.sscd.widget.dialog.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AbsActivity<MainPresenter> implements MainView {
    /**
     * Bundle key under which the visible tab index is saved in onSaveInstanceState and read back
     * in initFragment.
     */
    private static final String SAVED_CURRENT_ID = "curFragment";
    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    @BindView(R.id.main_tv_home)
    TextView mainTvHome;
    @BindView(R.id.main_tv_oder)
    TextView mainTvOder;
    @BindView(R.id.main_tv_msg)
    TextView mainTvMsg;
    @BindView(R.id.main_tv_mine)
    TextView mainTvMine;
    @BindView(R.id.main_iv_msg)
    ImageView mainIvMsg;
    /**
     * Index of the visible tab: 0 home, 1 orders, 2 messages, 3 mine. It starts at -1, so the
     * first showFragment call never matches it and always runs.
     */
    private int currentId = -1;
    private HomeFragment homeFragment;
    private OderFragment oderFragment;
    private MsgFragment msgFragment;
    private MineFragment mineFragment;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long mExitTime;
    /**
     * List backing the ad pager, passed to each new AdvAdapter.
     */
    private ArrayList<AdvModel> advList = new ArrayList<>();
    private AdvAdapter advAdapter;
    private int nowEventCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTransparent(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The presenter must exist before getPopup and isRead below use mPresenter.
        setPresenter();
        initFragment(savedInstanceState);
        // Any ads returned by the presenter come back through showAdv.
        mPresenter.getPopup();
        isRead();
        //检测通知栏是否开启
          showNotifiAlert(this,  "“闪电充”想给您发送通知", "“通知”可能包括提醒、声音和图标标记，可以在“设置”中进行配置。");
    }

    private void isRead() {
        // A user counts as logged in when the stored user_id is non-empty (default ""). The same
        // test gates the orders and messages tabs in onViewClicked.
        if (!TextUtils.isEmpty((String) SPUtil.getMember("user_id", ""))) {
            mPresenter.isReadAll();
        }
    }

    @Override
    protected boolean isNeedTitle() {
        return false;
    }


    private void initFragment(Bundle savedInstanceState) {
        // Reuses any tab fragments the FragmentManager restored, so a recreated activity does not
        // add a second copy of a tab.
        setInstance();
        if (savedInstanceState != null) {
            // 如果不是从始而终的打开APP,则直接显示保存的Fragment
            startService(new Intent(this, LocationService.class));
            int id = savedInstanceState.getInt(SAVED_CURRENT_ID, -1);
            // A saved -1, meaning no tab was shown, or any value outside 0..3 leaves every tab
            // hidden.
            if (id >= 0 && id <= 3) {
                showFragment(id);
            }
        } else {
            // On a fresh start a new MineFragment replaces the one setInstance just created, and
            // the home tab is shown first.
            mineFragment = MineFragment.newInstance();
            showFragment(0);
        }
    }

    private void setInstance() {
        FragmentManager fm = getSupportFragmentManager();
        // This transaction only wraps the tag lookups below and is committed with no add, show or
        // hide operations.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment homeTab = fm.findFragmentByTag(HomeFragment.TAG);
        Fragment oderTab = fm.findFragmentByTag(OderFragment.TAG);
        Fragment msgTab = fm.findFragmentByTag(MsgFragment.TAG);
        Fragment mineTab = fm.findFragmentByTag(MineFragment.TAG);
        if (homeTab != null) {
            homeFragment = (HomeFragment) homeTab;
        } else {
            homeFragment = HomeFragment.newInstance();
        }
        if (oderTab != null) {
            oderFragment = (OderFragment) oderTab;
        } else {
            oderFragment = OderFragment.newInstance();
        }
        if (msgTab != null) {
            msgFragment = (MsgFragment) msgTab;
        } else {
            msgFragment = MsgFragment.newInstance();
        }
        if (mineTab != null) {
            mineFragment = (MineFragment) mineTab;
        } else {
            mineFragment = MineFragment.newInstance();
        }
        ft.commit();
    }

    public void showFragment(int id) {
        // Tapping the tab that is already current does nothing, so it is not re-added or re-shown.
        if (currentId != id) {
            setSelectorFalse();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Hides every tab that is attached under its tag, so only the chosen tab is visible
            // after commit.
            Fragment homeTab = fm.findFragmentByTag(HomeFragment.TAG);
            Fragment oderTab = fm.findFragmentByTag(OderFragment.TAG);
            Fragment msgTab = fm.findFragmentByTag(MsgFragment.TAG);
            Fragment mineTab = fm.findFragmentByTag(MineFragment.TAG);
            if (homeTab != null) {
                ft.hide(homeTab);
            }
            if (oderTab != null) {
                ft.hide(oderTab);
            }
            if (msgTab != null) {
                ft.hide(msgTab);
            }
            if (mineTab != null) {
                ft.hide(mineTab);
            }
            switch (id) {
                case 0:
                    setSelect(mainTvHome);
                    // On first use a tab is added with its TAG, which lets the findFragmentByTag
                    // lookups find it later; after that it is only shown. The other three cases
                    // follow the same pattern.
                    if (homeFragment.isAdded()) {
                        ft.show(homeFragment);
                    } else {
                        ft.add(R.id.main_container, homeFragment, HomeFragment.TAG);
                    }
                    break;
                case 1:
                    setSelect(mainTvOder);
                    if (oderFragment.isAdded()) {
                        ft.show(oderFragment);
                    } else {
                        ft.add(R.id.main_container, oderFragment, OderFragment.TAG);
                    }
                    break;
                case 2:
                    setSelect(mainTvMsg);
                    if (msgFragment.isAdded()) {
                        ft.show(msgFragment);
                    } else {
                        ft.add(R.id.main_container, msgFragment, MsgFragment.TAG);
                    }
                    break;
                case 3:
                    setSelect(mainTvMine);
                    if (mineFragment.isAdded()) {
                        ft.show(mineFragment);
                    } else {
                        ft.add(R.id.main_container, mineFragment, MineFragment.TAG);
                    }
                    break;
                // For an id outside 0..3, all tabs are hidden and none is selected, yet currentId
                // is still set to that id.
                default:
                    break;
            }
            ft.commit();
            // Example: going from home (0) to orders hides HomeFragment, adds OderFragment on
            // first use and sets currentId to 1.
            currentId = id;
        }
    }

    private void setSelect(View view) {
        // Clears every tab label before selecting one, so exactly one label stays highlighted.
        setSelectorFalse();
        view.setSelected(true);
    }

    private void setSelectorFalse() {
        mainTvHome.setSelected(false);
        mainTvOder.setSelected(false);
        mainTvMsg.setSelected(false);
        mainTvMine.setSelected(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving currentId lets initFragment reopen the same tab after the activity is recreated.
        outState.putInt(SAVED_CURRENT_ID, currentId);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Sticky, so an update event posted before this activity registered is still delivered.
     * Removing it means it is handled only once and not again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpData(EventFactory.UpdataEvent event) {
        EventFactory.UpdataEvent stickyEvent = EventBus.getDefault().removeStickyEvent(EventFactory.UpdataEvent.class);
        // Non-sticky UpdataEvent posts also reach this method; if no sticky event is stored,
        // removeStickyEvent returns null and nothing happens.
        if (stickyEvent != null) {
            nowEventCode = stickyEvent.getCode();
            final VersionModel data = (VersionModel) stickyEvent.getData();
            // UPDATA_NORMAL shows a dialog whose button calls normalUpdata, and UPDATA_FORCE shows
            // one whose button calls upData. Any other code shows no dialog.
            if (stickyEvent.getCode() == EventCode.UPDATA_NORMAL) {
                //正常
                DialogUtil.showNormalUpdataDialog(this, data, new DialogUtil.OnNormalUpdataClick() {
                    @Override
                    public void onNormalUpdataClick(DialogFactory.CenterDialog upDialog) {
                        normalUpdata(upDialog, data);
                    }
                });
            } else {
                //强制
                if (stickyEvent.getCode() == EventCode.UPDATA_FORCE) {
                    DialogUtil.showForcelUpdataDialog(this, data, new DialogUtil.OnUpdataClick() {
                        @Override
                        public void onUpdataClick(DialogFactory.CenterDialog upDialog) {
                            upData(upDialog, data);
                        }
                    });
                }
            }
        }
    }

    private void upData(DialogFactory.CenterDialog upDialog, VersionModel data) {
        // The download starts only when Utils.checkEnableDownload returns true; otherwise the
        // update dialog stays open.
        if (Utils.checkEnableDownload()) {
            // The forced path opens a progress dialog at 0%, which onUpProgress updates as the
            // download reports progress.
            ProgressUtil.showProgress(this, "正在下载 0%");
            upDialog.dismiss();
            Intent intent = new Intent(this, DownLoadService.class);
            intent.putExtra("download", data);
            startService(intent);
        }
    }

    private void normalUpdata(DialogFactory.CenterDialog upDialog, VersionModel data) {
        if (Utils.checkEnableDownload()) {
            Intent intent = new Intent(this, DownLoadService.class);
            intent.putExtra("download", data);
            // Unlike the forced path, the normal update shows no progress dialog.
            startService(intent);
            upDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpProgress(EventFactory.UpdataEvent event) {
        // This subscriber receives every UpdataEvent but acts only on DOWNLOAD_PROGRESS, whose
        // data is an Integer percentage. For example, 42 sets the dialog text to the downloading
        // label followed by "42%".
        if (event.getCode() == EventCode.DOWNLOAD_PROGRESS) {
            int data = (int) event.getData();
            ProgressUtil.setProgressDialogMsg("正在下载 " + data + "%");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderList(EventFactory.OrderListEvent event) {
        if (event.getCode() == EventCode.ORDER_LIST) {
            // Switches to the orders tab without the login check that onViewClicked applies to a
            // tap.
            showFragment(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgRead(EventFactory.LoginOrOutEvent event) {
        if (event.getCode() == EventCode.LOGIN) {
            // After a login, the unread state is fetched again for the newly stored user.
            isRead();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msg(EventFactory.MsgEvent event) {
        if (event.getCode() == EventCode.MSG) {
            // A new message leaves the dot hidden when the messages tab (2) is current and shows
            // it on any other tab. MsgRefreshEvent is posted in both cases.
            if (currentId == 2) {
                mainIvMsg.setVisibility(View.GONE);
            } else {
                mainIvMsg.setVisibility(View.VISIBLE);
            }
            EventBus.getDefault().post(new EventFactory.MsgRefreshEvent(EventCode.MSG_REFRESH));
        }
    }

    @OnClick({R.id.main_tv_home, R.id.main_tv_oder, R.id.main_tv_msg, R.id.main_tv_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_tv_home:
                //  默认不需要登陆
                showFragment(0);
                break;
            case R.id.main_tv_oder:
                //  必须要先登录
                if (TextUtils.isEmpty((String) SPUtil.getMember("user_id", ""))) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    showFragment(1);
                }
                break;
            case R.id.main_tv_msg:
                //  必须要先登录
                if (TextUtils.isEmpty((String) SPUtil.getMember("user_id", ""))) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    showFragment(2);
                    // Opening the messages tab hides the unread dot and calls readType on the
                    // presenter.
                    mainIvMsg.setVisibility(View.GONE);
                    mPresenter.readType();
                }
                break;
            case R.id.main_tv_mine:
                //  默认不需要登陆
                showFragment(3);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of the back key is handled; the matching key-up and
        // auto-repeats fall through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // Double-press to exit: a first press at time t shows the toast. A second press at
            // t+1500 ms exits, while one at t+2500 ms shows the toast again and restarts the 2000
            // ms window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                // Finishes every tracked activity, posts ExitEvent and finishes this one.
                ActivityStackManager.getInstance().killAllActivity();
                EventBus.getDefault().post(new EventFactory.ExitEvent(EventCode.EXIT));
                finish();
            }
            // Returning true consumes the back press, so the default back handling never runs for
            // it.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setPresenter() {
        // provider is inherited from AbsActivity and is passed to the presenter.
        mPresenter = new MainPresenter(this, provider);
    }

    @Override
    public void showAdv(List<AdvModel> advModels) {
        // A null or empty list shows no dialog.
        if (advModels == null || advModels.size() == 0) {
            return;
        }
        final DialogFactory.CenterCancelDialog advDialog = new DialogFactory.CenterCancelDialog(this);
        View view = View.inflate(this, R.layout.dialog_adv, null);
        advDialog.setContentView(view);
        RollPagerView rpv = advDialog.findViewById(R.id.rpv);
        ImageView iv_close = advDialog.findViewById(R.id.iv_close);
        // advList is appended to and never cleared, so a later call also shows the ads from
        // earlier calls.
        advList.addAll(advModels);
        // A new adapter is built on each call over the whole accumulated list.
        advAdapter = new AdvAdapter(this,advList,rpv);
        rpv.setAdapter(advAdapter);
        // Same indicator rule as the photo viewer: no dots for fewer than two pages.
        if (advList.size() < 2) {
            rpv.setHintView(null);
        } else {
            //坐标指示点
            rpv.setHintView(new ColorPointHintView(this, Color.WHITE, Color.GRAY));
            rpv.setHintPadding(0, 0, 0, 20);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                advDialog.dismiss();
            }
        });
        advDialog.show();
    }

    @Override
    public void haveUnread() {
        mainIvMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void noUnread() {
        mainIvMsg.setVisibility(View.GONE);
    }

    /**
     * 通知权限检查
     * @param context
     * @param title
     * @param message
     */
    public void showNotifiAlert(Context context, String title, String message) {
        // Notification status is read with this activity's own context, not the context parameter.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
        // The dialog appears only while notifications are disabled; because onCreate calls this
        // method, it appears again on each creation until they are enabled.
        if (!isOpened){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    // Opens the system app-details settings page for this package, where
                    // notifications can be switched on.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("package:" + CdApplication.getContext().getPackageName()));
                    startActivity(intent);

                }
            });
            builder.setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            //设置按钮不能取消
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // AlertDialog.getButton returns the buttons only after show(), so the button colors
            // are set after the dialog is shown.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(MainActivity.this,R.color.t_66));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(MainActivity.this,R.color.b_33cb99));
        }
    }


}
