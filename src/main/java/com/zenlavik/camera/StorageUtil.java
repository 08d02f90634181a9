/*
 * Keeps the camera session's state in ConnectionConfig's static fields and fills them from HTTP
 * JSON requests. startSession runs first: it clears the old state, points ipAddress at the Wi-Fi
 * gateway and loads all settings through SETTINGS. That table maps each camera key to a field that
 * is set by reflection. Later getters and setters update single fields, and the record and photo
 * calls re-read the setting they change. request turns any failure into error -1 instead of
 * throwing. Fetched thumbnail paths go into a shared set, which cleanUp empties along with the
 * rest of the session.
 */
package com.zenlavik.camera;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.zenlavik.MyApplication;
import com.zenlavik.media.MediaItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Talks to the camera over HTTP at ConnectionConfig.ipAddress. Every reply is JSON, turned into a
 * HashMap with "error" (0 when done) and "param"; a failed request gives error -1.
 */
public class StorageUtil {
    /** Camera setting, ConnectionConfig field and, when the camera lists choices, its option field. */
    static final String[][] SETTINGS = {
            {"model", "model", null},
            {"mode", "mode", null},
            {"record_state", "recordState", null},
            {"battery_level", "batteryLevel", null},
            {"pip_style", "pipStyle", "pipStyleOptions"},
            {"video_free", "remainingRecordTime", null},
            {"photo_free", "remainingPhotos", null},
            {"loop_recording", "loopRecordingTime", null},
            {"video_resolution", "videoResolution", "videoResolutionOptions"},
            {"mic", "micState", "micOptions"},
            {"lock", "lockState", "lockOptions"},
            {"photo_size", "photoSize", "photoSizeOptions"},
            {"sd_card", "sdCardState", null},
            {"media_path", "cameraMediaPath", null},
            {"video_timelapse", "videoTimelapse", null},
            {"photo_timelapse", "photoTimelapse", null},
            {"slow_motion", "slowMotion", null},
            {"streaming", "streaming", null},
            {"live_view", "liveView", null},
            {"wifi_mode", "wifiMode", null},
    };

    /** Remote paths whose thumbnails are fetched or asked for. */
    static final Set<String> thumbnails = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Opens a session with the camera at the Wi-Fi gateway (on the port of the "camera_port"
     * preference) and loads all its settings.
     */
    public static HashMap startSession(Context context) {
        // Clears the previous session first so that no stale settings survive into the new one.
        cleanUp();
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The port preference is stored as a string, with 80 as the default; a non-numeric value
        // makes parseInt throw NumberFormatException out of this method.
        int port = Integer.parseInt(MyApplication.getPreferences().getString("camera_port", "80"));
        String address = Formatter.formatIpAddress(wifi.getDhcpInfo().gateway) + (port != 80 ? ":" + port : "");
        // Set before loadSettings because request builds every URL from ipAddress.
        ConnectionConfig.ipAddress = address;
        HashMap result = loadSettings();
        // equals(0) compares against the boxed Integer 0, which matches because request always
        // stores error as an Integer.
        if (result.get("error").equals(0)) {
            // A new session starts browsing at the camera's media path.
            ConnectionConfig.selectedFolder = ConnectionConfig.cameraMediaPath;
        } else {
            // On failure the session is torn down again, so ipAddress returns to null and
            // isConnected reports false.
            cleanUp();
        }
        return result;
    }

    /** Reads every setting with its options into ConnectionConfig; absent settings become null. */
    static HashMap loadSettings() {
        HashMap result = request("/api/settings");
        if (result.get("error").equals(0)) {
            HashMap all = (HashMap) result.get("param");
            // A key missing from param stores null into its value field and, where there is one,
            // its options field, so values from an earlier load do not linger.
            for (String[] setting : SETTINGS) {
                HashMap entry = (HashMap) all.get(setting[0]);
                store(setting[1], entry == null ? null : entry.get("value"));
                if (setting[2] != null) {
                    store(setting[2], entry == null ? null : entry.get("options"));
                }
            }
        }
        return result;
    }

