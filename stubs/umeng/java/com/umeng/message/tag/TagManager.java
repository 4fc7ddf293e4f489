// Stand-in for the Umeng push SDK (com.umeng.message), not the real library.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Keeps this device's tags in memory; every call succeeds and answers later on the main thread. */
public class TagManager {
    private final Set<String> tags = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    public void addTags(final TCallBack callBack, String... newTags) {
        synchronized (tags) {
            // Unlike the real SDK, which keeps tags with the push service so they outlast the
            // process, these live only in this set and are gone after a restart.
            tags.addAll(Arrays.asList(newTags));
        }
        answer(callBack);
    }

    public void deleteTags(final TCallBack callBack, String... oldTags) {
        synchronized (tags) {
            tags.removeAll(Arrays.asList(oldTags));
        }
        answer(callBack);
    }

    public void getTags(final TagListCallBack callBack) {
        final List<String> copy;
        synchronized (tags) {
            copy = new ArrayList<>(tags);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(true, copy);
            }
        });
    }

    private void answer(final TCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(true, new ITagManager.Result());
            }
        });
    }
}
