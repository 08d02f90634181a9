/*
 * Talks to the camera through StorageUtil without starting an activity. It checks that session
 * start, setting changes and recording calls fill the static ConnectionConfig fields from the
 * camera's replies, and that a refused or unreachable call returns a nonzero error. The
 * ConnectionState checks are run against fields set by hand. Each test starts a fresh camera and
 * session in open, and close ends both.
 */
package com.zenlavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zenlavik.camera.ConnectionConfig;
import com.zenlavik.camera.ConnectionState;
import com.zenlavik.camera.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CameraClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    AppHarness app;

    @Before
    public void open() throws Exception {
        app = new AppHarness(folder.getRoot());
        // An error of 0 means the session started, so every test begins connected.
        assertEquals(0, StorageUtil.startSession(RuntimeEnvironment.getApplication()).get("error"));
    }

    @After
    public void close() {
        // No activity was built, so only the camera and the session need stopping.
        app.camera.stop();
        StorageUtil.cleanUp();
    }

    @Test
    public void sessionStartFillsConfigFromTheCamera() {
        assertEquals("127.0.0.1:" + app.camera.port(), ConnectionConfig.ipAddress);
        assertEquals("/DCIM", ConnectionConfig.selectedFolder);
        assertEquals("ZC-1", ConnectionConfig.model);
        assertEquals("video", ConnectionConfig.mode);
        // The camera's reply carries the frame rate and scan suffix; the live view trims this to
        // the pixel size.
        assertEquals("1920x1080+60 P", ConnectionConfig.videoResolution);
        assertEquals(Arrays.asList("on", "off"), ConnectionConfig.micOptions);
        assertEquals("standby", ConnectionConfig.recordState);
        assertTrue(Integer.parseInt(ConnectionConfig.remainingRecordTime) > 0);
    }

    @Test
    public void settingSetComesBackChangedAndLandsInItsField() {
        assertEquals(0, StorageUtil.setSetting("mic", "off").get("error"));
        assertEquals("off", ConnectionConfig.micState);
        // Clearing the field shows that getSetting, not setSetting, filled it the second time.
        ConnectionConfig.micState = null;
        assertEquals("off", StorageUtil.getSetting("mic").get("param"));
        assertEquals("off", ConnectionConfig.micState);
        StorageUtil.getSetting("battery_level");
        assertEquals("full", ConnectionConfig.batteryLevel);
    }

    @Test
    public void recordingTimeComesFromTheCamera() throws Exception {
        assertEquals(0, StorageUtil.startRecording().get("error"));
        assertEquals("record", ConnectionConfig.recordState);
        // Sleeping past one second lets the camera's recording clock reach at least 1.
        Thread.sleep(1100);
        assertTrue((Integer) StorageUtil.getRecordingTime().get("param") >= 1);
        StorageUtil.stopRecording();
        assertEquals("standby", ConnectionConfig.recordState);
        // Once recording stops, asking for the recording time is an error.
        assertNotEquals(0, StorageUtil.getRecordingTime().get("error"));
    }

    @Test
    public void refusedSetOrUnreachableCameraGivesAnError() {
        HashMap refused = StorageUtil.setSetting("mode", "bogus");
        assertNotEquals(0, refused.get("error"));
        // The refused value leaves the mode as it was.
        assertEquals("video", ConnectionConfig.mode);
        app.camera.stop();
        assertNotEquals(0, StorageUtil.getSetting("battery_level").get("error"));
        // With the camera gone, a listing gives null rather than an error map.
        assertEquals(null, StorageUtil.listFolder("/DCIM"));
    }

    @Test
    public void recordingKindsFollowTheModeSettings() {
        ConnectionConfig.recordState = "record";
        assertTrue(ConnectionState.isRecording(false));
        assertFalse(ConnectionState.checkIdle(false));
        ConnectionConfig.videoTimelapse = "1s";
        // A time-lapse setting other than off makes the same record state count as time-lapse, not
        // plain recording.
        assertFalse(ConnectionState.isRecording(false));
        assertTrue(ConnectionState.isVideoTimelapseRecording(false));
        assertFalse(ConnectionState.checkTimelapseIdle(false));
        ConnectionConfig.videoTimelapse = "off";
        ConnectionConfig.slowMotion = "on";
        assertFalse(ConnectionState.isRecording(false));
        assertTrue(ConnectionState.isSlowMotionRecording(false));
        // With true, the refusal also shows the stop-recording message checked below.
        assertFalse(ConnectionState.checkSlowMotionIdle(true));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_stop_recording), ShadowToast.getTextOfLatestToast());
        ConnectionConfig.recordState = "standby";
        assertTrue(ConnectionState.checkIdle(true));
    }

    @Test
    public void cameraFolderNeedsACardAndAnIdleCamera() {
        assertTrue(ConnectionState.checkCameraFolder(true));
        ConnectionConfig.sdCardState = "none";
        // A card state of none blocks the camera folder and shows the no-card message.
        assertFalse(ConnectionState.checkCameraFolder(true));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_no_sdcard), ShadowToast.getTextOfLatestToast());
        StorageUtil.cleanUp();
        // After cleanUp no session is left, so the phone folder check reports no connection.
        assertFalse(ConnectionState.checkPhoneFolder(true));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_camera_no_connection), ShadowToast.getTextOfLatestToast());
    }
}
