/*
 * Bottom popup menu acting on one row of a hand-record list: share, publish, collect or uncollect,
 * and cancel. The owner calls setItemState with the row and its collected state, then shows the
 * popup; a tap on any item dismisses the menu and reports the stored position to the action
 * listener. Showing and dismissal are reported to the shadow listener.
 */
package com.jalratra.chesscircle.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalratra.chesscircle.R;

/**
 * 底部弹出的牌谱操作菜单：分享、发布、收藏/取消收藏、取消；点外面即关闭
 */
public class DismissiblePopup extends PopupWindow implements View.OnClickListener {

    public interface PaipuItemActionListener {
        void onShare(int position);

        void onPublish(int position);

        void onUncollect(int position);
    }

    public interface ShadowVisibilityListener {
        void onShadowVisibilityChanged(boolean showing);
    }

    View shareView;
    View publishView;
    TextView collectView;
    int position;
    PaipuItemActionListener actionListener;
    ShadowVisibilityListener shadowListener;

    public DismissiblePopup(Context context) {
        this(context, true);
    }

    public DismissiblePopup(Context context, boolean showCollect) {
        // Inflated with no parent, then sized to full width and the content's height.
        super(LayoutInflater.from(context).inflate(R.layout.base_popup_dismissible, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View root = getContentView();
        shareView = root.findViewById(R.id.tv_base_popup_share);
        publishView = root.findViewById(R.id.tv_base_popup_publish);
        collectView = (TextView) root.findViewById(R.id.tv_base_popup_collect);
        // GONE rather than INVISIBLE, so the menu shrinks when collecting is not offered.
        collectView.setVisibility(showCollect ? View.VISIBLE : View.GONE);
        shareView.setOnClickListener(this);
        publishView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        root.findViewById(R.id.tv_base_popup_cancel).setOnClickListener(this);
        // ColorDrawable(0) is fully transparent, so only the content's own background shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setTouchInterceptor(new DismissTouchListener(this));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal, including the one in onClick, so the shadow is cleared
                // however the menu closes.
                if (shadowListener != null) {
                    shadowListener.onShadowVisibilityChanged(false);
                }
            }
        });
    }

    public void setPaipuItemActionListener(PaipuItemActionListener listener) {
        this.actionListener = listener;
    }

    public void setShadowVisibilityListener(ShadowVisibilityListener listener) {
        this.shadowListener = listener;
    }

    /**
     * The row the menu acts on, and whether its hand is already collected.
     */
    public void setItemState(int position, boolean collected) {
        this.position = position;
        collectView.setText(collected ? R.string.base_popup_uncollect : R.string.base_popup_collect);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (shadowListener != null) {
            shadowListener.onShadowVisibilityChanged(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the menu even with no action listener; the cancel item matches
        // no branch below and only dismisses.
        dismiss();
        if (actionListener == null) {
            return;
        }
        if (v == shareView) {
            actionListener.onShare(position);
        } else if (v == publishView) {
            actionListener.onPublish(position);
        } else if (v == collectView) {
            // The collect item reports through onUncollect whichever of its two texts setItemState
            // chose.
            actionListener.onUncollect(position);
        }
    }
}
