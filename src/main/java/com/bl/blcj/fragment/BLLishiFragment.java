/*
 * Shows one kind of practice history. initView maps the tab title argument to a paper kind number,
 * and every onResume reloads up to 100 records of that kind. Tapping a record whose over flag is
 * "0" reopens it in DatiActivity to continue; any other value opens its report in
 * BLDatiBaoGaoActivity. Both screens get the kind and the title.
 */
package com.bl.blcj.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.R;
import com.bl.blcj.activity.dati.BLDatiBaoGaoActivity;
import com.bl.blcj.activity.dati.DatiActivity;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.history.HistoryAdapter;
import com.bl.blcj.httpbean.BLLishiBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.QuestionPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Practice history of one kind (argument "KEY_MOLD" = tab title): continue it, or open its report. */
public class BLLishiFragment extends BaseFragment {
    private List<BLLishiBean.DataBean.ListBean> items = new ArrayList<>();
    private HistoryAdapter adapter;
    private EmptyView emptyView;
    private int mold;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lishi;
    }

    @Override
    public void initView() {
        // Tab title to paper kind: 1 chapter, 2 past paper, 3 key points, 5 simulated exam.
        mold = Arrays.asList("", "章节练习", "历年真题", "考点练习", "", "模拟考试").indexOf(getArguments().getString("KEY_MOLD"));
        emptyView = new EmptyView(getView().findViewById(R.id.lishi_empty));
        adapter = new HistoryAdapter(context, items);
        adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BLLishiBean.DataBean.ListBean item = items.get(position);
                Intent intent;
                if ("0".equals(item.getOver())) {
                    intent = new Intent(context, DatiActivity.class);
                    // Key points (3) continue in mode 0, every other kind in mode 1.
                    intent.putExtra("key_mode", mold == 3 ? 0 : 1);
                    intent.putExtra("key_id", item.getId());
                    intent.putExtra("key_type", item.getType());
                    // The continue screen gets the log id as a String, while the report screen
                    // gets it unconverted.
                    intent.putExtra("key_log_id", String.valueOf(item.getLog_id()));
                } else {
                    intent = new Intent(context, BLDatiBaoGaoActivity.class);
                    intent.putExtra("key_log_id", item.getLog_id());
                }
                intent.putExtra("key_paper_type", mold);
                intent.putExtra("key_title", item.getTitle());
                startActivity(intent);
            }
        });
        RecyclerView recyclerView = getView().findViewById(R.id.lishi_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not once, so records finished in the answer screens show up
        // here on return.
        new QuestionPresenter(this).loadHistory(mold, 1, 100);
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        BLLishiBean.DataBean data = ((BLLishiBean) bean).getData();
        // Cleared first, so a response with no list shows the empty view instead of stale rows.
        items.clear();
        if (data != null && data.getList() != null) {
            items.addAll(data.getList());
        }
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            emptyView.showEmpty("暂无记录");
        } else {
            emptyView.hideEmpty();
        }
    }
}
