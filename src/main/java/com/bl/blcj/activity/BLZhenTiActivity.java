/*
 * Lists papers of one kind and opens a tapped one in DatiActivity. The kind comes from getMold(),
 * which is both the loadPapers argument in onResume and the key_paper_type extra. A subclass that
 * overrides it and getTitleText() therefore reuses the whole screen for another kind. onDataLoaded
 * keeps two parallel lists: papers holds the beans and rows holds the text shown by the
 * ArrayAdapter, one row per paper in the same order.
 */
package com.bl.blcj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.activity.dati.DatiActivity;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.httpbean.BLZhenTiBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.QuestionPresenter;

import java.util.ArrayList;
import java.util.List;

/** Past papers (历年真题): a tap opens the paper in exam mode. */
public class BLZhenTiActivity extends BaseActivity {
    private List<BLZhenTiBean.DataBean.ListBean> papers = new ArrayList<>();
    /**
     * rows.get(i) is always built from papers.get(i), which lets a click position index papers
     * directly.
     */
    private List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EmptyView emptyView;

    /** Paper kind sent as mold and key_paper_type: 2 past papers. */
    protected int getMold() {
        return 2;
    }

    protected String getTitleText() {
        return "历年真题";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhenti;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText(getTitleText());
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        emptyView = new EmptyView(findViewById(R.id.zhenti_empty));
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows);
        ListView listView = findViewById(R.id.zhenti_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                BLZhenTiBean.DataBean.ListBean paper = papers.get(position);
                Intent intent = new Intent(context, DatiActivity.class);
                intent.putExtra("key_paper_type", getMold());
                // Mode 1 opens the paper in exam mode whatever its kind.
                intent.putExtra("key_mode", 1);
                intent.putExtra("key_id", paper.getId());
                intent.putExtra("key_type", paper.getType());
                intent.putExtra("key_title", paper.getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the done counts are fetched again each time the screen
        // returns.
        new QuestionPresenter(this).loadPapers(getMold());
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        BLZhenTiBean.DataBean data = ((BLZhenTiBean) bean).getData();
        papers.clear();
        rows.clear();
        if (data != null && data.getList() != null) {
            papers.addAll(data.getList());
        }
        for (BLZhenTiBean.DataBean.ListBean paper : papers) {
            // Row text is the title and the done count over the total, e.g. title X with 3 of 10
            // done gives "X  (3/10道)".
            rows.add(paper.getTitle() + "  (" + paper.getDo_num() + "/" + paper.getAll_num() + "道)");
        }
        adapter.notifyDataSetChanged();
        if (papers.isEmpty()) {
            emptyView.showEmpty("暂无数据");
        } else {
            emptyView.hideEmpty();
        }
    }
}
