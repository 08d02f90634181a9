/*
 * Starts the fragment's video view on the camera's live stream, using an http URL when the camera
 * streams only over http and rtsp otherwise.
 */
package com.zenlavik;

/**
 * Plays the camera's live stream.
 */
class PlaybackStartRunnable implements Runnable {
    final PlaybackStarter starter;

    PlaybackStartRunnable(PlaybackStarter playbackStarter) {
        starter = playbackStarter;
    }

    public void run() {
        starter.fragment.videoView.play((com.zenlavik.camera.ConnectionState.isHttpOnly() ? "http://" : "rtsp://")
                + com.zenlavik.camera.ConnectionConfig.ipAddress + "/live");
    }
}
