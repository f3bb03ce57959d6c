/*
 * Home screen that shows nearby parks either as markers on a Baidu map or as a list, with a
 * drop-down filter panel, account-mode switching and entry points to search, scan and a
 * call-center dialog. init registers for EventBus, builds the presenter, views, map and adapter,
 * then requests parks using the current location and filter toggles. The presenter answers through
 * the HomeFragmentView callbacks such as showPark and loginType. One shared parkList feeds both
 * the map markers and the list adapter. Stored preferences (user_id, group, loginType) decide
 * which account and order-status bars are shown, and location, group and alias events arrive over
 * EventBus on the main thread.
 */
package com.dorlera.sscd.acticity.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlera.sscd.CdApplication;
import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.BaseFragment;
import com.dorlera.sscd.acticity.home.presenter.HomeFragmentPresenter;
import com.dorlera.sscd.acticity.home.presenter.MapManger;
import com.dorlera.sscd.acticity.home.view.HomeFragmentView;
import com.dorlera.sscd.acticity.mine.LoginActivity;
import com.dorlera.sscd.acticity.scan.ScanActivity;
import com.dorlera.sscd.common.adapter.EleListAdapter;
import com.dorlera.sscd.common.event.EventBusUtil;
import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;
import com.dorlera.sscd.common.model.ParkModel;
import com.dorlera.sscd.common.model.UserModel;
import com.dorlera.sscd.network.BaseModel;
import com.dorlera.sscd.utils.DensityUtil;
import com.dorlera.sscd.utils.LogUtil;
import com.dorlera.sscd.utils.PermissionsUtil;
import com.dorlera.sscd.utils.StatusBarUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.Utils;
import com.dorlera.sscd.utils.sputils.SPUtil;
import com.dorlera.sscd.widget.dialog.DialogFactory;
import com.dorlera.sscd.widget.dialog.DialogUtil;
import com.dorlera.sscd.widget.dialog.TipDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment implements HomeFragmentView,View.OnClickListener {
    public static String TAG = HomeFragment.class.getName();
    private static final String LOCATION = "location";

    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.ll_filtrate)
    LinearLayout llFiltrate;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.deman_title)
    RelativeLayout demandTitle;
    @BindView(R.id.deman_rv)
    RecyclerView demandRv;
    @BindView(R.id.deman_map)
    RelativeLayout demandMap;
    @BindView(R.id.deman_list)
    LinearLayout demanList;

    @BindView(R.id.deman_tv_add)
    TextView demandTvAdd;
    @BindView(R.id.deman_iv_refresh)
    ImageView demanIvRefresh;
    @BindView(R.id.deman_free)
    TextView demanFree;
    @BindView(R.id.deman_no_free)
    TextView demanNoFree;
    @BindView(R.id.deman_fast)
    TextView demanFast;
    @BindView(R.id.deman_slow)
    TextView demanSlow;
    @BindView(R.id.deman_direct)
    TextView demanDirect;
    @BindView(R.id.deman_alternating)
    TextView demanAlternating;
    @BindView(R.id.deman_reset)
    TextView demanReset;
    @BindView(R.id.deman_affirm)
    TextView demanAffirm;

    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_oder_status)
    TextView tvOderStatus;

    /**
     * Holds the most recently created drop animator, so onDestroy can cancel whichever open or
     * close run is in progress.
     */
    private ValueAnimator valueAnimator;
    private int measuredHeight; //测量的高度
    private MapManger mapManger;
    private RotateAnimation rotateAnimation;
    /**
     * Set by showFliterView and cleared when the open or close animator ends; while true, taps on
     * the filter button are ignored so two height animations never run at once.
     */
    private boolean isAnimating = false;
    /**
     * True in map mode, where the list panel is hidden; showMap flips it and sets the panel and
     * icon to match.
     */
    private boolean isShowMap = true;
    /**
     * Stays null until a cached application location or an EventBus update arrives; navigation and
     * the recenter button do nothing useful without it.
     */
    private BDLocation mBdLocation;
    private EleListAdapter adapter;
    private String address;
    private HomeFragmentPresenter mPresenter;
    /**
     * The same list instance is handed to the adapter and to the map markers; showPark replaces
     * its contents in place, so positions from the adapter index straight into it.
     */
    List<ParkModel> parkList = new ArrayList<>();
    /**
     * Request parameters for getParkList: coordinates as strings, or empty when no location is
     * known; the three filter codes come from getFiltrateParameter, where an empty string means
     * that filter is not applied.
     */
    private String longitude = "";
    private String latitude = "";
    private String chargerType = "";
    private String chargerMode = "";
    private String isUser = "";

    @BindView(R.id.ll_oder_status)
    LinearLayout llOderStatus;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    private DialogFactory.CenterDialog callDialog;
    private DialogFactory.CenterDialog  typeDialog;
    /**
     * The stored loginType; only the values "1" and "2" change the account label or bar.
     */
    private String type;
    /**
     * Prefix of the switch prompt; its length marks where the highlighted mode name starts in the
     * dialog text.
     */
    private String change = "账号模式确认切换为";
    private String account = "";
    /**
     * Mode code sent to the presenter once the user confirms the switch dialog.
     */
    private  String loginType = "";
    private boolean isGroup = false;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    public void init() {
        // Registered before any other setup so location and group events are received from the
        // start; onDestroy unregisters it.
        EventBusUtil.register(this);
        setPresenter();
        initView();
        initMap();
        initAdapter();
        // All six toggles start selected, so the first request below carries empty isUser,
        // chargerMode and chargerType, which means no filtering.
        setAllViewSelected();
        getFiltrateParameter();
        getParkForList();
    }

    /**
     * Sends a park request built from the latest location and the current filter toggles.
     */
    private void getParkForList() {
        // Without a location the request still goes out, with empty coordinates.
        if (mBdLocation!=null){
            longitude= String.valueOf(mBdLocation.getLongitude());
            latitude= String.valueOf(mBdLocation.getLatitude());
        }else{
            longitude= "";
            latitude= "";
        }
        // Filters are re-read on every request so toggles changed since the last one take effect.
        getFiltrateParameter();
        mPresenter.getParkList(longitude,latitude,chargerType,chargerMode,isUser,"","");
        // The refresh spin runs only while the list panel is hidden, the same check startRotaAnmi
        // makes itself.
        if (demanList.getVisibility() != View.VISIBLE) {
            startRotaAnmi();
        }
    }

    @Override
    public void setPresenter() {
        mPresenter = new HomeFragmentPresenter(this, provider);
    }

    /**
     * Sizes the title bar to 46dp plus the status bar and pads its top by the status bar height,
     * so its content sits below the status bar. For example, if dp2px returns 138px and the status
     * bar is 72px, the bar is 210px tall and its content starts 72px down.
     */
    private void initView() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        int h = DensityUtil.dp2px(getActivity(), 46);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (h + statusBarHeight));
        demandTitle.setPadding(0, statusBarHeight, 0, 0);
        demandTitle.setLayoutParams(lp);

        // Runs after layout, so getHeight returns the panel's full laid-out height; that becomes
        // the target for animateOpen and the start for animateClose, and only then is the panel
        // hidden. Until this runs, measuredHeight is 0.
        llFiltrate.post(new Runnable() {
            @Override
            public void run() {
                //测量的高度
                measuredHeight = llFiltrate.getHeight();
                LogUtil.e("高度是" + measuredHeight + "px" + "宽度是" + llFiltrate.getWidth());
                llFiltrate.setVisibility(View.GONE);
            }
        });
        isGroup();
    }

    /**
     * Shows or hides the account-mode and order-status bars from stored login data, then sets the
     * account label text.
     */
    private void isGroup() {
        // An empty user_id means no one is logged in, so both bars are hidden and the label is
        // left untouched.
        if(TextUtils.isEmpty((String)SPUtil.getMember("user_id", ""))){
            llAccount.setVisibility(View.GONE);
            llOderStatus.setVisibility(View.GONE);
        }else{
            isGroup = (boolean) SPUtil.getMember("group",false);
            type = (String) SPUtil.getMember("loginType","");
            // Group accounts get the switch bar only for type "1" or "2"; any other value leaves
            // the bar's visibility as it was.
            if(isGroup){
                if(type.equals("1")){
                    llAccount.setVisibility(View.VISIBLE);
                    account="个人模式";
                }else  if(type.equals("2")){
                    llAccount.setVisibility(View.VISIBLE);
                    account="集团模式";
                }
            }else{
                llAccount.setVisibility(View.GONE);
                account="个人模式";
            }
            initType();
        }
    }

    /**
     * Sets up the map and its location, places the first position, and routes marker info-window
     * taps to the detail screen or to navigation.
     */
    private void initMap() {
        mapManger = new MapManger(getActivity(), mMapView);
        mapManger.initConfig();
        mapManger.initLocation(getActivity());
        // The application-wide cached location lets the map center and show an address before the
        // first EventBus update arrives.
        if (CdApplication.bdLocation != null) {
            mBdLocation = CdApplication.bdLocation;
        }
        mapManger.setFristLocation(true);
        if (mBdLocation == null) {
            mapManger.setDefaultLocation();
        } else {
            address = Utils.getAddress(mBdLocation);
            demandTvAdd.setText(address);
            mapManger.setLocationData(mBdLocation);
        }
        mapManger.setOnInfoClick(new MapManger.OnInfoClick() {
            @Override
            public void onParkClick(ParkModel parkModel) {
                Intent intent = new Intent(getActivity(),ParkDetailActivity.class);
                intent.putExtra("parkModel",parkModel);
                getActivity().startActivity(intent);

            }

            @Override
            public void onNaviClick(ParkModel parkModel) {
                // Navigation needs a start point; without a known location the user gets a toast
                // instead.
                if (mBdLocation != null) {
                    DialogUtil.showNavigationDialog(getActivity(), mBdLocation.getLatitude(), mBdLocation.getLongitude(), parkModel.getLatitude(), parkModel.getLongitude());
                } else {
                    ToastUtil.showToast("定位失败,不能导航!");
                }
            }
        });
    }


    /**
     * Binds the shared parkList to the list view; a row tap opens the park's detail screen and the
     * guide button opens navigation.
     */
    private void initAdapter() {
        demandRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EleListAdapter(getActivity(), parkList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               Intent intent = new Intent(getActivity(),ParkDetailActivity.class);
                // The position indexes parkList directly, which works because the adapter was
                // built on this same list.
                intent.putExtra("parkModel",parkList.get(position));
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ParkModel parkModel = parkList.get(position);
                switch (view.getId()) {
                    //导航
                    case R.id.item_ll_guide:
                        if (mBdLocation != null) {
                            DialogUtil.showNavigationDialog(getActivity(), mBdLocation.getLatitude(), mBdLocation.getLongitude(), parkModel.getLatitude(), parkModel.getLongitude());
                        } else {
                            ToastUtil.showToast("定位失败,不能导航!");
                        }
                        break;
                }
            }
        });
        demandRv.setAdapter(adapter);
    }

    /**
     * Selects all six toggles; getFiltrateParameter reads a pair with both sides selected as no
     * filter, so this also acts as the reset.
     */
    private void setAllViewSelected( ) {
        demanFree.setSelected(true);
        demanNoFree.setSelected(true);
        demanFast.setSelected(true);
        demanSlow.setSelected(true);
        demanDirect.setSelected(true);
        demanAlternating.setSelected(true);
    }


    /**
     * One ButterKnife handler covers every bound button; each id below maps to a single action.
     */
    @OnClick({R.id.deman_search, R.id.iv_right, R.id.rl_refresh, R.id.rl_location, R.id.deman_iv_filtrate,R.id.deman_iv_center,
            R.id.ll_oder_status,R.id.ll_account,R.id.deman_free, R.id.deman_no_free, R.id.deman_fast, R.id.deman_slow, R.id.deman_direct, R.id.deman_alternating,
            R.id.deman_reset, R.id.deman_affirm,R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deman_search:
               getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.iv_right:
                showMap();
                break;
            case R.id.rl_refresh:
                // The spin starts here, and getParkForList restarts it while the map is showing.
                startRotaAnmi();
                getParkForList();
                break;
            case R.id.rl_location:
                // Recentering needs a known location; otherwise the tap does nothing.
                if (mBdLocation != null) {
                    mapManger.setMapCenter(mBdLocation);
                }
                break;
            case R.id.deman_iv_filtrate:
                showFliterView();
                break;
            case R.id.deman_iv_center:
                dialogCall();
                break;
            case R.id.ll_oder_status:
                // Posts an OrderListEvent for other subscribers; this fragment does nothing else
                // here.
                EventBus.getDefault().post(new EventFactory.OrderListEvent(EventCode.ORDER_LIST));
                break;
            case R.id.ll_account:
                showDialog();
                break;
            case R.id.deman_free:
                setViewSelected(demanFree);
                break;
            case R.id.deman_no_free:
                setViewSelected(demanNoFree);
                break;
            case R.id.deman_fast:
                setViewSelected(demanFast);
                break;
            case R.id.deman_slow:
                setViewSelected(demanSlow);
                break;
            case R.id.deman_direct:
                setViewSelected(demanDirect);
                break;
            case R.id.deman_alternating:
                setViewSelected(demanAlternating);
                break;
            case R.id.deman_reset:
                setAllViewSelected();
                break;
            case R.id.deman_affirm:
                // Confirming closes the filter panel and immediately requests parks with the new
                // toggle state.
                animateClose(llFiltrate);
                getParkForList();
                break;
            case R.id.iv_scan:
                // Scanning requires login; an empty user_id sends the user to the login screen
                // instead.
                if(TextUtils.isEmpty((String)SPUtil.getMember("user_id", ""))){
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }else{
                   // The scanner itself is opened from the isMax callback.
                   mPresenter.maxOrderNum();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Builds a new call-center dialog on each tap; its two buttons are handled by this fragment's
     * onClick.
     */
    public void dialogCall(){
        callDialog = new DialogFactory.CenterDialog(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_call_center_layout, null);
        callDialog.setContentView(view);
        Button dialog_btn_contact_service = view.findViewById(R.id.dialog_btn_contact_service);
        ImageView dialog_finish_close = view.findViewById(R.id.dialog_finish_close);
        dialog_btn_contact_service.setOnClickListener(this);
        dialog_finish_close.setOnClickListener(this);
        callDialog.show();
    }
    /**
     * Offers the opposite of the stored mode. A stored "1" makes the prompt offer the group-mode
     * label, and confirming maps that label back to "2", so each confirm switches between the two
     * modes.
     */
    private void showDialog() {
        type = (String) SPUtil.getMember("loginType","");
        if(type.equals("1")){
            account="集团模式";
        }else  if(type.equals("2")){
            account="个人模式";
        }
        String msg = change +account+"?";
        // The highlight runs from the end of the prefix to msg.length() - 1, which covers the mode
        // name but not the trailing question mark.
        TipDialogUtil.showNTipSpText(getActivity(), msg, "", "", change.length(), msg.length() - 1, R.color.b_33cb99, new TipDialogUtil.OnPosClickListener() {
            @Override
            public void onPosClick(DialogFactory.CenterDialog centerDialog) {
                if(account.equals("集团模式")){
                    loginType="2";
                }else  if(account.equals("个人模式")){
                    loginType="1";
                }
                mPresenter.loginType(loginType);
                // The dialog is kept so the loginType callback can dismiss it once the server
                // answers.
                typeDialog= centerDialog;
            }
        }, null);
    }

    /**
     * Toggles one filter chip; the change only counts on the next getParkForList.
     */
    private void setViewSelected(TextView tv) {
        if (tv.isSelected()) {
            tv.setSelected(false);
        } else {
            tv.setSelected(true);
        }
    }

    /**
     * Switches between map and list mode, closes an open filter panel, and refreshes the list in
     * case parks arrived while it was hidden.
     */
    private void showMap() {
        isShowMap = !isShowMap;
        if (isShowMap) {
            ivRight.setImageResource(R.drawable.sy_icon_list_n);
            demanList.setVisibility(View.GONE);
        } else {
            ivRight.setImageResource(R.drawable.lbms_nav_icon_map);
            demanList.setVisibility(View.VISIBLE);
        }
        if (llFiltrate.getVisibility() == View.VISIBLE) {
            animateClose(llFiltrate);
        }
        setListData();
    }

    /**
     * Pushes parkList into the adapter only when the list panel is visible; while the map is
     * showing, the list is brought up to date by the later showMap call.
     */
    private void setListData() {
        if (demanList.getVisibility() == View.VISIBLE) {
            adapter.setNewData(parkList);
        }
    }

    /**
     * Spins the refresh icon in map mode only. One play lasts 300ms and two repeats make three
     * plays, so a full spin takes 900ms.
     */
    public void startRotaAnmi() {
        if (demanList.getVisibility() != View.VISIBLE) {
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            // Created once and reused; the cancel above lets a repeated tap restart the spin from
            // the beginning.
            if (rotateAnimation == null) {
                rotateAnimation = new RotateAnimation(0.0f, 360.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(300);//设置动画持续时间
                rotateAnimation.setRepeatCount(2);//重复次数
                rotateAnimation.setInterpolator(new LinearInterpolator());
                // 使用ImageView的startAnimation方法
            }
            demanIvRefresh.startAnimation(rotateAnimation);
        }
    }

    /**
     * Opens the filter panel if it is gone and closes it otherwise; the isAnimating guard drops
     * taps while a run is in progress.
     */
    private void showFliterView() {
        if (!isAnimating) {
            isAnimating = true;
            if (llFiltrate.getVisibility() == View.GONE) {
                animateOpen(llFiltrate);
            } else {
                animateClose(llFiltrate);
            }
        }
    }

    /**
     * Turns each pair of toggles into one request code: both selected or both cleared means no
     * filter ("")and only one side selected picks that side. For example, with free selected and
     * no-free cleared, isUser is "1"; with only alternating selected, chargerType is "5".
     */
    private void getFiltrateParameter() {
        if((demanFree.isSelected()&&demanNoFree.isSelected())||(!demanFree.isSelected()&&!demanNoFree.isSelected())){
            isUser="";
        }else if(demanFree.isSelected()){
            isUser="1";
        }else{
            isUser="2";
        }

        if((demanFast.isSelected()&&demanSlow.isSelected())||(!demanFast.isSelected()&&!demanSlow.isSelected())){
            chargerMode="";
        }else if(demanFast.isSelected()){
            chargerMode="1";
        }else{
            chargerMode="2";
        }

        if((demanDirect.isSelected()&&demanAlternating.isSelected())||(!demanDirect.isSelected()&&!demanAlternating.isSelected())){
            chargerType="";
        }else if(demanDirect.isSelected()){
            chargerType="4";
        }else{
            chargerType="5";
        }
    }

    /**
     * The panel is made visible first so its height can be seen growing from 0 to measuredHeight.
     */
    private void animateOpen(LinearLayout view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0, measuredHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * The panel is set to GONE only when the animation ends, so the shrink to 0 stays visible
     * until then.
     */
    private void animateClose(final LinearLayout view) {
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, measuredHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * Builds an animator that writes each animated value into the view's layout height; no
     * duration is set, so the ValueAnimator default applies.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator(getActivity(), null));
        return valueAnimator;
    }


    @Override
    public void onDestroy() {
        // Stops the animations, pending requests, heading sensor and map so no callbacks reach this
        // fragment after it is destroyed.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        mPresenter.cancelNet();
        EventBusUtil.unregister(this);
        if (mapManger != null) mapManger.onDestroy();
        super.onDestroy();
    }

    /**
     * Receives location updates on the main thread. A null update resets the map to its default
     * location; any other update is stored and shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation == null && mapManger != null) {
            mapManger.setDefaultLocation();
        } else {
            mBdLocation = bdLocation;
            if (mapManger != null) {
                // The address label is rewritten only when no address was captured in initMap or
                // the new address differs from it.
                if (TextUtils.isEmpty(address) || !TextUtils.equals(address, Utils.getAddress(mBdLocation))) {
                    demandTvAdd.setText(Utils.getAddress(mBdLocation));
                }
                mapManger.setLocationData(mBdLocation);
            }
        }
    }


    /**
     * Receives the park list from the presenter. An empty result is ignored, so the map and list
     * keep the previous parks.
     */
    @Override
    public void showPark(List<ParkModel> list) {
        if(list.size()!=0){
            parkList.clear();
            parkList.addAll(list);
            mapManger.addMarkerToMap(parkList);
            setListData();
        }
    }

    /**
     * Handles the server's answer to a mode switch. A groupId other than -1 marks a group account,
     * and the vertical label follows the returned type; otherwise the user is stored as non-group
     * and shown in personal mode.
     */
    @Override
    public void loginType(BaseModel<UserModel> model) {
          if (model.getData().getGroupId()!=-1){
            SPUtil.putMember("group", true);
            if(model.getData().getLogginType().equals("1")){
                tvAccount.setText("个\n人\n模\n式");
            }else  if(model.getData().getLogginType().equals("2")){
                tvAccount.setText("集\n团\n模\n式");
            }
        }else {
            SPUtil.putMember("group", false);
            tvAccount.setText("个\n人\n模\n式");
        }
         SPUtil.putMember("loginType", model.getData().getLogginType());
         // This fragment also receives the event in onOrderRefresh, which rereads the stored
         // values just written and refreshes the order status.
         EventBus.getDefault().post(new EventFactory.GroupEvent(EventCode.GROUP));
         typeDialog.dismiss();
    }

    /**
     * Shows the order-status bar with the message from the presenter; ErrornowOrder below hides it
     * again.
     */
    @Override
    public void nowOrder(String msg) {
        llOderStatus.setVisibility(View.VISIBLE);
        tvOderStatus.setText(msg);

    }

    @Override
    public void ErrornowOrder() {
        llOderStatus.setVisibility(View.GONE);
    }

    /**
     * Continues the scan flow started by the scan button.
     */
    @Override
    public void isMax() {
        toScan();
    }

    /**
     * Writes the mode label one character per line to fit the narrow bar; other type values leave
     * the text unchanged.
     */
    private void initType(){
        if(type.equals("1")){
            tvAccount.setText("个\n人\n模\n式");
        }else  if(type.equals("2")){
            tvAccount.setText("集\n团\n模\n式");
        }
    }

    /**
     * Opens the scanner when login and camera permission both check out; otherwise it asks for the
     * camera permission and waits for the result below.
     */
    private void toScan(){
        if (Utils.checkLogin(getActivity())) {
            if (PermissionsUtil.checkCameraState()) {
                startActivity(new Intent(getActivity(), ScanActivity.class));
            } else {
                ToastUtil.showToast("请先授予本应用相机权限");
                // asked by the fragment, so that the answer comes back to onRequestPermissionsResult here
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, PermissionsUtil.CODE_CAMERA);
            }
        }
    }

    /**
     * Checks the camera permission state again rather than reading grantResults, and opens the
     * scanner only if it is now granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PermissionsUtil.CODE_CAMERA) {
            if (PermissionsUtil.checkCameraState()) {
                startActivity(new Intent(getActivity(), ScanActivity.class));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Handles the two buttons of the call-center dialog built in dialogCall; both close the dialog
     * first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_finish_close:
                callDialog.dismiss();
                break;
            case R.id.dialog_btn_contact_service:
                callDialog.dismiss();
                call();
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
     * call.
     */
    public void call(){
        Intent dilIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:000-00000000"));
        // NEW_TASK starts the dialer in its own task.
        dilIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(dilIntent);
    }

    /**
     * After a mode switch, reruns isGroup on the updated preferences and asks the presenter for
     * the current order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefresh(EventFactory.GroupEvent event) {
        if (event.getCode() == EventCode.GROUP) {
            isGroup();
            //如果切换个人、集团。重新请求订单接口。
            mPresenter.nowOrder();
           }
     }

    /**
     * Registers the coupon once the alias event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAliasSet(EventFactory.AliasEvent event) {
        if (event.getCode() == EventCode.ALIAS) {
          mPresenter.registerCoupon();
        }
    }

    /**
     * Each time the fragment starts with a logged-in user, the current order is fetched again so
     * the status bar stays up to date.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(!TextUtils.isEmpty((String)SPUtil.getMember("user_id", ""))){
            mPresenter.nowOrder();
        }
    }
    }
