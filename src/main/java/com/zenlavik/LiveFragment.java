/*
 * Shows the camera's live stream with status icons, a recording timer and mode buttons drawn over
 * it, and sends the user's commands to the camera. Each camera call runs on a new worker thread
 * and returns a HashMap whose "error" equal to 0 means success. Workers never touch views. They
 * call refreshUi or showMessage, which post to uiHandler. handler takes the timer's message codes:
 * 0 for a tick, 1 after a recording starts, 3 after a photo. onDestroyView clears both handlers,
 * stops the stream and releases the sound pool.
 */
package com.zenlavik;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlavik.widget.ToastUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * The live view: the camera's stream with its state drawn over it, and the controls that drive it.
 */
public class LiveFragment extends Fragment {
    /**
     * Static and shared, so at most one dialog exists. Both show and dismiss test it for null on
     * the UI thread.
     */
    static ProgressDialog progressDialog;
    Context context;
    final TimerHandler handler = new TimerHandler(this);
    /** Posts to the UI thread apart from handler, whose removeMessages(0) would drop posted runnables. */
    final Handler uiHandler = new Handler(Looper.getMainLooper());
    WifiHelper wifiHelper;
    final MediaBrowser mediaBrowser = new MediaBrowser();
    SoundPool soundPool;
    final HashMap<String, Integer> soundIds = new HashMap<String, Integer>();
    Thread batteryThread;
    int retryCount;
    /** Seconds recorded; -1 when unknown, so the next tick fetches it from the camera. */
    int recordSeconds = -1;
    int secondsSinceFreeCheck;
    boolean controlsVisible = true;
    com.zenlavik.video.FNVideoView videoView;
    View loadingView;
    View liveOverlay;
    View disconnectedView;
    View timerPanel;
    View bottomBar;
    View resolutionPanel;
    TextView elapsedText;
    TextView remainingText;
    TextView resolutionText;
    ImageView batteryIcon;
    ImageView wifiIcon;
    ImageView sdCardIcon;
    ImageView micIcon;
    ImageView lockIcon;
    ImageView pipButton;
    ImageView snapshotButton;
    ImageView shutterButton;
    ImageView recordModeButton;
    ImageView captureModeButton;
    ImageView thumbnailView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        wifiHelper = new WifiHelper(context);
        // Up to three sounds can play at once on the music stream. A new pool is made in each
        // onCreateView because onDestroyView releases the old one.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        soundIds.put("rec_start", soundPool.load(context, R.raw.rec_start, 1));
        soundIds.put("rec_stop", soundPool.load(context, R.raw.rec_stop, 1));
        soundIds.put("shutter", soundPool.load(context, R.raw.shutter, 1));
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        videoView = (com.zenlavik.video.FNVideoView) view.findViewById(R.id.video_view);
        loadingView = view.findViewById(R.id.loading);
        liveOverlay = view.findViewById(R.id.live_overlay);
        disconnectedView = view.findViewById(R.id.disconnected);
        timerPanel = view.findViewById(R.id.timer_panel);
        bottomBar = view.findViewById(R.id.bottom_bar);
        resolutionPanel = view.findViewById(R.id.resolution_panel);
        elapsedText = (TextView) view.findViewById(R.id.elapsed);
        remainingText = (TextView) view.findViewById(R.id.remaining);
        resolutionText = (TextView) view.findViewById(R.id.resolution);
        batteryIcon = (ImageView) view.findViewById(R.id.battery);
        wifiIcon = (ImageView) view.findViewById(R.id.wifi);
        sdCardIcon = (ImageView) view.findViewById(R.id.sd_card);
        micIcon = (ImageView) view.findViewById(R.id.mic);
        lockIcon = (ImageView) view.findViewById(R.id.lock);
        pipButton = (ImageView) view.findViewById(R.id.pip);
        snapshotButton = (ImageView) view.findViewById(R.id.snapshot);
        shutterButton = (ImageView) view.findViewById(R.id.shutter);
        recordModeButton = (ImageView) view.findViewById(R.id.record_mode);
        captureModeButton = (ImageView) view.findViewById(R.id.capture_mode);
        thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);

        videoView.setPlaybackListener(new PlaybackCallback(this));
        videoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tap flips the overlay's visibility, and refreshUi redraws it.
                controlsVisible = !controlsVisible;
                refreshUi();
            }
        });
        snapshotButton.setOnClickListener(new SnapshotClickListener(this));
        thumbnailView.setOnClickListener(new ShareClickListener(this));
        pipButton.setOnClickListener(new PipStyleOwner(this));
        shutterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // While recording, a tap stops the recording. RecordStopTask runs on this worker,
                // so refreshUi follows only after it ends.
                if ("record".equals(com.zenlavik.camera.ConnectionConfig.recordState)) {
                    new Thread(new Runnable() {
                        public void run() {
                            new RecordStopTask().run();
                            refreshUi();
                        }
                    }).start();
                } else if (com.zenlavik.camera.ConnectionState.isConnected(true)) {
                    new Thread(new Runnable() {
                        public void run() {
                            // A photo in photo mode; a timelapse in photo mode records like a video.
                            boolean photo = "photo".equals(com.zenlavik.camera.ConnectionConfig.mode) && !com.zenlavik.camera.ConnectionState.isTimelapseMode();
                            HashMap result = photo ? com.zenlavik.camera.StorageUtil.takePhoto() : com.zenlavik.camera.StorageUtil.startRecording();
                            // Compares against an autoboxed Integer 0. An error held as another
                            // numeric type would count as a failure.
                            if (result.get("error").equals(0)) {
                                if (photo) {
                                    // The new photo, named by its camera path, becomes the last media with the camera's thumbnail.
                                    com.zenlavik.media.MediaItem item = new com.zenlavik.media.MediaItem(new java.io.File((String) result.get("param")));
                                    com.zenlavik.camera.StorageUtil.fetchThumbnail(item);
                                    com.zenlavik.camera.ConnectionConfig.lastMedia = item;
                                }
                                // Code 3 follows a photo and code 1 a started recording.
                                handler.sendEmptyMessage(photo ? 3 : 1);
                            } else {
                                // A failure shows a message, and the overlay is still refreshed
                                // below.
                                showMessage(context.getString(StringResourceIds.msg_known_error));
                            }
                            refreshUi();
                        }
                    }).start();
                }
            }
        });
        View.OnClickListener modeListener = new View.OnClickListener() {
            public void onClick(View v) {
                // The button tapped picks the mode: the record button means "video", any other
                // means "photo".
                final String mode = v == recordModeButton ? "video" : "photo";
                // Skips the camera call when not connected, when the camera is busy, or when it is
                // already in that mode.
                if (com.zenlavik.camera.ConnectionState.isConnected(true) && com.zenlavik.camera.ConnectionState.checkIdle(true)
                        && !mode.equals(com.zenlavik.camera.ConnectionConfig.mode)) {
                    new Thread(new Runnable() {
                        public void run() {
                            if (com.zenlavik.camera.StorageUtil.setSetting("mode", mode).get("error").equals(0)) {
                                // Saved only after the camera accepts, so the preference never
                                // gets ahead of the camera.
                                MyApplication.getPreferences().edit().putString("mode", mode).apply();
                            } else {
                                showMessage(context.getString(StringResourceIds.msg_setting_fail));
                            }
                            refreshUi();
                        }
                    }).start();
                }
            }
        };
        recordModeButton.setOnClickListener(modeListener);
        captureModeButton.setOnClickListener(modeListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first refresh runs once every view field is set.
        refreshUi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending tick and posted runnable, so none of them touches
        // views after this point.
        handler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        videoView.stop();
        soundPool.release();
        if (batteryThread != null) {
            batteryThread.interrupt();
        }
    }

    void refreshUi() {
        // Both posts go to the main looper and run in order: the general refresh first, then the
        // timer kick.
        postToUi(new UiRefresher(this));
        postToUi(new Runnable() {
            public void run() {
                // UiRefresher ticks only a plain recording; a timelapse or slow-motion one ticks its blinking label.
                if (com.zenlavik.camera.ConnectionState.isVideoTimelapseRecording(false) || com.zenlavik.camera.ConnectionState.isSlowMotionRecording(false)
                        || com.zenlavik.camera.ConnectionState.isPhotoTimelapseRecording(false)) {
                    // Removing before sending leaves a single tick 0 queued, so repeated refreshes
                    // do not speed up the count.
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    void updateBattery() {
        postToUi(new BatteryUpdater(this));
    }

    void updateWifiSignal() {
        postToUi(new WifiSignalUpdater(this));
    }

    /** Starts the stream when it should run, or stops it when disconnected; force restarts it. */
    void updateStream(boolean force) {
        postToUi(new PlaybackStarter(this, force));
    }

    void updatePlayback(boolean loading, boolean snapshotEnabled) {
        // INVISIBLE keeps the spinner's layout space. This method touches views directly, so it
        // must run on the UI thread.
        loadingView.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        snapshotButton.setEnabled(snapshotEnabled);
    }

    void postToUi(Runnable runnable) {
        // Posting to the main looper works from any thread, which is why workers use this method.
        uiHandler.post(runnable);
    }

    void showMessage(final String message) {
        postToUi(new Runnable() {
            public void run() {
                ToastUtil.make(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Seconds as "HH:MM:SS"; a negative count shows as zero. */
    String formatTime(int seconds) {
        // 3725 gives "01:02:05", and -5 gives "00:00:00". From 100 hours on, %02d widens the
        // field, as in "100:00:00".
        int s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    static void showProgressDialog(final boolean cancelable, final boolean cancelOnTouchOutside) {
        MainActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                // While a dialog shows, another call does nothing, and the first dialog keeps its
                // cancel settings.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(MainActivity.instance);
                    progressDialog.setCancelable(cancelable);
                    progressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
                    progressDialog.show();
                }
            }
        });
    }

    static void showBlockingProgress() {
        // Neither the back key nor a tap outside closes this dialog, so only dismissProgressDialog
        // removes it.
        showProgressDialog(false, false);
    }

    static void dismissProgressDialog() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Cleared so the next show builds a fresh dialog.
                    progressDialog = null;
                }
            }
        });
    }
}
