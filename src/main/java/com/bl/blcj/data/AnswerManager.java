/*
 * Holds one paper's questions in a process-wide singleton, together with a parallel answers list
 * in which slot i belongs to question i. setQuestions must run first because it rebuilds both
 * lists. The per-index queries, the grouping for the answer sheet and the JSON for submission all
 * rely on that pairing.
 */
package com.bl.blcj.data;

import android.text.TextUtils;

import com.bl.blcj.httpbean.DatikaBean;
import com.bl.blcj.httpbean.ListBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The paper being answered (in memory): its questions and the user's answers. */
public class AnswerManager {
    private static final AnswerManager INSTANCE = new AnswerManager();
    private List<ListBean> questions = new ArrayList<>();
    private List<String> answers = new ArrayList<>();

    public static AnswerManager getInstance() {
        return INSTANCE;
    }

    /** Starts a paper; answers start from each question's user_answer. */
    public void setQuestions(List<ListBean> list) {
        // Keeps the caller's list itself and rebuilds answers to the same length, turning a null
        // user_answer into an empty string so isAnswered and trim() can read every slot.
        questions = list != null ? list : new ArrayList<ListBean>();
        answers = new ArrayList<>();
        for (ListBean q : questions) {
            answers.add(q.getUser_answer() == null ? "" : q.getUser_answer());
        }
    }

    public List<ListBean> getQuestions() {
        return questions;
    }

    /**
     * index must be below the question count, or the list throws IndexOutOfBoundsException.
     */
    public String getAnswer(int index) {
        return answers.get(index);
    }

    public void setAnswer(int index, String answer) {
        answers.set(index, answer);
    }

    public boolean isAnswered(int index) {
        return !TextUtils.isEmpty(answers.get(index));
    }

    public boolean isRight(int index) {
        String right = questions.get(index).getAnswer();
        // Compares after trimming and ignoring case, so " b" matches "B "; a question with no
        // answer key is never right.
        return right != null && right.trim().equalsIgnoreCase(answers.get(index).trim());
    }

    /** Questions grouped by type (single, multiple, short answer); errorOnly keeps the wrong ones. */
    public List<DatikaBean> getDatikaList(boolean errorOnly) {
        // The array position is the type code from typeOf, which also fixes the group order.
        String[] names = {"单项选择题", "多项选择题", "简答题"};
        List<DatikaBean> result = new ArrayList<>();
        for (int t = 0; t < names.length; t++) {
            List<ListBean> list = new ArrayList<>();
            for (int i = 0; i < questions.size(); i++) {
                if (typeOf(questions.get(i)) == t && (!errorOnly || !isRight(i))) {
                    list.add(questions.get(i));
                }
            }
            // Types with no matching questions are left out, so errorOnly with every answer right
            // gives an empty list.
            if (list.size() > 0) {
                result.add(new DatikaBean(names[t], list));
            }
        }
        return result;
    }

    /** 0 single choice, 1 multiple choice, 2 short answer. */
    public static int typeOf(ListBean q) {
        // Any other q_type, null included, counts as short answer.
        return "0".equals(q.getQ_type()) ? 0 : "1".equals(q.getQ_type()) ? 1 : 2;
    }

    public int getUnansweredCount() {
        int count = 0;
        for (int i = 0; i < answers.size(); i++) {
            if (!isAnswered(i)) {
                count++;
            }
        }
        return count;
    }

    /** [{"question_id":..,"answer":..}, ...] for every question. */
    public JSONArray getAnswerList() {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < questions.size(); i++) {
                array.put(new JSONObject().put("question_id", questions.get(i).getId()).put("answer", answers.get(i)));
            }
        } catch (JSONException e) {
            // Rethrown unchecked so callers need not handle JSONException.
            throw new IllegalStateException(e);
        }
        return array;
    }
}
