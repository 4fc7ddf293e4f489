/*
 * count, time and score all arrive as Strings, so a countdown or score display must parse them
 * first. A missing key makes its getter return null, and Integer.parseInt(null) throws.
 */
package com.bl.blcj.httpbean;

// Mock-exam paper info: question count, minutes, full marks, description, notes.
public class BLYueKaoInfoBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }
    public static class DataBean {
        private String title;
        private String count;
        private String time;
        private String score;
        private String desc;
        private String careful;
        public String getTitle() { return title; }
        public String getCount() { return count; }
        public String getTime() { return time; }
        public String getScore() { return score; }
        public String getDesc() { return desc; }
        public String getCareful() { return careful; }
    }
}
