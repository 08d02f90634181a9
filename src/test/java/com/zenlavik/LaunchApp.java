/*
 * Launches the app with the shared harness on a landscape 800x480 screen and waits until the live
 * stream plays. It then prints the camera's address, model, mode, resolution, remaining time,
 * stream URL and which status icons are shown. Last it draws the window into target/live-view.png
 * and closes the harness.
 */
package com.zenlavik;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way its host does (README: "Start the app"): MainActivity on the camera
 * stand-in, then prints what the live view shows and writes target/live-view.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        // A folder under target keeps the served media after the run, unlike a temporary folder.
        AppHarness app = new AppHarness(new File("target/launch-media")).start();
        // The report is only useful once the stream is playing.
        AppHarness.waitFor(() -> app.live.videoView.isPlaying());
        LiveFragment live = app.live;
        System.out.println("camera: " + com.zenlavik.camera.ConnectionConfig.ipAddress + " model " + com.zenlavik.camera.ConnectionConfig.model);
        System.out.println("mode: " + com.zenlavik.camera.ConnectionConfig.mode + ", resolution: " + live.resolutionText.getText()
                + ", remaining: " + live.remainingText.getText());
        System.out.println("stream: " + live.videoView.getUrl() + (live.videoView.isPlaying() ? " (playing)" : ""));
        System.out.println("battery shown: " + (live.batteryIcon.getVisibility() == View.VISIBLE) + ", wifi shown: "
                + (live.wifiIcon.getVisibility() == View.VISIBLE) + ", SD card shown: " + (live.sdCardIcon.getVisibility() == View.VISIBLE));
        View window = app.activity.getWindow().getDecorView();
        // The bitmap matches the window's laid-out size; native graphics mode gives real pixels to
        // draw into.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/live-view.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        // Closing resets the shared static session for any test that runs next.
        app.close();
    }
}
