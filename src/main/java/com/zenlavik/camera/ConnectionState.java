package com.zenlavik.camera;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.zenlavik.MyApplication;
import com.zenlavik.R;
import com.zenlavik.widget.ToastUtil;

/**
 * Answers derived from ConnectionConfig and the Wi-Fi state. A true argument shows why, as a
 * toast, when the answer stops the user.
 */
public class ConnectionState {

    /**
     * Returns ok unchanged; shows the message only when ok is false and toast is true.
     */
    static boolean tell(boolean ok, boolean toast, int message) {
        if (!ok && toast) {
            ToastUtil.make(MyApplication.instance, MyApplication.instance.getString(message), Toast.LENGTH_SHORT).show();
        }
        return ok;
    }

    static boolean on(String value) {
        // Null, meaning not reported, counts as off, as does "off"; any other value is on.
        return value != null && !value.equals("off");
    }

    public static boolean isConnected(boolean toast) {
        // Needs both the address and the mode; startSession sets the address before settings load,
        // so a session still loading reads as not connected.
        return tell(ConnectionConfig.ipAddress != null && ConnectionConfig.mode != null, toast, R.string.msg_camera_no_connection);
    }

    static boolean isRecordingAny() {
        // Any kind of recording, timelapse and slow motion included.
        return "record".equals(ConnectionConfig.recordState);
    }

    /** Plain video recording: false while a timelapse or slow-motion recording runs. */
    public static boolean isRecording(boolean toast) {
        // Decided by the modes: with mode "video" and videoTimelapse on, this is false while
        // recording.
        return isRecordingAny() && !isTimelapseMode() && !isSlowMotionMode();
    }

    public static boolean isVideoTimelapseRecording(boolean toast) {
        return isRecordingAny() && "video".equals(ConnectionConfig.mode) && on(ConnectionConfig.videoTimelapse);
    }

    public static boolean isPhotoTimelapseRecording(boolean toast) {
        return isRecordingAny() && "photo".equals(ConnectionConfig.mode) && on(ConnectionConfig.photoTimelapse);
    }

    public static boolean isSlowMotionRecording(boolean toast) {
        return isRecordingAny() && isSlowMotionMode();
    }

    public static boolean isTimelapseMode() {
        return "video".equals(ConnectionConfig.mode) && on(ConnectionConfig.videoTimelapse)
                || "photo".equals(ConnectionConfig.mode) && on(ConnectionConfig.photoTimelapse);
    }

    public static boolean isSlowMotionMode() {
        return "video".equals(ConnectionConfig.mode) && on(ConnectionConfig.slowMotion);
    }

    /** The live stream runs in video and photo mode; allowPlayback lets it run in playback too. */
    public static boolean canStartLiveView(boolean toast, boolean allowPlayback) {
        return isConnected(toast) && (allowPlayback || !"playback".equals(ConnectionConfig.mode));
    }

    public static boolean isLiveViewPaused() {
        return "pause".equals(ConnectionConfig.liveView);
    }

    /** No recording of any kind runs. */
    public static boolean checkIdle(boolean toast) {
        // The checks stop at the first failure, so at most one toast shows; the timelapse messages
        // take precedence over the general one.
        return tell(!isVideoTimelapseRecording(false), toast, R.string.msg_stop_video_timelapsing)
                && tell(!isPhotoTimelapseRecording(false), toast, R.string.msg_stop_photo_timelapsing)
                && tell(!isRecordingAny(), toast, R.string.msg_stop_recording);
    }

    public static boolean checkSlowMotionIdle(boolean toast) {
        return tell(!isSlowMotionRecording(false), toast, R.string.msg_stop_recording);
    }

    public static boolean checkTimelapseIdle(boolean toast) {
        return tell(!isVideoTimelapseRecording(false), toast, R.string.msg_stop_video_timelapsing)
                && tell(!isPhotoTimelapseRecording(false), toast, R.string.msg_stop_photo_timelapsing);
    }

    public static boolean isWifiConnected(boolean toast) {
        WifiManager wifi = (WifiManager) MyApplication.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Network id -1 means Wi-Fi is on but no network is joined.
        return tell(wifi.isWifiEnabled() && wifi.getConnectionInfo() != null && wifi.getConnectionInfo().getNetworkId() != -1,
                toast, R.string.msg_camera_wifi_hint);
    }

    public static boolean isStreamingSupported() {
        return ConnectionConfig.streaming != null;
    }

    public static boolean isHttpOnly() {
        return "http".equals(ConnectionConfig.streaming);
    }

    /** The files of a streaming camera: it must be connected, idle and hold a card. */
    public static boolean checkCameraFolder(boolean toast) {
        // checkPhoneFolder runs first, so connection and idle messages come before the card
        // message.
        return checkPhoneFolder(toast) && tell("inserted".equals(ConnectionConfig.sdCardState), toast, R.string.msg_no_sdcard);
    }

    /** The files of a camera that does not stream: it must be connected and idle. */
    public static boolean checkPhoneFolder(boolean toast) {
        return isConnected(toast) && checkIdle(toast);
    }

    public static boolean isLocalNetwork() {
        return "sta".equals(ConnectionConfig.wifiMode);
    }

    public static boolean checkLocalNetwork(boolean toast) {
        // Checks only that the phone's Wi-Fi is joined; wifiMode is not read.
        return isWifiConnected(toast);
    }
}
