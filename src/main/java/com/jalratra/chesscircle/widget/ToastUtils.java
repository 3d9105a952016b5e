/*
 * Reuses one Toast across calls. show creates it on first use with the application context, and
 * later calls only swap its text, keeping the first duration. show does not display it; reshow
 * displays it and posts HideToastTask to cancel it after a delay. Each show removes any pending
 * cancel.
 */
package com.jalratra.chesscircle.widget;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * 复用同一个Toast的工具类，避免Toast重复提示
 */
public abstract class ToastUtils {
	public static final int DURATION_SHORT = 0;
	public static final int DURATION_LONG = 1;
	/**
	 * Package-visible so HideToastTask can cancel it.
	 */
	static Toast currentToast;
	private static Context appContext;

	/**
	 * Created when the class loads, so it posts to the looper of the thread that first uses
	 * ToastUtils.
	 */
	private static Handler handler = new Handler();
	private static Runnable hideTask = new HideToastTask();

	/**
	 * @param duration DURATION_SHORT 或 DURATION_LONG
	 * @throws NullPointerException ctx 为空时
	 */
	public static Toast show(Context ctx, CharSequence text, int duration)
			throws NullPointerException {
		if(ctx == null){
			throw new NullPointerException("The ctx is null!");
		}

		// Removes a hide that an earlier reshow posted, so it cannot cancel the toast while new
		// text is shown.
		handler.removeCallbacks(hideTask);

		if(currentToast != null){
			currentToast.setText(text);
		}else{
			// Falls back to ctx when getApplicationContext returns null.
			appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
			switch(duration){
			case DURATION_SHORT:
				currentToast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
				break;
			case DURATION_LONG:
				currentToast = Toast.makeText(appContext, text, Toast.LENGTH_LONG);
				break;
			// Any value other than the two constants is treated as long.
			default:
				currentToast = Toast.makeText(appContext, text, Toast.LENGTH_LONG);
				break;
			}
		}

		return currentToast;
	}

	/**
	 * @param duration DURATION_SHORT 或 DURATION_LONG
	 */
	public static Toast show(Context ctx, int resId, int duration)
			throws NullPointerException {
		// A null ctx throws here from getString, before the check in the other overload.
		return show(ctx, ctx.getString(resId), duration);
	}

	public static void reshow() {
		// The switch is on the constant 1000, which never equals case 1, so the hide runs 1000 ms
		// after reshow.
		int delay = 1000;
		switch (1000) {
			case 1:
				delay = 3000;
				break;
		}
		handler.postDelayed(hideTask, delay);
		if(currentToast != null){
			currentToast.show();
		}
	}

}
