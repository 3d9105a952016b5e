/*
 * A TextView for a post's like line that keeps a link to its LikeListAdapter and holds a span
 * click listener for others to read back.
 */
package com.jalratra.chesscircle.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalratra.chesscircle.circle.adapter.LikeListAdapter;
import com.jalratra.chesscircle.circle.span.SpanClickListener;

/**
 * One line naming who liked a post; the adapter writes the line into it.
 */
public class LikeListView extends TextView {
    LikeListAdapter adapter;
    SpanClickListener spanClickListener;

    public LikeListView(Context context) {
        super(context);
    }

    public LikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(LikeListAdapter adapter) {
        this.adapter = adapter;
        // Links both ways so the adapter can write into this view; the adapter passed in must not
        // be null.
        adapter.setLikeListView(this);
    }

    public SpanClickListener getSpanClickListener() {
        return spanClickListener;
    }

    public void setSpanClickListener(SpanClickListener spanClickListener) {
        this.spanClickListener = spanClickListener;
    }
}
