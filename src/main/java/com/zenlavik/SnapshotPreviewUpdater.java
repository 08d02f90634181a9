/*
 * A Runnable posted for a freshly saved snapshot: it decodes the thumbnail file and shows it in
 * the fragment's thumbnail view.
 */
package com.zenlavik;

import android.graphics.BitmapFactory;

import com.zenlavik.media.MediaItem;

/**
 * Shows a new snapshot's thumbnail as the last media, on the UI thread.
 */
class SnapshotPreviewUpdater implements Runnable {
    final SnapshotSaver saver;
    final MediaItem media;

    SnapshotPreviewUpdater(SnapshotSaver snapshotSaver, MediaItem mediaItem) {
        saver = snapshotSaver;
        media = mediaItem;
    }

    public void run() {
        // Skips the update once the fragment is no longer added, so the views of a detached
        // fragment are left alone.
        if (saver.listener.fragment.isAdded()) {
            saver.listener.fragment.thumbnailView.setImageBitmap(BitmapFactory.decodeFile(media.getFile().getAbsolutePath()));
            saver.listener.fragment.thumbnailView.setVisibility(android.view.View.VISIBLE);
        }
    }
}
