/*
 * Stand-in for SmartRefreshLayout 1.0.x (not served): only the members this app calls.
 * A ViewGroup whose first child (the content, here a RecyclerView) fills it. autoRefresh posts the
 * refresh, so a listener set after the call still gets onRefresh. Pulling the content down at its
 * top refreshes; scrolling (or pulling) a list past its end loads more while load-more is enabled.
 * finishRefresh / finishLoadmore end the running operation. Draws no header or footer.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing = false;
    private boolean mLoading = false;
    private boolean mAutoPending = false;
    private OnRefreshLoadmoreListener mListener;

    private View mHookedContent;
    private float mDownY;
    private int mDrag = DRAG_NONE;

    private final Runnable mAutoRefresh = new Runnable() {
        @Override
        public void run() {
            mAutoPending = false;
            if (mEnableRefresh) {
                startRefresh();
            }
        }
    };

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // 滑到底部时加载更多
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startLoadmore();
                    }
                });
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /**
     * onRefresh runs after delayed ms (posted, never inside this call).
     */
    @Override
    public boolean autoRefresh(int delayed) {
        if (mRefreshing || mAutoPending) {
            return false;
        }
        mAutoPending = true;
        mHandler.postDelayed(mAutoRefresh, Math.max(0, delayed));
        return true;
    }

    private void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mLoading = false;
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (!mEnableLoadmore || mLoading || mRefreshing) {
            return;
        }
        mLoading = true;
        if (mListener != null) {
            mListener.onLoadmore(this);
        }
    }

    // ---- content ----

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void hookContent() {
        View content = getContent();
        if (content == mHookedContent) {
            return;
        }
        if (mHookedContent instanceof RecyclerView) {
            ((RecyclerView) mHookedContent).removeOnScrollListener(mScrollListener);
        }
        mHookedContent = content;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(mScrollListener);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hookContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAutoPending) {
            mHandler.removeCallbacks(mAutoRefresh);
            mAutoPending = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        hookContent();
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int childW = wMode == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
                : MeasureSpec.makeMeasureSpec(Math.max(0, wSize - padH), MeasureSpec.EXACTLY);
        int childH = hMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(Math.max(0, hSize - padV), MeasureSpec.EXACTLY);
        int maxW = 0;
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childW, childH);
            maxW = Math.max(maxW, child.getMeasuredWidth());
            maxH = Math.max(maxH, child.getMeasuredHeight());
        }
        setMeasuredDimension(wMode == MeasureSpec.UNSPECIFIED ? maxW + padH : wSize,
                hMode == MeasureSpec.UNSPECIFIED ? maxH + padV : hSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    // ---- pulling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                mDrag = dragFor(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mDrag != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                return mEnableRefresh || mEnableLoadmore;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == DRAG_NONE) {
                    mDrag = dragFor(dy);
                }
                if (mDrag != DRAG_NONE && content != null) {
                    float offset = mDrag == DRAG_DOWN ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                    content.setTranslationY(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.animate().translationY(0).setDuration(200).start();
                }
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dy / 2) >= mTriggerDistance;
                if (release && mDrag == DRAG_DOWN) {
                    startRefresh();
                } else if (release && mDrag == DRAG_UP) {
                    startLoadmore();
                }
                mDrag = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }

    private int dragFor(float dy) {
        View content = getContent();
        if (content == null || mRefreshing || mLoading) {
            return DRAG_NONE;
        }
        if (dy > mTouchSlop && mEnableRefresh && !content.canScrollVertically(-1)) {
            return DRAG_DOWN;
        }
        if (dy < -mTouchSlop && mEnableLoadmore && !content.canScrollVertically(1)) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }
}
