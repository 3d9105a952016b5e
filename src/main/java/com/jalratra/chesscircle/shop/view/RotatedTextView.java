/*
 * Draws TextView content rotated on the canvas; measuring and layout are untouched, so the view's
 * bounds stay upright.
 */
package com.jalratra.chesscircle.shop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotatedTextView extends TextView {

    public RotatedTextView(Context context) {
        super(context);
    }

    public RotatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 逆时针旋转45度
        canvas.rotate(-45, 5, 5);

        // Must run after rotate so the text is drawn in the turned canvas.
        super.onDraw(canvas);
    }
}
