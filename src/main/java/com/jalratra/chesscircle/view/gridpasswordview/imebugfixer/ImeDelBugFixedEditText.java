/*
 * Routes the delete key of this EditText to a registered listener instead of to the text. Every
 * input connection handed to the IME is wrapped, and a DEL key-down sent through it calls the
 * listener. A one-character backward deleteSurroundingText is turned into a DEL down/up pair, so
 * it takes the same path. Other keys and other deletions pass through to the wrapped connection.
 */
package com.jalratra.chesscircle.view.gridpasswordview.imebugfixer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * EditText that reports the delete key to a listener, also when the IME deletes a single
 * character through deleteSurroundingText instead of sending a key event.
 */
public class ImeDelBugFixedEditText extends EditText {

    /**
     * Set through setDelKeyEventListener; while it is null, DEL events pass through to the wrapped
     * connection and edit the text as usual.
     */
    private DelKeyEventListener delKeyListener;

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new DelInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    public interface DelKeyEventListener {
        void onDelKeyPressed();
    }

    public void setDelKeyEventListener(DelKeyEventListener l) {
        this.delKeyListener = l;
    }

    private class DelInputConnection extends InputConnectionWrapper {

        public DelInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            boolean result = false;
            // Only the ACTION_DOWN of DEL calls the listener and returns true without passing the
            // event on. The matching ACTION_UP falls to the else branch and reaches the wrapped
            // connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                    && delKeyListener != null) {
                delKeyListener.onDelKeyPressed();
                result = true;
            } else {
                result = super.sendKeyEvent(event);
            }
            return result;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            boolean result = true;
            // One character before the cursor and none after is what a backspace deletes, so it is
            // replayed as key events for the listener to see. Because of &&, the up event is
            // skipped if the down send returns false.
            if (beforeLength == 1 && afterLength == 0) {
                // backspace
                result = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                result = super.deleteSurroundingText(beforeLength, afterLength);
            }
            return result;
        }

    }

}
