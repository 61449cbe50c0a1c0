// Stand-in for ypyproductions' DBLog: debug lines go through the app's own log switch.
package com.ypyproductions.utils;

import com.music.util.LogUtil;

public final class DBLog {

    private DBLog() {
    }

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }
}
