/*
 * Holds one course group row plus memory-only fields: an item count and a total size as text, and
 * a selection flag.
 */
package com.bl.blcj.download;

/** A course group of finished lesson downloads (table grouptask). */
public class GroupTask {
    private String groupId;
    private String classId;
    private String title;
    private String userId;
    private int groupIndex;
    private String columnId;
    /**
     * Not a column; starts false.
     */
    private boolean selected;
    /**
     * itemCount and totalSize are not columns and stay null until their setters run.
     */
    private String itemCount;
    private String totalSize;

    /**
     * Parameters are not in grouptask column order: classId comes second here but fourth in the
     * table.
     */
    public GroupTask(String groupId, String classId, String title, String userId, int groupIndex, String columnId) {
        this.groupId = groupId;
        this.classId = classId;
        this.title = title;
        this.userId = userId;
        this.groupIndex = groupIndex;
        this.columnId = columnId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getClassId() {
        return classId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getItemCount() {
        return itemCount;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }
}
