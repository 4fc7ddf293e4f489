/*
 * Runs a question session over the question list held by the shared AnswerManager. initData picks
 * the source in this order: a list passed in the intent, the handed-in log in mode 2, a mock paper
 * for type 4, or a drawn paper. Network replies arrive in onDataLoaded and go to start(), which
 * installs the list, keeps only wrong answers when reviewing errors, and shows the first question.
 * showQuestion(index) redraws everything from the manager and runs again after each change, while
 * the answer card and note editor report back through onActivityResult.
 */
package com.bl.blcj.activity.dati;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bl.blcj.R;
import com.bl.blcj.activity.BaseActivity;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.data.AnswerManager;
import com.bl.blcj.httpbean.BLShiTiShouCangBean;
import com.bl.blcj.httpbean.BLTiKuStatisticsBean;
import com.bl.blcj.httpbean.BLTiMuFanKuiBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.httpbean.ListBean;
import com.bl.blcj.httpbean.PaperQuestionListBean;
import com.bl.blcj.image.ImageUrlBuilder;
import com.bl.blcj.request.AnswerPresenter;
import com.bl.blcj.request.QuestionPresenter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Answering screen. key_mode 0: practice, each answer is checked and uploaded at once; 1: exam,
 * handed in on the answer card (BLDaTiKaActivity); 2: answers and analysis of a handed-in log.
 * key_paper_type: 1 chapter, 2 past paper, 3 key points, 4 mock exam, 5 simulated exam. The
 * questions come from key_question_list, or are drawn by key_id/key_type/key_log_id.
 */
