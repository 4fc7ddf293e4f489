package com.bl.blcj.httpbean;

import java.util.List;

// One question in the wrong-answer and note lists.
public class ListBean {
    private List<String> title;
    private String q_type; // "0" single choice, "1" multiple choice, else short answer
    private String last_time;
    private DetailsBean details;
    public List<String> getTitle() { return title; }
    public String getQ_type() { return q_type; }
    public String getLast_time() { return last_time; }
    public DetailsBean getDetails() { return details; }

    public static class DetailsBean {
        private List<String> note;
        private String points;
        private String answer_num;
        private String answer_false_num;
        private String time;
        public List<String> getNote() { return note; }
        public String getPoints() { return points; }
        public String getAnswer_num() { return answer_num; }
        public String getAnswer_false_num() { return answer_false_num; }
        public String getTime() { return time; }
    }
}
