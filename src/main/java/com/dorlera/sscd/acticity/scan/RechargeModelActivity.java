/*
 * Shows the details of one charging pile passed in through the launching Intent, lets the user
 * pick a gun and one of three charge modes (by energy, by amount, or until full), checks the input
 * and hands the order to the presenter. initView reads the ToAddOrderModel, then showData fills
 * the header, the collapsed time-of-use price list and one selectable row per gun. Check boxes,
 * edit-box touches and clearChecked keep at most one mode chosen. checkSelect combines that mode
 * with nowGun to build the order, and toPayActicity, reached through the RechargeModelView
 * interface, opens the payment screen.
 */
package com.dorlera.sscd.acticity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlera.sscd.R;
import com.dorlera.sscd.acticity.base.AbsActivity;
import com.dorlera.sscd.acticity.scan.presenter.RechargeModelPresenter;
import com.dorlera.sscd.acticity.scan.view.RechargeModelView;
import com.dorlera.sscd.common.model.AddOrderModel;
import com.dorlera.sscd.common.model.ToAddOrderModel;
import com.dorlera.sscd.utils.StrUtil;
import com.dorlera.sscd.utils.ToastUtil;
import com.dorlera.sscd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TextWatcher only for afterTextChanged, which limits decimal places; the other two
 * callbacks are empty.
 */
