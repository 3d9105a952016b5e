/*
 * Custom view drawing an open ring gauge: a grey background arc of 280 degrees, plus primary and
 * secondary progress arcs that start at the same angle and grow with a 0–100 value. XML attributes
 * set the primary progress, both stroke widths and two colors; the secondary color comes only from
 * its setter. onMeasure forces a square and fits the arc bounds inside the thickest stroke, and
 * onDraw reads the fields on every pass, so setters store a value, update a paint and invalidate.
 * animateProgress drives setProgress through ObjectAnimator's "progress" property.
 */
package com.jalratra.chesscircle.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.jalratra.chesscircle.AppRes;
import com.jalratra.chesscircle.R;

public class CircularProgressBar extends View {

    /**
     * 当前进度
     */
    private float progress = 0;
    /**
     * Secondary progress from 0 to 100; it has no XML attribute and changes only through
     * setSencondProgress.
     */
    private float secondProgress = 0;

    /**
     * 画笔
     */
    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint secondProgressPaint;

    /**
     * 扇形的宽度
     */
    private float progressBarWidth = getResources().getDimension(R.dimen.default_stroke_width);
    /**
     * Field initializers run after the super constructor, so getResources() is already usable
     * here; these default widths are overridden by XML if present.
     */
    private float backgroundProgressBarWidth = getResources().getDimension(R.dimen.default_background_stroke_width);

    /**
     * 颜色
     */
    private int color = 0xFF000000;
    /**
     * Default black primary and secondary arcs on a grey background ring.
     */
    private int secondColor = 0xFF000000;
    private int backgroundColor = 0xFF888888;

    /**
     * 起始角度
     */
    private int startAngle = 130;

    /**
     * 总共扫过的角度
     */
    private int sweepAngle = 280;

    /**
     * 两边间隙的角度
     */
    private int gapAngle = 80;

    /**
     * 外包矩形
     */
    private RectF progressBounds;

