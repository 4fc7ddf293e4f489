/*
 * Carries one chapter row: the constructor takes the chlidtask columns in their table order, and
 * the chapter's videos are attached afterwards.
 */
package com.bl.blcj.download;

import java.util.List;

/** A chapter of finished lesson downloads (table chlidtask). */
public class ChildTask {
    private String childId;
    private String title;
    private String userId;
    private String groupId;
    /**
     * Stored in the integer column chlidindex.
     */
    private int childIndex;
    private String columnId;
    /**
     * Not set by the constructor, so it stays null until setTasks supplies the chapter's videos.
     */
    private List<VideoTask> tasks;

    public ChildTask(String childId, String title, String userId, String groupId, int childIndex, String columnId) {
        this.childId = childId;
        this.title = title;
        this.userId = userId;
        this.groupId = groupId;
        this.childIndex = childIndex;
        this.columnId = columnId;
    }

    public String getChildId() {
        return childId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public String getColumnId() {
        return columnId;
    }

    public List<VideoTask> getTasks() {
        return tasks;
    }

    public void setTasks(List<VideoTask> tasks) {
        this.tasks = tasks;
    }
}
