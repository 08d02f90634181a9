package com.zenlavik;

import android.content.Context;

/**
 * Opens the file browser at a folder of the phone or of the camera.
 */
class MediaBrowser {

    /** selectLast selects the last media in the folder. */
    void open(Context context, String dir, boolean cameraMode, boolean selectLast) {
        // Without selectLast or a last media, no path is given to select, so the first item is
        // selected.
        FolderFragment.showFolder(true, context.getString(cameraMode ? R.string.title_camera_folder : R.string.title_phone_folder), cameraMode, dir,
                selectLast && com.zenlavik.camera.ConnectionConfig.lastMedia != null ? com.zenlavik.camera.ConnectionConfig.lastMedia.path : null);
    }
}
