/*
 * Reads a raw resource, or any stream, fully into a UTF-8 string; CacheUtil reuses the static
 * reader for its cache files.
 */
package com.pelnora.magri.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the JSON copies bundled in res/raw (the offline crop and guide data).
 */
public class JsonPersistenceHelper {
    private Context context;

    public JsonPersistenceHelper(Context context) {
        this.context = context;
    }

    /**
     * The whole raw resource as UTF-8 text.
     */
    public String readStoryResources(int resourceId) throws IOException {
        return readText(context.getResources().openRawResource(resourceId));
    }

    /**
     * The whole stream as UTF-8 text; the stream is closed.
     */
    static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream. The bytes are
            // decoded only once at the end, so a multibyte character split across two chunks still
            // comes out whole.
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
