/*
 * A FrameLayout that shows one of five states: its first XML child as the content, or a loading,
 * empty, failure or network-error view that is inflated on first use and laid over it at full
 * size. Each show method returns early if its state is already current. Otherwise, when a previous
 * view is tracked in toHideView, it fades that view out, and when the fade ends hides it and calls
 * setViewState, which makes the new view visible, fades it in and records it as the next
 * toHideView. The failure and network-error buttons forward clicks to one OnStateClickListener
 * unless a set*Action call replaces their listener.
 */
package com.dorlera.sscd.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlera.sscd.R;

/**
 * 改变状态的Layout
 */

public class MulStatusLayout extends FrameLayout {
    //显示状态
    static final int CONTENT = 0;//内容
    static final int LOADING = 1;//加载中
    static final int EMPTY = 2;//空数据或其他
    static final int FAILURE = 3;//加载失败
    static final int NET_ERROR = 4;//网络错误

    private int emptyLayoutId;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Starts at -1, matching no state, so the first show call of any kind always goes ahead.
     */
    private int curState = -1;//当前状态

    private View contentView;//内容区域View
    private View loadingView;//加载View
    private View emptyView;//空View
    private View failureView;//失败View
    private View netErrorView;//网络失败View
    /**
     * Null until the first state is shown; while it is null, show methods switch straight away
     * with no fade-out.
     */
    private View toHideView;//当前显示、切换状态时需要隐藏的View

    private Animation showAnimation,outAnimation;//动画
    private OnStateClickListener onStateClickListener;//点击动作
    private LayoutInflater inflater;
    private TextView tvRefresh,tvReTry;

    /**
     * MulStatusLayout的构造方法
     */
    public MulStatusLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public MulStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MulStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MulStatusLayout(@NonNull Context context,
                           @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child counts as content; it is hidden at inflate so nothing shows until a
        // state is chosen, and a layout with no children leaves contentView null.
        contentView = getChildAt(0);
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
    }

