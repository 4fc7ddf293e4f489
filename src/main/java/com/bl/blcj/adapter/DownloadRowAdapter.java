/*
 * Provides the shared row logic for all the download lists. It inflates item_download, resets the
 * row's optional views and lets a subclass fill them. In edit mode it turns row taps into
 * selection toggles. The selection is a list of string keys from key(). It is cleared whenever the
 * mode or the data changes, so it never refers to rows of an older list. The selection hook fires
 * after a toggle and after setAllSelected, but not after a mode or data reset. The queue helpers
 * turn a numeric state into the label and button text, and the queue lists share them.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the download list adapters: one item_download row per item, a check box in edit mode
 * and a selection kept as item keys. A tap outside edit mode goes to onItemClick.
 */
public abstract class DownloadRowAdapter<T> extends RecyclerView.Adapter<DownloadRowAdapter.Holder> {
    protected final Context context;
    protected List<T> items;
    /**
     * Holds the keys of checked rows, not positions, so a selection survives rows moving within
     * the same list.
     */
    private final List<String> selected = new ArrayList<>();
    /**
     * false by default, so rows start as plain clickable entries with no check boxes.
     */
    private boolean editMode;

    protected DownloadRowAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** The selection key of an item, or null for a row that can't be selected. */
    protected abstract String key(T item);

    /** Fills the row; progress, action and cancel start hidden. */
    protected abstract void bind(Holder holder, T item, int position);

    /**
     * Does nothing by default, so a subclass that does not override it ignores taps outside edit
     * mode.
     */
    protected void onItemClick(int position) {
    }

    /**
     * Does nothing by default. It receives a copy of the keys after each toggle or setAllSelected.
     */
    protected void onSelectionChanged(List<String> keys) {
    }

    /** true shows the check boxes; the selection is cleared either way. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * The caller supplies the keys, usually every key of the list. With select false the selection
     * becomes empty, and the hook still reports the empty list.
     */
    public void setAllSelected(List<String> keys, boolean select) {
        selected.clear();
        if (select) {
            selected.addAll(keys);
        }
        notifyDataSetChanged();
        onSelectionChanged(getSelectedIds());
    }

    public List<String> getSelectedIds() {
        // Returns a copy, so callers can't change the selection behind the adapter's back.
        return new ArrayList<>(selected);
    }

    public List<T> getData() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Cleared because the old keys may not exist in the new list.
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        T item = items.get(position);
        final String key = key(item);
        // A row whose key is null never shows a check box, even in edit mode.
        holder.check.setVisibility(editMode && key != null ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selected.contains(key));
        // Reset on every bind because holders are recycled. A queue row's visible progress bar
        // would otherwise leak into a finished-file row.
        holder.progress.setVisibility(View.GONE);
        holder.action.setVisibility(View.GONE);
        holder.cancel.setVisibility(View.GONE);
        bind(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editMode) {
                    // The position is read at tap time, not taken from the bind, so it follows
                    // rows that moved since.
                    onItemClick(holder.getAdapterPosition());
                } else if (key != null) {
                    // Toggles the key: remove returns false when the key was absent, and then the
                    // key is added.
                    if (!selected.remove(key)) {
                        selected.add(key);
                    }
                    // Rebinds only the tapped row to update its check box.
                    notifyItemChanged(holder.getAdapterPosition());
                    onSelectionChanged(getSelectedIds());
                }
            }
        });
    }

    /** Shows a queue row: progress 0-100, its state and the start/pause button. */
    protected static void bindQueueRow(Holder holder, String name, int state, int percent) {
        holder.name.setText(name);
        holder.progress.setVisibility(View.VISIBLE);
        holder.progress.setMax(100);
        // Negative progress is clamped to 0 on the bar, but the label below shows the raw value.
        holder.progress.setProgress(Math.max(percent, 0));
        // For example, state 1 with percent 42 shows "正在下载 42%" and a pause button. State 4 or 0
        // matches no case, so it shows empty text and a start button.
        String text = state == 1 ? "正在下载 " + percent + "%" : state == 2 ? "已暂停" : state == 3 ? "等待中"
                : state == 5 ? "准备中" : state == -1 ? "下载失败" : "";
        holder.state.setText(text);
        holder.action.setVisibility(View.VISIBLE);
        holder.action.setText(isRunning(state) ? "暂停" : "开始");
    }

    /** Downloading (1) or preparing (5): the row's button pauses it. */
    public static boolean isRunning(int state) {
        return state == 1 || state == 5;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final CheckBox check;
        public final TextView name;
        public final ProgressBar progress;
        public final TextView state;
        public final TextView action;
        public final TextView cancel;

        Holder(View view) {
            super(view);
            check = view.findViewById(R.id.item_check);
            name = view.findViewById(R.id.item_name);
            progress = view.findViewById(R.id.item_progress);
            state = view.findViewById(R.id.item_state);
            action = view.findViewById(R.id.item_action);
            cancel = view.findViewById(R.id.item_cancel);
        }
    }
}
