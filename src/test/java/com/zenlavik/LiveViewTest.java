/*
 * Checks the live view against a running camera. The tests cover the overlay icons and text, the
 * return from playback mode, battery and Wi-Fi polling, stream retries, recording with its timer,
 * mode buttons, picture-in-picture styles and snapshots. Each test starts MainActivity through the
 * harness with a fresh card folder. Most tests change ConnectionConfig or the camera's settings,
 * then drive the UI thread with waitFor until the effect shows, because camera calls finish off
 * the main thread.
 */
package com.zenlavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageView;

import com.zenlavik.camera.ConnectionConfig;
import com.zenlavik.camera.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    AppHarness app;
    LiveFragment live;
    File card;

    @Before
    public void start() throws Exception {
        card = folder.getRoot();
        app = new AppHarness(card).start();
        live = app.live;
    }

    @After
    public void close() {
        app.close();
    }

    static int image(ImageView view) {
        // Compares icons by the resource id each drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    void waitForToast(int message) {
        AppHarness.waitFor(() -> app.activity.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void overlayShowsTheCameraStateAndTheDisconnectedView() {
        // The overlay shows only the pixel size of the camera's resolution, joined by a
        // multiplication sign.
        assertEquals("1920\u00D71080", live.resolutionText.getText().toString());
        assertTrue(live.remainingText.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(R.drawable.mic_on, image(live.micIcon));
        assertEquals(R.drawable.lock_off, image(live.lockIcon));
        assertEquals(View.VISIBLE, live.sdCardIcon.getVisibility());
        assertEquals(R.drawable.record_start, image(live.shutterButton));
        // Refreshing after a setting change switches the lock icon to on.
        StorageUtil.setSetting("lock", "on");
        live.refreshUi();
        AppHarness.idle();
        assertEquals(R.drawable.lock_on, image(live.lockIcon));

        // Ending the session makes the next refresh show the disconnected view, hide the
        // resolution panel and stop the stream.
        StorageUtil.cleanUp();
        live.refreshUi();
        AppHarness.idle();
        assertEquals(View.VISIBLE, live.disconnectedView.getVisibility());
        assertEquals(View.INVISIBLE, live.resolutionPanel.getVisibility());
        assertFalse(live.videoView.isPlaying());
    }

    @Test
    public void cameraLeftInPlaybackIsSwitchedBackToTheLastMode() {
        // A camera left in playback is switched back to video, the mode in use before.
        StorageUtil.setSetting("mode", "playback");
        live.refreshUi();
        AppHarness.waitFor(() -> "video".equals(ConnectionConfig.mode));
        assertEquals("video", StorageUtil.getSetting("mode").get("param"));
    }

    @Test
    public void batteryIconFollowsTheLevelWithOnePoller() {
        assertEquals(R.drawable.battery_full, image(live.batteryIcon));
        // The same thread must still be polling after later updates, so updates start no second
        // poller.
        Thread poller = live.batteryThread;
        assertNotNull(poller);
        ConnectionConfig.batteryLevel = "medium";
        live.updateBattery();
        AppHarness.idle();
        assertEquals(R.drawable.battery_medium, image(live.batteryIcon));
        assertSame(poller, live.batteryThread);
        ConnectionConfig.batteryLevel = "low";
        live.updateBattery();
        AppHarness.idle();
        assertEquals(R.drawable.battery_low, image(live.batteryIcon));
    }

    @Test
    public void wifiIconFollowsTheSignal() {
        assertEquals(R.drawable.wifi_signal3, image(live.wifiIcon));
        // Robolectric's WifiManager turns any RSSI into the level that this share gives.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        live.updateWifiSignal();
        AppHarness.idle();
        assertEquals(R.drawable.wifi_signal1, image(live.wifiIcon));
        // A signal of zero hides the icon; the percent is set back to full for later tests before
        // the check.
        ShadowWifiManager.setSignalLevelInPercent(0f);
        live.updateWifiSignal();
        AppHarness.idle();
        ShadowWifiManager.setSignalLevelInPercent(1f);
        assertEquals(View.INVISIBLE, live.wifiIcon.getVisibility());
    }

    @Test
    public void streamPlaysTheLiveUrlAndRetriesThreeTimesOnError() {
        // The stream is the camera's /live path over RTSP on the configured port.
        assertEquals("rtsp://127.0.0.1:" + app.camera.port() + "/live", live.videoView.getUrl());
        assertTrue(live.videoView.isPlaying());
        assertEquals(View.INVISIBLE, live.loadingView.getVisibility());
        // The rotation keeps the same activity and fragment, and the stream keeps playing.
        RuntimeEnvironment.setQualifiers("+land");
        app.controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertSame(app.activity, MainActivity.instance);
        assertSame(live, app.activity.getSupportFragmentManager().findFragmentByTag("LiveFragment"));
        assertTrue(live.isAdded() && live.videoView.isPlaying());
        PlaybackCallback callback = new PlaybackCallback(live);
        // At two retries an error schedules a third attempt; 500 ms of looper time lets it run.
        live.retryCount = 2;
        callback.onError(live.videoView);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        AppHarness.waitFor(() -> live.retryCount == 3);
        // An error at three retries gives up with the known-error message and resets the count.
        callback.onError(live.videoView);
        waitForToast(StringResourceIds.msg_known_error);
        assertEquals(0, live.retryCount);
        callback.onCompleted(live.videoView);
        // Completion leaves message 4 queued on the handler.
        assertTrue(live.handler.hasMessages(4));
    }

    @Test
    public void shutterRecordsWithATimerAndStops() {
        // The first click starts recording and shows the timer; the second stops it.
        live.shutterButton.performClick();
        AppHarness.waitFor(() -> live.timerPanel.getVisibility() == View.VISIBLE);
        assertEquals("record", ConnectionConfig.recordState);
        assertEquals(R.drawable.record_stop, image(live.shutterButton));
        assertTrue(live.elapsedText.getText().toString().startsWith("00:00:0"));
        live.shutterButton.performClick();
        AppHarness.waitFor(() -> live.timerPanel.getVisibility() != View.VISIBLE);
        assertEquals("standby", StorageUtil.getSetting("record_state").get("param"));
        assertEquals(R.drawable.record_start, image(live.shutterButton));
    }

    @Test
    public void timerRefetchesRemainingTimeNearZeroAndBlinksForTimelapse() {
        ConnectionConfig.recordState = "record";
        // Message 0 is one timer tick, so 10 seconds becomes 11.
        live.recordSeconds = 10;
        ConnectionConfig.remainingRecordTime = "3";
        // Three seconds remaining is close enough to zero that the tick fetches a new value from
        // the camera, so the text no longer reads 00:00:0x.
        live.secondsSinceFreeCheck = 1;
        live.handler.sendEmptyMessage(0);
        AppHarness.waitFor(() -> !live.remainingText.getText().toString().startsWith("00:00:0"));
        assertEquals(11, live.recordSeconds);

        // During time-lapse recording the elapsed field shows the time-lapse title instead of a
        // time.
        StorageUtil.setSetting("video_timelapse", "5s");
        live.shutterButton.performClick();
        String label = app.activity.getString(StringResourceIds.title_camera_video_timelapse);
        AppHarness.waitFor(() -> label.equals(live.elapsedText.getText().toString()));
        int shown = live.elapsedText.getVisibility();
        live.videoView.performClick();
        AppHarness.idle();
        // The title's visibility has flipped while the panel stays visible.
        assertTrue(shown != live.elapsedText.getVisibility() && live.timerPanel.getVisibility() == View.VISIBLE);
        live.shutterButton.performClick();
        AppHarness.waitFor(() -> live.timerPanel.getVisibility() != View.VISIBLE);
    }

    @Test
    public void elapsedTimeIsLoadedWhenUnknownAndResyncedAfterALoopSegment() {
        StorageUtil.startRecording();
        // -1 marks the elapsed time as unknown, so the tick loads it from the camera.
        live.recordSeconds = -1;
        live.handler.sendEmptyMessage(0);
        AppHarness.waitFor(() -> live.recordSeconds >= 0 && live.timerPanel.getVisibility() == View.VISIBLE);
        live.handler.removeMessages(0);
        // A count of 300 is replaced by the camera's shorter elapsed time.
        live.recordSeconds = 300;
        live.handler.sendEmptyMessage(0);
        AppHarness.waitFor(() -> live.recordSeconds < 300);
        StorageUtil.stopRecording();
    }

    @Test
    public void modeButtonsSetTheCameraModeAndShutterTakesAPhoto() {
        live.captureModeButton.performClick();
        // Photo mode shows the camera's photo size.
        AppHarness.waitFor(() -> "photo".equals(ConnectionConfig.mode) && live.resolutionText.getText().toString().equals("4000\u00D73000"));
        assertEquals("photo", MyApplication.getPreferences().getString("mode", null));
        assertEquals(R.drawable.capture_start, image(live.shutterButton));
        live.shutterButton.performClick();
        // The shutter in photo mode makes one file in the camera's photo folder.
        AppHarness.waitFor(() -> new File(card, "DCIM/PHOTO").list() != null && new File(card, "DCIM/PHOTO").list().length == 1);

        ConnectionConfig.recordState = "record";
        // While recording, the mode stays photo and a stop-recording message is shown.
        live.recordModeButton.performClick();
        assertEquals(app.activity.getString(StringResourceIds.msg_stop_recording), ShadowToast.getTextOfLatestToast());
        assertEquals("photo", ConnectionConfig.mode);
    }

    @Test
    public void pipButtonMovesToTheNextStyle() {
        live.pipButton.performClick();
        // From the starting style the button moves to 2T2F, and the toast names it.
        waitForToast(StringResourceIds.item_2t2f);
        assertEquals("2T2F", StorageUtil.getSetting("pip_style").get("param"));
        ConnectionConfig.pipStyle = "unknown";
        // An unknown style starts the cycle again at 1T1F.
        live.pipButton.performClick();
        waitForToast(StringResourceIds.msg_setting_success);
        assertEquals("1T1F", ConnectionConfig.pipStyle);
        app.camera.stop();
        live.pipButton.performClick();
        // With the camera gone, the change fails with a message.
        waitForToast(StringResourceIds.msg_setting_fail);
    }

    @Test
    public void snapshotSavesTheFrameWithExifAndOpensFromItsThumbnail() throws Exception {
        live.snapshotButton.performClick();
        waitForToast(StringResourceIds.msg_capture_success);
        AppHarness.waitFor(() -> live.thumbnailView.getVisibility() == View.VISIBLE);
        // Snapshots are saved on the phone under rootPath/snapshot with an EXIF DateTime.
        File shot = new File(ConnectionConfig.lastMedia.path);
        assertEquals(new File(MyApplication.rootPath, "snapshot"), shot.getParentFile());
        assertNotNull(new ExifInterface(shot.getPath()).getAttribute("DateTime"));
        assertTrue(ConnectionConfig.lastMedia.getFile().exists());

        live.thumbnailView.performClick();
        AppHarness.waitFor(() -> FileListFragment.isGridReady());
        assertFalse(FolderFragment.instance.cameraMode);
        // Tapping the thumbnail opens that phone folder, its path ending in a slash.
        assertEquals(shot.getParent() + "/", FolderFragment.instance.path);

        new File(card, "DCIM/PHOTO").mkdirs();
        // A file already in the camera folder is in place before the shutter takes the photo.
        new File(card, "DCIM/PHOTO/0.JPG").createNewFile();
        StorageUtil.setSetting("mode", "photo");
        live.shutterButton.performClick();
        // The camera's thumbnail is 160 pixels wide, the snapshot's larger.
        AppHarness.waitFor(() -> ((BitmapDrawable) live.thumbnailView.getDrawable()).getBitmap().getWidth() == 160);
        live.thumbnailView.performClick();
        AppHarness.waitFor(() -> FolderFragment.instance.cameraMode && FolderFragment.instance.items != null);
        assertEquals("/DCIM/PHOTO/", FolderFragment.instance.path);
        // Opening the camera photo's thumbnail selects that photo in the loaded folder.
        assertEquals(ConnectionConfig.lastMedia.path, FolderFragment.instance.items.get(FolderFragment.instance.folderIndex).path);

        live.videoView.stop();
        // With the stream stopped the snapshot is refused as busy, so the folder still holds one
        // file.
        live.snapshotButton.performClick();
        waitForToast(StringResourceIds.msg_camera_busy);
        assertEquals(1, shot.getParentFile().list().length);
    }
}
