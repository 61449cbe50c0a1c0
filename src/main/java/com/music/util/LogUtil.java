/*
 * Wraps android.util.Log so that each of the five levels (v, d, i, w, e) has three overloads: the
 * message-only form uses the shared tag, the object form uses the object's runtime class name as
 * the tag, and both delegate to the tag-and-message form. Only that form writes, and only while
 * mIsShowLog is true, with a null message written as the text "null".
 */
package com.music.util;

import android.util.Log;

public class LogUtil {

    // 打印tag 用来过滤
    private static String TAG = "freeMusic";

    // 是否显示日志
    private static boolean mIsShowLog;

    public static void v(String message) {
        v(TAG, message);
    }

    public static void v(String Tag, String message) {
        if (mIsShowLog) {
            Log.v(Tag, formNull(message));
        }
    }

    public static void v(Object obj, String message) {
        // The tag is the fully qualified class name, and a null obj throws NullPointerException
        // even when logging is off.
        v(obj.getClass().getName(), message);
    }

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String Tag, String message) {
        if (mIsShowLog) {
            Log.d(Tag, formNull(message));
        }
    }

    public static void d(Object obj, String message) {
        d(obj.getClass().getName(), message);
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void i(String Tag, String message) {
        if (mIsShowLog) {
            Log.i(Tag, formNull(message));
        }
    }

    public static void i(Object obj, String message) {
        i(obj.getClass().getName(), message);
    }

    public static void w(String message) {
        w(TAG, message);
    }

    public static void w(String Tag, String message) {
        if (mIsShowLog) {
            Log.w(Tag, formNull(message));
        }
    }

    public static void w(Object obj, String message) {
        w(obj.getClass().getName(), message);
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String Tag, String message) {
        if (mIsShowLog) {
            Log.e(Tag, formNull(message));
        }
    }

    public static void e(Object obj, String message) {
        e(obj.getClass().getName(), message);
    }

    /**
     * Lets callers pass null messages; Log receives the literal text "null" instead.
     */
    private static String formNull(String message) {
        if (message == null) {
            message = "null";
        }
        return message;
    }
}
