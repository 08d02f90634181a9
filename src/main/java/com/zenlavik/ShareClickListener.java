/*
 * Opens the media browser at the folder of the last captured media when the camera is idle for its
 * current mode. Media under the app's root path opens with the third argument false; media under
 * the camera's media path opens with it true, but only while connected.
 */
package com.zenlavik;

import android.view.View;

class ShareClickListener implements android.view.View.OnClickListener {
    final LiveFragment fragment;

    ShareClickListener(LiveFragment liveFragment) {
        fragment = liveFragment;
    }

    public void onClick(View v) {
        // Slow-motion and timelapse modes each have their own idle check.
        boolean allowed = com.zenlavik.camera.ConnectionState.isSlowMotionMode()
                ? com.zenlavik.camera.ConnectionState.checkSlowMotionIdle(true)
                : com.zenlavik.camera.ConnectionState.checkIdle(true);
        if (allowed && (!com.zenlavik.camera.ConnectionState.isTimelapseMode() || com.zenlavik.camera.ConnectionState.checkTimelapseIdle(true))
                && com.zenlavik.camera.ConnectionConfig.lastMedia != null) {
            // Keeps the path up to and including the last slash; e.g. "/a/b/c.jpg" gives "/a/b/",
            // and a path with no slash gives "".
            String dir = com.zenlavik.camera.ConnectionConfig.lastMedia.path.substring(0,
                    com.zenlavik.camera.ConnectionConfig.lastMedia.path.lastIndexOf("/") + 1);
            // The local root is checked first, so a path matching both roots opens as local.
            if (com.zenlavik.camera.ConnectionConfig.lastMedia.path.contains(MyApplication.rootPath)) {
                fragment.mediaBrowser.open(fragment.context, dir, false, true);
            } else if (com.zenlavik.camera.ConnectionState.isConnected(false)
                    && com.zenlavik.camera.ConnectionConfig.cameraMediaPath != null
                    && com.zenlavik.camera.ConnectionConfig.lastMedia.path.contains(com.zenlavik.camera.ConnectionConfig.cameraMediaPath)) {
                fragment.mediaBrowser.open(fragment.context, dir, true, true);
            }
        }
    }
}
