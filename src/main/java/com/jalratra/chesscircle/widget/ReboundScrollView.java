/*
 * Adds a rubber-band pull to ScrollView. When the view is scrolled to the top and the finger moves
 * down, or to the bottom and it moves up, dispatchTouchEvent shifts the single child by half the
 * finger travel. On release it puts the child back at the rect recorded in onLayout and plays a
 * translate animation from the pulled offset. onScrollChanged forwards each scroll Y, and a
 * release with no pull and less than touch-slop travel counts as a click. Every event still
 * reaches ScrollView afterwards.
 */
package com.jalratra.chesscircle.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 回弹 ScrollView：拉过顶部或底部时内容跟手移动，松手后弹回；报告滚动位置和单击
 */
public class ReboundScrollView extends ScrollView {

    public interface OnScrollYCallback {
        void onScrollY(int y);
    }

    public interface OnClickCallback {
        void onClick();
    }

    /**
     * Fraction of finger travel applied to the content: a 100 px drag moves it 50 px.
     */
    private static final float PULL_RATIO = 0.5f;

    private View content;
    /**
     * Child bounds from the latest layout pass; a pull offsets from these and a release restores
     * them.
     */
    private final Rect originalRect = new Rect();
    private boolean canScroll = true;
    /**
     * While true, touches bypass the pull logic entirely.
     */
    private boolean animating;
    private boolean moved;
    /**
     * Pull reference point, moved to the current Y whenever the content is not at an edge, so a
     * pull counts only the travel made after reaching the edge.
     */
    private float startY;
    /**
     * Fixed at the press; only used to tell a tap from a drag on release.
     */
    private float downY;
    private OnScrollYCallback scrollYCallback;
    private OnClickCallback clickCallback;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setAnimation(boolean animating) {
        this.animating = animating;
    }

    public void setOnScrollYCallback(OnScrollYCallback callback) {
        this.scrollYCallback = callback;
    }

    public void setOnClickCallback(OnClickCallback callback) {
        this.clickCallback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is pulled; with no children, content stays null and every touch
        // passes straight through.
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (content != null) {
            // Taken after super has positioned the child, so the pull and the restore use the real
            // layout bounds.
            originalRect.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollYCallback != null) {
            scrollYCallback.onScrollY(t);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Disabled, animating or childless views behave as a plain ScrollView.
        if (!canScroll || animating || content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // E.g. a reference Y of 200 and a finger at 300 give (300 - 200) * 0.5 = 50 px
                // down.
                int deltaY = (int) ((ev.getY() - startY) * PULL_RATIO);
                boolean atTop = getScrollY() == 0 && deltaY > 0;
                // True when the content's bottom is reached, or when the content is no taller than
                // the view; e.g. content 1000, view 600, scrollY 400 gives 1000 <= 1000.
                boolean atBottom = content.getMeasuredHeight() <= getHeight() + getScrollY() && deltaY < 0;
                if (atTop || atBottom) {
                    // The offset is applied to the recorded rect, not to the current position, so
                    // repeated moves do not accumulate.
                    content.layout(originalRect.left, originalRect.top + deltaY, originalRect.right, originalRect.bottom + deltaY);
                    moved = true;
                } else {
                    // Moving away from the edge re-bases the pull, so a later pull starts from
                    // zero.
                    startY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    // The animation starts from the current pulled offset, and the child is then
                    // laid out at its original rect at once, so it is drawn sliding back from
                    // where the finger left it.
                    TranslateAnimation back = new TranslateAnimation(0, 0, content.getTop() - originalRect.top, 0);
                    back.setDuration(300);
                    content.startAnimation(back);
                    content.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    moved = false;
                } else if (ev.getAction() == MotionEvent.ACTION_UP && clickCallback != null
                        && Math.abs(ev.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    clickCallback.onClick();
                }
                break;
            default:
                break;
        }
        // Always passed on, so ScrollView still scrolls and children still receive the touches.
        return super.dispatchTouchEvent(ev);
    }
}
