/*
 * Shows the user's bought subjects in a list and the chapters of the selected subject in a
 * two-column grid. initView builds both adapters over member lists and asks the presenter for
 * subjects. onDataLoaded fills the subject list and selects the first subject automatically. That
 * subject's chapters then arrive as a second bean type through the same callback, and the two
 * responses are told apart by bean class.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.adapter.RecommendClassAdapter;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.httpbean.BLBuyClassSubjectBean;
import com.bl.blcj.httpbean.BLBuyClassZJBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.ChapterPresenter;

import java.util.ArrayList;
import java.util.List;

/** My bought classes: the bought subjects; tapping one lists its chapters, a chapter opens its lessons. */
public class BLMyBuyClassActivity extends BaseActivity {
    /**
     * Parallel to titles: index i in both lists is the same subject, so a list-view position
     * indexes straight into this list.
     */
    private final List<BLBuyClassSubjectBean.DataBean.ListBean> subjects = new ArrayList<>();
    /**
     * Backing list of subjectAdapter, which holds this exact list, so it is always cleared and
     * refilled in place and never replaced.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Backing list of chapterAdapter; it too is refilled in place on every chapter response.
     */
    private final List<BLBuyClassZJBean.DataBean.ListBean> chapters = new ArrayList<>();
    private ArrayAdapter<String> subjectAdapter;
    private RecommendClassAdapter chapterAdapter;
    private ChapterPresenter presenter;
    private EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mybuyclass;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText("我的课程");
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        emptyView = new EmptyView(findViewById(R.id.mybuyclass_loadview));
        subjectAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles);
        ListView listView = findViewById(R.id.mybuyclass_listview);
        listView.setAdapter(subjectAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSubject(position);
            }
        });
        chapterAdapter = new RecommendClassAdapter(context, chapters);
        RecyclerView recyclerView = findViewById(R.id.mybuyclass_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(chapterAdapter);
        presenter = new ChapterPresenter(this);
        // Results come back through onDataLoaded; the subject request is sent from initView, and
        // chapter requests follow from showSubject.
        presenter.requestSubjects("1", UserSession.getUserId(), "0");
    }

    /**
     * Selects a subject by list position. It first sets the chapter adapter's title, group id and
     * index, then requests the chapters, so the grid's labels are already set when the chapters
     * arrive.
     */
    private void showSubject(int position) {
        String subjectId = subjects.get(position).getId();
        chapterAdapter.setGroupTitle(subjects.get(position).getTitle());
        // The group id joins org id, user id, account and subject id with dashes: org 3, user 42,
        // account abc and subject 7 give 3-42-abc-7.
        chapterAdapter.setGroupId(UserSession.getOrgId() + "-" + UserSession.getUserId() + "-" + UserSession.getAccount() + "-" + subjectId);
        chapterAdapter.setGroupIndex(position);
        presenter.requestChapters("2", subjectId, "0");
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        if (bean instanceof BLBuyClassSubjectBean) {
            BLBuyClassSubjectBean.DataBean data = ((BLBuyClassSubjectBean) bean).getData();
            // Both lists are cleared together so they stay the same length; a response with null
            // data or a null list leaves them empty.
            subjects.clear();
            titles.clear();
            if (data != null && data.getList() != null) {
                subjects.addAll(data.getList());
            }
            for (BLBuyClassSubjectBean.DataBean.ListBean subject : subjects) {
                titles.add(subject.getTitle());
            }
            // Notify only after titles is rebuilt, because the ArrayAdapter reads titles directly.
            subjectAdapter.notifyDataSetChanged();
            // With no subjects, the empty view shows the not-yet-bought message and no chapter
            // request is made.
            if (subjects.isEmpty()) {
                emptyView.showEmpty("您还没有购买课程");
            } else {
                showSubject(0);
            }
        } else if (bean instanceof BLBuyClassZJBean) {
            BLBuyClassZJBean.DataBean data = ((BLBuyClassZJBean) bean).getData();
            // Chapters of the previously selected subject are dropped before the new ones are
            // added.
            chapters.clear();
            if (data != null && data.getList() != null) {
                chapters.addAll(data.getList());
            }
            chapterAdapter.notifyDataSetChanged();
        }
    }
}
