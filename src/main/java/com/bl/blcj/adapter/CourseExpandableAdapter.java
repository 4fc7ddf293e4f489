/*
 * Builds a two-level course tree in which each group is a course section with a progress bar. Its
 * single child is a nested BLCustomExpandableListView driven by a new LessonExpandableAdapter over
 * that section's chapter list. Chapter and lesson taps inside the nested lists pass through
 * childListener to this adapter's OnCourseClickListener, so the host registers one listener for
 * the whole tree. Group rows are recycled through a holder stored as the view tag, while child
 * views are rebuilt on every call.
 */
package com.bl.blcj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.customview.BLCustomExpandableListView;
import com.bl.blcj.httpbean.BLZhangJieListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程状态跟页面适配器
 */

public class CourseExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<BLZhangJieListBean.DataBean.ListBeanXX>  courses;
    public CourseExpandableAdapter(Context context, ArrayList<BLZhangJieListBean.DataBean.ListBeanXX> courses){
        this.context=context;
        this.courses=courses;
    }
    /**
     * Every group has exactly one child, the nested list that holds all of its chapters, even when
     * the chapter list is empty or null.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return courses.get(groupPosition);
    }

    /**
     * With one child per group, childPosition is 0 here, so this returns the group's first chapter
     * bean.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition,childPosition);
    }

    @Override
    public int getGroupCount() {
        return courses != null ? courses.size(): 0;
    }

    /**
     * Ids are positions, and hasStableIds is false, so the list does not rely on them across data
     * changes.
     */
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        CourseGroupViewHolder holder;
        // A view is inflated and its holder created only on first use; after that the holder is
        // read back from the recycled view's tag.
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grouplist, null);
            holder = new CourseGroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CourseGroupViewHolder)convertView.getTag();
        }

        List<BLZhangJieListBean.DataBean.ListBeanXX.ListBeanX> chapterList = courses.get(groupPosition).getList();
        // The expanded look (line shown, zjch icon, no bottom divider) needs both expansion and at
        // least one chapter; an expanded group with no chapters keeps the collapsed look.
        if (isExpanded && chapterList != null && chapterList.size()>0){
            holder.line.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.mipmap.zjch);
            holder.bottomDivider.setVisibility(View.GONE);
        }else {
            holder.image.setImageResource(R.mipmap.zj);
            holder.line.setVisibility(View.INVISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        holder.bind(courses.get(groupPosition));
        return convertView;
    }
    //二级菜单
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A new nested view and adapter are made on each call and convertView is ignored, so the
        // nested list always reflects the current chapter list of this group.
        BLCustomExpandableListView bcListView = createChildList();
        //课程
        LessonExpandableAdapter childAdapter = new LessonExpandableAdapter(context, courses.get(groupPosition).getList());
        childAdapter.setOnChapterClickListener(childListener);
        bcListView.setAdapter(childAdapter);
        return bcListView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    //课程分组 item点击以及状态跟页面的点击都走这个接口
    LessonExpandableAdapter.OnChapterClickListener childListener=new LessonExpandableAdapter.OnChapterClickListener() {
        @Override
        public void onChapterClick(String id, int type, String title) {
            if (listener!=null){
                listener.onCourseClick(id,type,title);
            }
        }
    };

    public BLZhangJieListBean.DataBean.ListBeanXX.ListBeanX getChildItem(int groupPosition, int childPosition) {
        return courses.get(groupPosition).getList().get(childPosition);
    }

    /**
     * Divider height 0, no child divider and no group indicator leave all lines and plus or minus
     * icons to the rows LessonExpandableAdapter draws.
     */
    public BLCustomExpandableListView createChildList(){
        BLCustomExpandableListView bcListView=new BLCustomExpandableListView(context);
        bcListView.setDividerHeight(0);
        bcListView.setChildDivider(null);
        bcListView.setGroupIndicator(null);
        return bcListView;
    }

    class CourseGroupViewHolder {
        private TextView line;
        private TextView titleText;
        private TextView numberText;
        private ImageView image;
        private ProgressBar progress;
        private TextView bottomDivider;
        private ImageView statusImage;
        public CourseGroupViewHolder(View view) {
            line = (TextView)view.findViewById(R.id.group_line);
            titleText = (TextView)view.findViewById(R.id.group_title_text);
            numberText = (TextView)view.findViewById(R.id.group_number);
            image = (ImageView)view.findViewById(R.id.group_image);
            progress = (ProgressBar)view.findViewById(R.id.group_progress);
            statusImage=(ImageView)view.findViewById(R.id.group_zjzt);
            bottomDivider=(TextView)view.findViewById(R.id.group_bottom_divider);
        }
        /**
         * For do_num 3 and all_num 10 the label reads "3/10道" and the bar shows 3 of 10. The max
         * is set before the progress because ProgressBar clamps progress to the current max.
         */
        public void bind(BLZhangJieListBean.DataBean.ListBeanXX source) {
            titleText.setText(source.getTitle());
            numberText.setText(source.getDo_num()+"/"+source.getAll_num()+"道");
            progress.setMax(source.getAll_num());
            progress.setProgress(source.getDo_num());
        }
    }

    public void setOnCourseClickListener(OnCourseClickListener listener){
        this.listener=listener;
    }
    /**
     * Set through setOnCourseClickListener; null means nested taps are ignored.
     */
    private OnCourseClickListener listener;
    public interface OnCourseClickListener{
        void onCourseClick(String id,int type,String title);
    }
}
