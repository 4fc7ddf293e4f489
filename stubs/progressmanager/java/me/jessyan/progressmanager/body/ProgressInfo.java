// Stand-in for the ProgressManager library (me.jessyan.progressmanager), not the real library.
package me.jessyan.progressmanager.body;

/** One snapshot of a transfer: bytes so far, total bytes (-1 if unknown), and whether it ended. */
public class ProgressInfo {
    private final long currentbytes;
    private final long contentLength;
    private final boolean finish;

    public ProgressInfo(long currentbytes, long contentLength, boolean finish) {
        this.currentbytes = currentbytes;
        this.contentLength = contentLength;
        this.finish = finish;
    }

    public boolean isFinish() {
        return finish;
    }

    /** Whole percent of contentLength; 0 while the length is unknown. */
    public int getPercent() {
        if (contentLength <= 0) {
            return 0;
        }
        return (int) (currentbytes * 100 / contentLength);
    }
}
