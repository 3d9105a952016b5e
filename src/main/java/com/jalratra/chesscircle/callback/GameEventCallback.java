/*
 * Listener for a start, a finish with a success flag, loaded version info, and a cancel.
 */
package com.jalratra.chesscircle.callback;

import com.jalratra.chesscircle.model.AppVersionInfo;

public interface GameEventCallback {

	void onStart();

	void onFinished(boolean succeed);

	void onLoaded(AppVersionInfo info);

	void onCancel();
}
