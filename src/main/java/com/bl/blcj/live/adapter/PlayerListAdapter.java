/*
 * Shows a lesson list in which a bean's isRecod flag marks the current item, drawn in red with a
 * visible icon, while the other rows are white with the icon gone. A tap and selectItem both clear
 * every flag, set the chosen item's flag and call notifyDataSetChanged, so every row rebinds to
 * the new state. A tap also reports the tapped position to the registered listener.
 */
package com.bl.blcj.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.httpbean.ZYPlayerListBean;

import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.PlayerViewHolder> {

    private Context context;
    private List<ZYPlayerListBean> items;

    public interface OnItemClickListener{
        public void onItemClick(int position);
    }

    /**
     * Public, and normally set through setOnItemClickListener. It must be set before any row is
     * tapped, because the click handler calls it without a null check.
     */
    public OnItemClickListener listener;

    public PlayerListAdapter(Context context,List<ZYPlayerListBean> items){
        this.context=context;
        this.items=items;
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_player_layout,null);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlayerViewHolder viewHolder, final int i) {
        final ZYPlayerListBean bean=items.get(i);
        //获取对应播放行
        final String text=bean.getLessonName();
        viewHolder.lessonText.setText(text);
        if(items.get(i).isRecod()){
            viewHolder.lessonText.setTextColor(context.getResources().getColor(R.color.address_button_red));
            viewHolder.recordIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.lessonText.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.recordIcon.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags are cleared before the listener runs, so during onItemClick every item
                // reads as not current; the tapped item is marked only afterwards.
                for(ZYPlayerListBean b:items){
                    b.setRecod(false);
                }
                listener.onItemClick(i);//切换播放文件

                items.get(i).setRecod(true);
                // Restyles this holder at once; notifyDataSetChanged then rebinds every row, which
                // turns the previously flagged row back to white.
                viewHolder.lessonText.setTextColor(context.getResources().getColor(R.color.address_button_red));
                viewHolder.recordIcon.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    /**
     * Makes the same selection as a tap but does not call the listener; position must lie within
     * items, or get throws.
     */
    public void selectItem(int position){
        for(ZYPlayerListBean bean:items){
            bean.setRecod(false);
        }
        items.get(position).setRecod(true);
        notifyDataSetChanged();
    }

    class PlayerViewHolder extends RecyclerView.ViewHolder{
        private TextView lessonText;
        private ImageView recordIcon;
        public PlayerViewHolder(View itemView) {
            super(itemView);
            lessonText=itemView.findViewById(R.id.player_item_text);
            recordIcon=itemView.findViewById(R.id.player_item_image);
        }
    }
}
