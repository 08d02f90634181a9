/*
 * Drives the file browser over a camera folder and the phone's own folder. The camera serves files
 * made in setUp: a photo, a full video and its small companion. Each test opens a folder, waits
 * until the list and the pager share the loaded items, then checks rows, thumbnails, play URLs,
 * photo panning and the title bar's images. Phone files are written under MyApplication.rootPath,
 * and preferences are cleared after each test.
 */
package com.zenlavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.zenlavik.camera.ConnectionConfig;
import com.zenlavik.camera.StorageUtil;
import com.zenlavik.media.MediaItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileBrowserTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    AppHarness app;
    File card;
    FileListFragment list;

    @Before
    public void start() throws Exception {
        card = folder.getRoot();
        // The camera serves the card root, so these become /DCIM/PHOTO and /DCIM/MOVIE on the
        // camera.
        photo(new File(card, "DCIM/PHOTO/P1.JPG"), 2048, 1536);
        video(new File(card, "DCIM/MOVIE/M1.MP4"), 4000000);
        // The _S file is the small version of M1.MP4 that the player is expected to stream.
        video(new File(card, "DCIM/MOVIE/M1_S.MP4"), 10);
        app = new AppHarness(card).start();
    }

    @After
    public void close() {
        app.close();
        // Clears httpMode and the stored camera port so no test sees another's choices.
        MyApplication.getPreferences().edit().clear().commit();
    }

    static void photo(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour keeps the JPEG valid at any size.
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    static void video(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        // Only the name and the byte count are set; the contents are zeros.
        Files.write(file.toPath(), new byte[size]);
    }

    void open(boolean camera) {
        FolderFragment.showFolder(true, "", camera);
        // Waits until the folder is loaded, the grid is ready and the list holds the same item
        // list, so positions line up.
        AppHarness.waitFor(() -> FolderFragment.instance.items != null && FileListFragment.isGridReady()
                && FileListFragment.instance.items == FolderFragment.instance.items);
        list = FileListFragment.instance;
    }

    ListItemHolder row(int position) {
        // A null convertView forces a new row, whose tag is its holder.
        return (ListItemHolder) list.adapter.getView(position, null, list.listView).getTag();
    }

    PlayerViewHolder page(int position) {
        // The pager keeps only some pages, so a page is found by the position it shows.
        for (PlayerViewHolder views : list.holder.pages) {
            if (views.position == position) {
                return views;
            }
        }
        throw new AssertionError("no page " + position);
    }

    String play(int position) {
        page(position).playButton.performClick();
        AppHarness.idle();
        // Returns the URL the page's player was given.
        return page(position).fnVideoView.getUrl();
    }

    @Test
    public void folderLoadReportsFailureAndAnEmptyRoot() {
        open(false);
        // The phone root is empty, so the list has no rows and shows the no-files message.
        assertEquals(app.activity.getString(R.string.msg_no_files), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.listView.getCount());
        app.camera.stop();
        FolderFragment.showFolder(true, "", true);
        // With the camera gone, loading its root ends in the known-error message.
        AppHarness.waitFor(() -> app.activity.getString(R.string.msg_known_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowsShowNameDetailsDurationLockAndSelection() {
        open(true);
        assertEquals(3, list.listView.getCount());
        ListItemHolder video = row(0);
        assertEquals("M1.MP4", video.firstText.getText().toString());
        // The details are date and time, two spaces, a size ending in B, two spaces, then the
        // extension.
        assertTrue(video.secondText.getText().toString().matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d  .+B  MP4"));
        assertEquals("00:02", video.durationText.getText().toString());
        assertEquals(View.GONE, video.lockIcon.getVisibility());
        // Row 2 is the photo, whose duration field is hidden but keeps its space.
        assertEquals(View.INVISIBLE, row(2).durationText.getVisibility());
        MediaItem other = new MediaItem();
        other.name = "notes";
        other.type = 2;
        other.locked = true;
        list.items.set(1, other);
        // The replaced item has no size, so it shows 0 B, and being locked shows the lock icon.
        assertEquals("0 B", row(1).secondText.getText().toString());
        assertEquals(View.VISIBLE, row(1).lockIcon.getVisibility());

        // Clicking row 2 turns the pager to page 2 and selects it.
        list.listView.performItemClick(null, 2, 2);
        AppHarness.idle();
        assertEquals(2, list.pager.getCurrentItem());
        assertEquals(2, list.selectedPosition);
    }

    @Test
    public void thumbnailsAreMadeHereOrAskedOnceOfTheCamera() throws Exception {
        open(true);
        MediaItem remote = list.items.get(2);
        AppHarness.waitFor(() -> remote.getFile().exists() && list.thumbnailTask == null);
        // The video's thumbnail is left to the camera, so it is marked cached and no file is
        // written here.
        assertTrue(StorageUtil.isCached(list.items.get(0).path));
        assertFalse(list.items.get(0).getFile().exists());

        photo(new File(MyApplication.rootPath, "snapshot/S1.jpg"), 800, 600);
        open(false);
        MediaItem local = list.items.get(0);
        AppHarness.waitFor(() -> local.getFile().exists() && list.thumbnailTask == null);
        assertTrue(local.getFile().delete());
        // Posing as the running thumbnail job makes releaseResources defer with pendingRelease.
        list.thumbnailTask = Thread.currentThread();
        list.releaseResources();
        assertTrue(list.pendingRelease);
        // Interrupted in its pause, the job makes nothing.
        Thread.currentThread().interrupt();
        new ThumbnailGenerator(list).run();
        // No thumbnail was made, and the job still carried out the deferred release.
        assertFalse(local.getFile().exists());
        assertFalse(list.pendingRelease);
    }

    @Test
    public void videoPagesPlayAsTheCameraStreams() throws Exception {
        open(true);
        String base = "127.0.0.1:" + app.camera.port() + "/DCIM/MOVIE/";
        // RTSP is the default scheme, and page 0 streams the small file.
        assertEquals("rtsp://" + base + "M1_S.MP4", play(0));
        MyApplication.getPreferences().edit().putBoolean("httpMode", true).commit();
        assertEquals("http://" + base + "M1_S.MP4", play(0));
        // With this model the player streams the full-size file.
        ConnectionConfig.model = "A12";
        assertEquals("rtsp://" + base + "M1.MP4", play(0));
        PlaybackControl.stop(false);
        assertFalse(page(0).fnVideoView.isPlaying());
        ConnectionConfig.model = null;
        page(1).playButton.performClick();
        // The page 1 item has no small version, so playing it shows a message.
        assertEquals(app.activity.getString(R.string.msg_no_small_file), ShadowToast.getTextOfLatestToast());

        video(new File(MyApplication.rootPath, "clip.mp4"), 10);
        open(false);
        // A phone file plays by a file URL of its path.
        assertEquals("file://" + MyApplication.rootPath + "/clip.mp4", play(0));
        assertTrue(page(0).fnVideoView.isPlaying());
    }

    @Test
    @Config(qualifiers = "land")
    public void photoPageShowsThePhotoPansAndTapsToggleTheActionBar() throws Exception {
        photo(new File(MyApplication.rootPath, "snapshot/S1.jpg"), 2048, 1536);
        open(false);
        PlayerViewHolder photo = page(0);
        AppHarness.waitFor(() -> photo.thumbnail.getDrawable() != null);
        assertEquals(View.GONE, photo.controls.getVisibility());
        // The 2048-pixel photo is shown at half its width.
        assertEquals(1024, ((BitmapDrawable) photo.thumbnail.getDrawable()).getBitmap().getWidth());

        // Content wider than the view makes the photo pannable.
        photo.thumbnail.contentWidth = photo.thumbnail.viewWidth + 500;
        touch(photo.thumbnail, MotionEvent.ACTION_DOWN, 100);
        // Touching a pannable photo holds the pager, so the drag goes to the image.
        assertFalse(list.pager.canSelect);
        touch(photo.thumbnail, MotionEvent.ACTION_MOVE, 150);
        // The 50-pixel move hands paging back to the pager.
        assertTrue(list.pager.canSelect);
        touch(photo.thumbnail, MotionEvent.ACTION_UP, 100);
        assertFalse(list.controlsOverlay.isShowing());
    }

    static void touch(View view, int action, float x) {
        // Down and event times are 0, y is 100 and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    @Test
    public void titleBarActionsFollowTheFolderSource() {
        open(false);
        RightImageHost host = FolderFragment.instance.titleHost;
        // Right1 is hidden for the phone folder and shown for the camera folder.
        assertEquals(View.GONE, host.titleBar.getRight1Image().getVisibility());
        open(true);
        host = FolderFragment.instance.titleHost;
        assertEquals(View.VISIBLE, host.titleBar.getRight1Image().getVisibility());
        host.editing = true;
        new RightImageUpdater(host).run();
        // While editing, the updater hides Right3.
        assertEquals(View.GONE, host.titleBar.getRight3Image().getVisibility());
    }
}
