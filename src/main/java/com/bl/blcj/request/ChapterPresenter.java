/*
 * Passes type, id and recommend unchanged to one of four CourseRequest loaders. Each call uses a
 * new CourseRequest and a new ViewCallback around the stored view.
 */
package com.bl.blcj.request;

import com.bl.blcj.api.CourseRequest;

/** Course lists (CourseRequest): courses, bought subjects, chapters of a subject, lessons of a chapter. */
public class ChapterPresenter {
    private final HttpView view;

    public ChapterPresenter(HttpView view) {
        this.view = view;
    }

    /**
     * All four methods share this signature, and the arguments are forwarded as they are, so which
     * list comes back depends only on the method chosen.
     */
    public void requestCourses(String type, String id, String recommend) {
        new CourseRequest().loadCourse(type, id, recommend, new ViewCallback<>(view));
    }

    public void requestSubjects(String type, String id, String recommend) {
        new CourseRequest().loadBuyClassSubject(type, id, recommend, new ViewCallback<>(view));
    }

    public void requestChapters(String type, String id, String recommend) {
        new CourseRequest().loadBuyClassZj(type, id, recommend, new ViewCallback<>(view));
    }

    public void requestChapterList(String type, String id, String recommend) {
        new CourseRequest().loadBuyClassZjList(type, id, recommend, new ViewCallback<>(view));
    }
}
