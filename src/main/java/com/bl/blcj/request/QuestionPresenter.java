/*
 * Serves the question-bank screens. Every method builds a fresh api object and a ViewCallback
 * around the one view, so all results, whatever their bean class, arrive at onDataLoaded or
 * onDataError. No state is kept between calls, and calls started together may answer in any order.
 * Parameters such as mold, type, page and pageSize pass through unchanged.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.ChapterApi;
import com.bl.blcj.api.FavoriteQuestionApi;
import com.bl.blcj.api.HistoryRequest;
import com.bl.blcj.api.PaperApi;
import com.bl.blcj.api.PaperQuestionApi;
import com.bl.blcj.api.PaperQuestionRequest;
import com.bl.blcj.api.QuestionFeedbackApi;
import com.bl.blcj.api.ReportApi;
import com.bl.blcj.api.TiKuStatisticsApi;

/** Question bank: paper lists, drawing questions, wrong/favourite/note lists, history, reports, marking, statistics. */
public class QuestionPresenter {
    private HttpView view;

    public QuestionPresenter(HttpView view) {
        this.view = view;
    }

    public void loadChapters(int mold) {
        new ChapterApi().getChapterList(mold, new ViewCallback<>(view));
    }

    public void loadPapers(int mold) {
        new ChapterApi().getExerciseList(mold, new ViewCallback<>(view));
    }

    /** Draws a paper: by chapter/paper id and kind, or resumes the log logId. */
    public void loadPaper(String id, int type, int mold, int mode, String logId) {
        new PaperQuestionApi().getPaperDetail(id, type, mold, mode, logId, new ViewCallback<>(view));
    }

    /** The questions of a handed-in log, with the user_answer of each. */
    public void loadLog(String logId) {
        new PaperQuestionApi().getPaperLog(logId, new ViewCallback<>(view));
    }

    public void loadTestPaper(String testId) {
        new PaperQuestionApi().getTestPaper(testId, new ViewCallback<>(view));
    }

    /** type 1 favourites, 2 notes; dateType 1 recent, 0 all. */
    public void loadMore(int type, int dateType, int page, int pageSize) {
        new PaperApi().getPaperQuestions(type, dateType, page, pageSize, new ViewCallback<>(view));
    }

    /**
     * Wrong-question pages come from PaperQuestionRequest, not from PaperApi, which serves the
     * favourite and note lists in loadMore.
     */
    public void loadWrong(int type, int page, int pageSize) {
        new PaperQuestionRequest().loadPaperQuestions(type, page, pageSize, new ViewCallback<>(view));
    }

    public void loadHistory(int mold, int page, int pageSize) {
        new HistoryRequest().loadHistory(mold, page, pageSize, new ViewCallback<>(view));
    }

    /**
     * Takes logId as an int, unlike loadLog, which takes it as a String.
     */
    public void loadReport(int logId, int type) {
        new ReportApi().getReportLog(logId, type, new ViewCallback<>(view));
    }

    /**
     * The mock-exam report has its own ReportApi call and takes no type.
     */
    public void loadMockReport(int logId) {
        new ReportApi().getMockReport(logId, new ViewCallback<>(view));
    }

    public void favorite(String questionId) {
        new FavoriteQuestionApi().favoriteQuestion(questionId, new ViewCallback<>(view));
    }

    /** How all members answered the question (mock-exam questions: in mock exams). */
    public void statistics(String questionId, boolean mock) {
        // The flag alone picks the endpoint: true calls getQuestionStatisticsDetail and false
        // calls getQuestionStatistics; both report to the same view.
        if (mock) {
            new TiKuStatisticsApi().getQuestionStatisticsDetail(questionId, new ViewCallback<>(view));
        } else {
            new TiKuStatisticsApi().getQuestionStatistics(questionId, new ViewCallback<>(view));
        }
    }

    /**
     * type and content are passed as given, and questionId names the question the feedback is
     * about.
     */
    public void feedback(String questionId, String type, String content) {
        new QuestionFeedbackApi().submitFeedback(questionId, type, content, new ViewCallback<>(view));
    }
}
