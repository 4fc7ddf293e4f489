/*
 * Flattens the chapters of one downloaded course into a single list. Each chapter row is followed
 * by its lesson rows, so one adapter shows both kinds. Chapter rows have no key, so they can't be
 * selected and a tap on them does nothing. Lesson rows play offline. For a lesson tap, the code
 * walks back through the flat list to find the lesson's index within its chapter, because the
 * player expects that index. setData rebuilds the flat list and clears the selection.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.content.Intent;

import com.bl.blcj.activity.BLDownLoadPlayerActivity;
import com.bl.blcj.download.ChildTask;
import com.bl.blcj.download.DownloadCallback;
import com.bl.blcj.download.VideoTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Finished lessons of one course group: a row per chapter followed by a row per lesson. A lesson's
 * key is its task id; a tap plays it offline.
 */
public class DownloadedListAdapter extends DownloadRowAdapter<Object> {
    private final DownloadCallback.DownloadListener listener;

    public DownloadedListAdapter(List<ChildTask> columns, Context context, DownloadCallback.DownloadListener listener) {
        super(context, rows(columns));
        this.listener = listener;
    }

    public void setData(List<ChildTask> columns) {
        setItems(rows(columns));
    }

    /**
     * The columns list must not be null. Chapters with a null task list still get their own row.
     * For example, A[t1,t2] and B[] become [A, t1, t2, B].
     */
    private static List<Object> rows(List<ChildTask> columns) {
        List<Object> rows = new ArrayList<>();
        for (ChildTask column : columns) {
            rows.add(column);
            if (column.getTasks() != null) {
                rows.addAll(column.getTasks());
            }
        }
        return rows;
    }

    @Override
    protected String key(Object item) {
        // Returns null for chapter rows, which hides their check boxes and makes them
        // unselectable.
        return item instanceof VideoTask ? ((VideoTask) item).getTaskId() : null;
    }

    @Override
    protected void bind(Holder holder, Object item, int position) {
        if (item instanceof ChildTask) {
            holder.name.setText(((ChildTask) item).getTitle());
            // The state text is cleared because a recycled holder may still hold a lesson's
            // length.
            holder.state.setText("");
        } else {
            holder.name.setText(((VideoTask) item).getLessonName());
            holder.state.setText(((VideoTask) item).getLength());
        }
    }

    @Override
    protected void onItemClick(int position) {
        if (!(items.get(position) instanceof VideoTask)) {
            return;
        }
        VideoTask task = (VideoTask) items.get(position);
        // The player lists the chapter's finished lessons; its "postion" is the index among them.
        int index = 0;
        // Counts the lesson rows directly above this one. It always stops, because rows() puts a
        // chapter before any lesson. For example, in [A, t1, t2, t3] a tap on t3 (position 3)
        // passes t2 and t1, then stops at A, giving index 2.
        while (items.get(position - index - 1) instanceof VideoTask) {
            index++;
        }
        Intent intent = new Intent(context, BLDownLoadPlayerActivity.class);
        intent.putExtra("childid", task.getChildId());
        intent.putExtra("id", task.getTaskId());
        intent.putExtra("url", task.getFilePath());
        intent.putExtra("name", task.getLessonName());
        intent.putExtra("watchtime", task.getWatchTime());
        intent.putExtra("progress", task.getWatchProgress());
        intent.putExtra("postion", index);
        context.startActivity(intent);
        // Called after the player starts, without a null check, so the listener given at
        // construction must not be null.
        listener.onDownloadChanged();
    }

    @Override
    protected void onSelectionChanged(List<String> keys) {
        listener.onSelectionChanged(keys);
    }
}
