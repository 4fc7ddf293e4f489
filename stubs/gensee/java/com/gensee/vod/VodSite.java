// Stand-in for the Gensee SDK (no registry serves it): resolves a replay to a file URL on the
// replacement server, http://<domain>/files/replay/<liveId>; the vod id is the live id.
package com.gensee.vod;

import android.content.Context;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VodSite {

    /** Called on a background thread. */
    public interface OnVodListener {
        void onVodErr(int errCode);

        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);

        void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more);

        void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more);
    }

    private static final Map<String, String> URLS = new ConcurrentHashMap<>();
    private static final Map<String, Long> SIZES = new ConcurrentHashMap<>();
    private final OkHttpClient client = new OkHttpClient();
    private OnVodListener listener;

    public VodSite(Context context) {
    }

    /** The file URL of a vod id resolved by getVodObject, null before. */
    public static String urlOf(String vodId) {
        return URLS.get(vodId);
    }

    /** The live service at a domain ("host:port" or "http://host:port/"), its URL ending in "/". */
    public static String site(String domain) {
        String base = domain.startsWith("http") ? domain : "http://" + domain;
        return base + (base.endsWith("/") ? "" : "/");
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    /** Checks that the replay file exists (HEAD), then reports its vod id; -100 bad domain, -103 site unavailable, 15 no such replay. */
    public void getVodObject(final InitParam param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String domain = param.getDomain();
                if (domain == null || domain.isEmpty() || param.getLiveId() == null) {
                    listener.onVodErr(-100);
                    return;
                }
                String url = site(domain) + "files/replay/" + param.getLiveId();
                try (Response response = client.newCall(new Request.Builder().url(url).head().build()).execute()) {
                    if (!response.isSuccessful()) {
                        listener.onVodErr(15);
                        return;
                    }
                    String vodId = param.getLiveId();
                    URLS.put(vodId, url);
                    SIZES.put(vodId, Long.parseLong(response.header("Content-Length", "0")));
                    listener.onVodObject(vodId);
                } catch (IOException | IllegalArgumentException e) {
                    listener.onVodErr(-103);
                }
            }
        }).start();
    }

    public void getVodDetail(final String vodId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Long size = SIZES.get(vodId);
                if (size == null) {
                    listener.onVodErr(14);
                } else {
                    listener.onVodDetail(new VodObject(vodId, size));
                }
            }
        }).start();
    }
}
