/*
 * Shows a note's images in a grid and reports taps on them. NodeListAdapter creates one of these
 * for each note row, passing that row's image URLs and its row index. Glide loads each URL into
 * item_image's ImageView. A tap on any image reports the parent row's index through
 * NodeListAdapter.ItemClickListener, so an image tap and a row tap look the same to the listener.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.image.ImageUrlBuilder;

import java.util.List;

public class NodeImageAdapter extends RecyclerView.Adapter {
    /**
     * Index of the parent note row, not of an image; every image in this grid reports the same
     * value.
     */
    private int position;
    private Context context;
    private List<String> urls;
    private NodeListAdapter.ItemClickListener listener;

    public NodeImageAdapter(Context context, List<String> urls,int position ,NodeListAdapter.ItemClickListener listener) {
        this.context=context;
        this.urls=urls;
        this.position=position;
        this.listener=listener;
    }
    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_image,parent,false);
        return new ImageHolder(view);
    }
    /**
     * index is the image's place in urls. Each URL goes through ImageUrlBuilder.toImageUrl before it
     * is used.
     */
    public void bindHolder(ImageHolder holder, int index) {
        com.bumptech.glide.Glide.with(context).load(ImageUrlBuilder.toImageUrl(urls.get(index))).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Reports position, the row index, not index, so which image was tapped is
                    // lost.
                    listener.onItemClick(position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return urls!=null?urls.size():0;
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        public ImageHolder(View view) {
            super(view);
            image=view.findViewById(R.id.item_node_image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageHolder) holder,position);
    }


}
