/*
 * Plays PokerActivity.currentMessage, which is read when the task runs, not when it is created.
 */
package com.jalratra.chesscircle.cocos2d;

final class PlaySoundRunnable implements Runnable{

	@Override
	public void run() {
		PokerActivity.startPalySound(PokerActivity.currentMessage);
		
	}
}
