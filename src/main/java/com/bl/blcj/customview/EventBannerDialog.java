/*
 * A full-picture dialog with a transparent window, showing an image loaded with Glide. The close
 * button only dismisses it. Tapping the picture dismisses it and, when a link was set, opens the
 * event activity with that link. setImageUrl and setGoUrl can be called in any order before the
 * user taps.
 */
package com.bl.blcj.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bl.blcj.R;
import com.bumptech.glide.Glide;

/** An event picture; tapping it opens goUrl in the event page (BLEleventActivity, "go_url"). */
public class EventBannerDialog extends Dialog {
    private final ImageView imageView;
    private String goUrl;

    public EventBannerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_event_banner);
        // A transparent window background removes the default dialog frame, so only the picture
        // and its close button show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imageView = findViewById(R.id.event_banner_image);
        findViewById(R.id.event_banner_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!TextUtils.isEmpty(goUrl)) {
                    // The activity is named by a string. A wrong or missing class compiles fine
                    // and fails only at startActivity with ActivityNotFoundException.
                    Intent intent = new Intent().setClassName(getContext(), "com.bl.blcj.activity.BLEleventActivity");
                    getContext().startActivity(intent.putExtra("go_url", goUrl));
                }
            }
        });
    }

    /**
     * If it is null or empty, tapping the picture only closes the dialog.
     */
    public void setGoUrl(String goUrl) {
        this.goUrl = goUrl;
    }

    public void setImageUrl(String imageUrl) {
        Glide.with(getContext()).load(imageUrl).into(imageView);
    }
}
