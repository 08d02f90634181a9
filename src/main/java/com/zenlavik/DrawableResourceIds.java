/*
 * Gives each drawable the live view uses a constant of the same name, set to the matching
 * R.drawable id. Code can then pick an image through this class rather than through R.
 */
package com.zenlavik;

/**
 * The drawables the live view shows, by name.
 */
public final class DrawableResourceIds {
    /**
     * Battery images step from full down to empty. The charging image is a separate state, not a
     * fifth level.
     */
    public static final int battery_full = R.drawable.battery_full;
    public static final int battery_medium = R.drawable.battery_medium;
    public static final int battery_low = R.drawable.battery_low;
    public static final int battery_empty = R.drawable.battery_empty;
    public static final int battery_charging = R.drawable.battery_charging;
    public static final int btn_capture = R.drawable.btn_capture;
    public static final int btn_record = R.drawable.btn_record;
    public static final int capture_pressed = R.drawable.capture_pressed;
    public static final int capture_start = R.drawable.capture_start;
    public static final int lock_off = R.drawable.lock_off;
    public static final int lock_on = R.drawable.lock_on;
    public static final int mic_off = R.drawable.mic_off;
    public static final int mic_on = R.drawable.mic_on;
    public static final int photo_resolution = R.drawable.photo_resolution;
    public static final int record_pressed = R.drawable.record_pressed;
    public static final int record_start = R.drawable.record_start;
    public static final int record_stop = R.drawable.record_stop;
    public static final int video_resolution = R.drawable.video_resolution;
    /**
     * There are four Wi-Fi signal images, numbered 0 to 3 in their names. Code that picks one by
     * index must stay in that range, because no fifth exists.
     */
    public static final int wifi_signal0 = R.drawable.wifi_signal0;
    public static final int wifi_signal1 = R.drawable.wifi_signal1;
    public static final int wifi_signal2 = R.drawable.wifi_signal2;
    public static final int wifi_signal3 = R.drawable.wifi_signal3;
}
