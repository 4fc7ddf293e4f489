/*
 * Connects BLLiveBackDownTaskActivity's annotated fields to the views in its layout and routes six
 * clickable views to its onViewClicked. The constructor looks up each id under a root view, checks
 * its type and stores it in the activity's field. For clickable views it also keeps its own
 * reference, so unbind can detach the listener later. unbind reverses all of this exactly once: it
 * nulls every field on the activity, removes the click listeners and drops its own references, and
 * a second call throws.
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

public class BLLiveBackDownTaskActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, which is how a repeated unbind is detected.
     */
    private BLLiveBackDownTaskActivity target;

    /**
     * Held apart from the activity's fields, so the listeners can still be removed after those
     * fields are nulled.
     */
    private View viewTitleBackImage;
    private View viewTileBaocun;
    private View viewDownloadPause;
    private View viewDownloadStar;
    private View viewDownloadAllElection;
    private View viewDownloadCancelSelection;

    public BLLiveBackDownTaskActivity_ViewBinding(BLLiveBackDownTaskActivity target) {
        // Uses the window's decor view as the root, so any id anywhere in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public BLLiveBackDownTaskActivity_ViewBinding(final BLLiveBackDownTaskActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // class; the quoted string names the field in that error.
        target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
        target.downRecyclerview = Utils.findRequiredViewAsType(source, R.id.down_recyclerview, "field 'downRecyclerview'", RecyclerView.class);
        // For clickable views the lookup and the type check are split: findRequiredView fetches
        // the view, castView checks it as an ImageView, and the plain View is kept for the
        // listener.
        view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
        target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
        viewTitleBackImage = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a double tap calls onViewClicked once. It forwards the clicked view, whose
        // id onViewClicked switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tile_baocun, "field 'tileBaocun' and method 'onViewClicked'");
        target.tileBaocun = Utils.castView(view, R.id.tile_baocun, "field 'tileBaocun'", TextView.class);
        viewTileBaocun = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler only have their field set.
        target.tileImage = Utils.findRequiredViewAsType(source, R.id.tile_image, "field 'tileImage'", ImageView.class);
        target.titleRelativelayout = Utils.findRequiredViewAsType(source, R.id.title_relativelayout, "field 'titleRelativelayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.my_download_pause, "field 'myDownloadPause' and method 'onViewClicked'");
        target.myDownloadPause = Utils.castView(view, R.id.my_download_pause, "field 'myDownloadPause'", TextView.class);
        viewDownloadPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_download_star, "field 'myDownloadStar' and method 'onViewClicked'");
        target.myDownloadStar = Utils.castView(view, R.id.my_download_star, "field 'myDownloadStar'", TextView.class);
        viewDownloadStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.myDownloadStarlinear = Utils.findRequiredViewAsType(source, R.id.my_download_starlinear, "field 'myDownloadStarlinear'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.my_download_all_election, "field 'myDownloadAllElection' and method 'onViewClicked'");
        target.myDownloadAllElection = Utils.castView(view, R.id.my_download_all_election, "field 'myDownloadAllElection'", TextView.class);
        viewDownloadAllElection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_download_cancel_selection, "field 'myDownloadCancelSelection' and method 'onViewClicked'");
        target.myDownloadCancelSelection = Utils.castView(view, R.id.my_download_cancel_selection, "field 'myDownloadCancelSelection'", TextView.class);
        viewDownloadCancelSelection = view;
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
    }

    @Override
    public void unbind() {
        BLLiveBackDownTaskActivity target = this.target;
        // Guards against a second unbind, since target has already been cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binding no longer keeps the activity reachable.
        this.target = null;

        // Nulling the fields lets the views be collected even while the activity object lives on.
        target.tileText = null;
        target.downRecyclerview = null;
        target.titleBackImage = null;
        target.tileBaocun = null;
        target.tileImage = null;
        target.titleRelativelayout = null;
        target.myDownloadPause = null;
        target.myDownloadStar = null;
        target.myDownloadStarlinear = null;
        target.myDownloadAllElection = null;
        target.myDownloadCancelSelection = null;
        target.myDownloadSelector = null;
        target.downProgressBar = null;
        target.cacheSizeText = null;
        target.downCachesizeRelativelayout = null;

        // Removing each listener drops the anonymous listener, which captures target and would
        // otherwise keep the activity referenced from the view.
        viewTitleBackImage.setOnClickListener(null);
        viewTitleBackImage = null;
        viewTileBaocun.setOnClickListener(null);
        viewTileBaocun = null;
        viewDownloadPause.setOnClickListener(null);
        viewDownloadPause = null;
        viewDownloadStar.setOnClickListener(null);
        viewDownloadStar = null;
        viewDownloadAllElection.setOnClickListener(null);
        viewDownloadAllElection = null;
        viewDownloadCancelSelection.setOnClickListener(null);
        viewDownloadCancelSelection = null;
    }
}
