/*
 * Holds one lesson video download as a mutable record. The constructor fixes the task's identity,
 * file location and lesson placement; afterwards only progress, state, image, the downloading flag
 * and the size, speed and source values change, through setters. The getters expose url, path,
 * name and status as getDownloadUrl, getFilePath, getLessonName and getState, so callers see
 * different names from the fields.
 */
package com.bl.blcj.download;

/** A lesson video download (table task). */
public class VideoTask {
    /**
     * Download URL; the VodTaskListener callbacks name a task by this same string.
     */
    private String url;
    private String path;
    private String name;
    /**
     * Progress, status and image are the only constructor values with setters; the rest stay as
     * constructed.
     */
    private int progress;
    private String length;
    private int status;
    private String taskId;
    private String downLength;
    private String groupTitle;
    private String childTitle;
    private String groupId;
    private String childId;
    private String classId;
    private String image;
    private int watchTime;
    private String watchProgress;
    private String userId;
    private int indexes;
    private int groupIndex;
    private int childIndex;
    private String columnId;
    /**
     * These five are not constructor parameters: downloading starts false and the four strings
     * start null until their setters run.
     */
    private boolean downloading;
    private String currentSize;
    private String totalSize;
    private String speed;
    private String sourceUrl;

    /**
     * Takes the 21 values in field order, url through columnId, and stores each as given with no
     * null check.
     */
    public VideoTask(String url, String path, String name, int progress, String length, int status, String taskId, String downLength,
                         String groupTitle, String childTitle, String groupId, String childId, String classId, String image, int watchTime,
                         String watchProgress, String userId, int indexes, int groupIndex, int childIndex, String columnId) {
        this.url = url;
        this.path = path;
        this.name = name;
        this.progress = progress;
        this.length = length;
        this.status = status;
        this.taskId = taskId;
        this.downLength = downLength;
        this.groupTitle = groupTitle;
        this.childTitle = childTitle;
        this.groupId = groupId;
        this.childId = childId;
        this.classId = classId;
        this.image = image;
        this.watchTime = watchTime;
        this.watchProgress = watchProgress;
        this.userId = userId;
        this.indexes = indexes;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.columnId = columnId;
    }

    public String getDownloadUrl() {
        return url;
    }

    public String getFilePath() {
        return path;
    }

    public String getLessonName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getLength() {
        return length;
    }

    /**
     * Accessor pair for the status field, exposed under the name state.
     */
    public int getState() {
        return status;
    }

    public void setState(int status) {
        this.status = status;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getDownLength() {
        return downLength;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getChildTitle() {
        return childTitle;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getChildId() {
        return childId;
    }

    public String getClassId() {
        return classId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public String getWatchProgress() {
        return watchProgress;
    }

    public String getUserId() {
        return userId;
    }

    public int getIndexes() {
        return indexes;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public String getColumnId() {
        return columnId;
    }

    /**
     * Kept apart from status; nothing in this class keeps the flag and the state in step.
     */
    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setCurrentSize(String currentSize) {
        this.currentSize = currentSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