    /**
     * Only the XML-inflation constructor exists, so creating this view in code also needs an
     * AttributeSet.
     */
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Bounds are created here empty and filled in onMeasure, which runs before any onDraw.
        progressBounds = new RectF();

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                AppRes.styleable.CircularProgressBar,
                0, 0);

        try {
            // Styleable indices used: 0 progress, 1 color, 2 background color, 3 progress width, 4
            // background width; each getter keeps the field's current value when the attribute is
            // absent.
            progress = a.getFloat(0, progress);
            progressBarWidth = a.getDimension(3, progressBarWidth);
            backgroundProgressBarWidth = a.getDimension(4, backgroundProgressBarWidth);
            color = a.getInt(1, color);
            backgroundColor = a.getInt(2, backgroundColor);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }

        // All three paints use stroke style with round caps, so each arc is drawn as a line with
        // rounded ends rather than a filled wedge.
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundProgressBarWidth);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(color);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressBarWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);

        secondProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondProgressPaint.setColor(secondColor);
        secondProgressPaint.setStyle(Paint.Style.STROKE);
        secondProgressPaint.setStrokeWidth(progressBarWidth);
        secondProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        secondProgressPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Progress maps onto the 280 visible degrees: 50 gives (360-80)*50/100 = 140, and 100
        // gives 280, the full background arc.
        float angle = (360 - gapAngle) * progress/100.0F;
        float secondAngle = (360 - gapAngle) * secondProgress/100.0F;

        // Canvas angles run clockwise from 3 o'clock, so starting at 130 and sweeping 280 ends at
        // 50, leaving the 80-degree gap centered at the bottom.
        canvas.drawArc(progressBounds, startAngle, sweepAngle, false, backgroundPaint);
        canvas.drawArc(progressBounds, startAngle, angle, false, progressPaint);
        // The secondary arc is drawn last, so where it overlaps the primary arc it covers it.
        canvas.drawArc(progressBounds, startAngle, secondAngle, false, secondProgressPaint);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int minimumWidth = getSuggestedMinimumWidth();
        final int minimumHeight = getSuggestedMinimumHeight();
        int viewWidth = getDefaultSize(minimumWidth, widthMeasureSpec);
        int viewHeight = getDefaultSize(minimumHeight, heightMeasureSpec);
        // Uses the smaller side so the view is always square and the ring stays circular.
        int size = Math.min(viewWidth, viewHeight);

        setMeasuredDimension(size, size);


        float width = progressBarWidth > backgroundProgressBarWidth ? progressBarWidth : backgroundProgressBarWidth;
        float minHalfWidth = width/2;

        // Strokes are centered on the arc path, so insetting by half the thicker width keeps the
        // whole stroke inside the view; size 200 with width 10 gives bounds 5 to 195.
        progressBounds.set(0 + minHalfWidth, 0 + minHalfWidth, size - minHalfWidth, size - minHalfWidth);
    }

    /**
     * 获取当前进度
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 设置进度，最大为100
     */
    public void setProgress(float progress) {
        // Values above 100 are clamped to 100, so 150 draws as a full arc.
        this.progress = (progress <= 100.0F ? progress : 100.0F);
        invalidate();
    }

    public float getSecondProgress() {
        return secondProgress;
    }

    public void setSencondProgress(float progress) {
        // Same clamping as setProgress, for the secondary arc.
        this.secondProgress = (progress <= 100.0F ? progress : 100.0F);
        invalidate();
    }

    public float getProgressBarWidth() {
        return progressBarWidth;
    }

    /**
     * 设置主进度的宽度
     */
    public void setProgressBarWidth(float progressBarWidth) {
        this.progressBarWidth = progressBarWidth;
        progressPaint.setStrokeWidth(progressBarWidth);
        // requestLayout is needed because onMeasure derives the arc bounds from the stroke widths.
        requestLayout();
        invalidate();
    }

    public float getBackgroundProgressBarWidth() {
        return backgroundProgressBarWidth;
    }

    /**
     * 设置背景进度的宽度
     */
    public void setBackgroundProgressBarWidth(float backgroundProgressBarWidth) {
        this.backgroundProgressBarWidth = backgroundProgressBarWidth;
        // Also relayouts, since the background width can be the thicker one that sets the inset.
        backgroundPaint.setStrokeWidth(backgroundProgressBarWidth);
        requestLayout();
        invalidate();
    }

    public int getColor() {
        return color;
    }

    /**
     * 设置主进度的颜色
     */
    public void setColor(int color) {
        this.color = color;
        progressPaint.setColor(color);
        invalidate();
        requestLayout();
    }

    /**
     * 设置次进度的颜色
     */
    public void setSecondColor(int color) {
        this.secondColor = color;
        // The secondary paint's color is set only here.
        secondProgressPaint.setColor(secondColor);
        invalidate();
        requestLayout();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 设置背景进度的颜色
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Overrides View.setBackgroundColor, so this recolors the background ring instead of
        // filling the view's background.
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
        invalidate();
        requestLayout();
    }

    /**
     * 直接设置进度，有动画效果，默认1.5秒执行动画
     */
    public void setProgressWithAnimation(float progress) {
        // Fixed 1500 ms duration.
        animateProgress(progress, 1500);
    }

    /**
     * 设置进度，有动画效果
     * @param duration 动画的执行时间
     */
    public void animateProgress(float progress, int duration) {
        // ObjectAnimator finds getProgress and setProgress by the "progress" name and animates
        // from the current value to the target, redrawing through setProgress on each frame.
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "progress", progress);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    public void animateProgressWithUpdates(float progress, int duration) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "progress", progress);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        // Same animation as animateProgress, with a CircularProgressListener attached for each
        // frame update.
        animation.addUpdateListener(new CircularProgressListener(this));
        animation.start();
    }

}
