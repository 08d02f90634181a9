/*
 * Restores the capture mode saved in preferences (default "video") and refreshes the live fragment
 * and the side menu; UiRefresher runs it on its own thread when the camera reports playback mode.
 */
package com.zenlavik;

class ModeRestorer implements Runnable {
    final UiRefresher refresher;

    ModeRestorer(UiRefresher uiRefresher) {
        refresher = uiRefresher;
    }

    public void run() {
        String mode = MyApplication.getPreferences().getString("mode", "video");
        // In timelapse mode only the local copy of the mode changes, with no setting sent to the
        // camera.
        if (com.zenlavik.camera.ConnectionState.isTimelapseMode()) {
            com.zenlavik.camera.ConnectionConfig.mode = mode;
            refresher.fragment.refreshUi();
        } else if (com.zenlavik.camera.StorageUtil.setSetting("mode", mode).get("error").equals(0)) {
            refresher.fragment.refreshUi();
        } else {
            // On failure an error message is shown, but the UI is still refreshed.
            refresher.fragment.showMessage(refresher.fragment.context.getString(StringResourceIds.msg_setting_fail));
            refresher.fragment.refreshUi();
        }

        SideMenuFragment.refresh(true);
    }
}
