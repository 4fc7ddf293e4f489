// Stand-in for the ProgressManager library (me.jessyan.progressmanager), not the real library.
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressInfo;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports download progress of OkHttp responses to the listeners added for the request URL.
 * Listeners are called on the main thread: on each whole-percent change, once at the end
 * (isFinish() true), and through onError when reading the body fails.
 */
public final class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();
    private final Map<String, List<ProgressListener>> responseListeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    /** Adds the progress interceptor to the builder and returns the builder. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        // This adds an application interceptor, so the listeners are looked up by the URL as first
        // requested, even when OkHttp followed a redirect. The ProgressManager library adds a
        // network interceptor instead.
        return builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                List<ProgressListener> listeners = listenersFor(chain.request().url().toString());
                if (listeners == null || response.body() == null) {
                    return response;
                }
                return response.newBuilder().body(new ProgressBody(response.body(), listeners)).build();
            }
        });
    }

    public void addResponseListener(String url, ProgressListener listener) {
        String key = key(url);
        synchronized (responseListeners) {
            List<ProgressListener> list = responseListeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                responseListeners.put(key, list);
            }
            list.add(listener);
        }
    }

    private List<ProgressListener> listenersFor(String url) {
        synchronized (responseListeners) {
            List<ProgressListener> list = responseListeners.get(key(url));
            return list == null ? null : new ArrayList<>(list);
        }
    }

    private static String key(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? url : parsed.toString();
    }

    private void post(final List<ProgressListener> listeners, final ProgressInfo info, final long id, final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ProgressListener listener : listeners) {
                    if (error != null) {
                        listener.onError(id, error);
                    } else {
                        listener.onProgress(info);
                    }
                }
            }
        });
    }

    private final class ProgressBody extends ResponseBody {
        private final ResponseBody delegate;
        private final List<ProgressListener> listeners;
        private final long id = System.currentTimeMillis();
        private BufferedSource source;

        ProgressBody(ResponseBody delegate, List<ProgressListener> listeners) {
            this.delegate = delegate;
            this.listeners = listeners;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(delegate.source()) {
                    private long read;
                    private int lastPercent = -1;
                    private boolean done;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n;
                        try {
                            n = super.read(sink, byteCount);
                        } catch (IOException e) {
                            post(listeners, null, id, e);
                            throw e;
                        }
                        if (done) {
                            return n;
                        }
                        long total = contentLength();
                        if (n == -1) {
                            done = true;
                            post(listeners, new ProgressInfo(read, total, true), id, null);
                        } else {
                            read += n;
                            ProgressInfo info = new ProgressInfo(read, total, false);
                            // A report goes out only when the whole percent changes, which gives
                            // at most 101 progress calls plus the final one. With an unknown
                            // length (-1) the percent stays 0, so only the first read and the end
                            // are reported. The ProgressManager library reports on a time interval
                            // instead, 150 ms by default.
                            if (info.getPercent() != lastPercent) {
                                lastPercent = info.getPercent();
                                post(listeners, info, id, null);
                            }
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
