package com.jalratra.chesscircle.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.net.RequestQueueHolder;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ObservableScrollView;

/**
 * Activity 基类：标题栏（layout/base_head）、主线程 Handler、软键盘、加载框与请求取消
 */
public class BaseActivity extends AppCompatActivity {

    public Context mContext;
    private Handler handler;
    private boolean destroyed;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.btn_head_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    public boolean isActivityDestroyed() {
        return destroyed;
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    public void setHeadTitle(int titleRes) {
        setHeadTitle(getString(titleRes));
    }

    public void setHeadTitle(String title) {
        ((TextView) findViewById(R.id.tv_head_title)).setText(title);
    }

    public void setReturnText(int textRes) {
        setReturnText(getString(textRes));
    }

    public void setReturnText(String text) {
        ((TextView) findViewById(R.id.btn_head_back)).setText(text);
    }

    public void hideBackButton() {
        findViewById(R.id.btn_head_back).setVisibility(View.GONE);
    }

    public void setHeadRightButton(int textRes, View.OnClickListener listener) {
        setHeadRightText(textRes);
        findViewById(R.id.tv_head_right).setOnClickListener(listener);
    }

    public void setHeadRightText(int textRes) {
        TextView right = (TextView) findViewById(R.id.tv_head_right);
        right.setText(textRes);
        right.setVisibility(View.VISIBLE);
    }

    public void hideRightButton() {
        findViewById(R.id.tv_head_right).setVisibility(View.GONE);
    }

    public void setHeadRightSecondButton(int textRes, View.OnClickListener listener) {
        TextView second = (TextView) findViewById(R.id.tv_head_right_second);
        second.setText(textRes);
        second.setVisibility(View.VISIBLE);
        second.setOnClickListener(listener);
    }

    public void hideHeadRightSecond() {
        findViewById(R.id.tv_head_right_second).setVisibility(View.GONE);
    }

    /**
     * The head's background fades in as the scroll view moves down through the head's height.
     */
    public void bindScrollHead(ObservableScrollView scrollView, final View head) {
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged2(ObservableScrollView view, int x, int y, int oldx, int oldy) {
                Drawable background = head.getBackground();
                if (background != null && head.getHeight() > 0) {
                    background.mutate().setAlpha(Math.min(255, Math.max(0, y * 255 / head.getHeight())));
                }
            }
        });
    }

    public void cancelRequest(String tag) {
        if (tag != null) {
            RequestQueueHolder.getQueue(this).cancelAll(tag);
        }
    }

    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (show) {
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            }
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showProgress(boolean show) {
        if (show) {
            LoadingDialog.show(this, null, false);
        } else {
            LoadingDialog.dismiss();
        }
    }
}
