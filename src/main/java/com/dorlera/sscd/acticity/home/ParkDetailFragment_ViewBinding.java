/*
 * Binds ParkDetailFragment's twelve view fields, four images and eight text views, to views found
 * by id in the given source view. unbind sets all twelve back to null. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails during binding if the id is absent or the view is not
 * of the expected class. No click listeners are attached, so unbind only has fields to clear.
 */
package com.dorlera.sscd.acticity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlera.sscd.R;

public class ParkDetailFragment_ViewBinding implements Unbinder {
  private ParkDetailFragment target;

  @UiThread
  public ParkDetailFragment_ViewBinding(ParkDetailFragment target, View source) {
    this.target = target;

    target.pIv1 = Utils.findRequiredViewAsType(source, R.id.p_iv1, "field 'pIv1'", ImageView.class);
    target.pIv2 = Utils.findRequiredViewAsType(source, R.id.p_iv2, "field 'pIv2'", ImageView.class);
    target.pIv3 = Utils.findRequiredViewAsType(source, R.id.p_iv3, "field 'pIv3'", ImageView.class);
    target.pIv4 = Utils.findRequiredViewAsType(source, R.id.p_iv4, "field 'pIv4'", ImageView.class);
    target.pTvFast = Utils.findRequiredViewAsType(source, R.id.p_tv_fast, "field 'pTvFast'", TextView.class);
    target.pTvSlow = Utils.findRequiredViewAsType(source, R.id.p_tv_slow, "field 'pTvSlow'", TextView.class);
    target.pTvAlternating = Utils.findRequiredViewAsType(source, R.id.p_tv_alternating, "field 'pTvAlternating'", TextView.class);
    target.pTvDirect = Utils.findRequiredViewAsType(source, R.id.p_tv_direct, "field 'pTvDirect'", TextView.class);
    target.pTvEle = Utils.findRequiredViewAsType(source, R.id.p_tv_ele, "field 'pTvEle'", TextView.class);
    target.pTvParkingfee = Utils.findRequiredViewAsType(source, R.id.p_tv_parkingfee, "field 'pTvParkingfee'", TextView.class);
    target.pTvTime = Utils.findRequiredViewAsType(source, R.id.p_tv_time, "field 'pTvTime'", TextView.class);
    target.pAd = Utils.findRequiredViewAsType(source, R.id.p_ad, "field 'pAd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkDetailFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pIv1 = null;
    target.pIv2 = null;
    target.pIv3 = null;
    target.pIv4 = null;
    target.pTvFast = null;
    target.pTvSlow = null;
    target.pTvAlternating = null;
    target.pTvDirect = null;
    target.pTvEle = null;
    target.pTvParkingfee = null;
    target.pTvTime = null;
    target.pAd = null;
  }
}
