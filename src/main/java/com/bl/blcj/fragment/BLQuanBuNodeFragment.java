/*
 * Lists the member's notes with pull-to-refresh and opens a tapped note in DatiActivity.
 * BaseFragment first runs initView, which builds the empty view, adapter and refresh header, and
 * then runs loadData, which asks QuestionPresenter for notes. onDataLoaded refills the notes list
 * and toggles the empty message. A pull runs loadData again. The notes list is handed to the
 * adapter at construction and is refilled in place rather than replaced.
 */
package com.bl.blcj.fragment;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bl.blcj.R;
import com.bl.blcj.activity.dati.DatiActivity;
import com.bl.blcj.adapter.NodeListAdapter;
import com.bl.blcj.customview.PtrClassicListHeader;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.httpbean.ListBean;
import com.bl.blcj.httpbean.PaperQuestionListBean;
import com.bl.blcj.request.QuestionPresenter;
import com.bl.blcj.utils.PtrClassicRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/** All notes (全部笔记), pull to refresh; a tap shows the question with its note. */
public class BLQuanBuNodeFragment extends BaseFragment {
    @BindView(R.id.collection_recycleview)
    RecyclerView collectionRecycleview;
    @BindView(R.id.collection_linearlayout)
    LinearLayout collectionLinearlayout;
    @BindView(R.id.collection_refreshlayout)
    PtrClassicRefreshLayout collectionRefreshlayout;
    /**
     * Backing list for the adapter, also passed whole to DatiActivity; as an ArrayList it goes
     * through the Serializable overload of putExtra.
     */
    private ArrayList<ListBean> notes = new ArrayList<>();
    private NodeListAdapter adapter;
    private EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    public void initView() {
        // The message view is added into collectionLinearlayout once, here; onDataLoaded only
        // shows or hides it.
        emptyView = new EmptyView(collectionLinearlayout);
        adapter = new NodeListAdapter(notes, context);
        adapter.setListener(new NodeListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, DatiActivity.class);
                // Sends the whole list along with the tapped position, so the receiver gets every
                // note and not only the tapped one. Mode 2 and the title are read on that side.
                intent.putExtra("key_question_list", notes);
                intent.putExtra("key_index", position);
                intent.putExtra("key_mode", 2);
                intent.putExtra("key_title", "学习笔记");
                startActivity(intent);
            }
        });
        collectionRecycleview.setLayoutManager(new LinearLayoutManager(context));
        collectionRecycleview.setAdapter(adapter);
        PtrClassicListHeader header = new PtrClassicListHeader(context);
        collectionRefreshlayout.setHeaderView(header);
        collectionRefreshlayout.addPtrUIHandler(header);
        collectionRefreshlayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh header is closed at once rather than after the reply, so it does not
                // stay open while the request runs; loadData then makes the request again.
                collectionRefreshlayout.refreshComplete();
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // The first load and every pull make the same request and replace the list, so this page
        // does no paging.
        new QuestionPresenter(this).loadMore(2, 0, 1, 100);
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        PaperQuestionListBean.DataBean data = ((PaperQuestionListBean) bean).getData();
        // Clearing first makes each load replace the list instead of appending to it; a null data
        // block or null list leaves the page empty.
        notes.clear();
        if (data != null && data.getList() != null) {
            notes.addAll(data.getList());
        }
        adapter.notifyDataSetChanged();
        // The message is chosen after the refill, so an empty reply shows 暂无笔记 and a later
        // non-empty reply hides it again.
        if (notes.isEmpty()) {
            emptyView.showEmpty("暂无笔记");
        } else {
            emptyView.hideEmpty();
        }
    }
}
