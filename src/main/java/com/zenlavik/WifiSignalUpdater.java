/*
 * Shows a Wi-Fi strength icon on the live fragment. The RSSI from its wifi helper is bucketed by
 * WifiManager.calculateSignalLevel into five levels, 0 to 4.
 */
package com.zenlavik;

import android.net.wifi.WifiManager;

class WifiSignalUpdater implements Runnable {
    final LiveFragment fragment;

    WifiSignalUpdater(LiveFragment liveFragment) {
        fragment = liveFragment;
    }

    public void run() {
        if (fragment.isAdded()) {
            // Level 0 hides the icon. Levels 1 to 4 map to the signal0 to signal3 images, offset
            // by one; e.g. level 3 shows wifi_signal2.
            switch (WifiManager.calculateSignalLevel(fragment.wifiHelper.getRssi(), 5)) {
                case 0:
                    // The previous image is kept, only hidden, so a later level sets a new image
                    // before showing it.
                    fragment.wifiIcon.setVisibility(android.view.View.INVISIBLE);
                    break;
                case 1:
                    fragment.wifiIcon.setImageResource(DrawableResourceIds.wifi_signal0);
                    fragment.wifiIcon.setVisibility(android.view.View.VISIBLE);
                    break;
                case 2:
                    fragment.wifiIcon.setImageResource(DrawableResourceIds.wifi_signal1);
                    fragment.wifiIcon.setVisibility(android.view.View.VISIBLE);
                    break;
                case 3:
                    fragment.wifiIcon.setImageResource(DrawableResourceIds.wifi_signal2);
                    fragment.wifiIcon.setVisibility(android.view.View.VISIBLE);
                    break;
                case 4:
                    fragment.wifiIcon.setImageResource(DrawableResourceIds.wifi_signal3);
                    fragment.wifiIcon.setVisibility(android.view.View.VISIBLE);
                    break;
                // With five levels calculateSignalLevel returns 0 to 4, so the default case leaves
                // the icon unchanged.
                default:
                    break;
            }
        }
    }
}
