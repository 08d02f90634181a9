/*
 * Fetches the free recording time ("video_free") from the camera off the UI thread and posts it to
 * RemainingUpdater.
 */
package com.zenlavik;

import java.util.HashMap;

class RemainingLoader implements Runnable {
    final TimerHandler handler;

    RemainingLoader(TimerHandler timerHandler) {
        handler = timerHandler;
    }

    public void run() {
        HashMap result = com.zenlavik.camera.StorageUtil.getSetting("video_free");
        if (result.get("error").equals(0) && result.containsKey("param")) {
            int remaining = Integer.parseInt((String) result.get("param"));
            // Zeroing the counter restarts the countdown from the fresh value, which
            // RemainingUpdater reduces by the seconds counted since.
            handler.fragment.secondsSinceFreeCheck = 0;
            handler.fragment.postToUi(new RemainingUpdater(this, remaining));
        }
    }
}
