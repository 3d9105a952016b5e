package com.jalratra.chesscircle.ui.adapter;

import android.view.View;

/**
 * The album grid's add cell. The grid is handed no picker to open, so a tap does nothing.
 */
class AlbumAddClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;

    AlbumAddClickListener(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
