package com.bl.blcj.download;

/** A handout download (table handouttask). */
public class DocTask {
    private String userId;
    private String url;
    private String path;
    private String name;
    private String time;
    private String taskId;
    private String length;
    private int progress;
    private String downLength;
    private int status;
    private int indexes;
    private String image;
    private String columnId;
    private String currentSize;
    private String totalSize;
    private String speed;
    private String sourceUrl;
    private boolean selected;

    public DocTask(String userId, String url, String path, String name, String time, String taskId, String length, int progress,
                   String downLength, int status, int indexes, String image, String columnId) {
        this.userId = userId;
        this.url = url;
        this.path = path;
        this.name = name;
        this.time = time;
        this.taskId = taskId;
        this.length = length;
        this.progress = progress;
        this.downLength = downLength;
        this.status = status;
        this.indexes = indexes;
        this.image = image;
        this.columnId = columnId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDownloadUrl() {
        return url;
    }

    public String getFilePath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getLength() {
        return length;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDownLength() {
        return downLength;
    }

    public int getState() {
        return status;
    }

    public void setState(int status) {
        this.status = status;
    }

    public int getIndexes() {
        return indexes;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColumnId() {
        return columnId;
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

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
