/*
 * Click listener that keeps a reference to the AlbumView it was created for.
 */
package com.jalratra.chesscircle.view;

import android.view.View;

class AlbumClickListener implements View.OnClickListener{
	final AlbumView albumView;
	
	AlbumClickListener(AlbumView albumView) {
		this.albumView = albumView;
	}

	@Override
	public void onClick(View v) {
	}

}
