/*
 * Stand-in for RollViewPager's LoopPagerAdapter (not served): only the members this app calls.
 * Pages loop: with two or more real pages the pager gets many rounds of them and starts in the
 * middle, so it can be swiped both ways; getView is asked for the real position. Pages are added
 * and removed as StaticPagerAdapter does.
 */
package com.jude.rollviewpager.adapter;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends StaticPagerAdapter {

    // 循环的轮数
    private static final int ROUNDS = 200;

    private final RollPagerView mViewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.mViewPager = viewPager;
    }

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * ROUNDS;
    }

    /**
     * Real position of a pager position.
     */
    public int toRealPosition(int position) {
        int real = getRealCount();
        return real <= 0 ? 0 : position % real;
    }

    /**
     * The pager position of the first real page in the middle round.
     */
    public int getStartPosition() {
        int real = getRealCount();
        return real <= 1 ? 0 : real * (ROUNDS / 2);
    }

    protected ViewPager getViewPager() {
        return mViewPager.getViewPager();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, toRealPosition(position));
    }
}
