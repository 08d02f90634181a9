/*
 * Takes a snapshot on a background SnapshotSaver thread when the camera is idle; otherwise it
 * tells the user the camera is busy.
 */
package com.zenlavik;

import android.view.View;

class SnapshotClickListener implements android.view.View.OnClickListener {
    final LiveFragment fragment;

    SnapshotClickListener(LiveFragment liveFragment) {
        fragment = liveFragment;
    }

    public void onClick(View v) {
        if (com.zenlavik.camera.ConnectionState.checkIdle(true)) {
            new Thread(new SnapshotSaver(this)).start();
        } else {
            fragment.showMessage(fragment.context.getString(StringResourceIds.msg_camera_busy));
        }
    }
}
