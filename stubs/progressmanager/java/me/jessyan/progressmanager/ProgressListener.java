// Stand-in for the ProgressManager library (me.jessyan.progressmanager), not the real library.
package me.jessyan.progressmanager;

import me.jessyan.progressmanager.body.ProgressInfo;

public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    /** id is the start time (ms) of the failed transfer. */
    void onError(long id, Exception e);
}
