/*
 * Delays loading until the fragment both has a view and is actually shown, whether visibility
 * changes through ViewPager hints or through show/hide. All three triggers call lazyLoad, which
 * checks every condition, so firstLoad runs from whichever event completes the set. To load only
 * once, a subclass sets isFirstLoad to false inside firstLoad.
 */
package com.dorlera.sscd.acticity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * 懒加载 Fragment：视图建好后调用 initView()，第一次对用户可见时调用 firstLoad()。
 * isFirstLoad 由子类维护：为 true 时每次变为可见都会再调用 firstLoad()。
 */
public abstract class BaseLazyFragment extends RxFragment {
    /**
     * 交给 Presenter 做 bindUntilEvent
     */
    public LifecycleProvider<FragmentEvent> provider = this;
    protected boolean isFirstLoad = true;
    /**
     * True only between onViewCreated and onDestroyView; hints that arrive while there is no view
     * are ignored by lazyLoad.
     */
    private boolean isViewCreated;

    protected abstract int getFragmentLayoutID();

    protected abstract void initView();

    protected abstract void firstLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getFragmentLayoutID(), container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before lazyLoad so a page that is already visible loads as soon as its view exists.
        isViewCreated = true;
        lazyLoad();
    }

    /**
     * ViewPager 切换页面时回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * show/hide 切换时回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // Example: an off-screen ViewPager page has getUserVisibleHint false, so onViewCreated
        // does nothing; the later setUserVisibleHint(true) passes all four checks and calls
        // firstLoad.
        if (isViewCreated && isFirstLoad && getUserVisibleHint() && !isHidden()) {
            firstLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // Reset so hints arriving after the view is gone cannot call firstLoad against missing
        // views; a recreated view sets it again.
        isViewCreated = false;
        super.onDestroyView();
    }
}
