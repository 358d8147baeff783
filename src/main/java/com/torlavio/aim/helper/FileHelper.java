/*
 * Loads a bundled asset fully into a String by copying it through a 4 KB buffer into memory and
 * decoding it as UTF-8. On any read failure it logs a warning and returns null.
 */
package com.torlavio.aim.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bundled assets.
 */
public class FileHelper {

    /**
     * The whole asset as UTF-8 text, or null when it cannot be read.
     */
    public static String copyFromAssets(Context context, String name) {
        // try-with-resources closes the asset stream on both the return path and the exception
        // path.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LoggerHelper.warning("Cannot read asset " + name + ": " + e.getMessage());
            return null;
        }
    }
}
