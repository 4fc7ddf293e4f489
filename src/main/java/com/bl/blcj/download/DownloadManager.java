/*
 * Runs each download as a Job thread, keyed by URL in a shared map, and sends every event through
 * report on the main looper. start creates a Job unless a live one exists. Pause and delete set
 * the Job's stop reason and cancel its HTTP call, and the Job's catch block turns that reason into
 * a pause, removal or error event. A new Job for the same URL joins the previous thread before it
 * reads the file length and resumes.
 */
package com.bl.blcj.download;

import android.os.Handler;
import android.os.Looper;

import com.bl.blcj.config.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads lesson videos, handouts and PDFs over HTTP into one folder and reports to the
 * listener on the main thread. A file is named md5(url + userId) + ".mp4" or ".pdf", the path
 * DownloadService stores for the task; a paused file is resumed with a Range request.
 */
public class DownloadManager {
    /**
     * Kind codes choose the listener family and the file extension.
     */
    private static final int VIDEO = 1;
    private static final int DOC = 4;
    private static final int PDF = 6;
    /**
     * Values of Job.stop; 0 means the job has not been asked to stop.
     */
    private static final int PAUSE = 1;
    private static final int DELETE = 2;

    private final VodTaskListener listener;
    private final String dir;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Concurrent because each Job removes its own entry from its own thread while callers read and
     * write the map.
     */
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();

    public DownloadManager(VodTaskListener listener, String dir) {
        this.listener = listener;
        this.dir = dir;
    }

    public void startVideo(String url, String taskId) {
        start(VIDEO, url);
    }

    public void pauseVideo(String url, String taskId) {
        stop(url, PAUSE);
    }

    public void deleteVideo(String url, String taskId) {
        delete(VIDEO, url);
    }

    public void startDoc(String url, String taskId) {
        start(DOC, url);
    }

    public void pauseDoc(String url, String taskId) {
        stop(url, PAUSE);
    }

    public void deleteDoc(String url, String taskId) {
        delete(DOC, url);
    }

    public void startPdf(String url, String taskId) {
        start(PDF, url);
    }

    public void pausePdf(String url, String taskId) {
        stop(url, PAUSE);
    }

    public void deletePdf(String url, String taskId) {
        delete(PDF, url);
    }

    private File fileOf(int kind, String url) {
        // Hashing the URL plus the user id gives each user their own file name; every kind other
        // than VIDEO gets .pdf.
        return new File(dir, UserSession.md5(url + UserSession.getUserId()) + (kind == VIDEO ? ".mp4" : ".pdf"));
    }

    private void start(int kind, String url) {
        Job old = jobs.get(url);
        // A job whose stop is still 0 is running or waiting, so a second start is ignored; a
        // stopped job is replaced.
        if (old != null && old.stop == 0) {
            return;
        }
        // Example: pause then start at once; the new job waits for the old thread, then resumes
        // from the final file length.
        Job job = new Job(kind, url, old);
        jobs.put(url, job);
        job.start();
    }

    private boolean stop(String url, int reason) {
        Job job = jobs.get(url);
        if (job == null) {
            return false;
        }
        // The reason is set before cancel so the job's catch block sees it; if call is still null,
        // run checks stop after it creates the call.
        job.stop = reason;
        Call call = job.call;
        if (call != null) {
            call.cancel();
        }
        return true;
    }

    private void delete(final int kind, final String url) {
        // With no job, the file is removed here and R is posted directly; with a job, the job's
        // catch block does both after its thread stops.
        if (!stop(url, DELETE)) {
            fileOf(kind, url).delete();
            main.post(new Runnable() {
                @Override
                public void run() {
                    report(kind, 'R', url, 0, 0, 0);
                }
            });
        }
    }

