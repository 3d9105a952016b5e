package com.jalratra.chesscircle.circle.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The feed's header row, a view the screen supplies.
 */
public class CircleHeaderViewHolder extends RecyclerView.ViewHolder {

    public CircleHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
