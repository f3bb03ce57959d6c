/*
 * Looks up the eleven invoice detail views in a root view, assigns them to the fields of an
 * InvoiceDetailActivity, and clears those fields again on unbind. The one-argument constructor
 * passes the window's decor view to the two-argument one, so the activity's content must already
 * be set when it runs. The stored target also marks whether the binding is still active, so unbind
 * may be called only once per binding.
 */
package com.dorlera.sscd.acticity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlera.sscd.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  private InvoiceDetailActivity target;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
    // The decor view is the window's root, so every id in the activity layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    target.tvHeadType = Utils.findRequiredViewAsType(source, R.id.tv_head_type, "field 'tvHeadType'", TextView.class);
    target.tvBillingHead = Utils.findRequiredViewAsType(source, R.id.tv_billing_head, "field 'tvBillingHead'", TextView.class);
    target.tvRatepaying = Utils.findRequiredViewAsType(source, R.id.tv_ratepaying, "field 'tvRatepaying'", TextView.class);
    target.llRatepaying = Utils.findRequiredViewAsType(source, R.id.ll_ratepaying, "field 'llRatepaying'", LinearLayout.class);
    target.tvAddressee = Utils.findRequiredViewAsType(source, R.id.tv_addressee, "field 'tvAddressee'", TextView.class);
    target.tvMob = Utils.findRequiredViewAsType(source, R.id.tv_mob, "field 'tvMob'", TextView.class);
    target.tvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvInvoiceState = Utils.findRequiredViewAsType(source, R.id.tv_invoice_state, "field 'tvInvoiceState'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    // A second unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvoiceType = null;
    target.tvHeadType = null;
    target.tvBillingHead = null;
    target.tvRatepaying = null;
    target.llRatepaying = null;
    target.tvAddressee = null;
    target.tvMob = null;
    target.tvSendAddress = null;
    target.tvApplyTime = null;
    target.tvInvoiceState = null;
    target.tvMoney = null;
  }
}
