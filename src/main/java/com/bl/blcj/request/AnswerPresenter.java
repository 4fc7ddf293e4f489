/*
 * Forwards answer uploads to a fresh AnswerUploadApi, with a new ViewCallback around the stored
 * view for each call, so results reach that view.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.AnswerUploadApi;

import org.json.JSONArray;

/** Uploads answers: one question, a whole paper, a mock exam (AnswerUploadApi). */
public class AnswerPresenter {
    private HttpView view;

    public AnswerPresenter(HttpView view) {
        this.view = view;
    }

    /**
     * Each call makes its own api object, so nothing here orders or cancels concurrent uploads.
     */
    public void uploadAnswer(String logId, String questionId, String answer, int time, int type) {
        new AnswerUploadApi().uploadAnswer(logId, questionId, answer, time, type, new ViewCallback<>(view));
    }

    public void uploadAllAnswers(String logId, String endTime, int isSave, String time, int lastQuestion, JSONArray answers) {
        new AnswerUploadApi().uploadAllAnswers(logId, endTime, isSave, time, lastQuestion, answers, new ViewCallback<>(view));
    }

    public void uploadAppointmentAnswers(String logId, JSONArray answers) {
        new AnswerUploadApi().uploadYueKaoAnswers(logId, answers, new ViewCallback<>(view));
    }
}
