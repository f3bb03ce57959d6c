/*
 * Keeps a looping RollPagerView adapter usable when its data changes after setAdapter: every page
 * is recreated, and the pager goes back to the start position while keeping the same real page.
 */
package com.dorlera.sscd.widget;

import android.support.v4.view.ViewPager;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * 循环轮播的Adapter。子类给出 getRealCount 和 getView(container, 真实位置)。
 * setAdapter 之后数据还可能变(如图片后加载)：每次 notifyDataSetChanged 都重建页面，
 * 并把轮播放回中间一轮，尽量停在原来的真实页
 */
public abstract class TLoppPagerAdapter extends LoopPagerAdapter {

    public TLoppPagerAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    /**
     * POSITION_NONE makes ViewPager destroy and re-create every page on each notify.
     */
    @Override
    public int getItemPosition(Object object) {
        // 数据变化后重新创建页面
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int real = getRealCount();
        ViewPager pager = getViewPager();
        // With one page or none, the position is left as it is.
        if (real > 1) {
            // Clamped so that a shorter list still has a valid real page: real page 4 with 3 items
            // becomes 2.
            int current = Math.min(toRealPosition(pager.getCurrentItem()), real - 1);
            pager.setCurrentItem(getStartPosition() + current, false);
        }
    }
}
