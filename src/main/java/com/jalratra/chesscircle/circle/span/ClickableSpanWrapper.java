package com.jalratra.chesscircle.circle.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A name in a like or comment line: drawn in the link colour without underline, a tap goes to the
 * listener with the span's index.
 */
public class ClickableSpanWrapper extends ClickableSpan {
    final SpanClickListener listener;
    final int position;

    public ClickableSpanWrapper(SpanClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(position);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
