package com.jalratra.chesscircle.circle.span;

/**
 * Tap on a name span; position is the index the span was built with.
 */
public interface SpanClickListener {
    void onClick(int position);
}