    /** Calls the listener method for the kind: S start, P pause, G progress, E error, F finish, R removed. */
    private void report(int kind, char what, String url, long total, long current, long speed) {
        // Percent in long arithmetic: total 5,000 and current 1,250 give 25; a zero total gives 0.
        int progress = total > 0 ? (int) (current * 100 / total) : 0;
        switch (what) {
            case 'S':
                if (kind == VIDEO) listener.onVideoStart(url, total, current);
                else if (kind == DOC) listener.onDocStart(url, total, current);
                else listener.onPdfStart(url, total, current);
                break;
            case 'P':
                if (kind == VIDEO) listener.onVideoPause(url, total, current);
                else if (kind == DOC) listener.onDocPause(url, total, current);
                else listener.onPdfPause(url, total, current);
                break;
            case 'G':
                if (kind == VIDEO) listener.onVideoProgress(url, progress, total, current, 1);
                else if (kind == DOC) listener.onDocProgress(url, progress, total, current, speed, 1);
                else listener.onPdfProgress(url, progress, total, current, speed, 1);
                break;
            case 'E':
                if (kind == VIDEO) listener.onVideoError(url, total, current);
                else if (kind == DOC) listener.onDocError(url, total, current);
                else listener.onPdfError(url, total, current);
                break;
            case 'F':
                if (kind == VIDEO) listener.onVideoFinish(url, total, current);
                else if (kind == DOC) listener.onDocFinish(url, total, current);
                else listener.onPdfFinish(url, total, current);
                break;
            default:
                if (kind == VIDEO) listener.onVideoRemoved(url);
                else if (kind == DOC) listener.onDocRemoved(url);
                else listener.onPdfRemoved(url);
                break;
        }
    }

    private class Job extends Thread {
        final int kind;
        final String url;
        final Job previous;
        volatile int stop;
        /**
         * volatile because stop() reads call and writes stop from another thread.
         */
        volatile Call call;
        long total;
        long current;

        Job(int kind, String url, Job previous) {
            this.kind = kind;
            this.url = url;
            this.previous = previous;
        }

        private void post(final char what, final long speed) {
            // Copies the counters first so the main thread reports the values of this moment, not
            // later ones.
            final long t = total;
            final long c = current;
            main.post(new Runnable() {
                @Override
                public void run() {
                    report(kind, what, url, t, c, speed);
                }
            });
        }

        @Override
        public void run() {
            File file = fileOf(kind, url);
            try {
                if (previous != null) {
                    previous.join();
                }
                file.getParentFile().mkdirs();
                // Existing bytes are the resume point: a 1,000-byte file sends Range bytes=1000-.
                current = file.length();
                total = current;
                Request.Builder request = new Request.Builder().url(url);
                if (current > 0) {
                    request.header("Range", "bytes=" + current + "-");
                }
                call = client.newCall(request.build());
                // Covers a stop that ran before call was assigned, when there was nothing to
                // cancel.
                if (stop != 0) {
                    call.cancel();
                }
                try (Response response = call.execute()) {
                    // 416 means the requested range starts at or past the end; this is taken as
                    // already complete, so the body is skipped and finish is reported with the
                    // file's length.
                    if (response.code() != 416) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // 206 appends to the partial file; a plain 200 resends the whole file, so
                        // counting restarts at 0 and the file is overwritten.
                        boolean append = response.code() == 206;
                        if (!append) {
                            current = 0;
                        }
                        // Example: resuming at 1,000 with a 4,000-byte body gives total 5,000.
                        total = current + response.body().contentLength();
                        post('S', 0);
                        byte[] buffer = new byte[8192];
                        long reportTime = System.currentTimeMillis();
                        long reportBytes = current;
                        try (InputStream in = response.body().byteStream();
                             OutputStream out = new FileOutputStream(file, append)) {
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                current += n;
                                long now = System.currentTimeMillis();
                                // Progress is posted at most every 500 ms; speed is bytes per
                                // second since the last post, so 256,000 bytes in 500 ms gives
                                // 512,000.
                                if (now - reportTime >= 500) {
                                    post('G', (current - reportBytes) * 1000 / (now - reportTime));
                                    reportTime = now;
                                    reportBytes = current;
                                }
                            }
                        }
                    }
                }
                // Setting total to current makes the final progress 100 percent.
                total = current;
                // Removes only this job, and before posting, so a start from a callback builds a
                // fresh job and a newer job's entry stays.
                jobs.remove(url, this);
                post('G', 0);
                post('F', 0);
            } catch (Exception e) {
                jobs.remove(url, this);
                if (stop == DELETE) {
                    file.delete();
                    post('R', 0);
                } else {
                    post(stop == PAUSE ? 'P' : 'E', 0);
                }
            }
        }
    }
}
