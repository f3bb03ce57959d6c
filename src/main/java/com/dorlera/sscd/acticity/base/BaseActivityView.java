/*
 * View contract that gives presenters an RxLifecycle transformer, which ends a stream when the
 * chosen activity event occurs.
 */
package com.dorlera.sscd.acticity.base;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

public interface BaseActivityView extends BaseView {
    <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);
}
