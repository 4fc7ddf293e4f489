/*
 * Shows a list of phone numbers as plain text rows in item_ppw_phone. Each tap passes the row's
 * index to the ItemClickListener, which is then left to look the number up in its own copy of the
 * list.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;

import java.util.List;

public class PhoneAdapter extends RecyclerView.Adapter {
    private List<String> phones;
    private Context context;

    public PhoneAdapter(List<String> phones, Context context) {
        this.phones=phones;
        this.context=context;
    }
    public PhoneHolder createHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_ppw_phone,parent,false);
        return new PhoneHolder(view);
    }
    /**
     * The row's index, not the number, is what the listener receives, e.g. tapping the second
     * number reports 1.
     */
    public void bindHolder(PhoneHolder holder, final int position) {
        String phone=phones.get(position);
        holder.phoneText.setText(phone);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListener must be called
                // before any row can be tapped.
                listener.onItemClick(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return phones!=null?phones.size():0;
    }

    class PhoneHolder extends RecyclerView.ViewHolder {
        TextView phoneText;
        public PhoneHolder(View view) {
            super(view);
            phoneText=view.findViewById(R.id.phone_text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhoneHolder) holder,position);
    }

    public ItemClickListener listener;
    public interface ItemClickListener{
        void onItemClick(int position);
    }
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
