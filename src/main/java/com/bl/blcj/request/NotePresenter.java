/*
 * Sends the note text for a question through QuestionApi.addQuestionComment, and the server's
 * answer or error reaches the view via ViewCallback.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.QuestionApi;

/** Saves a question note (QuestionApi). */
public class NotePresenter {
    private HttpView view;

    public NotePresenter(HttpView view) {
        this.view = view;
    }

    public void saveNote(String questionId, String content) {
        new QuestionApi().addQuestionComment(questionId, content, new ViewCallback<>(view));
    }
}
