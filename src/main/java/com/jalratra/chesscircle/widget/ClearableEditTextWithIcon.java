/*
 * An EditText that shows a delete icon at its right edge while it has text, and clears the text
 * when that icon is tapped. A TextWatcher sets the button type from the text length.
 * refreshRightButton shows the icon only when the type is 1 and showing is allowed. onTouchEvent
 * detects a tap by comparing against that same drawable instance.
 */
package com.jalratra.chesscircle.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.jalratra.chesscircle.R;

/**
 * 带清除按钮的输入框：有文字时右侧显示删除按钮，点它清空
 */
public class ClearableEditTextWithIcon extends EditText {

    /** Right button type: 0 none, 1 delete. */
    int rightBtnType;
    boolean showDeleteBtn = true;
    /**
     * This instance is compared by identity in onTouchEvent, so only this drawable in the right
     * slot counts as the delete button.
     */
    final Drawable deleteDrawable;

    public ClearableEditTextWithIcon(Context context) {
        this(context, null);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        deleteDrawable = context.getResources().getDrawable(R.drawable.base_edit_delete);
        // Bounds are set by hand because setCompoundDrawables, unlike the IntrinsicBounds variant,
        // uses the drawable's bounds as they are.
        deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
        // The watcher is added after super has run, so text set from XML attributes does not show
        // the button until the text changes again.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text gives type 1 and empty text gives 0.
                setRightBtnType(s.length() > 0 ? 1 : 0);
            }
        });
    }

    public void setRightBtnType(int type) {
        this.rightBtnType = type;
        // Any type other than 1 hides the button.
        refreshRightButton();
    }

    /**
     * false keeps the delete button hidden whatever the text (multi-line fields).
     */
    public void setShowDeleteBtn(boolean show) {
        this.showDeleteBtn = show;
        refreshRightButton();
    }

    private void refreshRightButton() {
        // The left, top and bottom drawables are kept; only the right one is replaced.
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = showDeleteBtn && rightBtnType == 1 ? deleteDrawable : null;
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap must end at or to the right of width − paddingRight − icon width. For example,
        // 600 − 20 − 40 = 540.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == deleteDrawable
                && event.getX() >= getWidth() - getPaddingRight() - deleteDrawable.getIntrinsicWidth()) {
            // Clearing the text fires the watcher, which sets the type to 0 and hides the icon.
            // The ACTION_UP is consumed, although the earlier events of the gesture already went
            // to super.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
