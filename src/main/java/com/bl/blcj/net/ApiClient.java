/*
 * Keeps one shared OkHttpClient and caches one Retrofit per base URL, all built on that client so
 * they share its connections. It also makes JSON and file request bodies. Callers reach the
 * singleton through getInstance, and the service creators ask it for a Retrofit by base URL.
 */
package com.bl.blcj.net;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.function.Function;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** One OkHttp client for the app; request bodies and Retrofit instances built on it. */
public class ApiClient {
    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final ApiClient INSTANCE = new ApiClient();
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public RequestBody createBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public RequestBody createFileBody(File file) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }

    /** One Retrofit per base URL (the debug server switch changes it), so each keeps its parsed service methods. */
    public Retrofit getRetrofit(String baseUrl) {
        // computeIfAbsent on the concurrent map builds a Retrofit at most once per URL even when
        // threads race, and later calls with the same string get the cached one. A URL that
        // differs by even a trailing slash gets its own instance.
        return retrofits.computeIfAbsent(baseUrl, new Function<String, Retrofit>() {
            @Override
            public Retrofit apply(String url) {
                final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
                return new Retrofit.Builder()
                        .baseUrl(url)
                        .client(client)
                        .callbackExecutor(new Executor() {
                            @Override
                            public void execute(Runnable command) {
                                // Posting to the main looper makes Retrofit's callbacks run on the
                                // UI thread.
                                main.post(command);
                            }
                        })
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
        });
    }
}
