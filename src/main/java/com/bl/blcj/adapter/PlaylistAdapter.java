/*
 * Shows a course's lessons with title, play count, a progress bar and minutes played out of total.
 * bindHolder reads the total length and last play point, both in seconds, from each bean and sets
 * the bar and text from them. Taps report the row index to the ItemClickListener set by
 * setListener; with none set, taps do nothing.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.httpbean.BLBuyClassZJListBean;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter {
    private List<BLBuyClassZJListBean.DataBean.ListBean> lessons;
    private Context context;

    public PlaylistAdapter(Context context, List<BLBuyClassZJListBean.DataBean.ListBean> lessons) {
        this.context=context;
        this.lessons=lessons;
    }

    public PlaylistHolder createHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_playlist,parent,false);
        return new PlaylistHolder(view);
    }
    public void bindHolder(PlaylistHolder holder, final int position) {
        BLBuyClassZJListBean.DataBean.ListBean bean=lessons.get(position);
        int total=bean.getTime_long();//总时长，以秒为单位
        String title=bean.getTitle();
        holder.titleText.setText(title);
        // The play count is shown with "次" added, e.g. 5 becomes "5次".
        String number=bean.getLook_num()+"次";
        holder.viewCountText.setText(number);
        // The bar's maximum is the total in seconds, so the bar's fill is the share already
        // played.
        holder.progress.setMax(total);
        int lastTime=bean.getLast_time();//播放到哪
        holder.progress.setProgress(lastTime);
        // Integer division drops partial minutes, e.g. lastTime 125 and total 600 show "2/10分".
        String time=lastTime/60+"/"+total/60+"分";
        holder.numberText.setText(time);
        // Every row gets the same status icon, whatever its progress.
        holder.statusIcon.setImageResource(R.mipmap.home_bf);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onItemClick(position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return lessons!=null?lessons.size():0;
    }

    class PlaylistHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView numberText;
        private ImageView statusIcon;
        private ProgressBar progress;
        private TextView viewCountText;
        private TextView dividerText;
        public PlaylistHolder(View view) {
            super(view);
            titleText=view.findViewById(R.id.chide_title_text);
            numberText=view.findViewById(R.id.child_number);
            statusIcon=view.findViewById(R.id.chide_zjzt);
            progress=view.findViewById(R.id.child_progress);
            viewCountText=view.findViewById(R.id.child_renshu);
            dividerText=view.findViewById(R.id.child_diverline);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PlaylistHolder) holder,position);
    }

    /**
     * May stay null, since bindHolder checks it before each call.
     */
    public ItemClickListener listener;
    public interface ItemClickListener{
        void onItemClick(int position);
    }
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

}