    //初始化布局参数和LayoutInflater
    private void init() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = 13;
    }

    public int getCurState() {
        return curState;
    }

    //根据状态设置View
    public void setViewState(int state) {
        // curState is set before the matching view is shown; an unknown state value leaves both
        // curState and the views unchanged.
        switch (state) {
            case CONTENT:
                curState = CONTENT;
                setContentView();
                break;
            case LOADING:
                curState = LOADING;
                setLoadView();
                break;
            case EMPTY:
                curState = EMPTY;
                setEmptyView();
                break;
            case FAILURE:
                curState = FAILURE;
                setFailureView();
                break;
            case NET_ERROR:
                curState = NET_ERROR;
                setNetErrorView();
                break;
            default:

                break;
        }
    }
    private void hideView(int state){
        hideAnimation(state);
    }
    //错误按钮点击事件监听
    public void setOnStateClick(OnStateClickListener onStateClick) {
        onStateClickListener = onStateClick;
    }

    /**
     * Because hideView defers setViewState until the 100 ms fade-out ends, getCurState keeps
     * reporting the old state until then.
     */
    public void showContentView() {
        //防止显示多次
        if (curState == CONTENT) {
            return;
        }else{
            if (toHideView!=null){
                hideView(CONTENT);
            }else {
                setViewState(CONTENT);
            }
        }

    }

    public void showFailureView() {
        //防止显示多次
        if (curState == FAILURE) {
            return;
        }else{
            if (toHideView!=null){
                hideView(FAILURE);
            }else {
                setViewState(FAILURE);
            }

        }

    }

    public void showEmptyView() {
        //防止显示多次
        if (curState == EMPTY) {
            return;
        }else{
            if (toHideView!=null){
                hideView(EMPTY);
            }else {
                setViewState(EMPTY);
            }

        }

    }

    /**
     * Unlike the other show methods, this hides the current view at once without the fade-out, so
     * the loading view appears immediately.
     */
    public void showLoadView() {
        //防止显示多次
        if (curState == LOADING) {
            return;
        }else{
            if (toHideView!=null){
                toHideView.setVisibility(GONE);
            }
            setViewState(LOADING);

        }

    }

    public void showNetErrorView() {
        //防止显示多次
        if (curState == NET_ERROR) {
            return;
        }else{
            if (toHideView!=null){
                hideView(NET_ERROR);
            }else {
                setViewState(NET_ERROR);
            }

        }

    }
    //准备显示loadView
    private void setLoadView() {
        // Views are added after the content child, so FrameLayout draws them on top; later calls
        // only make the existing view visible again.
        if (loadingView == null) {
            //inflate
            loadingView = inflater.inflate(R.layout.cd_loadview,null);
            //omit the onClick event

            //addView
            addView(loadingView, layoutParams);
        } else {
            loadingView.setVisibility(VISIBLE);
        }
        // Every state view fades in from 0.3 to full alpha over 200 ms using the shared
        // showAnimation.
        showAnimation(loadingView);
        toHideView=loadingView;
    }

    /**
     * Shows the view to be displayed when the list is empty
     */
    private void setEmptyView() {
        if (emptyView == null) {
            emptyView = inflater.inflate(R.layout.cd_emptyview,null);
            addView(emptyView, layoutParams);

        } else {
            emptyView.setVisibility(VISIBLE);
        }
        showAnimation(emptyView);
        toHideView=emptyView;
    }

    private void setNetErrorView() {
        if (netErrorView == null) {
            //inflate
            netErrorView = inflater.inflate(R.layout.cd_net_error_view,null);
            // The listener reads onStateClickListener at click time, so setOnStateClick works
            // whether it is called before or after this view is inflated.
            tvReTry=netErrorView.findViewById(R.id.tv_reTry);
            //add onClick listener
            tvReTry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onStateClickListener != null) {
                        onStateClickListener.onClick();
                    }
                }
            });
            //addView
            addView(netErrorView, layoutParams);
        } else {
            netErrorView.setVisibility(VISIBLE);
        }
        showAnimation(netErrorView);
        toHideView=netErrorView;

    }

    private void setFailureView(){
        if (failureView==null){
            failureView=inflater.inflate(R.layout.cd_failure_view,null);
            tvRefresh=failureView.findViewById(R.id.tv_refresh);
            tvRefresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onStateClickListener!= null) {
                        onStateClickListener.onClick();
                    }
                }
            });
            addView(failureView, layoutParams);

        }else {
            failureView.setVisibility(VISIBLE);
        }
        toHideView=failureView;
        showAnimation(failureView);
    }
    /**
     * Shows the content view when there is no request running
     * or the request was successful.
     */
    private void setContentView() {
        // With no content child, nothing is shown and toHideView keeps pointing at the previous
        // view, which the fade-out has already hidden.
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
            toHideView=contentView;
            showAnimation(contentView);
        }
    }

    /**
     * 渐显动画
     */
    private void showAnimation(final View view) {
        // Both animations are created once and reused for every view.
        if (showAnimation == null) {
            showAnimation = new AlphaAnimation(0.3f, 1.0f);
            showAnimation.setDuration(200);
            showAnimation.setInterpolator(new DecelerateInterpolator());
        }
        view.startAnimation(showAnimation);
    }

    private void hideAnimation(final int type) {
        if (outAnimation==null){
            outAnimation=new AlphaAnimation(1.0f,0.3f);
            outAnimation.setDuration(100);
            outAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        // The listener is replaced on each call so it captures the current target type; on end it
        // hides the outgoing view and then setViewState sets the new toHideView.
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (toHideView != null) {
                    toHideView.setVisibility(GONE);
                }
                setViewState(type);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // toHideView must be non-null here; every caller of hideView checks that first.
        toHideView.startAnimation(outAnimation);
    }

    /**
     * 加载失败时重新加载事件监听
     */
    public void setFailureAction(OnClickListener onErrorButtonClickListener) {
        // Takes effect only after the failure view has been inflated, and it replaces the default
        // listener that forwards to onStateClickListener.
        if (failureView!=null){
            tvRefresh.setOnClickListener(onErrorButtonClickListener);
        }
    }

    /**
     * 空数据界面点击事件监听
     */
    public void setEmptyAction(OnClickListener onEmptyButtonClickListener) {
        // Applies to the whole empty view, and only after it has been inflated once; before that
        // the call is ignored.
        if(emptyView!=null){
            emptyView.setOnClickListener(onEmptyButtonClickListener);
        }
    }

    /**
     * 网络错误时重试事件监听
     */
    public void setNetErrorAction(OnClickListener onNetErrorClickListener) {
        // Guarded on tvReTry, which exists only once the network-error view is inflated; it
        // replaces the default forwarding listener.
        if (tvReTry!=null){
            tvReTry.setOnClickListener(onNetErrorClickListener);
        }
    }


    //按钮单击事件
    public interface OnStateClickListener {
        /**
         * Called by the default listeners on the failure view's refresh text and the network-error
         * view's retry text.
         */
        void onClick();
    }


}
