/*
 * Builds the answer-sheet list, one row per question group, each holding a grid of numbered square
 * cells. Every cell's colour comes from the shared AnswerManager singleton, looked up by the
 * question's index in its global question list. A tap on a cell passes the question bean and that
 * index to the registered listener.
 */
package com.bl.blcj.adapter.recycler;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.data.AnswerManager;
import com.bl.blcj.httpbean.DatikaBean;
import com.bl.blcj.httpbean.ListBean;
import com.bl.blcj.listener.item.OnDatikaItemClickListener;

import java.util.List;

/**
 * Answer sheet rows: a question type and a grid of its question numbers. Mode 1 (exam) colours
 * answered/unanswered; modes 0 and 2 colour answered questions right or wrong.
 */
public class DatikaAdapter extends RecyclerView.Adapter<DatikaAdapter.Holder> {
    private Context context;
    private List<DatikaBean> list;
    /**
     * Only the value 1 is tested: 1 gives the plain answered colour, and any other value colours
     * answered cells as right or wrong.
     */
    private int mode;
    /**
     * Read when a cell is tapped, not when the row is bound, so a listener set after binding still
     * receives taps.
     */
    private OnDatikaItemClickListener listener;

    public DatikaAdapter(Context context, List<DatikaBean> list, int mode) {
        this.context = context;
        this.list = list;
        this.mode = mode;
    }

    public void setOnItemClickListener(OnDatikaItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_datika, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(list.get(position).getTitle());
        // Holders are recycled, so the old cells must be cleared here or each rebind would add a
        // second set to the grid.
        holder.grid.removeAllViews();
        AnswerManager manager = AnswerManager.getInstance();
        // Cell side of 40dp in pixels, truncated to an int. For example, density 2.0 gives 80px
        // and a 20px margin on every side.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (final ListBean bean : list.get(position).getList()) {
            // The number is the position in the global question list, found by indexOf, not the
            // position inside this group. If the bean isn't in that list, indexOf returns -1 and
            // the cell is labelled "0".
            final int index = manager.getQuestions().indexOf(bean);
            TextView cell = new TextView(context);
            cell.setText(String.valueOf(index + 1));
            cell.setGravity(Gravity.CENTER);
            // Unanswered cells keep this colour and the TextView's default text colour. Each cell
            // is a new TextView, so no colour from an earlier binding carries over.
            int color = R.color.qbank_undo;
            if (manager.isAnswered(index)) {
                color = mode == 1 ? R.color.colorTheme : manager.isRight(index) ? R.color.colorDatiChoiceRight : R.color.qbank_wrong;
                cell.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            cell.setBackgroundColor(ContextCompat.getColor(context, color));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean, index);
                    }
                }
            });
            holder.grid.addView(cell, params);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        GridLayout grid;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.item_datika_title);
            grid = view.findViewById(R.id.item_datika_grid);
        }
    }
}
