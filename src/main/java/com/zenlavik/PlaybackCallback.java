/*
 * Reacts to live-stream player events for the live fragment. Once playing, it hides the loading
 * view and resets the retry counter. A second after completion it asks the fragment's handler to
 * restart the stream. On errors it either shows the slow-motion overlay or retries a few times
 * before showing an error.
 */
package com.zenlavik;

class PlaybackCallback implements com.zenlavik.video.PlaybackListener {
    final LiveFragment fragment;

    PlaybackCallback(LiveFragment liveFragment) {
        fragment = liveFragment;
    }

    @Override
    public void onPlaying(com.zenlavik.video.FNVideoView view) {
        if (fragment.loadingView.getVisibility() != android.view.View.INVISIBLE) {
            fragment.loadingView.setVisibility(android.view.View.INVISIBLE);
        }

        fragment.updatePlayback(false, true);
        // Resetting here gives a later failure a full set of retries.
        fragment.retryCount = 0;
    }

    @Override
    public void onTimeUpdate(com.zenlavik.video.FNVideoView view, long curr, long total) {
    }

    @Override
    public void onPaused(com.zenlavik.video.FNVideoView view) {
    }

    @Override
    public void onBuffering(com.zenlavik.video.FNVideoView view) {
    }

    @Override
    public void onCompleted(com.zenlavik.video.FNVideoView view) {
        // Message 4 makes TimerHandler call updateStream(false), so the stream restarts after one
        // second.
        fragment.handler.sendEmptyMessageDelayed(4, 1000);
    }

    @Override
    public void onError(com.zenlavik.video.FNVideoView view) {
        // Slow-motion errors are not retried: the overlay is shown and the snapshot button hidden
        // instead.
        if (com.zenlavik.camera.ConnectionState.isSlowMotionMode()) {
            fragment.liveOverlay.setVisibility(android.view.View.VISIBLE);
            if (fragment.loadingView.getVisibility() != android.view.View.INVISIBLE) {
                fragment.loadingView.setVisibility(android.view.View.INVISIBLE);
            }

            fragment.snapshotButton.setVisibility(android.view.View.INVISIBLE);
            fragment.updatePlayback(false, false);
        } else if (fragment.retryCount < 3) {
            // Retry a few times before reporting the error
            fragment.uiHandler.postDelayed(new RetryTask(this), 500);
        } else {
            // RetryTask increments retryCount, so retries run 500 ms apart at counts 0, 1 and 2,
            // and the error shows at 3; the reset lets the next error start over.
            fragment.retryCount = 0;
            fragment.showMessage(fragment.context.getString(StringResourceIds.msg_known_error));
        }
    }
}
