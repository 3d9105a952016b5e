// Stand-in for the Cocos2d-x engine's GL view (org.cocos2dx.lib.Cocos2dxGLSurfaceView). There is no
// GL renderer here: the main looper plays the engine's GL thread. Queued events run there in order
// while the view draws; while it is paused (activity paused, or pauseDraw) they wait until onResume.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxGLSurfaceView extends SurfaceView {

    private final Handler glThread = new Handler(Looper.getMainLooper());

    private final List<Runnable> waiting = new ArrayList<Runnable>();

    private boolean paused;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void queueEvent(final Runnable event) {
        glThread.post(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    waiting.add(event);
                } else {
                    event.run();
                }
            }
        });
    }

    public void pauseDraw() {
        paused = true;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        List<Runnable> events = new ArrayList<Runnable>(waiting);
        waiting.clear();
        for (Runnable event : events) {
            queueEvent(event);
        }
    }
}
