package com.zenlavik.camera;

import com.zenlavik.media.MediaItem;

import java.util.List;

/**
 * The camera's state as last read by StorageUtil. A null field means the camera has not reported
 * that setting; a null option list means the camera has no such setting.
 */
public class ConnectionConfig {
    /** Camera address, "host" or "host:port"; null while no session is open. */
    public static String ipAddress;
    /**
     * StorageUtil.store sets these by field name through reflection; renaming a field breaks its
     * SETTINGS row.
     */
    public static String model;
    public static String mode;
    public static String recordState;
    public static String batteryLevel;
    public static String pipStyle;
    /**
     * A null list makes PipStyleOwner ignore clicks.
     */
    public static List<String> pipStyleOptions;
    /** Whole seconds of video that still fit on the card. */
    public static String remainingRecordTime;
    public static String remainingPhotos;
    public static String loopRecordingTime;
    public static String videoResolution;
    public static List<String> videoResolutionOptions;
    public static String micState;
    public static List<String> micOptions;
    public static String lockState;
    public static List<String> lockOptions;
    public static String photoSize;
    public static List<String> photoSizeOptions;
    public static String sdCardState;
    public static String cameraMediaPath;
    /**
     * Not in SETTINGS; startSession sets it to cameraMediaPath.
     */
    public static String selectedFolder;
    public static String videoTimelapse;
    public static String photoTimelapse;
    public static String slowMotion;
    /** "rtsp" or "http" on cameras that stream their files, null on the others. */
    public static String streaming;
    public static String liveView;
    /** "ap" when the phone joins the camera's Wi-Fi, "sta" when both are on a local network. */
    public static String wifiMode;
    /**
     * cleanUp does not clear this.
     */
    public static MediaItem lastMedia;
}
