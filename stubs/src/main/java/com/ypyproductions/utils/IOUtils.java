// Stand-in for ypyproductions' IOUtils: reads an asset into a String.
package com.ypyproductions.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class IOUtils {

    private IOUtils() {
    }

    /**
     * The whole asset as UTF-8 text, or null if it cannot be read.
     */
    public static String readStringFromAssets(Context ctx, String fileName) {
        InputStream in = null;
        try {
            in = ctx.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
