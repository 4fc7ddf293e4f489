/*
 * Shows mock-exam rows, each with a title and one action label. The label comes from the exam's
 * status. The adapter only reports taps: the listener gets the row's current position and that
 * status, and decides whether to start the exam or open its report. Without a listener a tap does
 * nothing.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.httpbean.BLYueKaoListBean;

import java.util.List;

/** Mock-exam rows; a tap reports the row and its status (0 not taken: start, else: report). */
public class ExamListAdapter extends RecyclerView.Adapter<ExamListAdapter.Holder> {
    private Context context;
    private List<BLYueKaoListBean.DataBean.ListBean> list;
    private OnItemClickListener listener;

    public ExamListAdapter(Context context, List<BLYueKaoListBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_examlist, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final BLYueKaoListBean.DataBean.ListBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        // Only status 0 offers to start. Any other value, including ones beyond 1, shows the
        // report label.
        holder.button.setText(bean.getStatus() == 0 ? "开始考试" : "查看报告");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time. The status comes from the bean bound to
                    // this row, so it is current only as of the last bind.
                    listener.onItemClick(holder.getAdapterPosition(), bean.getStatus());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView button;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.item_exam_title);
            button = view.findViewById(R.id.item_exam_button);
        }
    }

    public interface OnItemClickListener {
        /**
         * type is the exam's status value as bound, with 0 meaning not taken.
         */
        void onItemClick(int position, int type);
    }
}
