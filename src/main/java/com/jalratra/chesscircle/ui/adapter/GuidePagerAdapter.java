/*
 * Lets a ViewPager show guide pages that the caller builds in advance. Each page is added to the
 * pager when needed and removed when the pager drops it.
 */
package com.jalratra.chesscircle.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页 ViewPager 适配器：每页一个已生成的 View
 */
public class GuidePagerAdapter extends PagerAdapter {

    /**
     * The caller owns these views; the same instances are re-added each time a page comes back.
     */
    private final List<View> pageViews;

    public GuidePagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view must have no parent when added; destroyItem removes it, so a page can be shown
        // again later.
        View page = pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
