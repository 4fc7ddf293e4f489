/*
 * Shows chapter-practice courses in an expandable list and opens a tapped chapter or section as
 * questions. Each onResume asks QuestionPresenter.loadChapters(1) for the tree. onDataLoaded then
 * refills the courses list, tells the adapter and switches the empty view. A tap reported by the
 * adapter's listener starts DatiActivity with paper type 1 and mode 1, plus the id, type and title
 * the listener was given.
 */
package com.bl.blcj.activity;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.activity.dati.DatiActivity;
import com.bl.blcj.adapter.CourseExpandableAdapter;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.httpbean.BLZhangJieListBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.QuestionPresenter;

import java.util.ArrayList;

/** Chapter practice: course > chapter > section tree; a chapter or section opens its questions. */
public class BLZhangJieZNActivity extends BaseActivity {
    /**
     * Handed to the adapter at construction, so onDataLoaded clears and refills it in place and
     * never reassigns it.
     */
    private ArrayList<BLZhangJieListBean.DataBean.ListBeanXX> courses = new ArrayList<>();
    private CourseExpandableAdapter adapter;
    private EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhangjie;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText("章节练习");
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        emptyView = new EmptyView(findViewById(R.id.zhangjie_empty));
        adapter = new CourseExpandableAdapter(context, courses);
        adapter.setOnCourseClickListener(new CourseExpandableAdapter.OnCourseClickListener() {
            @Override
            public void onCourseClick(String id, int type, String title) {
                Intent intent = new Intent(context, DatiActivity.class);
                // DatiActivity reads paper type 1 as a chapter paper and mode 1 as exam mode.
                intent.putExtra("key_paper_type", 1);
                intent.putExtra("key_mode", 1);
                intent.putExtra("key_id", id);
                intent.putExtra("key_type", type);
                intent.putExtra("key_title", title);
                startActivity(intent);
            }
        });
        ((ExpandableListView) findViewById(R.id.zhangjie_listview)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so each return fetches the tree
        // again.
        new QuestionPresenter(this).loadChapters(1);
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        BLZhangJieListBean.DataBean data = ((BLZhangJieListBean) bean).getData();
        courses.clear();
        if (data != null && data.getList() != null) {
            courses.addAll(data.getList());
        }
        adapter.notifyDataSetChanged();
        if (courses.isEmpty()) {
            emptyView.showEmpty("暂无数据");
        } else {
            emptyView.hideEmpty();
        }
    }
}
