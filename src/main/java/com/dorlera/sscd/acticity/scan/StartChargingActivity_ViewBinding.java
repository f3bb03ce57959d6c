/*
 * ButterKnife binding for StartChargingActivity. The constructor looks up each @BindView id under
 * the given root view, assigns it to the matching field, and wires the two buttons to
 * onViewClicked through debounced listeners. The object keeps the target and both button views.
 * unbind needs them to null the fields and detach the listeners, and it may run only once.
 */
package com.dorlera.sscd.acticity.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlera.sscd.R;
import com.dorlera.sscd.widget.MulStatusLayout;

public class StartChargingActivity_ViewBinding implements Unbinder {
  private StartChargingActivity target;

  private View viewStartRecharge;
  private View viewCancelRecharge;

  @UiThread
  public StartChargingActivity_ViewBinding(StartChargingActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run. onCreate
    // calls bind right after it for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartChargingActivity_ViewBinding(final StartChargingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The quoted field name is only used in that error message.
    target.tvOderCode = Utils.findRequiredViewAsType(source, R.id.tv_oder_code, "field 'tvOderCode'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvElectricNum = Utils.findRequiredViewAsType(source, R.id.tv_electric_num, "field 'tvElectricNum'", TextView.class);
    target.tvElectricType = Utils.findRequiredViewAsType(source, R.id.tv_electric_type, "field 'tvElectricType'", TextView.class);
    target.tvGunSelect = Utils.findRequiredViewAsType(source, R.id.tv_gun_select, "field 'tvGunSelect'", TextView.class);
    target.tvRechargeModel = Utils.findRequiredViewAsType(source, R.id.tv_recharge_model, "field 'tvRechargeModel'", TextView.class);
    target.tvFaultType = Utils.findRequiredViewAsType(source, R.id.tv_fault_type, "field 'tvFaultType'", TextView.class);
    target.tvParkPosition = Utils.findRequiredViewAsType(source, R.id.tv_park_position, "field 'tvParkPosition'", TextView.class);
    target.tvReservedTime = Utils.findRequiredViewAsType(source, R.id.tv_reserved_time, "field 'tvReservedTime'", TextView.class);
    target.tvRealTime = Utils.findRequiredViewAsType(source, R.id.tv_real_time, "field 'tvRealTime'", TextView.class);
    target.ascMsl = Utils.findRequiredViewAsType(source, R.id.asc_msl, "field 'ascMsl'", MulStatusLayout.class);
    target.tvRechargeWay = Utils.findRequiredViewAsType(source, R.id.tv_recharge_way, "field 'tvRechargeWay'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvExpenseBudget = Utils.findRequiredViewAsType(source, R.id.tv_expense_budget, "field 'tvExpenseBudget'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_recharge, "method 'onViewClicked'");
    viewStartRecharge = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's debounce is
    // reset, which limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons forward to the same method, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_recharge, "method 'onViewClicked'");
    viewCancelRecharge = view;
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
    StartChargingActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOderCode = null;
    target.tvParkName = null;
    target.tvElectricNum = null;
    target.tvElectricType = null;
    target.tvGunSelect = null;
    target.tvRechargeModel = null;
    target.tvFaultType = null;
    target.tvParkPosition = null;
    target.tvReservedTime = null;
    target.tvRealTime = null;
    target.ascMsl = null;
    target.tvRechargeWay = null;
    target.tvLimit = null;
    target.tvExpenseBudget = null;
    target.tvPayWay = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity after
    // unbind.
    viewStartRecharge.setOnClickListener(null);
    viewStartRecharge = null;
    viewCancelRecharge.setOnClickListener(null);
    viewCancelRecharge = null;
  }
}