public class RechargeModelActivity extends AbsActivity<RechargeModelPresenter> implements RechargeModelView, TextWatcher {
    @BindView(R.id.tv_pile_num)
    TextView tvPileNum;
    @BindView(R.id.tv_pile_num1)
    TextView tvPileNum1;
    @BindView(R.id.tv_free_full)
    TextView tvFreeFull;
    @BindView(R.id.tv_fast_slow)
    ImageView tvFastSlow;
    @BindView(R.id.tv_pile_type)
    TextView tvPileType;
    @BindView(R.id.tv_pile_fault_type)
    TextView tvPileFaultType;
    @BindView(R.id.tv_pile_port)
    TextView tvPilePort;
    @BindView(R.id.tv_pile_power)
    TextView tvPilePower;
    @BindView(R.id.tv_pile_voltage)
    TextView tvPileVoltage;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.cbx_press_electric)
    CheckBox cbxPressElectric;
    @BindView(R.id.edt_electric)
    EditText edtElectric;
    @BindView(R.id.cbx_money)
    CheckBox cbxMoney;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.cbx_full)
    CheckBox cbxFull;
    @BindView(R.id.ll_full)
    LinearLayout llFull;
    @BindView(R.id.ll_no_select)
    LinearLayout llNoSelect;
    @BindView(R.id.ll_gun)
    LinearLayout llGun;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.rma_nsc)
    NestedScrollView rmaNsc;
    @BindView(R.id.tv_tint)
    TextView tvTint;
    @BindView(R.id.ll_charge)
    LinearLayout llCharge;
    @BindView(R.id.rm_ll1)
    LinearLayout rmLl1;
    /**
     * Read from the "toAddOrder" Intent extra in initView; every later method reads it, so the
     * screen expects that extra to be present.
     */
    private ToAddOrderModel toAddOrderModel;
    /**
     * Selection icon of each gun row in the order the rows were added, so index i here matches
     * index i in gunNoList and the i held by that row's OnSelectGun.
     */
    private List<ImageView> list = new ArrayList<>();
    /**
     * Set by checkSelect: "1" by energy, "3" by amount, "4" until full; parameter holds the
     * whole-number energy or amount, or "0" for full.
     */
    private String chargeType;
    private String parameter;
    /**
     * Whether the time-of-use list is expanded; starts false to match addTimeView hiding the list
     * and initView setting the closed arrow.
     */
    private boolean isShowTime = false;
    /**
     * -1 means no gun chosen yet; checkSelect refuses to order until a gun row sets it.
     */
    private int nowGun = -1;
    private List<String> gunNoList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_model);
        ButterKnife.bind(this);
        // The presenter is created before the views are filled, so every click handler finds
        // mPresenter set.
        setPresenter();
        initView();
    }

    @Override
    public void setPresenter() {
        mPresenter = new RechargeModelPresenter(this, provider);
    }

    private void initView() {
        mTitle.setText(R.string.select_electric_model);
        toAddOrderModel = getIntent().getParcelableExtra("toAddOrder");
        //去掉默认着重显示
        rmaNsc.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        rmaNsc.setFocusable(true);
        rmaNsc.setFocusableInTouchMode(true);
        // Giving the scroll view focus before its children keeps the edit boxes from taking focus
        // when the screen opens; this listener pulls focus back to the scroll view on each touch,
        // and returning false lets scrolling go on.
        rmaNsc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        ivShow.setImageResource(R.drawable.wddd_icon_der_dropdownpfeil_n);
        edtElectric.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Switching to this mode empties both edit boxes (clearChecked); a touch while it
                // is chosen keeps what was typed. Returning false lets the EditText still receive
                // the touch and place its cursor.
                if (!cbxPressElectric.isChecked()) clearChecked();
                cbxPressElectric.setChecked(true);
                return false;
            }
        });
        edtMoney.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!cbxMoney.isChecked()) clearChecked();
                cbxMoney.setChecked(true);
                return false;
            }
        });
        showData();
    }

    /**
     * gunNoList is stored here because checkSelect later looks up the chosen gun number in it by
     * nowGun.
     */
    public void showData() {
        setView();
        addTimeView(toAddOrderModel.getRatePlanVo());
        gunNoList = toAddOrderModel.getGunNo();
        addGunView(gunNoList);
    }

    /**
     * 设置顶部数据
     */
    private void setView() {
        tvPileNum.setText(toAddOrderModel.getChargerSn());
        tvPileNum1.setText(toAddOrderModel.getChargerCoding() + "号");
        toAddOrderModel.getChargerStatus();
        // Status, fault type and port standard are fixed texts here, not read from the model.
        tvFreeFull.setText("空闲");
        int model = toAddOrderModel.getChargerMode();
        //1：快充，其他显示慢充
        tvFastSlow.setImageResource(model == 1 ? R.drawable.group_4 : R.drawable.czxq_icon_slow_n);
        tvPileFaultType.setText("正常无故障");
        tvPilePort.setText("国标2015");
        tvPilePower.setText(toAddOrderModel.getRatedPower() + "KW");
        tvPileVoltage.setText(toAddOrderModel.getOutputVoltageDown() + "V-" + toAddOrderModel.getOutputVoltageUp() + "V");
        tvServiceCharge.setText(StrUtil.toDoubleFloat(toAddOrderModel.getStageMoney()) + "元/度");
        // The hints show the limits that checkSelect enforces: at least getMinDegree, and between
        // getMinMoney and getMaxMoney inclusive.
        edtElectric.setHint("不少于" + toAddOrderModel.getMinDegree() + "度");
        edtMoney.setHint(" 不少于" + toAddOrderModel.getMinMoney() + "元,不多于" + toAddOrderModel.getMaxMoney() + "元");
    }

    /**
     * 添加充电枪
     *
     * @param gunNo
     */
    private void addGunView(List<String> gunNo) {
        llGun.removeAllViews();
        // Each row gets an OnSelectGun holding its index i, and its icon is appended to list at
        // the same position.
        for (int i = 0; i < gunNo.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.adapter_gun, null);
            ImageView item_iv = view.findViewById(R.id.item_iv);
            TextView item_tv_name = view.findViewById(R.id.item_tv_name);
            item_tv_name.setText( gunNo.get(i)+"枪");
            view.setOnClickListener(new OnSelectGun(i));
            list.add(item_iv);
            llGun.addView(view);
        }
    }

    /**
     * 添加分时
     *
     * @param ratePlanVo
     */
    private void addTimeView(List<ToAddOrderModel.RatePlanVoBean> ratePlanVo) {
        if (ratePlanVo != null) {
            llTime.removeAllViews();
            for (int i = 0; i < ratePlanVo.size(); i++) {
                ToAddOrderModel.RatePlanVoBean ratePlanVoBean = ratePlanVo.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.adapter_split_time, null);
                TextView tv_time = view.findViewById(R.id.tv_sp_time);
                // Each row reads as start time, " - ", end time, two spaces, then the formatted
                // price with its per-kWh suffix.
                tv_time.setText(ratePlanVoBean.getStageTimeStart() + " - " + ratePlanVoBean.getStageTimeEnd() + "  " + StrUtil.toDoubleFloat(ratePlanVoBean.getStageMoney()) + "元/度");
                llTime.addView(view);
            }
            // The list starts collapsed; only the ll_charge click shows it.
            llTime.setVisibility(View.GONE);
        }
    }

    /**
     * Click handler for one gun row; i is that row's index in list and gunNoList.
     */
    class OnSelectGun implements View.OnClickListener {
        int i;

        public OnSelectGun(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            // Records the choice for checkSelect, then marks only this row's icon as selected so
            // exactly one gun appears chosen.
            nowGun = i;
            for (int j = 0; j < list.size(); j++) {
                if (j == i) {
                    list.get(j).setSelected(true);
                } else {
                    list.get(j).setSelected(false);
                }
            }
        }
    }

    /**
     * Handles clicks relayed by the binding class; the edit boxes are handled by their touch
     * listeners set in initView.
     */
    @OnClick({R.id.ll_charge, R.id.cbx_press_electric, R.id.edt_electric, R.id.cbx_money, R.id.edt_money, R.id.ll_full, R.id.cbx_full, R.id.btn_pay, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_charge:
                // Flips the flag, then shows or hides the time-of-use list and swaps the arrow
                // icon to match.
                isShowTime = !isShowTime;
                if (isShowTime) {
                    ivShow.setImageResource(R.drawable.wddd_icon_der_dropdownpfeil_s);
                    llTime.setVisibility(View.VISIBLE);
                } else {
                    ivShow.setImageResource(R.drawable.wddd_icon_der_dropdownpfeil_n);
                    llTime.setVisibility(View.GONE);
                }
                break;
            case R.id.cbx_press_electric:
                // A CheckBox toggles itself before this runs, so clearing all and checking again
                // keeps a second click on the same box checked, though it also empties both edit
                // boxes. Focus then moves to the energy box.
                clearChecked();
                cbxPressElectric.setChecked(true);
                edtMoney.clearFocus();
                edtElectric.setFocusable(true);
                edtElectric.setFocusableInTouchMode(true);
                edtElectric.requestFocus();
                break;
            case R.id.cbx_money:
                // Same pattern for the amount box, with focus moved before the boxes are cleared.
                edtElectric.clearFocus();
                edtMoney.setFocusable(true);
                edtMoney.setFocusableInTouchMode(true);
                edtMoney.requestFocus();
                clearChecked();
                cbxMoney.setChecked(true);
                break;
            case R.id.ll_full:
            case R.id.cbx_full:
                clearChecked();
                cbxFull.setChecked(true);
                break;
            case R.id.btn_pay:
                checkSelect();
                break;
        }
    }

    /**
     * Resets all three modes and both inputs; every mode change goes through here, so at most one
     * check box is checked when checkSelect runs.
     */
    public void clearChecked() {
        cbxPressElectric.setChecked(false);
        cbxMoney.setChecked(false);
        cbxFull.setChecked(false);
        edtElectric.setText("");
        edtMoney.setText("");
    }

    /**
     * 检测选择
     */
    private void checkSelect() {
        // Checks run in the order gun, mode, then that mode's input; each failure shows a toast
        // and returns without ordering.
        if (nowGun == -1) {
            ToastUtil.showToast(getString(R.string.no_gun));
        } else {
            //先判断是否选择了充电类型
            if (!cbxPressElectric.isChecked() && !cbxMoney.isChecked() && !cbxFull.isChecked()) {
                ToastUtil.showToast(getString(R.string.no_select));
            } else {
                //判断是否按电量
                if (cbxPressElectric.isChecked()) {
                    String ele = edtElectric.getText().toString().trim();
                    //判断是否输入有效
                    if (TextUtils.isEmpty(ele) || (Integer.valueOf(ele) < toAddOrderModel.getMinDegree())) {
                        ToastUtil.showToast(getString(R.string.no_under_ele, "" + toAddOrderModel.getMinDegree()));
                        return;
                    }
                    //如果不为空且不少于最低电量
                    chargeType = "1";
                    parameter = Integer.valueOf(ele) + "";
                }
                //判断是否按照金额
                if (cbxMoney.isChecked()) {
                    String mon = edtMoney.getText().toString().trim();
                    //判断是否输入有效
                    if ((TextUtils.isEmpty(mon) || (Integer.valueOf(mon) < toAddOrderModel.getMinMoney()) || (Integer.valueOf(mon) > toAddOrderModel.getMaxMoney()))) {
                        ToastUtil.showToast(getString(R.string.no_under_on_money, "" + toAddOrderModel.getMinMoney(), "" + toAddOrderModel.getMaxMoney()));
                        return;
                    }
                    //如果不为空且金额在范围内
                    chargeType = "3";
                    parameter = Integer.valueOf(mon) + "";
                }
                // Only one box can be checked (see clearChecked), so only one of these three
                // blocks assigns chargeType and parameter.
                if (cbxFull.isChecked()) {
                    chargeType = "4";
                    parameter = "0";
                }
                String gunNo = gunNoList.get(nowGun);
                // The order goes to the presenter only when Utils.canClick() returns true;
                // otherwise the tap is dropped without a message.
                if (Utils.canClick()) {
                    mPresenter.addOrder(toAddOrderModel.getChargerSn(), chargeType, parameter,gunNo);
                }
            }
        }
    }

    @Override
    public void toPayActicity(AddOrderModel addOrderModel) {
        Intent intent = new Intent(this, PayModelActivity.class);
        intent.putExtra("addModel", addOrderModel);
        intent.putExtra("is_franchiser", getIntent().getIntExtra("is_franchiser", 0));
        intent.putExtra("code", getIntent().getStringExtra("code"));
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Allows at most two digits after a dot: for "12.345" posDot is 2 and 6-2-1 = 3 > 2, so
        // index 5 is deleted, giving "12.34". Editing the Editable here calls this method again,
        // so longer tails are trimmed one character per pass. A dot in first position is left
        // alone because posDot must be above 0.
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        if (posDot > 0)
            if (temp.length() - posDot - 1 > 2)
                s.delete(posDot + 3, posDot + 4);
    }
}
