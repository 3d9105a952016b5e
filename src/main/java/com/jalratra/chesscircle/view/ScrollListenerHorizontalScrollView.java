/*
 * Reports how a horizontal scroll is moving to one optional listener. Every ACTION_MOVE sets
 * TOUCH_SCROLL and notifies the listener. ACTION_UP or ACTION_CANCEL posts the idle checker to the
 * handler the caller supplies through setHandler. Without that handler, nothing runs after the
 * finger lifts.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 可监听滚动状态（拖动、惯性滑动、停止）的 HorizontalScrollView
 */
public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

    public enum ScrollState {
        IDLE, TOUCH_SCROLL, FLING
    }

    public interface OnScrollStateChangedListener {
        void onScrollStateChanged(ScrollState scrollState);
    }

    /**
     * Starts as IDLE; onTouchEvent here only ever moves it to TOUCH_SCROLL.
     */
    ScrollState scrollState = ScrollState.IDLE;
    int lastScrollX = -1;
    OnScrollStateChangedListener scrollListener;
    /**
     * Null until setHandler is called; while it is null, onTouchEvent neither posts nor cancels
     * idle checks.
     */
    Handler handler;
    /** How often, in ms, ScrollIdleChecker samples the position after the finger lifts. */
    int scrollDelay = 50;
    /**
     * One checker instance is reused, so removeCallbacks can find and cancel the copy still
     * pending from an earlier lift.
     */
    private final ScrollIdleChecker idleChecker = new ScrollIdleChecker(this);

    public ScrollListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (handler != null) {
                    // A new drag cancels a check still pending from the previous lift, so that
                    // check cannot run while the finger is down.
                    handler.removeCallbacks(idleChecker);
                }
                scrollState = ScrollState.TOUCH_SCROLL;
                if (scrollListener != null) {
                    // The listener is called on every move event, not only when the state changes,
                    // so it may receive TOUCH_SCROLL many times in a row.
                    scrollListener.onScrollStateChanged(scrollState);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handler != null) {
                    handler.post(idleChecker);
                }
                break;
            default:
                break;
        }
        // The parent still gets every event, so the actual scrolling and its return value are
        // unchanged.
        return super.onTouchEvent(ev);
    }
}
