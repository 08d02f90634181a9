package com.zenlavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.zenlavik.camera.ConnectionConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    AppHarness app;
    SideMenuFragment menu;

    @Before
    public void start() throws Exception {
        app = new AppHarness(folder.getRoot()).start();
        menu = SideMenuFragment.instance;
    }

    @After
    public void close() {
        app.close();
        MyApplication.getPreferences().edit().clear().commit();
    }

    void clickGroup(int type) {
        for (int i = 0; i < menu.groups.size(); i++) {
            if (menu.groups.get(i).type == type) {
                menu.groupList.performItemClick(null, menu.groupList.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(i)), i);
            }
        }
        AppHarness.idle();
    }

    /** Remembers more camera Wi-Fis and shows them in the expanded list. */
    void cameras(String... ssids) {
        for (String ssid : ssids) {
            menu.networkChecker.remember(ssid);
        }
        SideMenuFragment.refresh(false);
        AppHarness.idle();
        menu.groupList.expandGroup(0);
    }

    String statuses() {
        ArrayList<String> list = new ArrayList<String>();
        for (MenuItem item : menu.children.get(0)) {
            list.add(item.ssid + "=" + item.status);
        }
        return list.toString();
    }

    @Test
    public void wifiSettingsGroupOpensTheSystemScreen() {
        clickGroup(3);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void reconnectReopensTheSessionAndRefreshesAHiddenFolder() {
        clickGroup(2);
        AppHarness.waitFor(() -> FileListFragment.isGridReady());
        FileListFragment shown = FileListFragment.instance;
        FolderFragment.showFolder(false, "", false);
        clickGroup(6);
        AppHarness.waitFor(() -> FileListFragment.instance != shown && FileListFragment.isGridReady());
        assertEquals("video", ConnectionConfig.mode);

        app.camera.stop();
        clickGroup(6);
        AppHarness.waitFor(() -> app.live.disconnectedView.getVisibility() == View.VISIBLE);
        assertEquals(null, ConnectionConfig.ipAddress);
    }

    @Test
    public void folderGroupsOpenTheBrowserOnlyWhenTheirChecksPass() {
        ConnectionConfig.sdCardState = "none";
        clickGroup(1);
        assertEquals(app.activity.getString(R.string.msg_no_sdcard), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, app.activity.findViewById(R.id.folder).getVisibility());
        ConnectionConfig.streaming = null;
        clickGroup(1);
        assertTrue(FolderFragment.instance.cameraMode);
        assertEquals("/DCIM", FolderFragment.instance.path);
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.folder).getVisibility());
        clickGroup(2);
        AppHarness.idle();
        assertFalse(FolderFragment.instance.cameraMode);
        assertEquals(MyApplication.homeFolder, FolderFragment.instance.path);
    }

    @Test
    public void scanResultsPutTheConnectedCameraFirstThenTheSwitchableOnes() {
        cameras("A-CAM", "CAM-2", "CAM-3");
        shadowOf(app.wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("CAM-2", "02:00:00:00:00:02", "", -60, 2412),
                ShadowScanResult.newInstance("\"A-CAM\"", "02:00:00:00:00:01", "", -60, 2412)));
        app.activity.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        AppHarness.idle();
        assertEquals("[CAM-1=Connected, A-CAM=Switchable, CAM-2=Switchable, CAM-3=Not found]", statuses());
    }

    @Test
    public void openDrawerRefreshesTheListFromSavedNetworksEveryFiveSeconds() {
        cameras("CAM-2");
        app.activity.getSharedPreferences("saved_networks", Context.MODE_PRIVATE).edit()
                .putString(ConnectionConfig.ipAddress, "ssid_camera").commit();
        MyApplication.getPreferences().edit().putString("ssid_camera", "CAM-2").commit();
        app.activity.drawerToggle.onDrawerOpened(menu.getView());
        AppHarness.idle();
        assertTrue(MyApplication.getPreferences().getBoolean("navigation_drawer_learned", false));
        assertEquals("[CAM-2=Connected, CAM-1=Not found]", statuses());
        assertTrue(menu.refreshHandler.hasMessages(0));
        app.activity.drawerToggle.onDrawerClosed(menu.getView());
        assertFalse(menu.refreshHandler.hasMessages(0));
    }

    @Test
    public void refreshRebuildsTheMenuAndTheLiveView() {
        menu.networkChecker.remember("CAM-9");
        ConnectionConfig.videoResolution = "1280x720 30P";
        SideMenuFragment.refresh(true);
        AppHarness.idle();
        assertEquals("CAM-9", menu.children.get(0).get(1).ssid);
        assertEquals("1280\u00D7720", app.live.resolutionText.getText().toString());
    }
}
