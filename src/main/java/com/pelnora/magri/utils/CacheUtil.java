/*
 * Stores a JSON object as UTF-8 text in a file named by its key under the cache folder's offline
 * subfolder, and reads it back into a new object. Neither method throws. A failed write leaves
 * only a printed stack trace, and a missing or unreadable file reads as an empty object.
 */
package com.pelnora.magri.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Keeps the last server response of each kind in a file of the app's cache folder, one file per
 * key, for reading back when offline.
 */
public class CacheUtil {
    /**
     * This is a subfolder of getCacheDir(). The system may clear cache files, so a key can read as
     * empty even after a save.
     */
    private static final String CACHE_FOLDER = "offline";

    public static void saveOfflineCache(Context context, String key, JSONObject jsonObject) {
        File folder = new File(context.getCacheDir(), CACHE_FOLDER);
        folder.mkdirs();
        OutputStream out = null;
        try {
            // Opening the file without append replaces any earlier copy under the same key, so
            // only the latest response is kept.
            out = new FileOutputStream(new File(folder, key));
            out.write(jsonObject.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * The object saved under the key, or an empty one when none was saved or it cannot be read:
     * the callers read its "error" at once, which then throws the JSONException they catch.
     */
    public static JSONObject getOfflineCache(Context context, String key) {
        File file = new File(new File(context.getCacheDir(), CACHE_FOLDER), key);
        if (!file.exists()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(JsonPersistenceHelper.readText(new FileInputStream(file)));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
