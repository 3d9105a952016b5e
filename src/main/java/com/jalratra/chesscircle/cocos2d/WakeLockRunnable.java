/*
 * Acquires or releases the wake lock on the shared PokerActivity instance. Which one is fixed by
 * the flag given at construction.
 */
package com.jalratra.chesscircle.cocos2d;

final class WakeLockRunnable implements Runnable{
	final boolean acquireLock;
	WakeLockRunnable(boolean lock)
	{
		acquireLock = lock;
	}
	@Override
	public void run() {
		if(acquireLock)
		{
			PokerActivity.instance.acquireWakeLock();
		}
		else
		{
			PokerActivity.instance.releaseWakeLock();
		}
	}
}
