package com.bl.blcj.request;

/** Held as a field by BLStudyFragment; never built. */
public class TagPresenter {
}
