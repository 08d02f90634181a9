package com.zenlavik;

import android.view.View;

/**
 * The PIP button: moves the camera to its next PIP style on a worker thread.
 */
class PipStyleOwner implements View.OnClickListener {
    final LiveFragment fragment;

    PipStyleOwner(LiveFragment liveFragment) {
        fragment = liveFragment;
    }

    public void onClick(View v) {
        // Null means the camera has no PIP setting, so the click does nothing.
        if (com.zenlavik.camera.ConnectionConfig.pipStyleOptions != null) {
            // Each click starts its own thread.
            new Thread(new PipStyleTask(this, com.zenlavik.camera.ConnectionConfig.pipStyleOptions)).start();
        }
    }
}
