/*
 * Base fragment whose onCreateView inflates the subclass layout, binds its views, and then hands
 * over to init.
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
 * Fragment 基类：加载 getFragmentLayoutID() 的布局，绑定 ButterKnife 后调用 init()
 */
public abstract class BaseFragment extends RxFragment {
    /**
     * 交给 Presenter 做 bindUntilEvent
     */
    public LifecycleProvider<FragmentEvent> provider = this;

    protected abstract int getFragmentLayoutID();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getFragmentLayoutID(), container, false);
        // Binding comes before init so annotated view fields are already filled when init uses
        // them.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }
}
