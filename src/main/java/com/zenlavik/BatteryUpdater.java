/*
 * Maps the camera's battery level string to an icon on the live fragment, and hides the icon when
 * no level is known. While a level is known and no poller thread is recorded on the fragment, it
 * starts a BatteryPoller thread to keep refreshing. That poller sets fragment.batteryThread back
 * to null when it exits, so the null check here avoids starting a second poller while one is
 * recorded.
 */
package com.zenlavik;

class BatteryUpdater implements Runnable {
    final LiveFragment fragment;

    BatteryUpdater(LiveFragment liveFragment) {
        fragment = liveFragment;
    }

    public void run() {
        if (fragment.isAdded()) {
            if (com.zenlavik.camera.ConnectionConfig.batteryLevel != null) {
                // Only these exact strings change the image; any other value keeps the previous
                // image but still makes the icon visible, e.g. an unknown "half" shows whatever
                // icon was set before.
                if (com.zenlavik.camera.ConnectionConfig.batteryLevel.equals("full")) {
                    fragment.batteryIcon.setImageResource(DrawableResourceIds.battery_full);
                } else if (com.zenlavik.camera.ConnectionConfig.batteryLevel.equals("medium")) {
                    fragment.batteryIcon.setImageResource(DrawableResourceIds.battery_medium);
                } else if (com.zenlavik.camera.ConnectionConfig.batteryLevel.equals("low")) {
                    fragment.batteryIcon.setImageResource(DrawableResourceIds.battery_low);
                } else if (com.zenlavik.camera.ConnectionConfig.batteryLevel.equals("empty") || com.zenlavik.camera.ConnectionConfig.batteryLevel.equals("exhausted")) {
                    fragment.batteryIcon.setImageResource(DrawableResourceIds.battery_empty);
                } else if (com.zenlavik.camera.ConnectionConfig.batteryLevel.equals("charge")) {
                    fragment.batteryIcon.setImageResource(DrawableResourceIds.battery_charging);
                }

                fragment.batteryIcon.setVisibility(android.view.View.VISIBLE);
                // Start polling the battery level once
                if (fragment.batteryThread == null) {
                    fragment.batteryThread = new Thread(new BatteryPoller(this));
                    fragment.batteryThread.start();
                }
            } else {
                // A null level removes the icon from the layout (GONE) rather than just hiding it.
                fragment.batteryIcon.setVisibility(android.view.View.GONE);
            }
        }
    }
}
