/*
 * Stand-in for RollViewPager's RollPagerView (not served): only the members this app calls.
 * A view holding a ViewPager that fills it, with an optional row of hint dots at its bottom that
 * follows the shown page (real position for looping adapters). Does not auto-play.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends RelativeLayout {

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private ColorPointHintView mHintView;
    private int[] mHintPadding = new int[4];

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            initHint();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) {
                    mHintView.setCurrent(toRealPosition(position));
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            if (adapter instanceof LoopPagerAdapter) {
                mViewPager.setCurrentItem(((LoopPagerAdapter) adapter).getStartPosition(), false);
            }
        }
        initHint();
    }

    /**
     * null removes the hint dots.
     */
    public void setHintView(ColorPointHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        if (hintView == null) {
            return;
        }
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintView, lp);
        hintView.setPadding(mHintPadding[0], mHintPadding[1], mHintPadding[2], mHintPadding[3]);
        initHint();
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        mHintPadding = new int[]{left, top, right, bottom};
        if (mHintView != null) {
            mHintView.setPadding(left, top, right, bottom);
        }
    }

    private void initHint() {
        if (mHintView == null) {
            return;
        }
        int count = 0;
        if (mAdapter instanceof LoopPagerAdapter) {
            count = ((LoopPagerAdapter) mAdapter).getRealCount();
        } else if (mAdapter != null) {
            count = mAdapter.getCount();
        }
        mHintView.initView(count);
        mHintView.setCurrent(toRealPosition(mViewPager.getCurrentItem()));
    }

    private int toRealPosition(int position) {
        if (mAdapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) mAdapter).toRealPosition(position);
        }
        return position;
    }
}
