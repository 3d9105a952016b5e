package com.jalratra.chesscircle.circle.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The feed's footer row, a view the screen supplies.
 */
public class CircleFooterViewHolder extends RecyclerView.ViewHolder {

    public CircleFooterViewHolder(View itemView) {
        super(itemView);
    }
}
