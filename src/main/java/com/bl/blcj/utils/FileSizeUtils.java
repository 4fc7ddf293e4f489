/*
 * Sums file sizes recursively and expresses the total in GB.
 */
package com.bl.blcj.utils;

import java.io.File;
import java.math.BigDecimal;

public class FileSizeUtils {

    /** Bytes of a file, or of all files below a folder. */
    public static long getFileSize(File file) {
        // A plain file or a missing path lists as null and returns its own length, which is 0 for
        // a missing path.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    /** Size of the file or folder at path in GB (1024 based), rounded half up to scale decimals. */
    public static double getGbValue(String path, int scale) {
        // E.g. 1610612736 bytes is 1.5 GB, so with scale 2 the result is 1.5.
        return new BigDecimal(getFileSize(new File(path)) / (1024.0 * 1024 * 1024)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
