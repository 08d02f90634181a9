package com.zenlavik;

/**
 * Redraws the elapsed time on the UI thread after a sync with the camera.
 */
class TimelapseUpdater implements Runnable {
    final TimelapseLoader loader;

    TimelapseUpdater(TimelapseLoader timelapseLoader) {
        loader = timelapseLoader;
    }

    public void run() {
        if (loader.handler.fragment.isAdded()) {
            loader.handler.fragment.elapsedText.setText(loader.handler.fragment.formatTime(loader.handler.fragment.recordSeconds));
        }
    }
}
