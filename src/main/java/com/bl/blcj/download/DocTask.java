/*
 * Extends the study-file task with one image field, matching handouttask, whose columns are those
 * of datatask plus image.
 */
package com.bl.blcj.download;

/** A handout download (table handouttask): a document download with the cover image of its lesson. */
public class DocTask extends DownloadTask {
    private String image;

    public DocTask(String userId, String url, String path, String name, String time, String taskId, String length, int progress,
                   String downLength, int status, int indexes, String image, String columnId) {
        // All other columns go to DownloadTask unchanged; only image is kept here.
        super(userId, url, path, name, time, taskId, length, progress, downLength, status, indexes, columnId);
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
