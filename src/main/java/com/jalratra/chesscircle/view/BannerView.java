/*
 * Auto-scrolling banner: an AutoScrollViewPager with a row of page indicator dots beneath it. The
 * constructor inflates the layout into this view and hands this view to the page-change, touch and
 * auto-scroll listener objects; setAdapter then builds one dot per page and starts scrolling.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.autoscrollviewpager.AutoScrollViewPager;

/**
 * 轮播图：自动翻页的 ViewPager 加底部页码圆点
 */
public class BannerView extends FrameLayout {

    public interface OnBannerTouchListener {
        void onTouching(boolean touching);
    }

    int curIndex;
    int oldIndex;
    OnBannerTouchListener touchListener;
    AutoScrollViewPager viewPager;
    LinearLayout indicatorLayout;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.base_view_banner, this);
        viewPager = (AutoScrollViewPager) findViewById(R.id.vp_base_banner);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_base_banner_indicator);
        viewPager.addOnPageChangeListener(new BannerPageListener(this, indicatorLayout));
        viewPager.setOnTouchListener(new BannerTouchListener(this));
        viewPager.setOnAutoScrollListener(new BannerScrollListener(this));
    }

    public void setOnBannerTouchListener(OnBannerTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * One indicator dot per page, the first one lit; then the pages start turning.
     */
    public void setAdapter(PagerAdapter adapter) {
        indicatorLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflating into indicatorLayout attaches the dot, and since removeAllViews emptied
            // the row first, child i is the dot just added.
            inflater.inflate(R.layout.base_item_banner_indicator, indicatorLayout);
            indicatorLayout.getChildAt(i).findViewById(R.id.v_banner_indicator)
                    .setBackgroundResource(i == 0 ? R.mipmap.page_indicator_focused : R.mipmap.page_indicator_unfocused);
        }
        curIndex = 0;
        oldIndex = 0;
        viewPager.setAdapter(adapter);
        // Scrolling starts only after the adapter is in place; an adapter with no pages leaves the
        // dot row empty.
        viewPager.startAutoScroll();
    }
}
