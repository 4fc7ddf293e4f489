/*
 * Binds each ListBean to an item_newerrorlist row, showing a question-type label, the first title,
 * and four detail strings. Taps on the row's two buttons go to one optional ItemActionListener as
 * a pair of adapter position and action code. The list is kept by reference, and when no listener
 * is set the taps do nothing.
 */
package com.bl.blcj.errorlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.httpbean.ListBean;

import java.util.List;

public class ErrorListAdapter extends RecyclerView.Adapter<ErrorListAdapter.ErrorViewHolder> {

    /**
     * Looks up the row's eight views once per inflated row, so each rebind only sets text and
     * listeners.
     */
    class ErrorViewHolder extends RecyclerView.ViewHolder {
        TextView chakanButton, typeText, titleText, kaodianText, zuodaText, zuocuoText,
                timeText, chongzuoButton;

        public ErrorViewHolder(@NonNull View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.error_type_text);
            titleText = itemView.findViewById(R.id.item_newerror_title_text);
            kaodianText = itemView.findViewById(R.id.error_kaodian_text);
            zuodaText = itemView.findViewById(R.id.error_zuoda_text);
            zuocuoText = itemView.findViewById(R.id.error_zuocuo_text);
            timeText = itemView.findViewById(R.id.item_newerror_time_text);
            chakanButton = itemView.findViewById(R.id.error_chakan_btn);
            chongzuoButton = itemView.findViewById(R.id.error_chongzuo_btn);
        }
    }

    private Context context;
    private List<ListBean> items;

    /**
     * The list is stored as given, so the caller's later edits show only after it notifies the
     * adapter.
     */
    public ErrorListAdapter(Context ctx, List<ListBean> list) {
        context = ctx;
        items = list;
    }

    @NonNull
    @Override
    public ErrorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_newerrorlist, parent, false);
        return new ErrorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ErrorViewHolder holder, int position) {
        // "0" gives the single-choice label and "1" the multiple-choice label. Any other value,
        // such as "2" or "", falls through to the short-answer label.
        String qType = items.get(position).getQ_type();
        List<String> titles = items.get(position).getTitle();
        if (qType.equals("0")) {
            holder.typeText.setText("单项选择题");
        } else if (qType.equals("1")) {
            holder.typeText.setText("多项选择题");
        } else {
            holder.typeText.setText("简答题");
        }

        // Only the first title entry is shown. With a null or empty list, titleText is cleared.
        if (titles != null && titles.size() > 0) {
            String title = TextUtils.isEmpty(titles.get(0)) ? "" : titles.get(0);
            holder.titleText.setText(title);
        } else {
            holder.titleText.setText("");
        }
        // Each detail value becomes "" when null or empty. The time line inverts the test but
        // follows the same rule.
        String kcds = TextUtils.isEmpty(items.get(position).getDetails().getPoints()) ? "" :
                items.get(position).getDetails().getPoints();
        String zuoda = TextUtils.isEmpty(items.get(position).getDetails().getAnswer_num()) ? "" :
                items.get(position).getDetails().getAnswer_num();
        String zuocuo = TextUtils.isEmpty(items.get(position).getDetails().getAnswer_false_num()) ?
                "" : items.get(position).getDetails().getAnswer_false_num();
        String time = !TextUtils.isEmpty(items.get(position).getDetails().getTime()) ?
                items.get(position).getDetails().getTime() : "";
        holder.kaodianText.setText(kcds);
        holder.zuodaText.setText(zuoda);
        holder.zuocuoText.setText(zuocuo);
        holder.timeText.setText(time);
        // The listener is read at tap time, so calling setListener after binding still works. The
        // position is the one captured at bind. This button sends code 2 and chongzuoButton sends
        // code 0.
        holder.chakanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position, 2);
                }
            }
        });

        holder.chongzuoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind ever reaches items.get.
        return null == items ? 0 : items.size();
    }


    /**
     * index is the adapter position captured at bind, and type is the action code 2 or 0 sent by
     * the row buttons.
     */
    public interface ItemActionListener {
        void onItemAction(int index, int type);
    }

    /**
     * Public and possibly null, which is why both click handlers check it before calling.
     */
    public ItemActionListener listener;

    public void setListener(ItemActionListener l) {
        listener = l;
    }
}
