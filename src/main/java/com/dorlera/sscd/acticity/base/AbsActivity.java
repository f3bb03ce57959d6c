/*
 * Base for screens that ties each activity to app-wide bookkeeping. On create it records the
 * activity in the shared stack and, if the subclass opts in, subscribes it to EventBus. On destroy
 * it undoes both and recycles the presenter. setContentView places the layout under a shared title
 * bar unless the subclass opts out, and routes back and right-text clicks to overridable hooks.
 * The isNeedTitle and isRegisterEventBus flags are read again later, so they must keep returning
 * the same value for the activity's whole life.
 */
package com.dorlera.sscd.acticity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlera.sscd.R;
import com.dorlera.sscd.common.event.EventBusUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity 基类：标题栏、Presenter、EventBus 注册和 Activity 栈管理。
 * 子类在 onCreate 里 setContentView 后自己创建 mPresenter（setPresenter()）。
 */
public abstract class AbsActivity<P extends BasePresenter> extends RxAppCompatActivity {
    /**
     * 交给 Presenter / PayUtil 做 bindUntilEvent
     */
    public LifecycleProvider<ActivityEvent> provider = this;
    protected P mPresenter;
    /**
     * 标题栏的标题和右侧文字，isNeedTitle() 为 false 时为 null
     */
    protected TextView mTitle;
    protected TextView mRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy; ActivityStackManager ignores a repeat add of
        // the same instance.
        ActivityStackManager.getInstance().addActivity(this);
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    /**
     * 需要标题栏时把 layout_title 放在内容布局上面
     */
    @Override
    public void setContentView(int layoutResID) {
        if (isNeedTitle()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            // Inflating against root without attaching keeps the layout params from the XML root,
            // so addView applies them.
            View titleView = getLayoutInflater().inflate(R.layout.layout_title, root, false);
            root.addView(titleView);
            View content = getLayoutInflater().inflate(layoutResID, root, false);
            // Height 0 with weight 1 makes the content take all the height left below the title
            // bar.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            super.setContentView(root);
            // Runs after the wrapper is set as content; mTitle and mRight are assigned only here,
            // so they stay null until this setContentView call.
            initTitle(titleView);
        } else {
            super.setContentView(layoutResID);
        }
    }

    private void initTitle(View titleView) {
        mTitle = (TextView) titleView.findViewById(R.id.tv_title);
        mRight = (TextView) titleView.findViewById(R.id.tv_right);
        titleView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIvBack();
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
    }

    /**
     * 是否需要标题栏，默认需要
     */
    protected boolean isNeedTitle() {
        return true;
    }

    /**
     * 是否注册 EventBus，默认不注册
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 点击标题栏返回键
     */
    protected void onIvBack() {
        finish();
    }

    /**
     * 点击标题栏右侧文字
     */
    protected void onRightClick() {
    }

    @Override
    protected void onDestroy() {
        // Must give the same answer as in onCreate; EventBusUtil.unregister does nothing for a
        // subscriber that was never registered.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        ActivityStackManager.getInstance().removeActivity(this);
        // The subclass creates the presenter itself and may never do so.
        if (mPresenter != null) {
            mPresenter.recycle();
        }
        super.onDestroy();
    }
}
