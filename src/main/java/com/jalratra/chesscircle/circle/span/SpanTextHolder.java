package com.jalratra.chesscircle.circle.span;

/**
 * A span's own text and the account it names; a tap on it is left to the row (comment names carry
 * no account).
 */
public class SpanTextHolder implements SpanClickListener {
    final CharSequence text;
    final String account;

    public SpanTextHolder(CharSequence text, String account) {
        this.text = text;
        this.account = account;
    }

    @Override
    public void onClick(int position) {
    }
}
