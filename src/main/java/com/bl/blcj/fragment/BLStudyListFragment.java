/*
 * Base for single-list pages. BaseFragment calls initView, which finds the list and the
 * empty-message host in fragment_studylist, applies layoutManager() and installs the adapter from
 * createAdapter(). Subclasses then call showItems with the rows they loaded.
 */
package com.bl.blcj.fragment;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.helper.EmptyView;

import java.util.ArrayList;
import java.util.List;

/** A page holding one list (fragment_studylist): subclasses give the adapter, showItems fills it. */
public abstract class BLStudyListFragment<T> extends BaseFragment {
    /**
     * Final and refilled in place; subclasses pass this list to their adapter, so the adapter
     * keeps seeing each refill.
     */
    protected final List<T> items = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;
    private EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_studylist;
    }

    @Override
    public void initView() {
        // getView() is available because initView runs from onViewCreated. studylist_loadview has
        // to be a LinearLayout to fit EmptyView.
        emptyView = new EmptyView(getView().findViewById(R.id.studylist_loadview));
        RecyclerView recyclerView = getView().findViewById(R.id.studylist_recyclerview);
        recyclerView.setLayoutManager(layoutManager());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Override to use another layout manager, for example a grid.
     */
    protected RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(context);
    }

    protected abstract RecyclerView.Adapter<?> createAdapter();

    /**
     * Must run after initView, since adapter and emptyView are set there. A null list counts as
     * empty and shows 暂无数据.
     */
    protected void showItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            emptyView.showEmpty("暂无数据");
        } else {
            emptyView.hideEmpty();
        }
    }
}
