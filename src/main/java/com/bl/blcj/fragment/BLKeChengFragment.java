package com.bl.blcj.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.activity.BLDetailsClassActivity;
import com.bl.blcj.adapter.RecommendAdapter;
import com.bl.blcj.httpbean.BLKeChengBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.ChapterPresenter;

/** Home page 2: the course list of the chosen direction; a tap opens the course details. */
public class BLKeChengFragment extends BLStudyListFragment<BLKeChengBean.DataBean.ListBean> {

    @Override
    public void initView() {
        super.initView();
        getView().findViewById(R.id.title_relativelayout).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.title_backImage).setVisibility(View.GONE);
        ((TextView) getView().findViewById(R.id.tile_text)).setText("课程列表");
    }

    @Override
    protected RecyclerView.LayoutManager layoutManager() {
        return new GridLayoutManager(context, 2);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        RecommendAdapter adapter = new RecommendAdapter(context, items);
        adapter.setListener(new RecommendAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, BLDetailsClassActivity.class);
                intent.putExtra("id", items.get(position).getId());
                startActivity(intent);
            }
        });
        return adapter;
    }

    @Override
    public void loadData() {
        new ChapterPresenter(this).requestCourses("0", "", "0");
    }

    /** The direction changed (BLHomeActivity): reload. */
    public void reloadData(String groupId, String classId) {
        loadData();
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        BLKeChengBean.DataBean data = ((BLKeChengBean) bean).getData();
        showItems(data != null ? data.getList() : null);
    }
}
