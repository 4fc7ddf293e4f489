/*
 * Drives the chapter tree shown inside each course group, where groups are chapters and children
 * are that chapter's lessons. Group and lesson rows both inflate item_childlist and bind it
 * through separate holders. getGroupView and getChildView set the bottom connecting line and the
 * trailing divider from the row's position, so the line runs through the tree and ends at its last
 * row. Taps on a chapter's status image or on a lesson's row layout report id, type and title
 * through OnChapterClickListener.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.httpbean.BLZhangJieListBean;

import java.util.List;

/**
 * 课程ExpandableAdapter
 */

public class LessonExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Kept by reference; positions passed to every method index straight into this list and each
     * chapter's lesson list.
     */
    private List<BLZhangJieListBean.DataBean.ListBeanXX.ListBeanX> chapters;
    public LessonExpandableAdapter(Context context, List<BLZhangJieListBean.DataBean.ListBeanXX.ListBeanX> chapters){
        this.context=context;
        this.chapters=chapters;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose lesson list is null shows no lessons.
        if (chapters.get(groupPosition).getList()!=null){
            return chapters.get(groupPosition).getList().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    /**
     * Returns the lesson's string form rather than the bean; see getChildText.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildText(groupPosition,childPosition);
    }

    @Override
    public int getGroupCount() {
        return chapters != null ? chapters.size(): 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder holder;
        // Standard holder reuse: inflate and tag once, then read the holder back from recycled
        // views.
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_childlist, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder)convertView.getTag();
        }
        // The last chapter hides its bottom line by default so the connecting line stops there;
        // all other chapters show it.
        if (groupPosition==chapters.size()-1){
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        // Trace with three chapters: chapter 2 collapsed gives bottom line INVISIBLE, divider
        // VISIBLE and a plus icon; chapter 2 expanded gives bottom line VISIBLE because its
        // lessons follow, divider GONE and a minus icon; chapter 0 always has a visible bottom
        // line and no divider.
        if (isExpanded){
            holder.image.setImageResource(R.mipmap.jianhao);
            holder.divider.setVisibility(View.GONE);
            if (groupPosition==chapters.size()-1){
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
            }
        }else {
            if ((groupPosition==chapters.size()-1)){
                holder.divider.setVisibility(View.VISIBLE);
            }else {
                holder.divider.setVisibility(View.GONE);
            }
            holder.image.setImageResource(R.mipmap.jiahao);
        }
        holder.bind(chapters.get(groupPosition));
        // Only the status image is made clickable, and the listener is attached again on every
        // bind so the captured groupPosition matches the row's current chapter.
        holder.statusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onChapterClick(chapters.get(groupPosition).getId(),chapters.get(groupPosition).getType(),chapters.get(groupPosition).getTitle());
                }
            }
        });
        return convertView;
    }
    //二级菜单
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_childlist, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder)convertView.getTag();
        }
        // Lesson rows always use the dot icon in place of the plus or minus icon.
        holder.image.setImageResource(R.mipmap.yuan);
        // The lesson bean is stored as the bottom line view's tag.
        holder.bottomLine.setTag(chapters.get(groupPosition).getList().get(childPosition));
        // Only the last lesson of the last chapter can differ: if its isTag() is true, the line
        // below is hidden and the divider shown; every other lesson shows the line and hides the
        // divider. For example, with two chapters and four lessons in chapter 1, only lesson (1,3)
        // checks isTag().
        if (isLastChild){
            if ((chapters.size()-1)==groupPosition){
                if ((chapters.get(groupPosition).getList().size()-1)==childPosition){
                    if (chapters.get(groupPosition).getList().get(childPosition).isTag()){
                        holder.bottomLine.setVisibility(View.INVISIBLE);
                        holder.divider.setVisibility(View.VISIBLE);
                    }else {
                        holder.bottomLine.setVisibility(View.VISIBLE);
                        holder.divider.setVisibility(View.GONE);
                    }
                }else {
                    holder.divider.setVisibility(View.GONE);
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
            }else {
                holder.divider.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }else {
            holder.divider.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        holder.bind(chapters.get(groupPosition).getList().get(childPosition));
        // The whole row layout takes the tap, and the listener reports the lesson's own id, type
        // and title, read again from the list at tap time.
        holder.groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onChapterClick(chapters.get(groupPosition).getList().get(childPosition).getId(),chapters.get(groupPosition).getList().get(childPosition).getType(),chapters.get(groupPosition).getList().get(childPosition).getTitle());
                }
            }
        });
        return convertView;
    }
    //二级菜单是否可选中
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Returns the lesson's toString(), or null when the chapter's lesson list is null or empty.
     */
    public String getChildText(int groupPosition, int childPosition){
        String chidText=null;
        if (chapters.get(groupPosition).getList()!=null&&chapters.get(groupPosition).getList().size()>0){
            chidText=chapters.get(groupPosition).getList().get(childPosition).toString();
            return chidText;
        }
        return null;
    }
    //二级菜单ViewHolder
    class ChildViewHolder {
        private LinearLayout groupLayout;
        private TextView topLine;
        private TextView bottomLine;
        private ImageView image;
        private TextView titleText;
        private TextView numberText;
        private ImageView statusImage;
        private ProgressBar progress;
        private TextView divider;
        public ChildViewHolder(View view) {
            groupLayout=(LinearLayout)view.findViewById(R.id.child_group_linearlayout);
            topLine = (TextView)view.findViewById(R.id.child_top_line);
            bottomLine = (TextView)view.findViewById(R.id.child_bottom_line);
            image = (ImageView)view.findViewById(R.id.chide_image);
            titleText = (TextView)view.findViewById(R.id.chide_title_text);
            numberText = (TextView)view.findViewById(R.id.child_number);
            statusImage = (ImageView)view.findViewById(R.id.chide_zjzt);
            progress = (ProgressBar)view.findViewById(R.id.child_progress);
            divider=(TextView)view.findViewById(R.id.child_diverline);
        }
        /**
         * Only the title and the "done/all道" count are filled in; for example 2 of 5 reads "2/5道".
         */
        public void bind(BLZhangJieListBean.DataBean.ListBeanXX.ListBeanX.ListBean children) {
            titleText.setText(children.getTitle());
            numberText.setText(children.getDo_num()+"/"+children.getAll_num()+"道");
        }
    }
    //一级分组ViewHolder
    class GroupViewHolder {
        private TextView topLine;
        private TextView bottomLine;
        private ImageView image;
        private TextView titleText;
        private TextView numberText;
        private ImageView statusImage;
        private ProgressBar progress;
        private TextView countText;
        private TextView divider;
        public GroupViewHolder(View view) {
            topLine = (TextView)view.findViewById(R.id.child_top_line);
            bottomLine = (TextView)view.findViewById(R.id.child_bottom_line);
            image = (ImageView)view.findViewById(R.id.chide_image);
            titleText = (TextView)view.findViewById(R.id.chide_title_text);
            numberText = (TextView)view.findViewById(R.id.child_number);
            statusImage = (ImageView)view.findViewById(R.id.chide_zjzt);
            progress = (ProgressBar)view.findViewById(R.id.child_progress);
            countText = (TextView)view.findViewById(R.id.child_renshu);
            divider=(TextView)view.findViewById(R.id.child_diverline);
        }
        /**
         * Same label format as lessons, using the chapter's own counts.
         */
        public void bind(BLZhangJieListBean.DataBean.ListBeanXX.ListBeanX parent) {
            titleText.setText(parent.getTitle());
            numberText.setText(parent.getDo_num()+"/"+parent.getAll_num()+"道");
        }
    }

    /**
     * Public field; while null, taps on chapters and lessons do nothing.
     */
    public OnChapterClickListener listener;
    public void setOnChapterClickListener(OnChapterClickListener listener){
        this.listener=listener;
    }
    public interface OnChapterClickListener{
        void onChapterClick(String id, int type, String title);
    }
}
