/*
 * Restarts the stream for one PlaybackCallback retry and counts it, unless the fragment is
 * detached.
 */
package com.zenlavik;

class RetryTask implements Runnable {
    final PlaybackCallback listener;

    RetryTask(PlaybackCallback callback) {
        listener = callback;
    }

    public void run() {
        if (listener.fragment.isAdded()) {
            listener.fragment.updateStream(false);
            listener.fragment.retryCount++;
        }
    }
}
