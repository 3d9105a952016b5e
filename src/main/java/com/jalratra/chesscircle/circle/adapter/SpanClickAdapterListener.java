/*
 * Span click listener given to each feed's like list; onClick receives the tapped liker's index
 * and does nothing with it.
 */
package com.jalratra.chesscircle.circle.adapter;

import com.jalratra.chesscircle.circle.span.SpanClickListener;

class SpanClickAdapterListener implements SpanClickListener {
    final CircleAdapter adapter;

    SpanClickAdapterListener(CircleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(int position) {

    }
}
