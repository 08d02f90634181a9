package com.zenlavik;

/**
 * Shows the freshly fetched remaining time on the UI thread. position holds that time in seconds.
 */
class RemainingUpdater implements Runnable {
    final RemainingLoader loader;
    final int position;

    RemainingUpdater(RemainingLoader remainingLoader, int i) {
        loader = remainingLoader;
        position = i;
    }

    public void run() {
        if (loader.handler.fragment.isAdded()) {
            // Subtracts the seconds that passed between the fetch and this post.
            loader.handler.fragment.remainingText.setText(loader.handler.fragment.formatTime(position - loader.handler.fragment.secondsSinceFreeCheck));
        }
    }
}
