/*
 * Serializable together with DetailsBean, so a question can pass through Java serialization. Every
 * field must stay serializable for that, including the actual List instances behind title, options
 * and note.
 */
package com.bl.blcj.httpbean;

import java.io.Serializable;
import java.util.List;

// One question: drawn papers, wrong-answer, favourite and note lists.
public class ListBean implements Serializable {
    private String id;
    private List<String> title; // stem parts: text, or image paths (.png/.jpg/.jpeg)
    private String q_type; // "0" single choice, "1" multiple choice, else short answer
    private List<String> options; // option texts, lettered A, B, C ... in order
    private String answer; // correct answer: letters ("A", "AC") or the short answer's text
    private String analysis;
    private String user_answer; // the user's answer when the question comes from a log
    private String last_time;
    /**
     * Statistics and notes for the question; null when the JSON has no details object.
     */
    private DetailsBean details;
    public String getId() { return id; }
    public List<String> getTitle() { return title; }
    public String getQ_type() { return q_type; }
    public List<String> getOptions() { return options; }
    public String getAnswer() { return answer; }
    public String getAnalysis() { return analysis; }
    public String getUser_answer() { return user_answer; }
    public String getLast_time() { return last_time; }
    public DetailsBean getDetails() { return details; }

    /**
     * Only note has a setter, so notes can be replaced after parsing while the other values stay
     * as received.
     */
    public static class DetailsBean implements Serializable {
        private List<String> note;
        private String points;
        /**
         * Both counts are Strings; a wrong-answer rate needs both parsed and a zero check on
         * answer_num.
         */
        private String answer_num;
        private String answer_false_num;
        private String time;
        public List<String> getNote() { return note; }
        public void setNote(List<String> note) { this.note = note; }
        public String getPoints() { return points; }
        public String getAnswer_num() { return answer_num; }
        public String getAnswer_false_num() { return answer_false_num; }
        public String getTime() { return time; }
    }
}
