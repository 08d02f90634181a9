package com.zenlavik;

/**
 * Shows the freshly fetched remaining time on the UI thread. remaining holds that time in seconds.
 */
class RemainingUpdater implements Runnable {
    final RemainingLoader loader;
    final int remaining;

    RemainingUpdater(RemainingLoader remainingLoader, int seconds) {
        loader = remainingLoader;
        remaining = seconds;
    }

    public void run() {
        if (loader.handler.fragment.isAdded()) {
            // Subtracts the seconds that passed between the fetch and this post.
            loader.handler.fragment.remainingText.setText(loader.handler.fragment.formatTime(remaining - loader.handler.fragment.secondsSinceFreeCheck));
        }
    }
}
