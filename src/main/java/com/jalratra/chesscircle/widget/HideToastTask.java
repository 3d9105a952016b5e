/*
 * Cancels the Toast shared through ToastUtils, if one exists; reshow posts it with a delay.
 */
package com.jalratra.chesscircle.widget;

final class HideToastTask implements Runnable{

	@Override
	public void run() {
		if(ToastUtils.currentToast != null){
			ToastUtils.currentToast.cancel();
		}
	}

}
