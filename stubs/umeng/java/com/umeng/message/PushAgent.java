// Stand-in for the Umeng push SDK (com.umeng.message), not the real library.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

/** One agent per process; no push service or network behind it. */
public class PushAgent {
    private static PushAgent instance;
    private final TagManager tagManager = new TagManager();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
