/*
 * Draws a vertical column of labels around a highlighted middle row and turns drags, flings and
 * settle animations into changes of the selected index. Touch moves and Scroller frames both go
 * through moveBy, which shifts mOffset and moves mSelection one row each time the offset passes
 * half a row, wrapping only in cycle mode. A fling runs frame by frame on the main-thread Handler
 * through mScrollStep, then settle animates the leftover offset to zero and schedules one listener
 * callback. setLabels and setSelection first cancel any scroll, so the offset and mode are reset
 * before the new state is drawn.
 */
package com.dorlera.sscd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环滚轮：竖直滚动的一列文字，中间一行为选中项（选中色，上下有分隔线）。
 * 文字够多（不少于可见行数）时首尾相接循环滚动，否则停在两端。
 * 选中项变化（setSelection 或滑动停下）后，稍后（post）回调一次 WheelItemSelectedListener；
 * 连续多次变化只回调最后的结果。
 */
public class CycleWheelView extends View {

    /**
     * Row count that the measured height is based on; with at least this many labels the wheel
     * wraps around (isCycle).
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SETTLE_DURATION = 200;
    private static final long FRAME_DELAY = 16;

    /**
     * A private copy: setLabels copies the caller's list, so later changes to that list do not
     * reach the wheel.
     */
    private List<String> mLabels = new ArrayList<>();
    /**
     * Index of the row drawn at the center; whenever the list is non-empty it stays in 0..size-1.
     */
    private int mSelection = 0;
    /**
     * 文字列相对静止位置的偏移（px），向下为正。
     */
    private float mOffset = 0;
    /**
     * Starts at 40dp and is replaced once onSizeChanged divides the content height by
     * VISIBLE_ITEMS.
     */
    private int mItemHeight;
    private int mLabelColor = Color.parseColor("#999999");
    private int mLabelSelectColor = Color.BLACK;
    private int mDividerColor = Color.TRANSPARENT;
    private int mDividerHeight = 0;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private final Scroller mScroller;
    private final int mMinFling;
    private final int mMaxFling;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    /**
     * Scroller y already applied through moveBy; each frame applies only the difference to the new
     * y.
     */
    private int mScrollerLastY;
    // 0 静止/拖动，1 惯性滑动，2 回正
    private int mScrollMode = 0;

