package com.zenlavik;

import java.util.HashMap;

/**
 * Reads the seconds recorded so far from the camera, then restarts the timer tick.
 */
class ElapsedTimeLoader implements Runnable {
    final TimerHandler handler;

    ElapsedTimeLoader(TimerHandler timerHandler) {
        handler = timerHandler;
    }

    public void run() {
        HashMap result = com.zenlavik.camera.StorageUtil.getRecordingTime();
        // When the camera does not tell, counting starts from 0 rather than asking again at once.
        handler.fragment.recordSeconds = result.get("error").equals(0) ? (Integer) result.get("param") : 0;
        // Dropping any queued tick first keeps a single tick chain running, and the fresh tick
        // starts from the seconds just fetched.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }
}
