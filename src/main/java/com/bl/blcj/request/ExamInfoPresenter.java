package com.bl.blcj.request;

/** Held as a field by BLClassificationActivity; never built. */
public class ExamInfoPresenter {
}