    /**
     * 惯性滑动和回正的每一帧（不依赖绘制）。
     */
    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            // Mode 0 means a touch or stopScroll has taken over, so this pending frame ends
            // without posting another.
            if (mScrollMode == 0) {
                return;
            }
            // Each Scroller run starts at 0, so y - mScrollerLastY is the step since the last
            // frame: positions 0, 30, 52 give moves of 30 and 22.
            if (mScroller.computeScrollOffset()) {
                int y = mScroller.getCurrY();
                moveBy(y - mScrollerLastY);
                mScrollerLastY = y;
                mHandler.postDelayed(this, FRAME_DELAY);
            } else if (mScrollMode == 1) {
                // 惯性滑动结束，回正
                settle();
            } else {
                // Settle has finished: the offset is snapped to exactly 0, because Math.round in
                // settle can leave a fraction, and then the new selection is reported.
                mScrollMode = 0;
                mOffset = 0;
                invalidate();
                scheduleNotify();
            }
        }
    };

    private WheelItemSelectedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True while mNotify is posted; several changes in one pass of the message loop give one
     * callback that carries the latest selection.
     */
    private boolean mNotifyPending = false;
    private final Runnable mNotify = new Runnable() {
        @Override
        public void run() {
            mNotifyPending = false;
            // With no labels there is nothing to report, so the callback is skipped.
            if (mListener != null && !mLabels.isEmpty()) {
                mListener.onItemSelected(mSelection, getSelectLabel());
            }
        }
    };

    public CycleWheelView(Context context) {
        this(context, null);
    }

    public CycleWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new Scroller(context);
        // Density-scaled system thresholds; onTouchEvent uses them to choose between fling and
        // settle and to cap the velocity.
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
    }

    public interface WheelItemSelectedListener {
        void onItemSelected(int position, String label);
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * null 视为空列表。选中项超出新列表时回到第一项。
     */
    public void setLabels(List<String> labels) {
        mLabels = labels == null ? new ArrayList<String>() : new ArrayList<>(labels);
        if (mSelection >= mLabels.size()) {
            mSelection = 0;
        }
        // Cancelling stops frames that would otherwise keep moving through indices of the old
        // list; unlike setSelection, no callback is posted.
        stopScroll();
        invalidate();
    }

    /**
     * 负数（如 indexOf 找不到）选第一项。
     */
    public void setSelection(int position) {
        int size = mLabels.size();
        // Positions past the end wrap around: 12 with 5 labels selects 2.
        mSelection = size == 0 || position < 0 ? 0 : position % size;
        stopScroll();
        invalidate();
        // Posted rather than called, so several calls in a row produce one callback with the final
        // index.
        scheduleNotify();
    }

    public String getSelectLabel() {
        return mLabels.isEmpty() ? "" : mLabels.get(mSelection);
    }

    public void setLabelSelectColor(int color) {
        mLabelSelectColor = color;
        invalidate();
    }

    /**
     * 选中行上下的分隔线，height 为 px。
     */
    public void setDivider(int color, int height) {
        mDividerColor = color;
        mDividerHeight = height;
        invalidate();
    }

    /**
     * With fewer labels than VISIBLE_ITEMS the list does not wrap; moveBy and onDraw then stop at
     * the first and last index.
     */
    private boolean isCycle() {
        return mLabels.size() >= VISIBLE_ITEMS;
    }

    private void scheduleNotify() {
        if (!mNotifyPending) {
            mNotifyPending = true;
            mHandler.post(mNotify);
        }
    }

    /**
     * Jumps the offset straight to 0, with no animation and no callback.
     */
    private void stopScroll() {
        mHandler.removeCallbacks(mScrollStep);
        mScroller.forceFinished(true);
        mScrollMode = 0;
        mOffset = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Wraps content to five rows plus padding (40dp rows give 200dp), unless the parent's spec
        // forces another height.
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int content = h - getPaddingTop() - getPaddingBottom();
        if (content > 0) {
            // Rows divide the content height exactly; max(1) keeps the row height nonzero for tiny
            // views, e.g. 3px of content gives 1.
            mItemHeight = Math.max(1, content / VISIBLE_ITEMS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mLabels.size();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        if (size > 0) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Moves the baseline so the text's vertical middle sits on y; ascent is negative, so
            // ascent -30 and descent 8 give +11.
            float baseShift = -(fm.ascent + fm.descent) / 2f;
            // Draws one extra row on each side (i from -3 to 3), so a row sliding in from the edge
            // is already drawn while mOffset is up to half a row.
            int half = VISIBLE_ITEMS / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = mSelection + i;
                if (isCycle()) {
                    // The double modulo keeps negative indices in range: -2 with 6 labels gives 4.
                    index = ((index % size) + size) % size;
                } else if (index < 0 || index >= size) {
                    continue;
                }
                float y = centerY + i * mItemHeight + mOffset;
                float distance = Math.abs(y - centerY);
                // Whichever row is within half a row of the center gets the select color, so the
                // highlight moves as soon as a drag passes the midpoint.
                mTextPaint.setColor(distance < mItemHeight / 2f ? mLabelSelectColor : mLabelColor);
                // 离中间越远越淡
                float fade = 1f - Math.min(1f, distance / (mItemHeight * (VISIBLE_ITEMS / 2f + 0.5f)));
                // The fade reaches 0 at three rows (2.5 + 0.5) from center and alpha is floored at
                // 20%: one row away gives fade 0.667 and alpha 170, three rows give 51.
                mTextPaint.setAlpha((int) (255 * Math.max(0.2f, fade)));
                canvas.drawText(mLabels.get(index), centerX, y + baseShift, mTextPaint);
            }
        }
        // The dividers lie just outside the selected row's band, one above its top and one below
        // its bottom, so they do not cover its text.
        if (mDividerHeight > 0) {
            mDividerPaint.setColor(mDividerColor);
            float top = centerY - mItemHeight / 2f;
            float bottom = centerY + mItemHeight / 2f;
            canvas.drawRect(getPaddingLeft(), top - mDividerHeight, getWidth() - getPaddingRight(), top, mDividerPaint);
            canvas.drawRect(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom + mDividerHeight, mDividerPaint);
        }
    }

    /**
     * Each half-row crossing moves the selection one index and shifts the offset by a whole row,
     * keeping mOffset within ±half a row; with 40px rows, an offset of 0 and dy +50, the offset of
     * 50 exceeds 20, so the selection drops by one and the offset becomes 10.
     */
    private void moveBy(float dy) {
        int size = mLabels.size();
        if (size == 0) {
            return;
        }
        mOffset += dy;
        float half = mItemHeight / 2f;
        while (mOffset > half) {
            // At the first label in non-cycle mode the loop stops, and the clamp below pins the
            // offset.
            if (!isCycle() && mSelection == 0) {
                break;
            }
            mOffset -= mItemHeight;
            mSelection = (mSelection - 1 + size) % size;
        }
        while (mOffset < -half) {
            if (!isCycle() && mSelection == size - 1) {
                break;
            }
            mOffset += mItemHeight;
            mSelection = (mSelection + 1) % size;
        }
        // The clamp comes after the loops, so even one large delta stops exactly on the end row
        // with offset 0.
        if (!isCycle()) {
            // 两端不能再拉
            if (mSelection == 0 && mOffset > 0) {
                mOffset = 0;
            }
            if (mSelection == size - 1 && mOffset < 0) {
                mOffset = 0;
            }
        }
        invalidate();
    }

    /**
     * 滚回到最近一项的正中，停下后回调。
     */
    private void settle() {
        // Under half a pixel there is nothing to animate, so the selection is final at once and is
        // reported.
        if (Math.abs(mOffset) < 0.5f) {
            mOffset = 0;
            mScrollMode = 0;
            invalidate();
            scheduleNotify();
            return;
        }
        // The scroller runs from 0 to -offset: an offset of 12.4 gives a 200ms scroll to -12,
        // whose frames feed moveBy, and the last frame of mScrollStep zeroes the rest.
        mScrollMode = 2;
        mScrollerLastY = 0;
        mScroller.startScroll(0, 0, 0, Math.round(-mOffset), SETTLE_DURATION);
        mHandler.post(mScrollStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no labels the wheel does not take touches and leaves them to View's default
        // handling.
        if (mLabels.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a fling or settle stops it where it is, so the finger carries on
                // from the current offset; the interrupted scroll sends no callback.
                mHandler.removeCallbacks(mScrollStep);
                mScroller.forceFinished(true);
                mScrollMode = 0;
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - mLastY);
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second, capped at the system's maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                int vy = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Slow releases settle straight onto the nearest row; fast ones fling first and
                // settle when the Scroller finishes (mode 1 in mScrollStep).
                if (Math.abs(vy) > mMinFling) {
                    mScrollMode = 1;
                    mScrollerLastY = 0;
                    // The bounds allow up to 50 rows in either direction; in non-cycle mode moveBy
                    // clamps at the ends, so the remaining frames change nothing.
                    mScroller.fling(0, 0, 0, vy, 0, 0, -mItemHeight * 50, mItemHeight * 50);
                    mHandler.post(mScrollStep);
                } else {
                    settle();
                }
                return true;
            default:
                // Other actions, such as a second pointer going down, are consumed without effect.
                return true;
        }
    }
}
