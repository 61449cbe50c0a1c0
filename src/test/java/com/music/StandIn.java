package com.music;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import standin.StandInServer;

/**
 * Starts the stand-in web API once per test JVM and points the app's Config at it; idles the main looper
 * while the app's background work ends.
 */
public final class StandIn {
    private static HttpServer sServer;

    private StandIn() {
    }

    public static synchronized String start() throws IOException {
        if (sServer == null) {
            sServer = StandInServer.start(0, Paths.get("stubs/server"));
        }
        String base = "http://127.0.0.1:" + sServer.getAddress().getPort() + "/";
        System.setProperty("music.soundcloud.v2.url", base);
        System.setProperty("music.soundcloud.v1.url", base);
        System.setProperty("music.config.url", base + "config.json");
        return base;
    }

    /** Runs the main looper until the condition holds (background threads get up to 10 s), then checks it. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call() || System.currentTimeMillis() > end) {
                break;
            }
            Thread.sleep(20);
        }
        if (!condition.call()) {
            throw new AssertionError("condition not met in time");
        }
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }
}
