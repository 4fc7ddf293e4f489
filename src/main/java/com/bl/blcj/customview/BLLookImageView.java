/*
 * An image view that loads its picture through Glide as soon as it is built and forwards clicks to
 * a small callback interface.
 */
package com.bl.blcj.customview;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/** One full-screen picture of the image viewer (path = URL or file). */
public class BLLookImageView extends AppCompatImageView {

    public interface ImageClickListener {
        void onImageClick();
    }

    public BLLookImageView(Activity activity, String path) {
        super(activity);
        // FIT_CENTER shows the whole picture without cropping, letterboxed to the view's shape.
        setScaleType(ScaleType.FIT_CENTER);
        Glide.with(activity).load(path).into(this);
    }

    public void setOnClickLinster(final ImageClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not null-checked, so passing null makes a tap throw
                // NullPointerException.
                listener.onImageClick();
            }
        });
    }
}
