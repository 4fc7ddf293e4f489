/*
 * Shows a note's image URLs in a list, loading each picture with Glide. Tapping an image opens
 * BLImageLookActivity with the whole URL list and the tapped index, and the result comes back to
 * the hosting Activity under request code 2007. Tapping the delete button only reports the
 * position to the registered listener.
 */
package com.bl.blcj.adapter.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.activity.BLImageLookActivity;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

/** The note's images, each with a delete button; a tap opens the image viewer (request 2007). */
public class NodeImageAdapter extends RecyclerView.Adapter<NodeImageAdapter.Holder> {
    private Context context;
    /**
     * The caller's list is kept by reference, so the caller's changes show after it notifies the
     * adapter.
     */
    private List<String> urls;
    private OnImageDeleteListener listener;

    public NodeImageAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    public void setOnImageDeleteListener(OnImageDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_addnode_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Glide.with(context).load(urls.get(position)).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BLImageLookActivity.class);
                // The cast needs a List that is also Serializable, such as ArrayList; any other
                // kind throws ClassCastException when the image is tapped.
                intent.putExtra("key_dati_imagelist", (Serializable) urls);
                // getAdapterPosition is read at tap time, so the index stays correct after earlier
                // items are removed. It is RecyclerView.NO_POSITION (-1) while an update is
                // pending.
                intent.putExtra("key_dati_image_postion", holder.getAdapterPosition());
                ((Activity) context).startActivityForResult(intent, 2007);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The adapter removes nothing from urls itself, so the list changes only
                    // through whoever handles this callback.
                    listener.onImageDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0 : urls.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView delete;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.item_addnode_image);
            delete = view.findViewById(R.id.item_addnode_delete);
        }
    }

    public interface OnImageDeleteListener {
        void onImageDelete(int position);
    }
}
