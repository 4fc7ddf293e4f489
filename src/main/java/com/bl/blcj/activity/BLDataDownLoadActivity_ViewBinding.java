/*
 * Binds the views of BLDataDownLoadActivity and clears them again. The constructor looks up each
 * view by id, stores it in the activity's field and sends clicks on six of them to onViewClicked.
 * Those six views are also kept here so unbind can remove their listeners. unbind then nulls every
 * activity field and works only once per binding.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;

public class BLDataDownLoadActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a second unbind can be detected.
     */
    private BLDataDownLoadActivity target;

    /**
     * The six fields from here on hold the clickable views only so unbind can detach their
     * listeners.
     */
    private View viewTitleBackImage;

    private View viewTileBaocun;

    private View viewMyDownloadPause;

    private View viewMyDownloadStar;

    private View viewMyDownloadAllElection;

    private View viewMyDownloadCancelSelection;

    /**
     * Uses the window's decor view as the search root, so every id below must exist in the
     * activity's layout.
     */
    public BLDataDownLoadActivity_ViewBinding(BLDataDownLoadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup fails with an exception naming the field and method if its id is
     * missing or has the wrong type.
     */
    public BLDataDownLoadActivity_ViewBinding(final BLDataDownLoadActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are fetched as a plain View first and then cast, because the same object
        // also gets the click listener.
        view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
        target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
        viewTitleBackImage = view;
        // ButterKnife's DebouncingOnClickListener drops a click that lands while an earlier one is
        // still being handled, then forwards to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are looked up and typed in one call.
        target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
        target.tileIamge = Utils.findRequiredViewAsType(source, R.id.tile_iamge, "field 'tileIamge'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tile_baocun, "field 'tileBaocun' and method 'onViewClicked'");
        target.tileBaocun = Utils.castView(view, R.id.tile_baocun, "field 'tileBaocun'", TextView.class);
        viewTileBaocun = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tileImage = Utils.findRequiredViewAsType(source, R.id.tile_image, "field 'tileImage'", ImageView.class);
        target.titleRelativelayout = Utils.findRequiredViewAsType(source, R.id.title_relativelayout, "field 'titleRelativelayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.my_download_pause, "field 'myDownloadPause' and method 'onViewClicked'");
        target.myDownloadPause = Utils.castView(view, R.id.my_download_pause, "field 'myDownloadPause'", TextView.class);
        viewMyDownloadPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_download_star, "field 'myDownloadStar' and method 'onViewClicked'");
        target.myDownloadStar = Utils.castView(view, R.id.my_download_star, "field 'myDownloadStar'", TextView.class);
        viewMyDownloadStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.myDownloadStarlinear = Utils.findRequiredViewAsType(source, R.id.my_download_starlinear, "field 'myDownloadStarlinear'", LinearLayout.class);
        target.downRecyclerview = Utils.findRequiredViewAsType(source, R.id.down_recyclerview, "field 'downRecyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.my_download_all_election, "field 'myDownloadAllElection' and method 'onViewClicked'");
        target.myDownloadAllElection = Utils.castView(view, R.id.my_download_all_election, "field 'myDownloadAllElection'", TextView.class);
        viewMyDownloadAllElection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_download_cancel_selection, "field 'myDownloadCancelSelection' and method 'onViewClicked'");
        target.myDownloadCancelSelection = Utils.castView(view, R.id.my_download_cancel_selection, "field 'myDownloadCancelSelection'", TextView.class);
        viewMyDownloadCancelSelection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.myDownloadSelector = Utils.findRequiredViewAsType(source, R.id.my_download_selector, "field 'myDownloadSelector'", LinearLayout.class);
        target.downProgressBar = Utils.findRequiredViewAsType(source, R.id.down_progressBar, "field 'downProgressBar'", ProgressBar.class);
        target.cacheSizeText = Utils.findRequiredViewAsType(source, R.id.cache_size_text, "field 'cacheSizeText'", TextView.class);
        target.downCachesizeRelativelayout = Utils.findRequiredViewAsType(source, R.id.down_cachesize_relativelayout, "field 'downCachesizeRelativelayout'", RelativeLayout.class);
        target.myDownloadRelativelayout = Utils.findRequiredViewAsType(source, R.id.my_download_relativelayout, "field 'myDownloadRelativelayout'", RelativeLayout.class);
    }

    /**
     * Must be called at most once per binding.
     */
    @Override
    public void unbind() {
        BLDataDownLoadActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views once the binding is cleared.
        target.titleBackImage = null;
        target.tileText = null;
        target.tileIamge = null;
        target.tileBaocun = null;
        target.tileImage = null;
        target.titleRelativelayout = null;
        target.myDownloadPause = null;
        target.myDownloadStar = null;
        target.myDownloadStarlinear = null;
        target.downRecyclerview = null;
        target.myDownloadAllElection = null;
        target.myDownloadCancelSelection = null;
        target.myDownloadSelector = null;
        target.downProgressBar = null;
        target.cacheSizeText = null;
        target.downCachesizeRelativelayout = null;
        target.myDownloadRelativelayout = null;

        // Listeners are removed before the references are dropped, so a detached view can no
        // longer call back into the activity.
        viewTitleBackImage.setOnClickListener(null);
        viewTitleBackImage = null;
        viewTileBaocun.setOnClickListener(null);
        viewTileBaocun = null;
        viewMyDownloadPause.setOnClickListener(null);
        viewMyDownloadPause = null;
        viewMyDownloadStar.setOnClickListener(null);
        viewMyDownloadStar = null;
        viewMyDownloadAllElection.setOnClickListener(null);
        viewMyDownloadAllElection = null;
        viewMyDownloadCancelSelection.setOnClickListener(null);
        viewMyDownloadCancelSelection = null;
    }
}
