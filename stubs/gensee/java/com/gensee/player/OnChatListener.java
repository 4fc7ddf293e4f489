// Stand-in for the Gensee SDK (no registry serves it): public chat of a live room, called on the main thread.
package com.gensee.player;

import com.gensee.entity.ChatMsg;

public interface OnChatListener {
    void onChatWithPublic(ChatMsg msg);
}
