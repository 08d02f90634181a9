package com.zenlavik;

import java.util.HashMap;

/**
 * Reads the camera's recording time in seconds and uses it as the local elapsed counter.
 */
class TimelapseLoader implements Runnable {
    final TimerHandler handler;
    // The synced seconds, set on the UI thread by TimelapseUpdater so no tick is lost to it.
    Integer seconds;

    TimelapseLoader(TimerHandler timerHandler) {
        handler = timerHandler;
    }

    public void run() {
        HashMap result = com.zenlavik.camera.StorageUtil.getRecordingTime();
        if (result.get("error").equals(0) && result.containsKey("param")) {
            // On error the counter keeps its local value, but the text is still refreshed.
            seconds = (Integer) result.get("param");
        }

        handler.fragment.postToUi(new TimelapseUpdater(this));
    }
}
