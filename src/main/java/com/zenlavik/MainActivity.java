package com.zenlavik;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

import com.zenlavik.camera.StorageUtil;
import com.zenlavik.media.MediaItem;

import java.util.ArrayList;

/**
 * The one screen: the live view, the side menu in a drawer, and the file browser over the live
 * view when it is open.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Set in onCreate and read by the fragments' static helpers.
     */
    public static MainActivity instance;
    DrawerLayout drawerLayout;
    SideMenuDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        SideMenuFragment menu = new SideMenuFragment();
        // The "LiveFragment" tag is how refresh finds the live view again.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, new LiveFragment(), "LiveFragment")
                .add(R.id.menu, menu)
                .commit();
        drawerToggle = new SideMenuDrawerToggle(menu, this, drawerLayout, R.drawable.ic_drawer,
                StringResourceIds.navigation_drawer_open, StringResourceIds.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        // The session is opened over the network, so it runs off the UI thread.
        new Thread(new Runnable() {
            public void run() {
                openSession();
            }
        }).start();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Opens the camera session at the Wi-Fi gateway (off the UI thread), remembers the Wi-Fi as a
     * camera's, then refreshes the live view and the side menu.
     */
    void openSession() {
        if (StorageUtil.startSession(this).get("error").equals(0)) {
            // The Wi-Fi is remembered as a camera's only when the session opened.
            new NetworkChecker().remember(new WifiHelper(this).getConnectedSsid());
        }
        // The views refresh even after a failed start, so they show the disconnected state.
        runOnUiThread(new Runnable() {
            public void run() {
                refresh();
                SideMenuFragment.refresh(false);
            }
        });
    }

    /** Refreshes the live view. */
    public void refresh() {
        // Null until the add transaction in onCreate has run.
        LiveFragment live = (LiveFragment) getSupportFragmentManager().findFragmentByTag("LiveFragment");
        if (live != null) {
            live.refreshUi();
        }
    }

    /** Shows the folder that FolderFragment loaded, with the item at index selected. */
    public void loadFolder(int index, String path) {
        FileListFragment list = new FileListFragment();
        // Needs FolderFragment.instance. Items that have not loaded give an empty list rather than
        // null.
        ArrayList<MediaItem> items = FolderFragment.instance.items;
        list.items = items != null ? items : new ArrayList<MediaItem>();
        list.selectedPosition = index;
        // Camera folders ask the camera for thumbnails instead of making them on the phone.
        list.remoteThumbnails = FolderFragment.instance.cameraMode;
        list.loadListener = this;
        getSupportFragmentManager().beginTransaction().replace(R.id.folder_list, list).commitAllowingStateLoss();
    }

    /** Fetches a camera file's thumbnail and tells the list it is there. Runs off the UI thread. */
    public void requestThumbnail(MediaItem item) {
        if (StorageUtil.fetchThumbnail(item)) {
            // The action matches the receiver FileListFragment registers. It is sent only when the
            // fetch succeeded.
            sendBroadcast(new Intent("BROADCAST_FLASH_FILE_INFO").putExtra("srcPath", item.path));
        }
    }
}
