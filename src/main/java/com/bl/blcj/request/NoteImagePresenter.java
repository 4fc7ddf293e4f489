/*
 * Removes one image, identified by its imgPath, from the note of a question; the outcome goes to
 * the view through ViewCallback.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.NodeImageApi;

/** Deletes a note image (NodeImageApi). */
public class NoteImagePresenter {
    private HttpView view;

    public NoteImagePresenter(HttpView view) {
        this.view = view;
    }

    public void deleteImage(String questionId, String imgPath) {
        new NodeImageApi().deleteNodeImage(questionId, imgPath, new ViewCallback<>(view));
    }
}
