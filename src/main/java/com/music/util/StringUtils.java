package com.music.util;

import com.music.MusicPlayerApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * String checks and string resources read through the application context.
 */
public class StringUtils {

    /**
     * Null or length 0; the text is not trimmed and "null" is not treated as empty.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String getTextFromResId(int resId) {
        return MusicPlayerApplication.getInstance().getString(resId);
    }

    public static String formatTxFromResId(int resId, Object... args) {
        return MusicPlayerApplication.getInstance().getString(resId, args);
    }

    public static String[] getStringArray(int arrayResId) {
        return MusicPlayerApplication.getInstance().getResources().getStringArray(arrayResId);
    }

    /**
     * Reads the whole stream as UTF-8; the caller closes it.
     */
    public static String inputStream2Str(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
