/*
 * Binds the RechargeDetailActivity's layout views into that activity's fields and routes taps on
 * the charge row to its onViewClicked method. The constructor fills every field from one root
 * view. It keeps the charge row so that unbind can later detach that row's listener. The binding
 * lives from construction until unbind, which clears every field it set and refuses to run a
 * second time.
 */
package com.dorlera.sscd.acticity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlera.sscd.R;
import com.dorlera.sscd.widget.MulStatusLayout;

/**
 * Holds the bound activity and the one clickable view, which is all unbind needs to undo the
 * constructor's work.
 */
public class RechargeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that the bindings were already
   * cleared.
   */
  private RechargeDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the charge row; the activity's own
   * llCharge field is nulled separately.
   */
  private View viewLlCharge;

  @UiThread
  public RechargeDetailActivity_ViewBinding(RechargeDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; this only works after setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDetailActivity_ViewBinding(final RechargeDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails with an exception naming the quoted field if the id
    // is missing from the layout or the view has a different type, so a layout change surfaces at
    // bind time rather than as a later null.
    target.tvOderTime = Utils.findRequiredViewAsType(source, R.id.tv_oder_time, "field 'tvOderTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvRechargeType = Utils.findRequiredViewAsType(source, R.id.tv_recharge_type, "field 'tvRechargeType'", TextView.class);
    target.tvOderType = Utils.findRequiredViewAsType(source, R.id.tv_oder_type, "field 'tvOderType'", TextView.class);
    target.tvRefundState = Utils.findRequiredViewAsType(source, R.id.tv_refund_state, "field 'tvRefundState'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.tvTrueTime = Utils.findRequiredViewAsType(source, R.id.tv_true_time, "field 'tvTrueTime'", TextView.class);
    target.tvTrueElectric = Utils.findRequiredViewAsType(source, R.id.tv_true_electric, "field 'tvTrueElectric'", TextView.class);
    target.tvTrueServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_true_service_charge, "field 'tvTrueServiceCharge'", TextView.class);
    target.tvMeanPrice = Utils.findRequiredViewAsType(source, R.id.tv_mean_price, "field 'tvMeanPrice'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    View view;
    // Fetched as a plain View first because the same instance is needed twice: cast into the
    // llCharge field and kept to carry the click listener.
    view = Utils.findRequiredView(source, R.id.ll_charge, "field 'llCharge' and method 'onViewClicked'");
    target.llCharge = Utils.castView(view, R.id.ll_charge, "field 'llCharge'", LinearLayout.class);
    viewLlCharge = view;
    // The debouncing listener drops repeated taps that arrive while a click is still being
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter, so the listener keeps a reference to the
        // activity until unbind detaches it.
        target.onViewClicked();
      }
    });
    target.tvAllCharge = Utils.findRequiredViewAsType(source, R.id.tv_all_charge, "field 'tvAllCharge'", TextView.class);
    target.tvOderCode = Utils.findRequiredViewAsType(source, R.id.tv_oder_code, "field 'tvOderCode'", TextView.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvElectricNum = Utils.findRequiredViewAsType(source, R.id.tv_electric_num, "field 'tvElectricNum'", TextView.class);
    target.tvElectricType = Utils.findRequiredViewAsType(source, R.id.tv_electric_type, "field 'tvElectricType'", TextView.class);
    target.tvRechargeModel = Utils.findRequiredViewAsType(source, R.id.tv_recharge_model, "field 'tvRechargeModel'", TextView.class);
    target.tvFaultType = Utils.findRequiredViewAsType(source, R.id.tv_fault_type, "field 'tvFaultType'", TextView.class);
    target.tvParkPosition = Utils.findRequiredViewAsType(source, R.id.tv_park_position, "field 'tvParkPosition'", TextView.class);
    target.tvStopNum = Utils.findRequiredViewAsType(source, R.id.tv_stop_num, "field 'tvStopNum'", TextView.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.llAllTime = Utils.findRequiredViewAsType(source, R.id.ll_all_time, "field 'llAllTime'", LinearLayout.class);
    target.llRefundState = Utils.findRequiredViewAsType(source, R.id.ll_refund_state, "field 'llRefundState'", LinearLayout.class);
    target.llRefundMoney = Utils.findRequiredViewAsType(source, R.id.ll_refund_money, "field 'llRefundMoney'", LinearLayout.class);
    target.llStop = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'llStop'", LinearLayout.class);
    // The layout must declare this id as a MulStatusLayout or a subclass, or the typed lookup
    // fails.
    target.acdMsl = Utils.findRequiredViewAsType(source, R.id.acd_msl, "field 'acdMsl'", MulStatusLayout.class);
    target.llPayMoney = Utils.findRequiredViewAsType(source, R.id.ll_pay_money, "field 'llPayMoney'", LinearLayout.class);
    target.tvUseCoupon = Utils.findRequiredViewAsType(source, R.id.tv_use_coupon, "field 'tvUseCoupon'", TextView.class);
    target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'tvRealPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDetailActivity target = this.target;
    // A second unbind call, or one after a failed construction, stops here instead of nulling
    // fields on a stale target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so any later call hits the state check above, even if a
    // reset below throws.
    this.target = null;

    target.tvOderTime = null;
    target.tvPayType = null;
    target.tvRechargeType = null;
    target.tvOderType = null;
    target.tvRefundState = null;
    target.tvStartTime = null;
    target.tvFinishTime = null;
    target.tvTrueTime = null;
    target.tvTrueElectric = null;
    target.tvTrueServiceCharge = null;
    target.tvMeanPrice = null;
    target.tvPayMoney = null;
    target.tvRefundMoney = null;
    target.llCharge = null;
    target.tvAllCharge = null;
    target.tvOderCode = null;
    target.tvParkName = null;
    target.tvElectricNum = null;
    target.tvElectricType = null;
    target.tvRechargeModel = null;
    target.tvFaultType = null;
    target.tvParkPosition = null;
    target.tvStopNum = null;
    target.ivShow = null;
    target.llTime = null;
    target.llAllTime = null;
    target.llRefundState = null;
    target.llRefundMoney = null;
    target.llStop = null;
    target.acdMsl = null;
    target.llPayMoney = null;
    target.tvUseCoupon = null;
    target.tvRealPay = null;

    // Detaching the listener drops the anonymous listener's reference to the activity, so the row
    // cannot keep the activity alive or call onViewClicked after unbind.
    viewLlCharge.setOnClickListener(null);
    viewLlCharge = null;
  }
}
