/*
 * Sets the visibility of the three right-hand title bar images: all are hidden while editing;
 * otherwise the second and third are shown and the first only when its media source is available.
 */
package com.zenlavik;

final class RightImageUpdater implements Runnable {
    final RightImageHost host;

    RightImageUpdater(RightImageHost imageHost) {
        host = imageHost;
    }

    public void run() {
        if (host.editing) {
            host.titleBar.getRight1Image().setVisibility(android.view.View.GONE);
            host.titleBar.getRight2Image().setVisibility(android.view.View.GONE);
            host.titleBar.getRight3Image().setVisibility(android.view.View.GONE);
        } else {
            // In local mode the first image depends on the storage root existing; otherwise it
            // needs a live connection and a known camera media path.
            if (host.localMode) {
                java.io.File storageDir = new java.io.File(MyApplication.rootPath);
                host.titleBar.getRight1Image().setVisibility(storageDir.exists() ? android.view.View.VISIBLE : android.view.View.GONE);
            } else {
                host.titleBar.getRight1Image().setVisibility(com.zenlavik.camera.ConnectionState.isConnected(false) && com.zenlavik.camera.ConnectionConfig.cameraMediaPath != null
                        ? android.view.View.VISIBLE
                        : android.view.View.GONE);
            }

            host.titleBar.getRight2Image().setVisibility(android.view.View.VISIBLE);
            host.titleBar.getRight3Image().setVisibility(android.view.View.VISIBLE);
        }
    }
}
