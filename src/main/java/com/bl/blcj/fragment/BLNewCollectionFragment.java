/*
 * Shows either recent favourite questions or, with the key_wrong argument set, the wrong
 * questions. loadData requests the chosen list and onDataLoaded replaces the rows with the result.
 * Either row action opens DatiActivity with the whole list and the row index, so the answer screen
 * can move through every question, and the action type picks the mode.
 */
package com.bl.blcj.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.activity.dati.DatiActivity;
import com.bl.blcj.errorlist.ErrorListAdapter;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.httpbean.ListBean;
import com.bl.blcj.httpbean.PaperQuestionListBean;
import com.bl.blcj.request.QuestionPresenter;

import java.util.ArrayList;

/**
 * Recent favourite questions (最新收藏), or with argument "key_wrong" the wrong questions: 查看 shows
 * the analysis, 重做 practises them.
 */
public class BLNewCollectionFragment extends BaseFragment {
    private ArrayList<ListBean> questions = new ArrayList<>();
    private ErrorListAdapter adapter;
    private EmptyView emptyView;

    /** date_type sent for the favourites: 1 recent, 0 all. */
    protected int getDateType() {
        return 1;
    }

    private boolean isWrongList() {
        // Missing arguments count as the favourites list.
        return getArguments() != null && getArguments().getBoolean("key_wrong");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    public void initView() {
        emptyView = new EmptyView(getView().findViewById(R.id.collection_linearlayout));
        adapter = new ErrorListAdapter(context, questions);
        adapter.setListener(new ErrorListAdapter.ItemActionListener() {
            @Override
            public void onItemAction(int index, int type) {
                Intent intent = new Intent(context, DatiActivity.class);
                // The whole list travels as a Serializable extra, so every ListBean in it must be
                // serializable and the list's size adds to the intent.
                intent.putExtra("key_question_list", questions);
                intent.putExtra("key_index", index);
                // Type 2 opens mode 2; any other type opens mode 0.
                intent.putExtra("key_mode", type == 2 ? 2 : 0);
                intent.putExtra("key_title", isWrongList() ? "错题练习" : "我的收藏");
                startActivity(intent);
            }
        });
        RecyclerView recyclerView = getView().findViewById(R.id.collection_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        if (isWrongList()) {
            // Both lists ask for page 1 of up to 100; the wrong list sends 0, and the favourites
            // send 1 with getDateType, which a subclass can override.
            new QuestionPresenter(this).loadWrong(0, 1, 100);
        } else {
            new QuestionPresenter(this).loadMore(1, getDateType(), 1, 100);
        }
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        PaperQuestionListBean.DataBean data = ((PaperQuestionListBean) bean).getData();
        // Cleared before filling, so a null list shows the empty view rather than old rows.
        questions.clear();
        if (data != null && data.getList() != null) {
            questions.addAll(data.getList());
        }
        adapter.notifyDataSetChanged();
        if (questions.isEmpty()) {
            emptyView.showEmpty("暂无数据");
        } else {
            emptyView.hideEmpty();
        }
    }
}
