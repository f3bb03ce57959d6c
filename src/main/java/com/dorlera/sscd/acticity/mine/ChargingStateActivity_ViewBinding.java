/*
 * Connects ChargingStateActivity's @BindView fields and its onViewClicked handler to the views in
 * the activity's window, and undoes that connection in unbind. The constructor looks up each view
 * by id and assigns it straight into the activity's package-visible fields. Two clickable views
 * also get listeners that forward to onViewClicked. unbind nulls every field, removes those
 * listeners, and can succeed only once per binding.
 */
package com.dorlera.sscd.acticity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlera.sscd.R;
import com.dorlera.sscd.widget.DynamicWave;
import com.dorlera.sscd.widget.MulStatusLayout;

public class ChargingStateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private ChargingStateActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View csBtStopView;
  private View csLlScanView;

  @UiThread
  public ChargingStateActivity_ViewBinding(ChargingStateActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set with
    // setContentView, as the activity does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargingStateActivity_ViewBinding(final ChargingStateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvZNum = Utils.findRequiredViewAsType(source, R.id.tv_z_num, "field 'tvZNum'", TextView.class);
    target.tvStopNum = Utils.findRequiredViewAsType(source, R.id.tv_stop_num, "field 'tvStopNum'", TextView.class);
    target.tvChargedTime = Utils.findRequiredViewAsType(source, R.id.tv_charged_time, "field 'tvChargedTime'", TextView.class);
    target.tvSurplusTime = Utils.findRequiredViewAsType(source, R.id.tv_surplus_time, "field 'tvSurplusTime'", TextView.class);
    target.tvChargedElectric = Utils.findRequiredViewAsType(source, R.id.tv_charged_electric, "field 'tvChargedElectric'", TextView.class);
    target.tvUseMoney = Utils.findRequiredViewAsType(source, R.id.tv_use_money, "field 'tvUseMoney'", TextView.class);
    target.tvResidueMoney = Utils.findRequiredViewAsType(source, R.id.tv_residue_money, "field 'tvResidueMoney'", TextView.class);
    target.tvFaultType = Utils.findRequiredViewAsType(source, R.id.tv_fault_type, "field 'tvFaultType'", TextView.class);
    target.tvStopCode = Utils.findRequiredViewAsType(source, R.id.tv_stop_code, "field 'tvStopCode'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.chargeIvCar = Utils.findRequiredViewAsType(source, R.id.charge_iv_car, "field 'chargeIvCar'", ImageView.class);
    target.tvElectricNum = Utils.findRequiredViewAsType(source, R.id.tv_electric_num, "field 'tvElectricNum'", TextView.class);
    // Clickable views are looked up untyped first, so the same view can be cast for the field and
    // also kept for its listener.
    view = Utils.findRequiredView(source, R.id.cs_bt_stop, "field 'csBtStop' and method 'onViewClicked'");
    target.csBtStop = Utils.castView(view, R.id.cs_bt_stop, "field 'csBtStop'", Button.class);
    csBtStopView = view;
    // DebouncingOnClickListener ignores a second click that comes right after the first, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.csTvTip = Utils.findRequiredViewAsType(source, R.id.cs_tv_tip, "field 'csTvTip'", TextView.class);
    target.csaMsl = Utils.findRequiredViewAsType(source, R.id.csa_msl, "field 'csaMsl'", MulStatusLayout.class);
    target.llResidueMoney = Utils.findRequiredViewAsType(source, R.id.ll_residue_money, "field 'llResidueMoney'", LinearLayout.class);
    target.llAllMoney = Utils.findRequiredViewAsType(source, R.id.ll_all_money, "field 'llAllMoney'", LinearLayout.class);
    target.waver = Utils.findRequiredViewAsType(source, R.id.waver, "field 'waver'", DynamicWave.class);
    view = Utils.findRequiredView(source, R.id.cs_ll_scan, "field 'csLlScan' and method 'onViewClicked'");
    target.csLlScan = Utils.castView(view, R.id.cs_ll_scan, "field 'csLlScan'", LinearLayout.class);
    csLlScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlWaver = Utils.findRequiredViewAsType(source, R.id.rl_waver, "field 'rlWaver'", RelativeLayout.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingStateActivity target = this.target;
    // A second unbind call fails here instead of nulling the fields again, because target is
    // cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParkName = null;
    target.tvZNum = null;
    target.tvStopNum = null;
    target.tvChargedTime = null;
    target.tvSurplusTime = null;
    target.tvChargedElectric = null;
    target.tvUseMoney = null;
    target.tvResidueMoney = null;
    target.tvFaultType = null;
    target.tvStopCode = null;
    target.tvAllMoney = null;
    target.chargeIvCar = null;
    target.tvElectricNum = null;
    target.csBtStop = null;
    target.csTvTip = null;
    target.csaMsl = null;
    target.llResidueMoney = null;
    target.llAllMoney = null;
    target.waver = null;
    target.csLlScan = null;
    target.rlWaver = null;
    target.llType = null;

    // Removing the listeners stops the views from holding the activity through the forwarding
    // listener.
    csBtStopView.setOnClickListener(null);
    csBtStopView = null;
    csLlScanView.setOnClickListener(null);
    csLlScanView = null;
  }
}
