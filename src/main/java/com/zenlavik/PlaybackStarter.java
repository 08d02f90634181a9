/*
 * Starts live playback when the camera is connected and live view may start, showing the loading
 * view and running PlaybackStartRunnable on a new thread. When disconnected it stops and clears
 * the video view instead.
 */
package com.zenlavik;

class PlaybackStarter implements Runnable {
    final LiveFragment fragment;
    final boolean force;

    PlaybackStarter(LiveFragment liveFragment, boolean forced) {
        fragment = liveFragment;
        force = forced;
    }

    public void run() {
        if (fragment.isAdded()) {
            if (com.zenlavik.camera.ConnectionState.isConnected(false)) {
                // force skips the can-start check and the is-playing check, but never the paused
                // check; e.g. with force true, a view that is already playing is started again.
                if (force || com.zenlavik.camera.ConnectionState.canStartLiveView(false, false)) {
                    if ((force || !fragment.videoView.isPlaying()) && !com.zenlavik.camera.ConnectionState.isLiveViewPaused()) {
                        if (fragment.loadingView.getVisibility() != android.view.View.VISIBLE) {
                            fragment.loadingView.setVisibility(android.view.View.VISIBLE);
                        }
                        new Thread(new PlaybackStartRunnable(this)).start();
                    } else {
                        // Already playing or paused: only the playback controls are updated.
                        fragment.updatePlayback(false, true);
                    }
                }
            } else {
                fragment.videoView.stop();
                fragment.videoView.clearDraw();
                fragment.updatePlayback(false, true);
            }
        }
    }
}
