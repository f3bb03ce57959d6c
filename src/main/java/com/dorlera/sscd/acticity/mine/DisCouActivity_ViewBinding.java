/*
 * Connects DisCouActivity's annotated fields and its click handler to the views in its layout, and
 * undoes that on unbind. The constructor looks up each id under a root view and fails fast if a
 * required view is absent. Taps on tv_convert are routed to onViewClicked.
 */
package com.dorlera.sscd.acticity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlera.sscd.R;

public class DisCouActivity_ViewBinding implements Unbinder {
  private DisCouActivity target;

  private View tvConvertView;

  @UiThread
  public DisCouActivity_ViewBinding(DisCouActivity target) {
    // Uses the activity window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisCouActivity_ViewBinding(final DisCouActivity target, View source) {
    this.target = target;

    View view;
    target.edtConvert = Utils.findRequiredViewAsType(source, R.id.edt_convert, "field 'edtConvert'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_convert, "field 'tvConvert' and method 'onViewClicked'");
    target.tvConvert = Utils.castView(view, R.id.tv_convert, "field 'tvConvert'", TextView.class);
    // Kept so unbind can detach the click listener.
    tvConvertView = view;
    // The debouncing listener ignores clicks that arrive in quick succession after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rcCoupon = Utils.findRequiredViewAsType(source, R.id.rc_coupon, "field 'rcCoupon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisCouActivity target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtConvert = null;
    target.tvConvert = null;
    target.rcCoupon = null;

    tvConvertView.setOnClickListener(null);
    tvConvertView = null;
  }
}
