/*
 * Groups callback interfaces; DownloadListener reports selection changes, plus per-lesson progress
 * and state as strings keyed by lesson id.
 */
package com.bl.blcj.download;

import java.util.List;

public interface DownloadCallback {

    /** Events from the list of finished lessons. */
    interface DownloadListener {
        void onSelectionChanged(List<String> selectedIds);

        void onDownloadChanged();

        void onDownloadUpdate(String lessonId, String lessonProgress, boolean urlNull);

        void onDownloadStatus(String lessonId, String downloadState);
    }
}
