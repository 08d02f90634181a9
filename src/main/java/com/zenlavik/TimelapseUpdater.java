package com.zenlavik;

/**
 * Takes the camera's elapsed time on the UI thread after a sync, then redraws it.
 */
class TimelapseUpdater implements Runnable {
    final TimelapseLoader loader;

    TimelapseUpdater(TimelapseLoader timelapseLoader) {
        loader = timelapseLoader;
    }

    public void run() {
        if (loader.handler.fragment.isAdded()) {
            if (loader.seconds != null) {
                loader.handler.fragment.recordSeconds = loader.seconds;
            }
            loader.handler.fragment.elapsedText.setText(loader.handler.fragment.formatTime(loader.handler.fragment.recordSeconds));
        }
    }
}
