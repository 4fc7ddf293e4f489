/*
 * Shows the details of one mock-exam paper and lets the user start it. initData reads the paper id
 * from the intent and asks AppointmentPresenter to load it. onDataLoaded fills the text views and
 * keeps the title. The start button then opens DatiActivity with that id and title.
 */
package com.bl.blcj.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bl.blcj.R;
import com.bl.blcj.activity.dati.DatiActivity;
import com.bl.blcj.httpbean.BLYueKaoInfoBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.AppointmentPresenter;

/** Mock-exam paper ("test_id"): count, time, full marks, description, notes; start opens the paper. */
public class BLPaperDetailActivity extends BaseActivity {
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.paper_start_button)
    TextView paperStartButton;
    @BindView(R.id.zypaper_star_layout)
    LinearLayout zypaperStarLayout;
    @BindView(R.id.paper_details_count_textview)
    TextView paperDetailsCountTextview;
    @BindView(R.id.paper_details_time_textview)
    TextView paperDetailsTimeTextview;
    @BindView(R.id.paper_details_manfen_textview)
    TextView paperDetailsManfenTextview;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.paper_mPaperDec)
    TextView paperMPaperDec;
    @BindView(R.id.paper_careful)
    TextView paperCareful;
    /**
     * Paper id from the intent, passed on again as key_id when the paper is started.
     */
    private String testId;
    /**
     * Null until onDataLoaded runs, so a start before the data arrives passes a null key_title.
     */
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paperdetail;
    }

    @Override
    public void initData() {
        // A placeholder until onDataLoaded replaces it with the paper's own title.
        tileText.setText("试卷详情");
        testId = getIntent().getStringExtra("test_id");
        new AppointmentPresenter(this).loadInfo(testId);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.paper_start_button) {
            Intent intent = new Intent(context, DatiActivity.class);
            // Fixed extras that DatiActivity reads to choose how this paper is opened.
            intent.putExtra("key_paper_type", 4);
            intent.putExtra("key_mode", 1);
            intent.putExtra("key_id", testId);
            intent.putExtra("key_title", title);
            startActivity(intent);
        }
        // Runs for every view passed in, so this screen closes whether or not the start button was
        // the one clicked.
        finish();
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        // The cast assumes every bean delivered here is a BLYueKaoInfoBean; any other type throws
        // ClassCastException.
        BLYueKaoInfoBean.DataBean data = ((BLYueKaoInfoBean) bean).getData();
        if (data != null) {
            title = data.getTitle();
            tileText.setText(title);
            paperDetailsCountTextview.setText(data.getCount() + "道");
            paperDetailsTimeTextview.setText(data.getTime() + "分钟");
            paperDetailsManfenTextview.setText(data.getScore() + "分");
            paperMPaperDec.setText(data.getDesc());
            paperCareful.setText(data.getCareful());
        }
    }
}
