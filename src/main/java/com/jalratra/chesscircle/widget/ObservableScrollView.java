/*
 * ScrollView that passes each change of its scroll position to one optional listener, after the
 * base class has handled it. onScrollChanged2 receives this view with the new and old left and top
 * offsets, in that order.
 */
package com.jalratra.chesscircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 *  可监听滚动的 ScrollView
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Holds one listener; setting another replaces it, and null stops the callbacks.
     */
    private ScrollViewListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null){
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    public interface ScrollViewListener {

        void onScrollChanged2(ObservableScrollView scrollView,
                             int x, int y, int oldx, int oldy);

    }
}
