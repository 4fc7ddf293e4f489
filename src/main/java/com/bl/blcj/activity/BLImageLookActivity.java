/*
 * Shows image paths from the intent as pages of a ViewPager, opening at a given position. Tapping
 * any image or pressing back finishes with result code 2008 and hands back the same list under
 * "key_dati_imagelist".
 */
package com.bl.blcj.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bl.blcj.R;
import com.bl.blcj.adapter.pager.ImagePagerAdapter;
import com.bl.blcj.customview.BLLookImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BLImageLookActivity extends BaseActivity {
    @BindView(R.id.lookimage_viewpager)
    ViewPager lookimageViewpager;
    private List<String> imagePaths; //所有的图片列表
    private List<View> views;
    private ImagePagerAdapter adapter;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The caller must supply this list; without it imagePaths is null and the loop below
        // throws on size().
        imagePaths = (List<String>) intent.getSerializableExtra("key_dati_imagelist");
        // A missing position falls back to the first image.
        int position = intent.getIntExtra("key_dati_image_postion", 0);
        views = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            BLLookImageView blLookImageView = new BLLookImageView(mActivity, imagePaths.get(i));
            blLookImageView.setOnClickLinster(imageClickListener);
            views.add(blLookImageView);
        }
        adapter = new ImagePagerAdapter(views);
        lookimageViewpager.setAdapter(adapter);
        // The limit equals the image count, so every image page stays alive while the viewer is
        // open.
        lookimageViewpager.setOffscreenPageLimit(imagePaths.size());
        lookimageViewpager.setCurrentItem(position);
    }

    BLLookImageView.ImageClickListener imageClickListener = new BLLookImageView.ImageClickListener() {
        @Override
        public void onImageClick() {
            finishWithResult();
        }
    };

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Both the back key and an image tap end here, so the caller always gets result code 2008 with
     * the unchanged path list.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("key_dati_imagelist",(Serializable) imagePaths);
        setResult(2008, intent);
        finish();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_imagelook;
    }
}
