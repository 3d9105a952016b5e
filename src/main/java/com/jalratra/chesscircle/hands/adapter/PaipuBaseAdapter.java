/*
 * Shared base for the hand-record list adapters: it holds one bottom popup menu, the view that
 * menu is shown against, and a flag that decides whether rows get a "more" button. Subclasses
 * attach a MoreClickListener to each row's button in getView; a click loads that row's position
 * and collected state into the popup and then shows it at the bottom centre of parentLayout.
 * MoreClickListener relies on mHandCardMoreView and parentLayout, and only the constructors that
 * take listeners set them.
 */
package com.jalratra.chesscircle.hands.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.ui.adapter.ListBaseAdapter;
import com.jalratra.chesscircle.view.DismissiblePopup;

import java.util.ArrayList;

public abstract class PaipuBaseAdapter extends ListBaseAdapter<HandRecord> {

    View parentLayout;
    DismissiblePopup mHandCardMoreView;

    /**
     * Defaults to true, so the constructors without the flag show the more button.
     */
    boolean isShowMore = true;

    public PaipuBaseAdapter(Context context, ArrayList<HandRecord> records) {
        super(context, records);
    }

    public PaipuBaseAdapter(Context context, ArrayList<HandRecord> records, View layoutView,
                            DismissiblePopup.PaipuItemActionListener paipuItemActionListener,
                            DismissiblePopup.ShadowVisibilityListener shadowVisibilityListener){
        super(context, records);
        // One popup serves every row of the adapter; each click points it at a row by position
        // instead of building a new menu.
        mHandCardMoreView = new DismissiblePopup(context);
        mHandCardMoreView.setPaipuItemActionListener(paipuItemActionListener);
        mHandCardMoreView.setShadowVisibilityListener(shadowVisibilityListener);

        parentLayout = layoutView;

    }


    public PaipuBaseAdapter(Context context, ArrayList<HandRecord> records, View layoutView,
                            DismissiblePopup.PaipuItemActionListener paipuItemActionListener,
                            DismissiblePopup.ShadowVisibilityListener shadowVisibilityListener,
                            boolean isShowMore){
        super(context, records);
        mHandCardMoreView = new DismissiblePopup(context);
        mHandCardMoreView.setPaipuItemActionListener(paipuItemActionListener);
        mHandCardMoreView.setShadowVisibilityListener(shadowVisibilityListener);

        parentLayout = layoutView;
         this.isShowMore = isShowMore;
    }

    /**
     * 点击更多，在底部弹出操作菜单
     */
    public class MoreClickListener implements View.OnClickListener {
        /**
         * Captured when the row is bound; getView creates a new listener on each bind, so a
         * recycled row always carries its current position.
         */
        int position;

        public MoreClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The item state is set before showing, so the menu opens already reflecting this
            // row's collected flag.
            mHandCardMoreView.setItemState(position, ((HandRecord) getItem(position)).isCollected());
            mHandCardMoreView.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

}
