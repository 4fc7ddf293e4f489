/*
 * Fills a list with 30 rows of the same item_jinqilive layout used for live sessions, but binds no
 * data. The rows show only the layout's default content, for example while real data is not yet
 * present.
 */
package com.bl.blcj.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;

public class PlaceholderAdapter extends RecyclerView.Adapter<PlaceholderAdapter.PlaceholderViewHolder> {

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private Context context;


    public PlaceholderAdapter(Context ctx) {
        context = ctx;
    }

    @NonNull
    @Override
    public PlaceholderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jinqilive, parent, false);
        return new PlaceholderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaceholderViewHolder holder, int position) {
        // 不做后续渲染
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 30 and does not depend on any data, so the list always shows
        // exactly 30 rows.
        return 30;
    }


}
