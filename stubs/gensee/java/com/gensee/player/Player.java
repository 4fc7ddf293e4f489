// Stand-in for the Gensee SDK (no registry serves it): a live room. Joining always succeeds and the
// room holds only this user; no video or document is drawn, and a public chat message comes back to
// the sender as the room would show it.
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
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
        handler.post(new Runnable() {
            @Override
            public void run() {
                joined = true;
                listener.onJoin(true);
                listener.onRosterTotal(1);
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
