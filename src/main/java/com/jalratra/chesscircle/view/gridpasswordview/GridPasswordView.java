package com.jalratra.chesscircle.view.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.gridpasswordview.imebugfixer.ImeDelBugFixedEditText;

/**
 * 六格数字密码（验证码、牌局码）输入框：每格一位，输入满六位时报告
 */
public class GridPasswordView extends LinearLayout {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    static final int PASSWORD_LENGTH = 6;

    final ImeDelBugFixedEditText inputView;
    final TextView[] cells = new TextView[PASSWORD_LENGTH];
    final StringBuilder password = new StringBuilder();
    boolean passwordVisible;
    OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inputView = new ImeDelBugFixedEditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputView.setCursorVisible(false);
        inputView.setBackgroundColor(0);
        addView(inputView, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(22);
            cell.setTextColor(0xFFFFFFFF);
            cell.setBackgroundResource(R.drawable.base_grid_password_cell);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = i == 0 ? 0 : 6;
            addView(cell, params);
            cells[i] = cell;
        }
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    return;
                }
                // Each typed digit moves into the next free cell; the input field stays empty.
                int before = password.length();
                for (int i = 0; i < s.length() && password.length() < PASSWORD_LENGTH; i++) {
                    if (Character.isDigit(s.charAt(i))) {
                        password.append(s.charAt(i));
                    }
                }
                s.clear();
                if (password.length() != before) {
                    onPasswordChanged();
                }
            }
        });
        inputView.setDelKeyEventListener(new ImeDelBugFixedEditText.DelKeyEventListener() {
            @Override
            public void onDelKeyPressed() {
                deleteLast();
            }
        });
        inputView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    deleteLast();
                    return true;
                }
                return false;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.requestFocus();
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * true shows the digits themselves, false a dot in each filled cell.
     */
    public void setPasswordVisibility(boolean visible) {
        this.passwordVisible = visible;
        showCells();
    }

    void deleteLast() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            onPasswordChanged();
        }
    }

    private void onPasswordChanged() {
        showCells();
        if (listener == null) {
            return;
        }
        String psw = password.toString();
        listener.onTextChanged(psw);
        if (psw.length() == PASSWORD_LENGTH) {
            listener.onInputFinish(psw);
        }
    }

    private void showCells() {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            cells[i].setText(i >= password.length() ? "" : passwordVisible ? String.valueOf(password.charAt(i)) : "●");
        }
    }
}
