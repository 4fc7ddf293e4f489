/*
 * Holds one live replay row in memory. The constructor takes the livebacktask columns in table
 * order. Setters change progress, lengths, state, vod id and total size after loading. Speed and
 * selection are held alongside the row but are not stored in it.
 */
package com.bl.blcj.download;

/** A live replay download (table livebacktask). */
public class DownloadItem {
    private String url;
    private String path;
    private String name;
    private String taskId;
    private String userId;
    private int progress;
    /**
     * length and downLength stay text, as in their table columns.
     */
    private String length;
    private String downLength;
    /**
     * Exposed as getState and setState.
     */
    private int status;
    private String image;
    /**
     * watchTime is an integer column, while watchProgress is text.
     */
    private int watchTime;
    private String watchProgress;
    private int indexes;
    private String vodId;
    private String domain;
    private String nickName;
    private String serviceType;
    private String liveId;
    private String joinPwd;
    /**
     * Loaded from the integer column lengthlong.
     */
    private int totalLength;
    private String columnId;
    /**
     * speed and selected are neither constructor arguments nor columns: they start as null and
     * false and live only in memory.
     */
    private String speed;
    private boolean selected;

    /**
     * Arguments follow livebacktask's column order, so a cursor row read in that order maps one to
     * one.
     */
    public DownloadItem(String url, String path, String name, String taskId, String userId, int progress, String length, String downLength,
                        int status, String image, int watchTime, String watchProgress, int indexes, String vodId, String domain,
                        String nickName, String serviceType, String liveId, String joinPwd, int totalLength, String columnId) {
        this.url = url;
        this.path = path;
        this.name = name;
        this.taskId = taskId;
        this.userId = userId;
        this.progress = progress;
        this.length = length;
        this.downLength = downLength;
        this.status = status;
        this.image = image;
        this.watchTime = watchTime;
        this.watchProgress = watchProgress;
        this.indexes = indexes;
        this.vodId = vodId;
        this.domain = domain;
        this.nickName = nickName;
        this.serviceType = serviceType;
        this.liveId = liveId;
        this.joinPwd = joinPwd;
        this.totalLength = totalLength;
        this.columnId = columnId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the path column.
     */
    public String getFilePath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    /** Bytes downloaded so far. */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getDownLength() {
        return downLength;
    }

    public void setDownLength(String downLength) {
        this.downLength = downLength;
    }

    public int getState() {
        return status;
    }

    public void setState(int status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public String getWatchProgress() {
        return watchProgress;
    }

    public int getIndexes() {
        return indexes;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getDomain() {
        return domain;
    }

    public String getNickName() {
        return nickName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getJoinPwd() {
        return joinPwd;
    }

    /** Size of the whole recording in bytes. */
    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
