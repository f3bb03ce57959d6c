/*
 * Connects ParkDetailActivity's annotated view fields and its click handler to views from the
 * layout, and undoes this in unbind. The constructor looks up the carousel, both tab labels, the
 * pager and the navigation view by id, and Utils fails at once if a required view is missing or of
 * the wrong class. Clicks on p_tv_park, p_tv_pile and p_na are routed to onViewClicked through
 * debouncing listeners. The three clickable views are kept in fields so unbind can remove their
 * listeners.
 */
package com.dorlera.sscd.acticity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.dorlera.sscd.R;

public class ParkDetailActivity_ViewBinding implements Unbinder {
  private ParkDetailActivity target;

  private View viewPark;
  private View viewPile;
  private View viewNavigation;
  @UiThread
  public ParkDetailActivity_ViewBinding(ParkDetailActivity target) {
    // Searches the whole window's decor view, so it must run after setContentView, which is the
    // order onCreate uses.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkDetailActivity_ViewBinding(final ParkDetailActivity target, View source) {
    this.target = target;

    target.pRpvTop = Utils.findRequiredViewAsType(source, R.id.p_rpv_top, "field 'pRpvTop'", RollPagerView.class);
    View view = Utils.findRequiredView(source, R.id.p_tv_park, "field 'pTvPark' and method 'onViewClicked'");
    target.pTvPark = Utils.castView(view, R.id.p_tv_park, "field 'pTvPark'", TextView.class);
    viewPark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.p_tv_pile, "field 'pTvPile' and method 'onViewClicked'");
    target.pTvPile = Utils.castView(view, R.id.p_tv_pile, "field 'pTvPile'", TextView.class);
    viewPile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.pVp = Utils.findRequiredViewAsType(source, R.id.p_vp, "field 'pVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.p_na, "method 'onViewClicked'");
    viewNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pRpvTop = null;
    target.pTvPark = null;
    target.pTvPile = null;
    target.pVp = null;

    viewPark.setOnClickListener(null);
    viewPark = null;
    viewPile.setOnClickListener(null);
    viewPile = null;
    viewNavigation.setOnClickListener(null);
    viewNavigation = null;
  }
}
