/*
 * Opens a PDF handout and renders each page to a bitmap on a background thread, adding the pages
 * one by one to a vertical layout on the UI thread. The "path" extra is first matched against the
 * handout rows TaskDatabaseManager returns for the current user. A match on download URL swaps the
 * extra for that row's stored file path; otherwise the extra is used as a file path directly. A
 * missing path or any failure replaces the loading view with a message.
 */
package com.bl.blcj.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.download.DocTask;
import com.bl.blcj.download.TaskDatabaseManager;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;

/** Shows a downloaded handout's PDF page by page: "path" is its file, or its URL in the handout table. */
public class BLLookhandoutActivity extends BaseActivity {
    private LinearLayout pagesLayout;
    private View loadingView;
    private TextView emptyText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lookhandout;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText("讲义");
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        pagesLayout = findViewById(R.id.handout_pages);
        loadingView = findViewById(R.id.handout_loading);
        emptyText = findViewById(R.id.handout_empty);
        String path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            showError("讲义不存在");
        } else {
            // the live lists hand over a downloaded handout by its URL: its file is in the handout table
            for (DocTask task : TaskDatabaseManager.getInstance(this).queryHandoutTasksByUserStatus(UserSession.getUserId(), "4", UserSession.getAccount())) {
                // If several rows share the URL, the file path of the last matching row wins.
                if (path.equals(task.getDownloadUrl())) {
                    path = task.getFilePath();
                }
            }
            // A path that names no file makes PDDocument.load fail, which ends in the error
            // message rather than a crash.
            renderPdf(new File(path));
        }
    }

    /** Renders the pages on a worker thread and adds one ImageView per page. */
    private void renderPdf(final File file) {
        // PDFBox's Android resources must be initialised before a document is loaded, and this is
        // done on every open.
        PDFBoxResourceLoader.init(getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the document after the last page or when rendering
                // fails.
                try (PDDocument document = PDDocument.load(file)) {
                    PDFRenderer renderer = new PDFRenderer(document);
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        // Scale 1.5 renders at one and a half times the page's size in points: an
                        // A4 page of 595 × 842 points becomes about 892 × 1263 pixels.
                        final Bitmap page = renderer.renderImage(i, 1.5f);
                        // Each page is posted as soon as it is rendered, so the first pages appear
                        // while later ones are still rendering.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                addPage(page);
                            }
                        });
                    }
                    // Posted after all the page posts, so the loading view disappears only once
                    // every page has been queued.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception | OutOfMemoryError e) {
                    // OutOfMemoryError is caught too, so a document too big to render shows the
                    // message instead of crashing. Pages already added stay in the layout.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError("讲义打开失败");
                        }
                    });
                }
            }
        }).start();
    }

    private void addPage(Bitmap page) {
        // The worker keeps posting after the activity is gone, and this check drops those late
        // pages.
        if (isDestroyed()) {
            return;
        }
        ImageView imageView = new ImageView(this);
        // Together with full width and wrap_content height, this sizes each page by the bitmap's
        // aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(page);
        pagesLayout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showError(String message) {
        // Like addPage, this ignores results posted after the activity is destroyed.
        if (isDestroyed()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(message);
    }
}
