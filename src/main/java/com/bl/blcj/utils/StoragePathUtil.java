/*
 * Builds the path of the app-specific external download folder, creating the folder first, and
 * ends it with a separator so callers can append a file name directly.
 */
package com.bl.blcj.utils;

import android.os.Environment;

import com.bl.blcj.config.UserSession;

import java.io.File;

public class StoragePathUtil {

    /** The app's download folder on external storage, ending with a separator. */
    public static String getDownloadPath() {
        File dir = UserSession.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
