/*
 * Stand-in for the native video renderer's listener (see FNVideoView). Not the real library.
 */
package com.zenlavik.video;

public interface PlaybackListener {
    void onPlaying(FNVideoView view);

    void onTimeUpdate(FNVideoView view, long curr, long total);

    void onPaused(FNVideoView view);

    void onBuffering(FNVideoView view);

    void onCompleted(FNVideoView view);

    void onError(FNVideoView view);
}
