/*
 * Connects RechargeModelActivity to its layout: it looks up each required view by id in a source
 * view, stores it in the activity's field, and for clickable views installs a
 * DebouncingOnClickListener that forwards to onViewClicked. Click views are also kept in private
 * fields so unbind can detach their listeners and drop every reference, after which the binding
 * cannot be used again.
 */
package com.dorlera.sscd.acticity.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlera.sscd.R;

/**
 * ButterKnife.bind(this) in the activity's onCreate creates this binding, with the activity's
 * decor view as source.
 */
public class RechargeModelActivity_ViewBinding implements Unbinder {
  private RechargeModelActivity target;

  /**
   * Views that got a click listener, kept so unbind can remove it; tv_right and btn_pay have no
   * activity field, so these are their only references here.
   */
  private View cbxPressElectricView;
  private View edtElectricView;
  private View cbxMoneyView;
  private View edtMoneyView;
  private View cbxFullView;
  private View llFullView;
  private View llChargeView;
  private View tvRightView;
  private View btnPayView;

  @UiThread
  public RechargeModelActivity_ViewBinding(RechargeModelActivity target) {
    // Uses the window's decor view as source, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeModelActivity_ViewBinding(final RechargeModelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type; the description string is used only in that message.
    target.tvPileNum = Utils.findRequiredViewAsType(source, R.id.tv_pile_num, "field 'tvPileNum'", TextView.class);
    target.tvPileNum1 = Utils.findRequiredViewAsType(source, R.id.tv_pile_num1, "field 'tvPileNum1'", TextView.class);
    target.tvFreeFull = Utils.findRequiredViewAsType(source, R.id.tv_free_full, "field 'tvFreeFull'", TextView.class);
    target.tvFastSlow = Utils.findRequiredViewAsType(source, R.id.tv_fast_slow, "field 'tvFastSlow'", ImageView.class);
    target.tvPileType = Utils.findRequiredViewAsType(source, R.id.tv_pile_type, "field 'tvPileType'", TextView.class);
    target.tvPileFaultType = Utils.findRequiredViewAsType(source, R.id.tv_pile_fault_type, "field 'tvPileFaultType'", TextView.class);
    target.tvPilePort = Utils.findRequiredViewAsType(source, R.id.tv_pile_port, "field 'tvPilePort'", TextView.class);
    target.tvPilePower = Utils.findRequiredViewAsType(source, R.id.tv_pile_power, "field 'tvPilePower'", TextView.class);
    target.tvPileVoltage = Utils.findRequiredViewAsType(source, R.id.tv_pile_voltage, "field 'tvPileVoltage'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    // For a view that is both a field and a click target, lookup and cast are separate steps so
    // the uncast View can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.cbx_press_electric, "field 'cbxPressElectric' and method 'onViewClicked'");
    target.cbxPressElectric = Utils.castView(view, R.id.cbx_press_electric, "field 'cbxPressElectric'", CheckBox.class);
    cbxPressElectricView = view;
    // DebouncingOnClickListener ignores clicks that arrive before a re-enable it posts after each
    // accepted click, then calls onViewClicked, whose switch tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit boxes get click listeners too; their focus and mode switching happen in the touch
    // listeners set in initView.
    view = Utils.findRequiredView(source, R.id.edt_electric, "field 'edtElectric' and method 'onViewClicked'");
    target.edtElectric = Utils.castView(view, R.id.edt_electric, "field 'edtElectric'", EditText.class);
    edtElectricView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbx_money, "field 'cbxMoney' and method 'onViewClicked'");
    target.cbxMoney = Utils.castView(view, R.id.cbx_money, "field 'cbxMoney'", CheckBox.class);
    cbxMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_money, "field 'edtMoney' and method 'onViewClicked'");
    target.edtMoney = Utils.castView(view, R.id.edt_money, "field 'edtMoney'", EditText.class);
    edtMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbx_full, "field 'cbxFull' and method 'onViewClicked'");
    target.cbxFull = Utils.castView(view, R.id.cbx_full, "field 'cbxFull'", CheckBox.class);
    cbxFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_full, "field 'llFull' and method 'onViewClicked'");
    target.llFull = Utils.castView(view, R.id.ll_full, "field 'llFull'", LinearLayout.class);
    llFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNoSelect = Utils.findRequiredViewAsType(source, R.id.ll_no_select, "field 'llNoSelect'", LinearLayout.class);
    target.llGun = Utils.findRequiredViewAsType(source, R.id.ll_gun, "field 'llGun'", LinearLayout.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.rmaNsc = Utils.findRequiredViewAsType(source, R.id.rma_nsc, "field 'rmaNsc'", NestedScrollView.class);
    target.tvTint = Utils.findRequiredViewAsType(source, R.id.tv_tint, "field 'tvTint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_charge, "field 'llCharge' and method 'onViewClicked'");
    target.llCharge = Utils.castView(view, R.id.ll_charge, "field 'llCharge'", LinearLayout.class);
    llChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rmLl1 = Utils.findRequiredViewAsType(source, R.id.rm_ll1, "field 'rmLl1'", LinearLayout.class);
    // tv_right and btn_pay are only click targets, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeModelActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object lives on.
    target.tvPileNum = null;
    target.tvPileNum1 = null;
    target.tvFreeFull = null;
    target.tvFastSlow = null;
    target.tvPileType = null;
    target.tvPileFaultType = null;
    target.tvPilePort = null;
    target.tvPilePower = null;
    target.tvPileVoltage = null;
    target.tvServiceCharge = null;
    target.llTime = null;
    target.cbxPressElectric = null;
    target.edtElectric = null;
    target.cbxMoney = null;
    target.edtMoney = null;
    target.cbxFull = null;
    target.llFull = null;
    target.llNoSelect = null;
    target.llGun = null;
    target.ivShow = null;
    target.rmaNsc = null;
    target.tvTint = null;
    target.llCharge = null;
    target.rmLl1 = null;

    // Removing each listener drops its reference to target, so a view kept elsewhere does not hold
    // the activity.
    cbxPressElectricView.setOnClickListener(null);
    cbxPressElectricView = null;
    edtElectricView.setOnClickListener(null);
    edtElectricView = null;
    cbxMoneyView.setOnClickListener(null);
    cbxMoneyView = null;
    edtMoneyView.setOnClickListener(null);
    edtMoneyView = null;
    cbxFullView.setOnClickListener(null);
    cbxFullView = null;
    llFullView.setOnClickListener(null);
    llFullView = null;
    llChargeView.setOnClickListener(null);
    llChargeView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
