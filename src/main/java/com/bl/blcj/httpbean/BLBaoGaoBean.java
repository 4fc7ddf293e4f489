/*
 * Every figure, including score, the counts and accuracy, is a String. Arithmetic therefore needs
 * parsing first, and an unset value is null rather than 0.
 */
package com.bl.blcj.httpbean;

// Score report of an answer log.
public class BLBaoGaoBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }
    public static class DataBean {
        private String title;
        private String score;
        /**
         * all_num, right_num and error_num are stored separately; nothing here checks that the
         * last two add up to the first.
         */
        private String all_num;
        private String right_num;
        private String error_num;
        private String accuracy;
        private String time;
        public String getTitle() { return title; }
        public String getScore() { return score; }
        public String getAll_num() { return all_num; }
        public String getRight_num() { return right_num; }
        public String getError_num() { return error_num; }
        public String getAccuracy() { return accuracy; }
        public String getTime() { return time; }
    }
}
