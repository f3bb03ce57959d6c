/*
 * Connects ChargingPileDetailActivity's fields to views in its layout and wires the tips click,
 * then clears them all on unbind. The constructor looks up each required id in the given root and
 * stores the view on the activity. Unbind nulls those fields and detaches the listener, and it may
 * run only once per binding.
 */
package com.dorlera.sscd.acticity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlera.sscd.R;

public class ChargingPileDetailActivity_ViewBinding implements Unbinder {
  private ChargingPileDetailActivity target;

  private View viewTips;

  @UiThread
  public ChargingPileDetailActivity_ViewBinding(ChargingPileDetailActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView has
    // added the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargingPileDetailActivity_ViewBinding(final ChargingPileDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // is of another type.
    target.tvPileNum = Utils.findRequiredViewAsType(source, R.id.tv_pile_num, "field 'tvPileNum'", TextView.class);
    target.tvPileNum1 = Utils.findRequiredViewAsType(source, R.id.tv_pile_num1, "field 'tvPileNum1'", TextView.class);
    target.ivFreeFull = Utils.findRequiredViewAsType(source, R.id.iv_free_full, "field 'ivFreeFull'", ImageView.class);
    target.ivFastSlow = Utils.findRequiredViewAsType(source, R.id.iv_fast_slow, "field 'ivFastSlow'", ImageView.class);
    target.tvPileType = Utils.findRequiredViewAsType(source, R.id.tv_pile_type, "field 'tvPileType'", TextView.class);
    target.tvPileFaultType = Utils.findRequiredViewAsType(source, R.id.tv_pile_fault_type, "field 'tvPileFaultType'", TextView.class);
    target.tvPilePort = Utils.findRequiredViewAsType(source, R.id.tv_pile_port, "field 'tvPilePort'", TextView.class);
    target.tvPilePower = Utils.findRequiredViewAsType(source, R.id.tv_pile_power, "field 'tvPilePower'", TextView.class);
    target.tvPileVoltage = Utils.findRequiredViewAsType(source, R.id.tv_pile_voltage, "field 'tvPileVoltage'", TextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvPayAccount = Utils.findRequiredViewAsType(source, R.id.tv_pay_account, "field 'tvPayAccount'", TextView.class);
    target.tvRefundWay = Utils.findRequiredViewAsType(source, R.id.tv_refund_way, "field 'tvRefundWay'", TextView.class);
    // The tips view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onViewClicked'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // Kept so that unbind can still remove the listener after the activity's field is nulled.
    viewTips = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.adapterRlPileNum1 = Utils.findRequiredViewAsType(source, R.id.adapter_rl_pile_num1, "field 'adapterRlPileNum1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingPileDetailActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer holds the activity.
    this.target = null;

    target.tvPileNum = null;
    target.tvPileNum1 = null;
    target.ivFreeFull = null;
    target.ivFastSlow = null;
    target.tvPileType = null;
    target.tvPileFaultType = null;
    target.tvPilePort = null;
    target.tvPilePower = null;
    target.tvPileVoltage = null;
    target.tvServiceCharge = null;
    target.llTime = null;
    target.tvPayWay = null;
    target.tvPayAccount = null;
    target.tvRefundWay = null;
    target.tvTips = null;
    target.adapterRlPileNum1 = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    viewTips.setOnClickListener(null);
    viewTips = null;
  }
}
