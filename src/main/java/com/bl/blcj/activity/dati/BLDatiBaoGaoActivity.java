/*
 * Shows the score report for one answer log and opens its review. initData reads the log id, paper
 * type and title from the intent. It asks QuestionPresenter for a mock report when the type is 4,
 * otherwise for the regular report of that type. onDataLoaded fills the score and detail text, and
 * both report buttons start DatiActivity in mode 2 with the same log, type and title.
 */
package com.bl.blcj.activity.dati;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.activity.BaseActivity;
import com.bl.blcj.httpbean.BLBaoGaoBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.QuestionPresenter;

/** Score report of an answer log ("key_log_id"); opens all answers or only the wrong ones. */
public class BLDatiBaoGaoActivity extends BaseActivity implements View.OnClickListener {
    private int logId, paperType;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_datibaogao;
    }

    @Override
    public void initData() {
        logId = getIntent().getIntExtra("key_log_id", 0);
        paperType = getIntent().getIntExtra("key_paper_type", 0);
        title = getIntent().getStringExtra("key_title");
        ((TextView) findViewById(R.id.tile_text)).setText("练习报告");
        findViewById(R.id.title_backImage).setOnClickListener(this);
        findViewById(R.id.baogao_all).setOnClickListener(this);
        findViewById(R.id.baogao_error).setOnClickListener(this);
        if (paperType == 4) {
            new QuestionPresenter(this).loadMockReport(logId);
        } else {
            new QuestionPresenter(this).loadReport(logId, paperType);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the back icon comes from one of the two report buttons;
        // key_view_error is true only for the wrong-answers one.
        if (v.getId() != R.id.title_backImage) {
            Intent intent = new Intent(context, DatiActivity.class);
            intent.putExtra("key_mode", 2);
            intent.putExtra("key_view_error", v.getId() == R.id.baogao_error);
            // Sent as a String because DatiActivity reads key_log_id with getStringExtra; a
            // missing id arrives here as 0 and goes on as "0".
            intent.putExtra("key_log_id", String.valueOf(logId));
            intent.putExtra("key_paper_type", paperType);
            intent.putExtra("key_title", title);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        BLBaoGaoBean.DataBean data = ((BLBaoGaoBean) bean).getData();
        // With no data the views keep their layout text; otherwise a score of 85, for example,
        // shows as "85分".
        if (data != null) {
            ((TextView) findViewById(R.id.baogao_score)).setText(data.getScore() + "分");
            ((TextView) findViewById(R.id.baogao_detail)).setText(data.getTitle() + "\n共" + data.getAll_num() + "道  答对"
                    + data.getRight_num() + "道  答错" + data.getError_num() + "道\n正确率：" + data.getAccuracy()
                    + "\n用时：" + data.getTime());
        }
    }
}
