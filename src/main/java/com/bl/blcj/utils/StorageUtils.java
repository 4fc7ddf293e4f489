/*
 * Reads the total and free bytes of the data partition through StatFs and turns byte counts into
 * readable strings.
 */
package com.bl.blcj.utils;

import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;

/** Size of the storage that holds the app's data. */
public class StorageUtils {

    public static long getTotalSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getAvailableSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /** Bytes in GB (1024 based). */
    public static double convertSize(long size) {
        return size / (1024.0 * 1024 * 1024);
    }

    /** "1.5GB", "300.0MB" ...; si uses 1000 instead of 1024 as the unit step. */
    public static String formatSize(long size, boolean si) {
        int unit = si ? 1000 : 1024;
        String[] names = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int i = 0;
        // Divides until the value drops below one unit or TB is reached. E.g. 1572864 bytes with
        // si false becomes 1536 and then 1.5, printed "1.5MB". Anything under 1024 stays in bytes,
        // as "500.0B".
        while (value >= unit && i < names.length - 1) {
            value /= unit;
            i++;
        }
        return new DecimalFormat("0.0").format(value) + names[i];
    }
}
