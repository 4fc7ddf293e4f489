/*
 * Loads a text from the server into the count label when the page opens, and sends the trimmed
 * content of the input as feedback. Both requests go through FeedbackRequest with a
 * ResultCallback. Any failure message is shown as a toast, and only a successful submit closes the
 * page.
 */
package com.bl.blcj.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.api.FeedbackRequest;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.httpbean.BLFanKuiWxBean;
import com.bl.blcj.httpbean.BLFeedBackNumBean;
import com.bl.blcj.net.ResultCallback;

/** 意见反馈: shows the server's feedback count text and submits a feedback. */
public class BLFeedBackActivity extends BaseActivity {
    private EditText contentEdit;
    private TextView numText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText("意见反馈");
        contentEdit = findViewById(R.id.feedback_content);
        numText = findViewById(R.id.feedback_num);
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData() {
        new FeedbackRequest().loadFeedbackNum(new ResultCallback<BLFeedBackNumBean>() {
            @Override
            public void onSuccess(BLFeedBackNumBean bean) {
                // Shows the response's message unchanged; the label holds whatever text the server
                // returns.
                numText.setText(bean.getMessage());
            }

            @Override
            public void onFailure(String message) {
                // After a failed load the count label keeps its text from the layout.
                ToastUtils.show(message);
            }
        });
    }

    private void submit() {
        // Trimmed first, so input of only spaces counts as empty and is rejected before any
        // request is made.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入反馈内容");
            return;
        }
        new FeedbackRequest().submitFeedback(content, "1", new ResultCallback<BLFanKuiWxBean>() {
            @Override
            public void onSuccess(BLFanKuiWxBean bean) {
                // The server's message is toasted before the page closes. On failure the page
                // stays open with the text kept, so the user can submit again.
                ToastUtils.show(bean.getMessage());
                finish();
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(message);
            }
        });
    }
}
