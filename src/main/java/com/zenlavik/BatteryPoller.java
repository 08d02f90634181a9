/*
 * Polls the battery in the background: about once a minute it queries the camera's battery setting
 * and asks the live fragment to redraw its battery icon. It stops when the thread is interrupted
 * or the fragment is detached.
 */
package com.zenlavik;

class BatteryPoller implements Runnable {
    final BatteryUpdater updater;

    BatteryPoller(BatteryUpdater batteryUpdater) {
        updater = batteryUpdater;
    }

    public void run() {
        while (!Thread.interrupted() && updater.fragment.isAdded()) {
            com.zenlavik.camera.StorageUtil.getSetting("battery_level");
            updater.fragment.updateBattery();
            try {
                // An interrupt during the sleep is set again, so the loop ends.
                Thread.sleep(60000);
            } catch (Exception ex) {
                Thread.currentThread().interrupt();
            }
        }

        // Clearing the field lets BatteryUpdater start a fresh poller the next time it runs with a
        // known battery level.
        updater.fragment.batteryThread = null;
    }
}
