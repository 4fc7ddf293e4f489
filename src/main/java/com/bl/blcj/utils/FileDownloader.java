/*
 * Downloads one url to a file in the background on a single shared OkHttp client. The client is
 * built through ProgressManager, so a listener registered for the url before the request starts
 * receives progress while the body is read. The OkHttp callback writes the body to disk, and post
 * moves the final success or failure onto the main looper, so callers can touch views in onSuccess
 * and onFailure.
 */
package com.bl.blcj.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/** Downloads a file with OkHttp; progress comes through ProgressManager. */
public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();
    private final OkHttpClient client = ProgressManager.getInstance().with(new OkHttpClient.Builder()).build();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Called on the main thread. */
    public interface DownloadListener {
        void onSuccess();

        void onProgress(ProgressInfo progressInfo);

        void onFailure();
    }

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    /** Saves url as dir/fileName (replacing an older file). */
    public void download(String url, String dir, String fileName, final DownloadListener listener) {
        final File file = new File(dir, fileName);
        // The progress listener is registered before enqueue so that it sees the whole body.
        // Errors reported here are ignored; failures reach the caller through the OkHttp callback
        // instead.
        ProgressManager.getInstance().addResponseListener(url, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                listener.onProgress(progressInfo);
            }

            @Override
            public void onError(long id, Exception e) {
            }
        });
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(listener, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx reply becomes an IOException so it takes the same path as a write
                    // error: the file is deleted and onFailure is posted.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The parent folder is created if it is missing. Okio.sink truncates an
                    // existing file, which is how an older download with the same name is
                    // replaced.
                    file.getParentFile().mkdirs();
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    sink.close();
                    post(listener, true);
                } catch (IOException e) {
                    file.delete();
                    post(listener, false);
                } finally {
                    // Closing the response in finally releases it on success and on every failure.
                    response.close();
                }
            }
        });
    }

    private void post(final DownloadListener listener, final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        });
    }
}
