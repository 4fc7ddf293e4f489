/*
 * An update dialog that shows the version and notes, then switches to a progress view once the
 * user confirms. Confirming hides the buttons, blocks the back key, resets the bar to 0 and calls
 * onDownload. The caller then drives the bar with setProgress and closes the dialog with
 * closeDialog. setDownloadCallback must be called before either button can be tapped.
 */
package com.bl.blcj.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bl.blcj.R;

/** App update: version and notes, then the download progress. state 1 = forced (no cancel). */
public class DownloadDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView percentText;
    /**
     * This field is not null-checked in either click handler, so a tap before it is set throws
     * NullPointerException.
     */
    private DownloadCallback callback;

    public interface DownloadCallback {
        void onDownload();

        void onCancel();
    }

    public DownloadDialog(Context context, String content, int state, String versionName) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download);
        ((TextView) findViewById(R.id.download_dialog_title)).setText("发现新版本 " + versionName);
        ((TextView) findViewById(R.id.download_dialog_content)).setText(content);
        progressBar = findViewById(R.id.download_dialog_progress);
        percentText = findViewById(R.id.download_dialog_percent);
        View cancel = findViewById(R.id.download_dialog_cancel);
        // Any state other than 1 keeps the cancel button and allows dismissing with back.
        if (state == 1) {
            cancel.setVisibility(View.GONE);
            setCancelable(false);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
            }
        });
        findViewById(R.id.download_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.download_dialog_buttons).setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                // Once the download starts, back or an outside touch can no longer close the
                // dialog, whatever the state.
                setCancelable(false);
                setProgress(0);
                callback.onDownload();
            }
        });
    }

    public void setDownloadCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void showDialog() {
        show();
    }

    public void closeDialog() {
        dismiss();
    }

    /**
     * It touches views, so callers on a download thread must post it to the main thread. For
     * example, 42 fills the bar to 42 and shows "42%".
     */
    public void setProgress(int percent) {
        progressBar.setProgress(percent);
        percentText.setText(percent + "%");
    }
}
