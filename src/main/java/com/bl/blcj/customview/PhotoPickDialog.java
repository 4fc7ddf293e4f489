/*
 * An abstract three-row choice dialog built on the shared dialog_choice layout. Subclasses supply
 * onCamera and onAlbum. Each choice closes the dialog before its method runs, and cancel only
 * closes it.
 */
package com.bl.blcj.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bl.blcj.R;

/** 拍照 / 从相册选择 / 取消; a choice closes the dialog and calls onCamera or onAlbum. */
public abstract class PhotoPickDialog extends Dialog {

    public PhotoPickDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choice);
        TextView camera = findViewById(R.id.choice_dialog_first);
        TextView album = findViewById(R.id.choice_dialog_second);
        camera.setText("拍照");
        album.setText("从相册选择");
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, so it is already gone when the subclass's action
                // starts.
                dismiss();
                onCamera();
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onAlbum();
            }
        });
        findViewById(R.id.choice_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Runs after the dialog has been dismissed.
     */
    public abstract void onCamera();

    public abstract void onAlbum();
}