    /**
     * Sets a public static ConnectionConfig field by name. An unknown name, or a value of the
     * wrong type (such as a list stored into a String field), becomes IllegalStateException.
     */
    static void store(String field, Object value) {
        try {
            ConnectionConfig.class.getField(field).set(null, value);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * A linear search of SETTINGS. It returns null for a camera key with no ConnectionConfig
     * field, and callers then skip the store.
     */
    static String field(String type) {
        for (String[] setting : SETTINGS) {
            if (setting[0].equals(type)) {
                return setting[1];
            }
        }
        return null;
    }

    public static HashMap getSetting(String type) {
        HashMap result = request("/api/get?type=" + Uri.encode(type));
        if (result.get("error").equals(0) && field(type) != null) {
            // The reply's param is stored as the field's bare value.
            store(field(type), result.get("param"));
        }
        return result;
    }

    public static HashMap setSetting(String type, String value) {
        return setSettingValue(type, value, true);
    }

    /** Sets a setting; reload reads all settings again, since one change can move others. */
    public static HashMap setSettingValue(String type, String value, boolean reload) {
        // Both type and value are URL-encoded, so a value such as 1080P 30 is sent as 1080P%2030.
        HashMap result = request("/api/set?type=" + Uri.encode(type) + "&value=" + Uri.encode(value));
        if (result.get("error").equals(0)) {
            if (field(type) != null) {
                // The sent value is stored without waiting for the camera to echo it back.
                store(field(type), value);
            }
            if (reload) {
                // The reload's own result is ignored; the method still returns the reply to the
                // set request.
                loadSettings();
            }
        }
        return result;
    }

    public static HashMap startRecording() {
        return record("start");
    }

    public static HashMap stopRecording() {
        return record("stop");
    }

    /** "param" holds the seconds recorded so far, as an Integer. */
    public static HashMap getRecordingTime() {
        return request("/api/record?action=time");
    }

    static HashMap record(String action) {
        HashMap result = request("/api/record?action=" + action);
        if (result.get("error").equals(0)) {
            // Re-reads record_state so the ConnectionState recording checks see the new state.
            getSetting("record_state");
        }
        return result;
    }

    /** Takes a photo; "param" is the camera path of the new file. */
    public static HashMap takePhoto() {
        HashMap result = request("/api/photo");
        if (result.get("error").equals(0)) {
            // photo_free is re-read because taking a photo lowers the count.
            getSetting("photo_free");
        }
        return result;
    }

    /** The files under a camera folder, or null when the camera does not answer. */
    public static ArrayList<MediaItem> listFolder(String path) {
        HashMap result = request("/api/list?path=" + Uri.encode(path));
        // Any non-zero error, including the -1 of a failed request, gives null rather than an
        // empty list, so callers can tell no answer apart from an empty folder.
        if (!result.get("error").equals(0)) {
            return null;
        }
        ArrayList<MediaItem> items = new ArrayList<MediaItem>();
        for (Object entry : (ArrayList) result.get("param")) {
            HashMap file = (HashMap) entry;
            MediaItem item = new MediaItem();
            item.name = (String) file.get("name");
            item.path = (String) file.get("path");
            // org.json yields an Integer for whole numbers that fit in an int; size and date go
            // through Number because they may arrive as Long.
            item.type = (Integer) file.get("type");
            item.size = ((Number) file.get("size")).longValue();
            item.date = ((Number) file.get("date")).longValue();
            item.duration = (Integer) file.get("duration");
            item.locked = Boolean.TRUE.equals(file.get("locked"));
            // lastIndexOf gives -1 when there is no dot, so the whole name becomes the extension:
            // clip.mp4 gives mp4, README gives README.
            item.extension = item.name.substring(item.name.lastIndexOf('.') + 1);
            items.add(item);
        }
        return items;
    }

    /** Fetches the camera's thumbnail of a file into item.getFile(). */
    public static boolean fetchThumbnail(MediaItem item) {
        // The path is recorded before the fetch, so isCached reports true even when this fetch
        // fails.
        thumbnails.add(item.path);
        try {
            HttpURLConnection connection = open("/api/thumb?path=" + Uri.encode(item.path));
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File file = item.getFile();
            file.getParentFile().mkdirs();
            // The download goes to a .tmp file that is then renamed, so a cut-off transfer never
            // leaves a partial jpg under the final name.
            File tmp = new File(file.getPath() + ".tmp");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks; read returns -1 at the end of the stream, which stops the
                // loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // renameTo reports false when the move fails, and that becomes this method's result.
            return tmp.renameTo(file);
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean isCached(String path) {
        return thumbnails.contains(path);
    }

    /** A camera file path as a URL path, each segment encoded. */
    public static String toRemotePath(String path) {
        // Backslashes become slashes and '/' stays unencoded, so A:\DCIM\a b.jpg gives
        // A%3A/DCIM/a%20b.jpg.
        return Uri.encode(path.replace('\\', '/'), "/");
    }

    /** Ends the session: forgets the camera's address, settings and fetched thumbnails. */
    public static void cleanUp() {
        // Nulls every value and option field named in SETTINGS; ipAddress and selectedFolder are
        // not in the table, so they are cleared by hand below.
        for (String[] setting : SETTINGS) {
            store(setting[1], null);
            if (setting[2] != null) {
                store(setting[2], null);
            }
        }
        ConnectionConfig.ipAddress = null;
        ConnectionConfig.selectedFolder = null;
        thumbnails.clear();
    }

    static HttpURLConnection open(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + ConnectionConfig.ipAddress + path).openConnection();
        // Connecting is limited to 3 s and reading to 5 s; going past either throws, and request
        // turns that into error -1.
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        return connection;
    }

    static HashMap request(String path) {
        HashMap result;
        try {
            HttpURLConnection connection = open(path);
            // Status 400 and above is read from the error stream, so the camera's JSON error body
            // still parses.
            InputStream in = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            // The delimiter \A matches only at the start of input, so next() returns the whole
            // body as one token; an empty body parses as {}.
            java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
            result = (HashMap) convert(new JSONObject(scanner.hasNext() ? scanner.next() : "{}"));
            in.close();
        } catch (Exception ex) {
            // Any failure, from the network to malformed JSON, leaves an empty map.
            result = new HashMap();
        }
        // A reply whose error is missing or not an Integer is marked -1, so callers can compare
        // error with 0 on every result.
        if (!(result.get("error") instanceof Integer)) {
            result.put("error", -1);
        }
        return result;
    }

    /**
     * Recursively turns org.json values into HashMap, ArrayList and plain values, with
     * JSONObject.NULL mapped to null.
     */
    static Object convert(Object json) throws Exception {
        if (json instanceof JSONObject) {
            HashMap map = new HashMap();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(((JSONObject) json).get(key)));
            }
            return map;
        } else if (json instanceof JSONArray) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(convert(((JSONArray) json).get(i)));
            }
            return list;
        }
        // Strings, numbers and booleans pass through unchanged.
        return json == JSONObject.NULL ? null : json;
    }
}
