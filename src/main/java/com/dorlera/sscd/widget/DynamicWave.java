/*
 * Fills the view from the bottom with two sine waves whose water line follows a progress value
 * from 0 to 100. setProgress starts a one-second linear ValueAnimator that moves mLevel from its
 * current value to the new level and advances mPhase by one full period, invalidating the view
 * each frame. onDraw then builds each wave as a closed Path. A new call cancels the running
 * animation and starts from wherever the level stopped, so quick updates do not jump.
 */
package com.dorlera.sscd.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 充电动画的水波：两层正弦波填充到 setProgress 给出的高度（0~100，即电量 SOC）。
 * 每次进度变化时水位在一秒内涨到新位置，波纹同时平移，然后停下。
 */
public class DynamicWave extends View {

    private static final long ANIM_DURATION = 1000;

    private final Paint mFrontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    /**
     * The last requested progress, clamped to 0..100.
     */
    private int mProgress = 0;
    /**
     * 当前水位（0~1），动画中从旧进度走到新进度。
     */
    private float mLevel = 0;
    /**
     * Horizontal wave shift in radians; each setProgress call adds 2π to it, and it is never
     * reset.
     */
    private float mPhase = 0;
    private ValueAnimator mAnimator;

    public DynamicWave(Context context) {
        this(context, null);
    }

    public DynamicWave(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicWave(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFrontPaint.setStyle(Paint.Style.FILL);
        mFrontPaint.setColor(Color.parseColor("#9933CB99"));
        mBackPaint.setStyle(Paint.Style.FILL);
        mBackPaint.setColor(Color.parseColor("#5533CB99"));
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starting from the current level rather than the previous progress keeps the level
        // continuous when an animation is cancelled midway.
        final float from = mLevel;
        final float to = mProgress / 100f;
        final float phaseFrom = mPhase;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                mLevel = from + (to - from) * f;
                mPhase = phaseFrom + (float) (2 * Math.PI) * f;
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Stops the frame updates once the view leaves its window.
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before layout or at level 0.
        if (w == 0 || h == 0 || mLevel <= 0) {
            return;
        }
        // 水位线的 y 坐标，满电时波峰略高出顶部
        float waterY = h * (1 - mLevel);
        // The amplitude is a twentieth of the height, capped at 12dp: a 100px view gets 5px.
        float amplitude = Math.min(h / 20f, 12 * getResources().getDisplayMetrics().density);
        // The back wave runs a quarter period ahead, so the crests of the two layers stay apart.
        drawWave(canvas, waterY, amplitude, mPhase + (float) Math.PI / 2, mBackPaint);
        drawWave(canvas, waterY, amplitude, mPhase, mFrontPaint);
    }

    private void drawWave(Canvas canvas, float waterY, float amplitude, float phase, Paint paint) {
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        // The path starts at the bottom-left corner and ends at the bottom-right one, so closing
        // it fills everything below the wave.
        mPath.moveTo(0, h);
        // One full sine period spans the view's width.
        double k = 2 * Math.PI / w;
        // Samples every 4px; the extra point at x = w covers the case where w is not a multiple of
        // 4.
        for (int x = 0; x <= w; x += 4) {
            mPath.lineTo(x, (float) (waterY + amplitude * Math.sin(k * x + phase)));
        }
        mPath.lineTo(w, (float) (waterY + amplitude * Math.sin(k * w + phase)));
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, paint);
    }
}
