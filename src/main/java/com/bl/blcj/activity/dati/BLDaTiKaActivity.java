/*
 * Shows the answer sheet for the current paper and either sends the user back to a chosen question
 * or submits the whole paper. initData reads the launch extras and fills the list from the shared
 * AnswerManager state; tapping an item returns result 2002 with that index. The submit button is
 * shown only outside modes 0 and 2. It checks for unanswered questions, confirms through a dialog
 * if any remain, and hands the answers to AnswerPresenter. onDataLoaded handles the upload
 * response and closes the screen, with result 3000 and the returned log id on success.
 */
package com.bl.blcj.activity.dati;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.activity.BaseActivity;
import com.bl.blcj.adapter.recycler.DatikaAdapter;
import com.bl.blcj.customview.CommonDialog;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.data.AnswerManager;
import com.bl.blcj.listener.item.OnDatikaItemClickListener;
import com.bl.blcj.request.AnswerPresenter;
import com.bl.blcj.httpbean.BLUpAllAnswerBean;
import com.bl.blcj.httpbean.BLYueKaoUpAllAnswerBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.httpbean.DatikaBean;
import com.bl.blcj.httpbean.ListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BLDaTiKaActivity extends BaseActivity {

    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.datika_jiaojuan_btn)
    TextView datikaJiaojuanBtn;
    @BindView(R.id.datika_recyclerview)
    RecyclerView datikaRecyclerview;
    /**
     * Display mode from the caller: modes 0 and 2 hide the submit button, and mode 2 may switch
     * the list to wrong answers only.
     */
    private int mode;
    private AnswerPresenter submitPresenter;
    /**
     * Paper kind from the caller: 4 selects the appointment upload, and every other value selects
     * the full upload with timing data.
     */
    private int paperType;
    /**
     * Log id sent with the upload; the result extra with the same key later carries the server's
     * int id instead.
     */
    private String logId;
    /**
     * The question position and answering time from the caller are passed unchanged to
     * uploadAllAnswers.
     */
    private int datiPosition;
    private String datiTime;

    /**
     * Returns the tapped question's index under key_index with result code 2002 so the caller can
     * jump to it; the ListBean argument is not used.
     */
    private OnDatikaItemClickListener selectListener = new OnDatikaItemClickListener() {
        @Override
        public void onItemClick(ListBean listBean, int position) {
            Intent intent = new Intent();
            intent.putExtra("key_index", position);
            setResult(2002, intent);
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_datika;
    }

    @Override
    public void initData() {
        tileText.setText(R.string.dati_dtk);
        Intent intent = getIntent();
        mode = intent.getIntExtra("key_mode", 0);
        paperType = intent.getIntExtra("key_paper_type", 0);
        boolean viewError = intent.getBooleanExtra("key_view_error", false);
        logId = intent.getStringExtra("key_log_id");
        datiPosition = intent.getIntExtra("key_dati_postion", 0);
        datiTime = intent.getStringExtra("key_dati_time");
        // The wrong-only list is requested only when mode is 2 and key_view_error was true; mode 1
        // with key_view_error true still gets the full list.
        List<DatikaBean> list = AnswerManager.getInstance().getDatikaList((mode == 2 && viewError) ? true : false);
        DatikaAdapter adapter = new DatikaAdapter(context, list, mode);
        datikaRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        datikaRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(selectListener);
        // Submitting is offered only outside modes 0 and 2; mode 1, for example, shows the button.
        if (mode == 2 || mode == 0) {
            datikaJiaojuanBtn.setVisibility(View.GONE);
        } else {
            datikaJiaojuanBtn.setVisibility(View.VISIBLE);
        }
        // Bound to this activity; onDataLoaded below handles the beans its uploads produce.
        submitPresenter = new AnswerPresenter(this);
    }


    @OnClick({R.id.title_backImage, R.id.datika_jiaojuan_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backImage:
                finish();
                break;
            case R.id.datika_jiaojuan_btn:
                // Any unanswered question, for example a count of 3, routes through the
                // confirmation dialog; only a count of 0 submits at once.
                int unAnswerCount = AnswerManager.getInstance().getUnansweredCount();
                if (unAnswerCount >= 1) {
                    showUnfinishedDialog();
                } else {
                    // End time is the current local time to the second; only the non-appointment
                    // upload sends it.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String endTime = format.format(new Date(System.currentTimeMillis()));
                    if (paperType == 4) {
                        submitPresenter.uploadAppointmentAnswers(logId, AnswerManager.getInstance().getAnswerList());
                    } else {
                        submitPresenter.uploadAllAnswers(logId, endTime, 0, datiTime, datiPosition,
                                AnswerManager.getInstance().getAnswerList());
                    }
                }
                break;
        }
    }

    /**
     * Asks whether to submit with questions left. Cancel only closes the dialog, and confirm runs
     * the same two-way upload as a fully answered paper, leaving the outcome to onDataLoaded.
     */
    private void showUnfinishedDialog() {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setMessageText("你还有题目未做完，确定交卷吗？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String endTime = format.format(new Date(System.currentTimeMillis()));
                        if (paperType == 4) {
                            submitPresenter.uploadAppointmentAnswers(logId, AnswerManager.getInstance().getAnswerList());
                        } else {
                            submitPresenter.uploadAllAnswers(logId, endTime, 0, datiTime, datiPosition,
                                    AnswerManager.getInstance().getAnswerList());
                        }
                    }
                })
                .setPositiveButtonColor(ContextCompat.getColor(context, R.color.colorTheme))
                .show();
    }


    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        // Full and appointment uploads return different bean types but are handled alike: data
        // present means success.
        if (bean instanceof BLUpAllAnswerBean) {
            BLUpAllAnswerBean data = (BLUpAllAnswerBean) bean;
            BLUpAllAnswerBean.DataBean upAllBean = data.getData();
            if (upAllBean != null) {
                // This local int shadows the String field and is what the caller receives under
                // key_log_id.
                int logId = upAllBean.getLog_id();

                Intent intent = new Intent();
                intent.putExtra("key_log_id", logId);
                setResult(3000, intent);
                finish();
            } else {
                finish();
                ToastUtils.show("交卷失败");
            }
        } else if (bean instanceof BLYueKaoUpAllAnswerBean) {
            BLYueKaoUpAllAnswerBean data = (BLYueKaoUpAllAnswerBean) bean;
            BLYueKaoUpAllAnswerBean.DataBean upAllBean = data.getData();
            if (upAllBean != null) {
                int logId = upAllBean.getLog_id();

                Intent intent = new Intent();
                intent.putExtra("key_log_id", logId);
                setResult(3000, intent);
                finish();
            } else {
                finish();
                ToastUtils.show("交卷失败");
            }
        }
    }
}
