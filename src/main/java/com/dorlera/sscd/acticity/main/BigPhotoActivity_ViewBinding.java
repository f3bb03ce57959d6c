/*
 * ButterKnife binding that finds bp_rpView under a source view and assigns it to the activity's
 * field. unbind nulls both that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.dorlera.sscd.acticity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.dorlera.sscd.R;

public class BigPhotoActivity_ViewBinding implements Unbinder {
  private BigPhotoActivity target;

  @UiThread
  public BigPhotoActivity_ViewBinding(BigPhotoActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigPhotoActivity_ViewBinding(BigPhotoActivity target, View source) {
    this.target = target;

    target.bpRpView = Utils.findRequiredViewAsType(source, R.id.bp_rpView, "field 'bpRpView'", RollPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bpRpView = null;
  }
}
