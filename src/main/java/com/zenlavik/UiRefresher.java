/*
 * Rebuilds the live fragment's controls from the camera's current state. This covers button
 * visibility; the mode-specific resolution, remaining, mic and lock indicators; the last media
 * thumbnail; the status icons; and the shutter icon and timer. It ends in one of two ways: in
 * playback mode it starts a ModeRestorer thread, which asks the fragment to refresh again when
 * done; otherwise it restarts the stream.
 */
package com.zenlavik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

class UiRefresher implements Runnable {
    final LiveFragment fragment;

    UiRefresher(LiveFragment liveFragment) {
        fragment = liveFragment;
    }

    public void run() {
        if (fragment.isAdded()) {
            // controlsVisible gates the shutter and bottom bar here, and later the mode-specific
            // controls and the thumbnail.
            fragment.shutterButton.setVisibility(fragment.controlsVisible ? View.VISIBLE : View.INVISIBLE);
            fragment.bottomBar.setVisibility(fragment.controlsVisible ? View.VISIBLE : View.INVISIBLE);
            // Connection state is read once and reused for the disconnected view, the mode block
            // and the thumbnail.
            boolean isLive = com.zenlavik.camera.ConnectionState.isConnected(false);
            fragment.disconnectedView.setVisibility(isLive ? View.INVISIBLE : View.VISIBLE);
            // Mode-specific controls appear only when connected in video or photo mode; any other
            // case, playback included, falls to the branch that hides them and shows both mode
            // buttons unpressed.
            if (isLive && com.zenlavik.camera.ConnectionConfig.mode != null
                    && (com.zenlavik.camera.ConnectionConfig.mode.equals("video") || com.zenlavik.camera.ConnectionConfig.mode.equals("photo"))) {
                // The PIP button also needs the camera to have reported PIP style options.
                fragment.pipButton.setVisibility(fragment.controlsVisible && com.zenlavik.camera.ConnectionConfig.pipStyleOptions != null ? View.VISIBLE : View.INVISIBLE);
                fragment.snapshotButton.setVisibility(fragment.controlsVisible ? View.VISIBLE : View.INVISIBLE);
                if (com.zenlavik.camera.ConnectionConfig.mode != null && com.zenlavik.camera.ConnectionConfig.mode.equals("video")) {
                    fragment.recordModeButton.setImageResource(DrawableResourceIds.record_pressed);
                    fragment.captureModeButton.setImageResource(DrawableResourceIds.btn_capture);
                    if (fragment.controlsVisible && com.zenlavik.camera.ConnectionConfig.videoResolutionOptions != null) {
                        // Keeps the first word and the part before any "+", uppercased, then uses
                        // a multiplication sign; e.g. "1920x1080+1920x1080 30P" shows "1920×1080".
                        String res = com.zenlavik.camera.ConnectionConfig.videoResolution.split(" ")[0].split("\\+")[0].toUpperCase();
                        fragment.resolutionText.setText(res.replace("X", "\u00D7"));
                        if (com.zenlavik.camera.ConnectionConfig.remainingRecordTime != null) {
                            // remainingRecordTime is a seconds string, parsed and formatted by the
                            // fragment.
                            fragment.remainingText.setText(fragment.formatTime(Integer.parseInt(com.zenlavik.camera.ConnectionConfig.remainingRecordTime)));
                            fragment.remainingText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.remainingText.setVisibility(View.GONE);
                        }
                        fragment.resolutionPanel.setBackgroundResource(DrawableResourceIds.video_resolution);
                        // The panel stays hidden during slow-motion recording even though the mode
                        // is video.
                        fragment.resolutionPanel.setVisibility(com.zenlavik.camera.ConnectionState.isSlowMotionRecording(false) ? View.INVISIBLE : View.VISIBLE);
                    } else {
                        fragment.resolutionPanel.setVisibility(View.INVISIBLE);
                    }

                    if (fragment.controlsVisible && com.zenlavik.camera.ConnectionConfig.micOptions != null) {
                        // Only the exact string "on" selects the on icon; any other state shows
                        // off.
                        fragment.micIcon.setImageResource(com.zenlavik.camera.ConnectionConfig.micState.equals("on") ? DrawableResourceIds.mic_on : DrawableResourceIds.mic_off);
                        fragment.micIcon.setVisibility(View.VISIBLE);
                    } else {
                        fragment.micIcon.setVisibility(View.INVISIBLE);
                    }

                    if (fragment.controlsVisible && com.zenlavik.camera.ConnectionConfig.lockOptions != null) {
                        // As with the mic, only "on" selects the locked icon.
                        fragment.lockIcon.setImageResource(com.zenlavik.camera.ConnectionConfig.lockState.equals("on") ? DrawableResourceIds.lock_on : DrawableResourceIds.lock_off);
                        fragment.lockIcon.setVisibility(View.VISIBLE);
                    } else {
                        fragment.lockIcon.setVisibility(View.INVISIBLE);
                    }
                } else if (com.zenlavik.camera.ConnectionConfig.mode != null && com.zenlavik.camera.ConnectionConfig.mode.equals("photo")) {
                    fragment.recordModeButton.setImageResource(DrawableResourceIds.btn_record);
                    fragment.captureModeButton.setImageResource(DrawableResourceIds.capture_pressed);
                    if (fragment.controlsVisible && com.zenlavik.camera.ConnectionConfig.photoSizeOptions != null) {
                        // The photo size may carry a leading word; e.g. "12M 4000x3000" shows
                        // "4000×3000", while a single token such as "4000x3000" is used whole.
                        String photoSplit[] = com.zenlavik.camera.ConnectionConfig.photoSize.split(" ");
                        if (photoSplit.length > 1) {
                            fragment.resolutionText.setText(photoSplit[1].replace("x", "\u00D7"));
                        } else {
                            fragment.resolutionText.setText(com.zenlavik.camera.ConnectionConfig.photoSize.replace("x", "\u00D7"));
                        }

                        if (com.zenlavik.camera.ConnectionConfig.remainingPhotos != null) {
                            // Remaining photos are shown as the raw string, without formatting.
                            fragment.remainingText.setText(com.zenlavik.camera.ConnectionConfig.remainingPhotos);
                            fragment.remainingText.setVisibility(View.VISIBLE);
                        } else {
                            fragment.remainingText.setVisibility(View.GONE);
                        }

                        fragment.resolutionPanel.setBackgroundResource(DrawableResourceIds.photo_resolution);
                        fragment.resolutionPanel.setVisibility(View.VISIBLE);
                    } else {
                        fragment.resolutionPanel.setVisibility(View.INVISIBLE);
                    }

                    // Mic and lock are video-only indicators, so photo mode hides them.
                    fragment.micIcon.setVisibility(View.INVISIBLE);
                    fragment.lockIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                // Disconnected, or in a mode other than video or photo: every mode-specific
                // control is hidden.
                fragment.resolutionPanel.setVisibility(View.INVISIBLE);
                fragment.pipButton.setVisibility(View.INVISIBLE);
                fragment.snapshotButton.setVisibility(View.INVISIBLE);
                fragment.micIcon.setVisibility(View.INVISIBLE);
                fragment.lockIcon.setVisibility(View.INVISIBLE);
                fragment.recordModeButton.setImageResource(DrawableResourceIds.btn_record);
                fragment.captureModeButton.setImageResource(DrawableResourceIds.btn_capture);
            }

            // The last media file is decoded on each refresh; a file that cannot be decoded
            // (decodeFile returns null) hides the thumbnail.
            if (fragment.controlsVisible && isLive && com.zenlavik.camera.ConnectionConfig.lastMedia != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(com.zenlavik.camera.ConnectionConfig.lastMedia.getFile().getAbsolutePath());
                if (bitmap != null) {
                    fragment.thumbnailView.setImageBitmap(bitmap);
                    fragment.thumbnailView.setVisibility(View.VISIBLE);
                } else {
                    fragment.thumbnailView.setVisibility(View.INVISIBLE);
                }
            } else {
                fragment.thumbnailView.setVisibility(View.INVISIBLE);
            }

            // Only the exact state "inserted" shows the SD card icon; otherwise it is removed from
            // the layout.
            fragment.sdCardIcon.setVisibility(com.zenlavik.camera.ConnectionConfig.sdCardState != null && com.zenlavik.camera.ConnectionConfig.sdCardState.equals("inserted")
                    ? View.VISIBLE
                    : View.GONE);
            fragment.updateBattery();
            fragment.updateWifiSignal();

            // While recording, the shutter becomes a stop button. The tick chain is restarted only
            // when the timer panel is hidden, so a tick already running is not doubled; removing
            // first also drops any pending tick.
            if (com.zenlavik.camera.ConnectionState.isRecording(false)) {
                fragment.shutterButton.setImageResource(DrawableResourceIds.record_stop);
                // The overlay marks a paused live view during recording.
                fragment.liveOverlay.setVisibility(com.zenlavik.camera.ConnectionState.isLiveViewPaused() ? View.VISIBLE : View.INVISIBLE);
                if (fragment.timerPanel.getVisibility() != View.VISIBLE) {
                    fragment.handler.removeMessages(0);
                    fragment.handler.sendEmptyMessage(0);
                }
            } else {
                // In playback the last chosen mode decides the shutter icon
                String mode = "";
                // Outside playback, mode stays empty and only the camera's mode decides; in
                // playback the saved preference (default "video") picks the icon.
                if (com.zenlavik.camera.ConnectionConfig.mode != null && com.zenlavik.camera.ConnectionConfig.mode.equals("playback")) {
                    mode = MyApplication.getPreferences().getString("mode", "video");
                }

                if ((com.zenlavik.camera.ConnectionConfig.mode != null && com.zenlavik.camera.ConnectionConfig.mode.equals("video")) || mode.equals("video")) {
                    fragment.shutterButton.setImageResource(DrawableResourceIds.record_start);
                } else if ((com.zenlavik.camera.ConnectionConfig.mode != null && com.zenlavik.camera.ConnectionConfig.mode.equals("photo")) || mode.equals("photo")) {
                    fragment.shutterButton.setImageResource(DrawableResourceIds.capture_start);
                } else {
                    // Any other mode falls back to the record icon.
                    fragment.shutterButton.setImageResource(DrawableResourceIds.record_start);
                }

                // Not recording: timer state is reset so the next recording starts unsynced (-1),
                // and pending ticks are dropped.
                fragment.recordSeconds = -1;
                fragment.secondsSinceFreeCheck = 0;
                fragment.timerPanel.setVisibility(View.INVISIBLE);
                fragment.handler.removeMessages(0);
                fragment.liveOverlay.setVisibility(View.INVISIBLE);
            }

            // Playback mode is left by restoring the saved mode on a background thread, with the
            // loading view shown meanwhile; otherwise the stream is updated at once.
            if (com.zenlavik.camera.ConnectionConfig.mode != null && com.zenlavik.camera.ConnectionConfig.mode.equals("playback")) {
                new Thread(new ModeRestorer(this)).start();
                if (fragment.loadingView.getVisibility() != View.VISIBLE) {
                    fragment.loadingView.setVisibility(View.VISIBLE);
                }
            } else {
                fragment.updateStream(false);
            }
        }
    }
}
