/*
 * Draws 27 index labels in equal vertical slots and turns a touch into the label under the finger.
 * Down and move events report a letter to the listener, and up or cancel reports the release. With
 * no listener set, touches go to the default View handling.
 */
package com.jalratra.chesscircle.view.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母索引条：按下或滑过某个字母时报告该字母
 */
public class IndexLetterProvider extends View {

    public interface OnLetterTouchListener {
        void onLetterTouched(String letter);

        void onTouchReleased();
    }

    /**
     * Position in this array is the slot index, both when drawing and when mapping a touch.
     */
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterTouchListener letterListener;

    public IndexLetterProvider(Context context) {
        this(context, null);
    }

    public IndexLetterProvider(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF8A8F96);
        paint.setTextAlign(Paint.Align.CENTER);
        // Converts 12 sp to pixels, so the labels follow the user's font scale.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterTouchListener(OnLetterTouchListener listener) {
        this.letterListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal share of the height, for example 540 px / 27 = 20 px.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at the slot top plus half of (slot + text size). With 20 px slots
            // and 12 px text, the first baseline is at 16, which roughly centers the text.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letterListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, y = 250 on a 540 px view gives 250 / 540 × 27 = 12.5, which becomes
                // 12, or "M". Dragging above or below the view is clamped to "A" or "#".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                letterListener.onLetterTouched(LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))]);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                letterListener.onTouchReleased();
                return true;
            default:
                // Other actions are also consumed, so the view keeps receiving the rest of the
                // gesture.
                return true;
        }
    }
}
