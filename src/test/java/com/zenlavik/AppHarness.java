/*
 * Sets up what each app test needs: a local camera serving a media folder, a shadowed Wi-Fi
 * connection and the camera port in preferences. start then builds MainActivity and blocks until
 * the live view has a session. close tears down in reverse order. waitFor and idle drive the
 * paused main looper while background threads talk to the camera.
 */
package com.zenlavik;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.zenlavik.camera.ConnectionConfig;
import com.zenlavik.camera.StorageUtil;
import com.zenlavik.standin.CameraStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its host does: the camera stand-in on 127.0.0.1 is the Wi-Fi gateway, joined
 * as the Wi-Fi "CAM-1", and MainActivity starts on it.
 */
class AppHarness {
    final CameraStandIn camera;
    final WifiManager wifi;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    LiveFragment live;

    AppHarness(File media) throws Exception {
        media.mkdirs();
        // The port it serves on is read back through port() below.
        camera = new CameraStandIn(0, media);
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Android reports SSIDs wrapped in quotes, so the quotes belong in the value.
        shadowOf(info).setSSID("\"CAM-1\"");
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setRssi(-50);
        shadowOf(wifi).setConnectionInfo(info);
        // commit writes synchronously, so the port is stored before start builds the activity.
        MyApplication.getPreferences().edit().putString("camera_port", "" + camera.port()).commit();
    }

    /** Starts MainActivity and waits until its camera session is open and shown. */
    AppHarness start() {
        // setup drives the activity through create, start and resume until it is visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        live = (LiveFragment) activity.getSupportFragmentManager().findFragmentByTag("LiveFragment");
        waitFor(() -> ConnectionConfig.mode != null && live.disconnectedView.getVisibility() != android.view.View.VISIBLE);
        return this;
    }

    void close() {
        // The activity stops before the camera, so no request of the app meets a closed server.
        controller.pause().stop().destroy();
        camera.stop();
        // Clears the session and the last captured item so the next test starts without a
        // connection.
        StorageUtil.cleanUp();
        ConnectionConfig.lastMedia = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the UI thread until the condition holds (ten seconds at most), then runs what that posted. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                // A second idle runs whatever the work that met the condition posted to the UI
                // thread.
                idle();
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The pause lets background threads make progress on camera calls between looper
                // runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
