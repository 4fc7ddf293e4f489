/*
 * Reads an app's received byte count and turns successive totals into a transfer speed. lastBytes
 * and lastTime are shared state, so formatSpeed is synchronized.
 */
package com.bl.blcj.utils;

import android.net.TrafficStats;
import android.os.SystemClock;

public class UidUtils {
    private static long lastBytes = -1;
    private static long lastTime;

    /** Bytes received so far by the app with this uid. */
    public static long getTotalBytes(int uid) {
        return TrafficStats.getUidRxBytes(uid);
    }

    /** Speed since the previous call, from a running byte total such as getTotalBytes, e.g. "12.5KB/s". */
    public static synchronized String formatSpeed(long totalBytes) {
        long now = SystemClock.elapsedRealtime();
        // The first call, or a clock that hasn't advanced, gives 0. E.g. 2048 more bytes over 500
        // ms gives 4096, shown as "4.0KB/s".
        long speed = lastBytes < 0 || now <= lastTime ? 0 : Math.max(0, totalBytes - lastBytes) * 1000 / (now - lastTime);
        lastBytes = totalBytes;
        lastTime = now;
        return StorageUtils.formatSize(speed, false) + "/s";
    }
}
