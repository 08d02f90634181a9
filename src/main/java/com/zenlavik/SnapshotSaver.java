/*
 * Grabs a frame from the live video view and writes it as a JPEG under rootPath/snapshot, named by
 * the current time. It then adds EXIF date and size tags and writes a thumbnail to a .tmp sibling.
 * It reads the frame's resolution, renames the thumbnail onto the snapshot file and saves it as
 * the last media, then posts a preview update. Any other outcome deletes the file and shows the
 * busy message.
 */
package com.zenlavik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenlavik.media.MediaItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

class SnapshotSaver implements Runnable {
    final SnapshotClickListener listener;

    SnapshotSaver(SnapshotClickListener clickListener) {
        listener = clickListener;
    }

    public void run() {
        byte[] stream = listener.fragment.videoView.takeSnapShotAddr(listener.fragment.videoView.getWidth(), listener.fragment.videoView.getHeight());
        // The time pattern uses hyphens instead of colons, so the name needs no escaping on the
        // file system.
        File file = new File(MyApplication.rootPath + "/snapshot/" + new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date()) + ".jpg");
        int count = 1;
        // Append a counter until the file name is free
        if (file.exists()) {
            while (true) {
                // The time is formatted again on each pass; e.g. if the base name and "_1" exist,
                // "_2" is tried next.
                file = new File(MyApplication.rootPath + "/snapshot/" + new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date()) + "_" + count + ".jpg");
                if (!file.exists()) {
                    break;
                }
                count++;
            }
        }

        // A null or empty frame skips writing and falls through to the cleanup below.
        if (stream != null && stream.length > 0) {
            File dir = new File(MyApplication.rootPath + "/snapshot");
            if (!dir.exists()) {
                // If the storage root itself was missing, the side menu and UI are refreshed after
                // creating it, since the root's existence also controls RightImageUpdater's first
                // title image.
                if (!new File(MyApplication.rootPath).exists()) {
                    dir.mkdirs();
                    SideMenuFragment.refresh(true);
                    listener.fragment.refreshUi();
                } else {
                    dir.mkdirs();
                }
            }

            try {
                try (OutputStream fos = new BufferedOutputStream(new FileOutputStream(file))) {
                    fos.write(stream, 0, stream.length);
                }

                android.media.ExifInterface exif = new android.media.ExifInterface(file.getAbsolutePath());
                // The EXIF time comes from the modification time of the file just written, in
                // EXIF's colon format.
                exif.setAttribute("DateTime", new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(file.lastModified()));
                exif.setAttribute("ImageWidth", "" + listener.fragment.videoView.getWidth());
                exif.setAttribute("ImageLength", "" + listener.fragment.videoView.getHeight());
                exif.saveAttributes();

                MediaItem media = new MediaItem(file);
                File thumb = new File(media.getFile().getAbsolutePath() + ".tmp");
                if (com.zenlavik.util.ImageUtil.writeImageThumbnail(thumb, media.path, 440, 440, Bitmap.CompressFormat.JPEG, 50).exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // inJustDecodeBounds reads only the dimensions, and it runs before the rename,
                    // so the resolution is that of the full captured frame.
                    BitmapFactory.decodeFile(media.path, options);
                    media.resolution = options.outWidth + "x" + options.outHeight;

                    thumb.renameTo(media.getFile());
                    media.save();

                    com.zenlavik.camera.ConnectionConfig.lastMedia = media;
                    listener.fragment.showMessage(listener.fragment.context.getString(StringResourceIds.msg_capture_success));
                    listener.fragment.postToUi(new SnapshotPreviewUpdater(this, media));
                    // Returning here skips the cleanup, which runs for a null frame, a missing
                    // thumbnail or any exception.
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        file.delete();
        listener.fragment.showMessage(listener.fragment.context.getString(StringResourceIds.msg_camera_busy));
    }
}