public class DatiActivity extends BaseActivity implements View.OnClickListener {
    private TextView indexText, analysisText;
    private LinearLayout stemLayout, optionLayout, noteLayout;
    private EditText answerEdit;
    private View confirmButton;
    /**
     * index is the position in manager.getQuestions() that is on screen; every handler reads it.
     */
    private int paperType, mode, type, index;
    private boolean viewError;
    private String id, title, logId;
    private QuestionPresenter presenter;
    private AnswerPresenter answerPresenter;
    /**
     * Questions and answers live in this shared instance, keyed by position, not in the activity.
     */
    private AnswerManager manager = AnswerManager.getInstance();
    /** Practice mode: questions whose answer was checked. */
    private Set<Integer> checked = new HashSet<>();
    /**
     * startTime measures the whole session for the answer card; questionTime restarts on each move
     * between questions and times a single question for the upload.
     */
    private long startTime = System.currentTimeMillis(), questionTime = startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dati;
    }

    @Override
    public void initView() {
        indexText = findViewById(R.id.dati_index);
        analysisText = findViewById(R.id.dati_analysis);
        stemLayout = findViewById(R.id.dati_stem);
        optionLayout = findViewById(R.id.dati_options);
        noteLayout = findViewById(R.id.dati_note);
        answerEdit = findViewById(R.id.dati_edit);
        confirmButton = findViewById(R.id.dati_confirm);
        int[] ids = {R.id.title_backImage, R.id.dati_datika, R.id.dati_prev, R.id.dati_next, R.id.dati_collect,
                R.id.dati_addnote, R.id.dati_feedback, R.id.dati_confirm};
        for (int i : ids) {
            findViewById(i).setOnClickListener(this);
        }
        answerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enabled check skips text set by showQuestion, which disables the box first;
                // the size check guards typing before any list is loaded.
                if (answerEdit.isEnabled() && index < manager.getQuestions().size()) {
                    manager.setAnswer(index, s.toString().trim());
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        paperType = intent.getIntExtra("key_paper_type", 0);
        mode = intent.getIntExtra("key_mode", 0);
        type = intent.getIntExtra("key_type", 0);
        viewError = intent.getBooleanExtra("key_view_error", false);
        // A missing or empty id or log id becomes "", so requests and later uploads never get
        // null.
        id = TextUtils.isEmpty(intent.getStringExtra("key_id")) ? "" : intent.getStringExtra("key_id");
        title = intent.getStringExtra("key_title");
        logId = TextUtils.isEmpty(intent.getStringExtra("key_log_id")) ? "" : intent.getStringExtra("key_log_id");
        ((TextView) findViewById(R.id.tile_text)).setText(title);
        presenter = new QuestionPresenter(this);
        answerPresenter = new AnswerPresenter(this);
        List<ListBean> given = (List<ListBean>) intent.getSerializableExtra("key_question_list");
        // A passed list wins over every network source, and mode 2 wins over the paper type.
        if (given != null) {
            start(given, intent.getIntExtra("key_index", 0));
        } else if (mode == 2) {
            presenter.loadLog(logId);
        } else if (paperType == 4) {
            presenter.loadTestPaper(id);
        } else {
            presenter.loadPaper(id, type, paperType, mode, logId);
        }
    }

    private void start(List<ListBean> list, int first) {
        manager.setQuestions(list);
        // Error review scans the full list with isRight before replacing it, so the indexes
        // checked are those of the unfiltered list.
        if (mode == 2 && viewError) {
            List<ListBean> errors = new ArrayList<>();
            for (int i = 0; i < manager.getQuestions().size(); i++) {
                if (!manager.isRight(i)) {
                    errors.add(manager.getQuestions().get(i));
                }
            }
            manager.setQuestions(errors);
        }
        // An empty list, including an error review with nothing wrong, shows a toast and closes
        // the screen.
        if (manager.getQuestions().isEmpty()) {
            ToastUtils.show("暂无题目");
            finish();
            return;
        }
        // The start index is clamped to the last question: 7 with 5 questions shows index 4.
        showQuestion(Math.min(first, manager.getQuestions().size() - 1));
    }

    private void showQuestion(int i) {
        index = i;
        ListBean q = manager.getQuestions().get(i);
        int qType = AnswerManager.typeOf(q);
        String answer = manager.getAnswer(i);
        // Review mode and already-checked questions are read-only and show the analysis.
        boolean locked = mode == 2 || checked.contains(i);
        // Indexed by AnswerManager.typeOf: 0 single choice, 1 multiple choice, 2 short answer.
        String[] typeNames = {"单项选择题", "多项选择题", "简答题"};
        indexText.setText((i + 1) + "/" + manager.getQuestions().size() + "  " + typeNames[qType]);
        addParts(stemLayout, q.getTitle());
        optionLayout.removeAllViews();
        List<String> options = q.getOptions();
        // Short-answer questions get no options; option n is lettered from 'A', so n = 2 is C.
        for (int n = 0; options != null && qType != 2 && n < options.size(); n++) {
            final String letter = String.valueOf((char) ('A' + n));
            TextView option = new TextView(context);
            option.setText(letter + ". " + options.get(n));
            option.setTextSize(16);
            option.setPadding(24, 24, 24, 24);
            // A contains test, so a multiple answer "AC" highlights both A and C.
            boolean chosen = answer.contains(letter);
            option.setTextColor(ContextCompat.getColor(context, chosen ? R.color.white : R.color.black));
            option.setBackgroundColor(ContextCompat.getColor(context, chosen ? R.color.colorTheme : R.color.white));
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseOption(letter);
                }
            });
            optionLayout.addView(option);
        }
        // Disabled before setText so the watcher does not write the shown text back, then enabled
        // unless locked.
        answerEdit.setEnabled(false);
        answerEdit.setText(answer);
        answerEdit.setEnabled(!locked);
        answerEdit.setVisibility(qType == 2 ? View.VISIBLE : View.GONE);
        // Confirm appears only in practice mode on an unlocked multiple-choice or short-answer
        // question; single choice is checked as soon as it is tapped.
        confirmButton.setVisibility(mode == 0 && !locked && qType != 0 ? View.VISIBLE : View.GONE);
        analysisText.setVisibility(locked ? View.VISIBLE : View.GONE);
        analysisText.setText("正确答案：" + q.getAnswer() + "\n你的答案：" + answer + "\n解析：" + q.getAnalysis());
        addParts(noteLayout, q.getDetails() == null ? null : q.getDetails().getNote());
        if (mode == 2) {
            // onDataLoaded matches the reply to the current question, since the user may have
            // moved on by the time it arrives.
            presenter.statistics(q.getId(), paperType == 4);
        }
    }

    private void chooseOption(String letter) {
        if (mode == 2 || checked.contains(index)) {
            return;
        }
        // Single choice simply replaces the answer with the tapped letter.
        String answer = letter;
        if (AnswerManager.typeOf(manager.getQuestions().get(index)) == 1) {
            String old = manager.getAnswer(index);
            answer = "";
            // Toggles the tapped letter and rebuilds the answer alphabetically: old "AC" plus a
            // tap on B gives "ABC", and a tap on A gives "C".
            for (char c = 'A'; c <= 'Z'; c++) {
                String l = String.valueOf(c);
                if (old.contains(l) != l.equals(letter)) {
                    answer += l;
                }
            }
        }
        manager.setAnswer(index, answer);
        // A single-choice tap in practice mode checks at once; every other case just redraws with
        // the new answer.
        if (mode == 0 && AnswerManager.typeOf(manager.getQuestions().get(index)) == 0) {
            check();
        } else {
            showQuestion(index);
        }
    }

    /** Practice mode: shows the analysis and uploads the answer. */
    private void check() {
        // An unanswered question stays unchecked and unlocked.
        if (!manager.isAnswered(index)) {
            ToastUtils.show("请先作答");
            return;
        }
        checked.add(index);
        // Whole seconds since questionTime, truncated, so 12.9 s uploads as 12.
        int seconds = (int) ((System.currentTimeMillis() - questionTime) / 1000);
        answerPresenter.uploadAnswer(logId, manager.getQuestions().get(index).getId(), manager.getAnswer(index), seconds, paperType);
        showQuestion(index);
    }

    /** Text parts as text, image paths (.png/.jpg/.jpeg) as images. */
    private void addParts(LinearLayout layout, List<String> parts) {
        layout.removeAllViews();
        for (int n = 0; parts != null && n < parts.size(); n++) {
            String part = parts.get(n) == null ? "" : parts.get(n);
            // The suffix test is case-sensitive, so only lower-case extensions load as images.
            if (part.endsWith(".png") || part.endsWith(".jpg") || part.endsWith(".jpeg")) {
                ImageView image = new ImageView(context);
                image.setAdjustViewBounds(true);
                Glide.with(context).load(ImageUrlBuilder.toImageUrl(part)).into(image);
                layout.addView(image);
            } else {
                TextView text = new TextView(context);
                text.setText(part);
                text.setTextSize(16);
                text.setTextColor(ContextCompat.getColor(context, R.color.black));
                layout.addView(text);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_backImage) {
            finish();
            return;
        }
        // Every other button needs a current question, so nothing happens before a list is shown.
        if (manager.getQuestions().isEmpty()) {
            return;
        }
        ListBean q = manager.getQuestions().get(index);
        switch (v.getId()) {
            case R.id.dati_prev:
                if (index > 0) {
                    questionTime = System.currentTimeMillis();
                    showQuestion(index - 1);
                }
                break;
            case R.id.dati_next:
                if (index < manager.getQuestions().size() - 1) {
                    questionTime = System.currentTimeMillis();
                    showQuestion(index + 1);
                } else {
                    // Next on the last question opens the answer card instead.
                    openCard();
                }
                break;
            case R.id.dati_datika:
                openCard();
                break;
            case R.id.dati_confirm:
                check();
                break;
            case R.id.dati_collect:
                presenter.favorite(q.getId());
                break;
            case R.id.dati_addnote:
                Intent intent = new Intent(context, BLDatiAddNodeActivity.class);
                // The index travels with the note so the 2006 result can say which question to
                // update.
                intent.putExtra("key_dati_postion", index);
                intent.putExtra("key_paper_id", q.getId());
                List<String> note = q.getDetails() == null ? null : q.getDetails().getNote();
                // Copied into an ArrayList so it goes in as a Serializable extra; a question with
                // no note sends an empty list.
                intent.putExtra("key_dati_imagelist", note == null ? new ArrayList<String>() : new ArrayList<>(note));
                startActivityForResult(intent, 2005);
                break;
            case R.id.dati_feedback:
                final EditText edit = new EditText(context);
                edit.setHint("请描述题目的错误");
                // Captured now so the submit sends the question that was open when the dialog was
                // shown.
                final String questionId = q.getId();
                new AlertDialog.Builder(context).setTitle("纠错").setView(edit)
                        .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.feedback(questionId, "1", edit.getText().toString());
                            }
                        })
                        .setNegativeButton("取消", null).show();
                break;
        }
    }

    /** The answer card; in exam mode it hands the paper in (result 3000). */
    private void openCard() {
        Intent intent = new Intent(context, BLDaTiKaActivity.class);
        intent.putExtra("key_mode", mode);
        intent.putExtra("key_paper_type", paperType);
        intent.putExtra("key_view_error", viewError);
        intent.putExtra("key_log_id", logId);
        intent.putExtra("key_dati_postion", index);
        // Session time in whole seconds since startTime, passed as a String.
        intent.putExtra("key_dati_time", String.valueOf((System.currentTimeMillis() - startTime) / 1000));
        startActivityForResult(intent, 2001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data changes nothing.
        if (data == null) {
            return;
        }
        // 2002 jumps to the question index chosen on the card and restarts its timer.
        if (resultCode == 2002) {
            questionTime = System.currentTimeMillis();
            showQuestion(data.getIntExtra("key_index", 0));
        } else if (resultCode == 3000) {
            // 3000 opens the report for the returned log and closes this screen, so back from the
            // report skips the finished session.
            Intent intent = new Intent(context, BLDatiBaoGaoActivity.class);
            intent.putExtra("key_mode", 2);
            intent.putExtra("key_view_error", false);
            // Sent as an int, the form BLDatiBaoGaoActivity reads.
            intent.putExtra("key_log_id", data.getIntExtra("key_log_id", 0));
            intent.putExtra("key_title", title);
            intent.putExtra("key_paper_type", paperType);
            startActivity(intent);
            finish();
        } else if (resultCode == 2006) {
            // 2006 replaces the note of the question at the returned position, only if it has
            // details, then redraws the current one.
            ListBean q = manager.getQuestions().get(data.getIntExtra("key_dati_postion", 0));
            if (q.getDetails() != null) {
                q.getDetails().setNote((List<String>) data.getSerializableExtra("key_node_image"));
            }
            showQuestion(index);
        }
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        if (bean instanceof PaperQuestionListBean) {
            PaperQuestionListBean.DataBean data = ((PaperQuestionListBean) bean).getData();
            // A log id in the reply replaces the one from the intent, so later uploads and the
            // card use it.
            if (data != null && data.getLog_id() != null) {
                logId = data.getLog_id();
            }
            start(data == null ? null : data.getList(), 0);
        } else if (bean instanceof BLTiKuStatisticsBean) {
            BLTiKuStatisticsBean.DataBean data = ((BLTiKuStatisticsBean) bean).getData();
            // Comparing ids drops statistics for a question that is no longer shown.
            if (data != null && data.getQuestion_id().equals(manager.getQuestions().get(index).getId())) {
                analysisText.append("\n全站作答" + data.getAnswer_num() + "次，正确率" + data.getAccuracy());
            }
        } else if (bean instanceof BLShiTiShouCangBean || bean instanceof BLTiMuFanKuiBean) {
            // Favorite and feedback replies only toast the server message.
            ToastUtils.show(bean.getMessage());
        }
    }
}
