/*
 * Extends link handling on a TextView. On touch down it finds the clickable span under the finger,
 * shades it with a background span and records whether the touch missed every span; on up or
 * cancel it removes the shade. The superclass still runs for each event and fires the span's
 * onClick.
 */
package com.jalratra.chesscircle.circle.span;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the name spans of a line be tapped, shading the pressed one. The line's own click listener
 * asks isClickHandled(): true when the last touch hit no span, so the tap belongs to the line.
 */
public class ClickSpanMovementMethod extends LinkMovementMethod {
    final int pressedColorRes;
    final int highlightColorRes;
    /**
     * True before any touch, so a line that was never touched counts as handling its own click.
     */
    boolean clickHandled = true;
    BackgroundColorSpan pressedSpan;

    public ClickSpanMovementMethod(int pressedColorRes) {
        this(pressedColorRes, android.R.color.transparent);
    }

    public ClickSpanMovementMethod(int pressedColorRes, int highlightColorRes) {
        this.pressedColorRes = pressedColorRes;
        this.highlightColorRes = highlightColorRes;
    }

    public boolean isClickHandled() {
        return clickHandled;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The selection highlight is set on each touch to highlightColorRes, transparent by
            // default, so the framework's selection tint does not show over the span.
            widget.setHighlightColor(widget.getResources().getColor(highlightColorRes));
            ClickableSpan span = spanAt(widget, buffer, event);
            clickHandled = span == null;
            if (span != null) {
                pressedSpan = new BackgroundColorSpan(widget.getResources().getColor(pressedColorRes));
                // EXCLUSIVE_EXCLUSIVE keeps the shade from growing if text is inserted at its
                // edges.
                buffer.setSpan(pressedSpan, buffer.getSpanStart(span), buffer.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressedSpan != null) {
            buffer.removeSpan(pressedSpan);
            pressedSpan = null;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        if (widget.getLayout() == null) {
            return null;
        }
        // Touch coordinates become layout coordinates: a touch at x 50 with total left padding 10
        // and no scroll maps to x 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // When spans overlap, the first one returned wins.
        return spans.length == 0 ? null : spans[0];
    }
}
