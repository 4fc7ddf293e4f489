/*
 * Declares the callbacks a download manager uses to report video, document and PDF tasks. Each
 * kind has the same start, pause, progress, error, removed, finish and switch set, and one
 * record-info callback stands apart from all three. Progress callbacks carry an int progress and a
 * state; the doc and PDF ones also carry a speed, the video one does not.
 */
package com.bl.blcj.download;

/**
 * What DownloadManager reports, on the main thread. The first argument is the task's download URL;
 * sizes are in bytes.
 */
public interface VodTaskListener {
    void onRecordInfo(String url, long total, long current, long speed);

    void onVideoStart(String url, long total, long current);

    void onVideoPause(String url, long total, long current);

    void onVideoProgress(String url, int progress, long total, long current, int state);

    void onVideoError(String url, long total, long current);

    void onVideoRemoved(String url);

    void onVideoFinish(String url, long total, long current);

    /**
     * Switch events carry a second URL, nextUrl, beside the task's own.
     */
    void onVideoSwitch(String url, long total, long current, String nextUrl);

    void onDocStart(String url, long total, long current);

    void onDocPause(String url, long total, long current);

    void onDocProgress(String url, int progress, long total, long current, long speed, int state);

    void onDocError(String url, long total, long current);

    void onDocRemoved(String url);

    void onDocFinish(String url, long total, long current);

    void onDocSwitch(String url, long total, long current, String nextUrl);

    void onPdfStart(String url, long total, long current);

    void onPdfPause(String url, long total, long current);

    void onPdfProgress(String url, int progress, long total, long current, long speed, int state);

    void onPdfError(String url, long total, long current);

    void onPdfRemoved(String url);

    void onPdfFinish(String url, long total, long current);

    void onPdfSwitch(String url, long total, long current, String nextUrl);
}
