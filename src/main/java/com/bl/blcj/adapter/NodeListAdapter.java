/*
 * Shows a list of notes, each row with an optional title, a text line, a grid of images and a last
 * time. bindHolder sorts a note's strings by their last four characters. Strings ending in ".png",
 * ".jpg" or "jpeg" count as images and go to a nested NodeImageAdapter in a four-column grid.
 * Other strings are shown as text. Taps on the row and on its images both go to the one
 * ItemClickListener set by setListener.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.httpbean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class NodeListAdapter extends RecyclerView.Adapter {
    private List<ListBean> beans;
    private Context context;

    public NodeListAdapter(List<ListBean> beans, Context context) {
        this.beans=beans;
        this.context=context;
    }
    public NodeHolder createHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_nodelist,parent,false);
        return new NodeHolder(view);
    }
    /**
     * Every view's visibility is set on each bind, because RecyclerView reuses holders and would
     * otherwise keep a previous note's state.
     */
    public void bindHolder(NodeHolder holder, final int position) {
        ListBean bean=beans.get(position);
        List<String> titles=bean.getTitle();
        // A recycled row starts with no title, so an empty one shows nothing of the previous note.
        holder.tiganText.setVisibility(View.GONE);
        if (titles!=null&&titles.size()>0){
            String tigan=titles.get(0);
            if (!TextUtils.isEmpty(tigan)){
                // Only the last four characters are compared, so "a.png" gives ".png" and hides
                // the title. Titles under four characters are shown as text.
                if (tigan.length()>=4){
                    String extension=tigan.substring(tigan.length()-4,tigan.length());
                    // The check has no dot for "jpeg", so both "a.jpeg" and "ajpeg" count as
                    // images.
                    if (".png".equals(extension)||".jpg".equals(extension)||"jpeg".equals(extension)){
                        holder.tiganText.setVisibility(View.GONE);
                    }else {
                        holder.tiganText.setVisibility(View.VISIBLE);
                        holder.tiganText.setText(tigan);
                    }
                }else {
                    holder.tiganText.setVisibility(View.VISIBLE);
                    holder.tiganText.setText(tigan);
                }
            }
        }
        String text;
        String time;
        // getDetails() must not return null, or binding throws before the notes are read.
        List<String> notes=bean.getDetails().getNote();
        List<String> images=new ArrayList<>();
        // Starts hidden so a note whose strings are all images or empty shows no text line.
        holder.titleText.setVisibility(View.GONE);
        if (notes!=null){
            // Each text note overwrites the last, so only the last one stays shown. An empty note
            // hides the line again, so ["hi", ""] ends with nothing shown.
            for (int i = 0; i < notes.size(); i++) {
                text=notes.get(i);
                if (!TextUtils.isEmpty(text)) {
                    if (text.length()>=4){
                        String extension= text.substring(text.length()-4, text.length());
                        if (".png".equals(extension)|".jpg".equals(extension)|"jpeg".equals(extension)){
                            images.add(text);
                        }else {
                            holder.titleText.setVisibility(View.VISIBLE);
                            holder.titleText.setText(text);
                        }
                    }else {
                        holder.titleText.setVisibility(View.VISIBLE);
                        holder.titleText.setText(text);
                    }
                }else {
                    holder.titleText.setVisibility(View.GONE);
                }
            }
        }
        // The grid is hidden when the note has no images, so a text-only row takes no space for
        // it.
        if (images.size()>0){
            holder.imageList.setVisibility(View.VISIBLE);
        }else {
            holder.imageList.setVisibility(View.GONE);
        }
        // An empty or null time is shown as "".
        time=TextUtils.isEmpty(bean.getLast_time())?"":bean.getLast_time();
        holder.timeText.setText(time);

        // A new NodeImageAdapter is made on each bind with this row's index, so an image tap
        // reports the same row as a row tap.
        NodeImageAdapter adapter=new NodeImageAdapter(context,images,position,listener);
        // Four columns, so e.g. six images fill two rows, four then two.
        holder.imageList.setLayoutManager(new GridLayoutManager(context,4));
        holder.imageList.setAdapter(adapter);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return beans!=null?beans.size():0;
    }

    class NodeHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        RecyclerView imageList;
        TextView timeText;
        TextView tiganText;
        public NodeHolder(View view) {
            super(view);
            tiganText=view.findViewById(R.id.item_node_tigan_text);
            titleText=view.findViewById(R.id.item_node_title_text);
            imageList=view.findViewById(R.id.item_node_imagelist);
            timeText=view.findViewById(R.id.item_node_time_text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NodeHolder) holder,position);
    }

    /**
     * Shared by the row clicks here and the image clicks in NodeImageAdapter; a null listener
     * makes both ignore taps.
     */
    public ItemClickListener listener;
    public interface ItemClickListener{
        void onItemClick(int position);
    }
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
