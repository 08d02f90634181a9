/*
 * Drives the live fragment's once-a-second recording timer and plays sounds on request. Message 0
 * is a tick: while recording it shows and advances the elapsed and remaining times, starts
 * background resyncs and posts itself again a second later. Timelapse and slow-motion states blink
 * a label instead, and when nothing is recording it resets the timer and stops. Messages 1 to 3
 * play the start, stop and shutter sounds, and message 4 restarts the stream.
 */
package com.zenlavik;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
    final LiveFragment fragment;

    TimerHandler(LiveFragment liveFragment) {
        fragment = liveFragment;
    }

    public void handleMessage(Message message) {
        if (fragment.isAdded()) {
            switch (message.what) {
                case 0:
                    if (com.zenlavik.camera.ConnectionState.isRecording(false)) {
                        // A recordSeconds of -1 means the elapsed time is not yet synced;
                        // ElapsedTimeLoader fetches it, and the break below skips posting the next
                        // tick.
                        if (fragment.recordSeconds > -1) {
                            fragment.elapsedText.setText(fragment.formatTime(fragment.recordSeconds));
                            fragment.elapsedText.setVisibility(android.view.View.VISIBLE);
                            if (com.zenlavik.camera.ConnectionConfig.remainingRecordTime != null) {
                                // Remaining time is the last reported value minus the ticks since
                                // it was fetched; e.g. "120" after 5 ticks shows 115.
                                int remaining = Integer.parseInt(com.zenlavik.camera.ConnectionConfig.remainingRecordTime) - fragment.secondsSinceFreeCheck;
                                fragment.remainingText.setText(fragment.formatTime(remaining));
                                // Near zero (from -1 to 2 seconds left) a fresh value is fetched
                                // in the background.
                                if (remaining >= -1 && remaining < 3) {
                                    new Thread(new RemainingLoader(this)).start();
                                }
                            }

                            fragment.recordSeconds++;
                            fragment.secondsSinceFreeCheck++;
                            // Resync the elapsed time shortly after a loop segment ends
                            if (com.zenlavik.camera.ConnectionConfig.loopRecordingTime != null) {
                                // Expects a value like "5 min"; a value without a second word or
                                // without "min" skips the resync.
                                String split[] = com.zenlavik.camera.ConnectionConfig.loopRecordingTime.split(" ");
                                if (split.length > 1) {
                                    if (split[1].contains("min")) {
                                        int minutes = Integer.parseInt(split[0]);
                                        // The window is up to 5 seconds past one segment length;
                                        // e.g. "5 min" is 300 s, so the resync runs while
                                        // recordSeconds is 301 to 305.
                                        if (fragment.recordSeconds > minutes * 60 && fragment.recordSeconds - minutes * 60 <= 5) {
                                            new Thread(new TimelapseLoader(this)).start();
                                        }
                                    }
                                }
                            }
                        } else {
                            new Thread(new ElapsedTimeLoader(this)).start();
                            break;
                        }
                    } else if (com.zenlavik.camera.ConnectionState.isVideoTimelapseRecording(false)) {
                        fragment.elapsedText.setText(fragment.context.getString(StringResourceIds.title_camera_video_timelapse));
                        // Toggling on each tick blinks the label: one second visible, one second
                        // hidden.
                        fragment.elapsedText.setVisibility(fragment.elapsedText.getVisibility() == android.view.View.VISIBLE ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
                    } else if (com.zenlavik.camera.ConnectionState.isSlowMotionRecording(false)) {
                        fragment.elapsedText.setText(fragment.context.getString(StringResourceIds.title_camera_video_slowmotion));
                        fragment.elapsedText.setVisibility(fragment.elapsedText.getVisibility() == android.view.View.VISIBLE ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
                    } else if (com.zenlavik.camera.ConnectionState.isPhotoTimelapseRecording(false)) {
                        fragment.elapsedText.setText(fragment.context.getString(StringResourceIds.title_camera_photo_timelapse));
                        fragment.elapsedText.setVisibility(fragment.elapsedText.getVisibility() == android.view.View.VISIBLE ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
                    } else {
                        // Not recording: the counters are reset, the panel hidden and pending
                        // ticks dropped, and no new tick is posted.
                        fragment.recordSeconds = -1;
                        fragment.secondsSinceFreeCheck = 0;
                        fragment.timerPanel.setVisibility(android.view.View.INVISIBLE);
                        removeMessages(0);
                        break;
                    }

                    // Reached by the recording and blinking branches; posting again keeps the
                    // one-second tick going.
                    fragment.timerPanel.setVisibility(android.view.View.VISIBLE);
                    sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    fragment.soundPool.play(fragment.soundIds.get("rec_start"), 1.0f, 1.0f, 0, 0, 1.0f);
                    break;
                case 2:
                    fragment.soundPool.play(fragment.soundIds.get("rec_stop"), 1.0f, 1.0f, 0, 0, 1.0f);
                    break;
                case 3:
                    fragment.soundPool.play(fragment.soundIds.get("shutter"), 1.0f, 1.0f, 0, 0, 1.0f);
                    break;
                case 4:
                    // Posted by PlaybackCallback one second after playback completes.
                    fragment.updateStream(false);
                    break;
            }
        }
    }
}
