/*
 * question_id, answer_num and accuracy all arrive as Strings, so any arithmetic or percentage
 * display needs parsing first, and a missing key gives null.
 */
package com.bl.blcj.httpbean;

// Answer statistics of one question over all members.
public class BLTiKuStatisticsBean extends BaseHttpBean {
    private DataBean data;
    public DataBean getData() { return data; }
    public static class DataBean {
        private String question_id;
        private String answer_num;
        private String accuracy;
        public String getQuestion_id() { return question_id; }
        public String getAnswer_num() { return answer_num; }
        public String getAccuracy() { return accuracy; }
    }
}
