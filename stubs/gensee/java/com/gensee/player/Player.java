// Stand-in for the Gensee SDK (no registry serves it): a live room. Joining asks the live service at the
// domain (the replacement server's /gensee/join) for the room by number and password for the app's logged-in
// member (its session token); it reports the members who joined the room, or not joined. No video or document
// is drawn, and a public chat message comes back to the sender as the room would show it.
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bl.blcj.config.UserSession;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private OnChatListener chatListener;
    private boolean joined;

    public void setGSVideoView(GSVideoView view) {
    }

    public void setGSDocViewGx(GSDocViewGx view) {
    }

    public void setOnChatListener(OnChatListener listener) {
        chatListener = listener;
    }

    public void join(Context context, InitParam param, final OnPlayListener listener) {
        HttpUrl room = HttpUrl.parse(VodSite.site(String.valueOf(param.getDomain())) + "gensee/join");
        if (room == null) {
            answer(listener, 0);
            return;
        }
        room = room.newBuilder().addQueryParameter("number", param.getNumber()).addQueryParameter("pwd", param.getJoinPwd())
                .addQueryParameter("token", UserSession.getToken()).build();
        client.newCall(new Request.Builder().url(room).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(listener, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    answer(listener, response.isSuccessful() ? Integer.parseInt(body.string()) : 0);
                }
            }
        });
    }

    /** On the main thread: joined with this many online, or not joined (0). */
    private void answer(final OnPlayListener listener, final int online) {
        handler.post(() -> {
            joined = online > 0;
            listener.onJoin(joined);
            if (joined) {
                listener.onRosterTotal(online);
            }
        });
    }

    /** false when not in a room. */
    public boolean chatToPublic(final ChatMsg msg) {
        if (!joined) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (chatListener != null) {
                    chatListener.onChatWithPublic(msg);
                }
            }
        });
        return true;
    }

    public void leave() {
        joined = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void release(Context context) {
        leave();
        chatListener = null;
    }
}
