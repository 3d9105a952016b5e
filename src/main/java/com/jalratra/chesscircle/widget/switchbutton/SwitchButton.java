/*
 * Draws a toggle as a pill-shaped track with a white circular thumb. thumbPosition runs from 0 to
 * 1, places the thumb and picks the track colour. setChecked slides it over 200 ms when the state
 * actually changes while the view is attached, and otherwise jumps. setCheckedImmediately always
 * jumps and cancels any running slide. Without constraints the size is 50 by 30 dp.
 */
package com.jalratra.chesscircle.widget.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：圆角底条加滑块，切换时滑块滑到另一端
 */
public class SwitchButton extends CompoundButton {

    private static final int ON_COLOR = 0xFFD79A3C;
    private static final int OFF_COLOR = 0xFF5A5F66;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /** 0 = thumb at the off end, 1 = at the on end. */
    private float thumbPosition;
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        thumbPosition = isChecked() ? 1 : 0;
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before super changes the state; setting the same state again does not animate.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // Detached views, or unchanged states, snap the thumb instead.
        if (changed && isAttachedToWindow()) {
            // The running slide is cancelled and the new one starts from the current
            // thumbPosition, so reversing halfway goes e.g. from 0.4 back to 0 without a jump.
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofFloat(thumbPosition, checked ? 1 : 0);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    thumbPosition = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            thumbPosition = checked ? 1 : 0;
            invalidate();
        }
    }

    /**
     * Sets the state with the thumb already at its end, no slide.
     */
    public void setCheckedImmediately(boolean checked) {
        if (animator != null) {
            animator.cancel();
        }
        super.setChecked(checked);
        thumbPosition = checked ? 1 : 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the dp defaults unless the specs require otherwise; at density 2 this
        // asks for 100 by 60 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        // The colour flips once the thumb passes the middle.
        paint.setColor(thumbPosition > 0.5f ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // Two pixels less than half the height, leaving a thin ring of track around the thumb.
        float radius = h / 2 - 2;
        // The centre moves from h/2 at position 0 to w - h/2 at position 1; e.g. w = 150 and h =
        // 90 move it from 45 to 105.
        canvas.drawCircle(h / 2 + (w - h) * thumbPosition, h / 2, radius, paint);
    }
}
