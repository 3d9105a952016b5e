/*
 * Turns pages automatically on a main-looper handler. scrollTask moves to the next page and then
 * schedules itself again after interval ms, so the loop keeps going until stopAutoScroll removes
 * it. startAutoScroll clears any pending run before scheduling, so calling it twice does not start
 * two loops. Detaching from the window stops the loop.
 */
package com.jalratra.chesscircle.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 定时自动翻到下一页（末页之后回到首页）的 ViewPager
 */
public class AutoScrollViewPager extends ViewPager {

    public interface OnAutoScrollListener {
        void onAutoScroll(AutoScrollViewPager viewPager, int position);
    }

    /**
     * Using the main looper means the task touches the pager on the UI thread, whichever thread
     * calls startAutoScroll.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds, both before the first turn and between turns; no setter changes it.
     */
    private long interval = 3000;
    private OnAutoScrollListener autoScrollListener;
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With no adapter or a single page nothing moves, but the task still schedules itself
            // again below.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // For example, with 3 pages and current item 2, next is 0 and smooth is false, so
                // the pager jumps back to the first page without animating; other steps animate.
                int next = (getCurrentItem() + 1) % count;
                setCurrentItem(next, next != 0);
                if (autoScrollListener != null) {
                    autoScrollListener.onAutoScroll(AutoScrollViewPager.this, next);
                }
            }
            // The task reschedules itself every time, whatever happened above.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAutoScrollListener(OnAutoScrollListener listener) {
        this.autoScrollListener = listener;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After detaching, startAutoScroll has to be called again once the pager is reattached.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
