/*
 * Streams a file into the request in chunks of up to 8192 bytes. It posts onStart, then progress
 * percentages, then onFinish or onError to the listener through a main-looper Handler. Each
 * writeTo call counts from zero, so a repeated write reports progress afresh.
 */
package com.bl.blcj.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** A file body that reports upload progress (0-100) to the listener on the main thread. */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        default void onStart() {
        }

        void onProgressUpdate(int percentage);

        default void onError() {
        }

        void onFinish();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final File file;
    private final String contentType;
    private final ProgressListener listener;

    public ProgressRequestBody(File file, String contentType, ProgressListener listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() {
        // Equals the number of bytes writeTo sends, so OkHttp can set the Content-Length.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long done = 0;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        try (Source source = Okio.source(file)) {
            long read;
            while ((read = source.read(sink.buffer(), 8192)) != -1) {
                // Flushing each chunk makes progress follow the bytes handed to the sink rather
                // than the bytes buffered.
                sink.flush();
                done += read;
                // Multiplying before dividing keeps precision: for a 20000-byte file the updates
                // are 40, 81 and 100.
                final int percentage = (int) (done * 100 / total);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgressUpdate(percentage);
                    }
                });
            }
        } catch (IOException e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
            // Rethrown after posting onError so OkHttp still fails the call; onFinish is then not
            // posted.
            throw e;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        });
    }
}
