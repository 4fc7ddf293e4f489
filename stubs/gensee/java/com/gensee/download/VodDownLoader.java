// Stand-in for the Gensee SDK (no registry serves it): downloads a replay resolved by VodSite over
// HTTP into <dir><userId>/<vodId>/replay.mp4 (resuming with Range) and reports on a background thread.
package com.gensee.download;

import android.content.Context;

import com.gensee.vod.VodSite;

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

public class VodDownLoader {

    public interface OnDownloadListener {
        void onDLFinish(String vodId, String path);

        void onDLPrepare(String vodId);

        void onDLPosition(String vodId, int percent);

        void onDLStart(String vodId);

        void onDLStop(String vodId);

        void onDLError(String vodId, int errCode);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final OnDownloadListener listener;
    private final String dir;

    private VodDownLoader(OnDownloadListener listener, String dir) {
        this.listener = listener;
        this.dir = dir;
    }

    public static VodDownLoader instance(Context context, String userId, OnDownloadListener listener, String dir) {
        return new VodDownLoader(listener, dir + userId + "/");
    }

    /** 0 started, 1 already downloading, -201 vod id not resolved by VodSite.getVodObject. */
    public int download(final String vodId) {
        final String url = VodSite.urlOf(vodId);
        if (url == null) {
            return -201;
        }
        if (calls.containsKey(vodId)) {
            return 1;
        }
        final File file = new File(dir + vodId, "replay.mp4");
        file.getParentFile().mkdirs();
        long have = file.length();
        Request.Builder request = new Request.Builder().url(url);
        if (have > 0) {
            request.header("Range", "bytes=" + have + "-");
        }
        final Call call = client.newCall(request.build());
        calls.put(vodId, call);
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onDLPrepare(vodId);
                try (Response response = call.execute()) {
                    if (response.code() != 416) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        boolean append = response.code() == 206;
                        long done = append ? file.length() : 0;
                        long total = done + response.body().contentLength();
                        listener.onDLStart(vodId);
                        byte[] buffer = new byte[8192];
                        int percent = -1;
                        try (InputStream in = response.body().byteStream();
                             OutputStream out = new FileOutputStream(file, append)) {
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                done += n;
                                if (total > 0 && done * 100 / total != percent) {
                                    percent = (int) (done * 100 / total);
                                    listener.onDLPosition(vodId, percent);
                                }
                            }
                        }
                    }
                    calls.remove(vodId);
                    listener.onDLFinish(vodId, file.getPath());
                } catch (IOException e) {
                    calls.remove(vodId);
                    if (call.isCanceled()) {
                        listener.onDLStop(vodId);
                    } else {
                        listener.onDLError(vodId, 3);
                    }
                }
            }
        }).start();
        return 0;
    }

    public void stop(String vodId) {
        Call call = calls.get(vodId);
        if (call != null) {
            call.cancel();
        }
    }

    /** Stops the download and removes its files. */
    public void delete(String vodId) {
        stop(vodId);
        File folder = new File(dir + vodId);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        folder.delete();
    }

    public void release() {
        for (Call call : calls.values()) {
            call.cancel();
        }
    }
}
