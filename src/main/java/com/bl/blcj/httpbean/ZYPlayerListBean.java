/*
 * Entry built on the client through setters; ZPlayer.setPlayList passes a list of these to
 * PlayerListAdapter.
 */
package com.bl.blcj.httpbean;

// One entry of the player's lesson list; recod marks the entry being played.
public class ZYPlayerListBean {
    private boolean recod;
    private String lessonName;
    private int postion;
    public boolean isRecod() { return recod; }
    public void setRecod(boolean recod) { this.recod = recod; }
    public String getLessonName() { return lessonName; }
    public void setLessonName(String lessonName) { this.lessonName = lessonName; }
    public void setPostion(int postion) { this.postion = postion; }
}
