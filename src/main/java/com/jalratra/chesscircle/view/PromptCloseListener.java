/*
 * Click handler that dismisses its PromptDialog; the dialog attaches it to its close button.
 */
package com.jalratra.chesscircle.view;

import android.view.View;

class PromptCloseListener implements View.OnClickListener {
	final PromptDialog dialog;
	
	PromptCloseListener(PromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
