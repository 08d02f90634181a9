/*
 * Holds the application object and the storage paths that other classes read through static
 * fields, all set once in onCreate. Preferences are read through the stored instance.
 */
package com.zenlavik;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;

public class MyApplication extends Application {
    public static MyApplication instance;
    /** The app's storage root: snapshots and the thumbnail cache. */
    public static String rootPath;
    /** The phone folder's root. */
    public static String homeFolder;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The app-specific external directory, with a Zenlavik folder under it.
        rootPath = new File(getExternalFilesDir(null), "Zenlavik").getAbsolutePath();
        homeFolder = rootPath;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }
}
