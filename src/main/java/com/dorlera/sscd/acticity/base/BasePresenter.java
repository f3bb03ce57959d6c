/*
 * Base presenter that holds its view through a weak reference, so the presenter does not keep a
 * destroyed view alive, plus an optional lifecycle provider for binding streams. Callers check
 * isViewActive, or null-check getView, before using the view. They call recycle when done, which
 * drops the reference and then runs cancelNet.
 */
package com.dorlera.sscd.acticity.base;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseView> {
    protected WeakReference<V> mView;
    protected LifecycleProvider<ActivityEvent> provider;
    public BasePresenter( V view) {
        this.mView = new WeakReference<>(view);
    }
    public BasePresenter( V view, LifecycleProvider<ActivityEvent> provider) {
        this.mView = new WeakReference<>(view);
        this.provider = provider;
    }
    protected boolean isViewActive() {
        return mView != null && mView.get() != null;
    }

    /**
     * 获取 View 实例
     *
     * @return view 为 null 时返回 null
     */
    public V getView() {
        return mView != null ? mView.get() : null;
    }

    /**
     * 销毁，用于释放内存
     */
    public void recycle() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
        cancelNet();
    }
    public void cancelNet(){

    }
}
