/*
 * Sends the bound feed index and the feed's id to CircleAdapter.confirmDelete, which checks the
 * network and asks for confirmation before anything is removed.
 */
package com.jalratra.chesscircle.circle.adapter;

import android.view.View;

import com.jalratra.chesscircle.circle.model.CirclePost;

class DeleteButtonListener implements View.OnClickListener {
    final CircleAdapter adapter;
    final int position;
    final CirclePost feed;

    DeleteButtonListener(CircleAdapter adapter, int position, CirclePost feed) {
        this.adapter = adapter;
        this.position = position;
        this.feed = feed;
    }

    @Override
    public void onClick(View view) {
        adapter.confirmDelete(position, feed.getId());
    }
}
