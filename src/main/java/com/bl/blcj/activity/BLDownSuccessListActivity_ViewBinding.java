/*
 * Binds BLDownSuccessListActivity's views to its fields. Taps on title_backImage, tile_baocun,
 * my_download_all_election and my_download_cancel_selection all go to the activity's
 * onViewClicked. Each required view is found in source or the binding fails. The four clickable
 * views are also kept here so unbind can clear their listeners. unbind nulls every field and kept
 * view, and a second call throws.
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

public class BLDownSuccessListActivity_ViewBinding implements Unbinder {
  private BLDownSuccessListActivity target;

  /**
   * Each of these four fields is kept only so unbind can remove the listener set on that view.
   */
  private View viewTitleBackImage;

  private View viewTileBaocun;

  private View viewMyDownloadAllElection;

  private View viewMyDownloadCancelSelection;

  /**
   * Binding against the decor view means setContentView must have run first, or findRequiredView
   * fails.
   */
  public BLDownSuccessListActivity_ViewBinding(BLDownSuccessListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLDownSuccessListActivity_ViewBinding(final BLDownSuccessListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
    // castView checks the type separately from the lookup, so a view that is not an ImageView
    // fails with an error that names only the field.
    target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    viewTitleBackImage = view;
    // Debounced: after one click is delivered, further clicks on any debounced view are dropped
    // until the main thread comes back to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views call the same onViewClicked and pass the tapped view.
        target.onViewClicked(v);
      }
    });
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    target.tileImage = Utils.findRequiredViewAsType(source, R.id.tile_image, "field 'tileImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tile_baocun, "field 'tileBaocun' and method 'onViewClicked'");
    target.tileBaocun = Utils.castView(view, R.id.tile_baocun, "field 'tileBaocun'", TextView.class);
    viewTileBaocun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleRelativelayout = Utils.findRequiredViewAsType(source, R.id.title_relativelayout, "field 'titleRelativelayout'", RelativeLayout.class);
    // Views bound only as fields get no listener, so unbind just nulls them and has nothing to
    // detach.
    target.downsuccessRecyclerview = Utils.findRequiredViewAsType(source, R.id.downsuccess_recyclerview, "field 'downsuccessRecyclerview'", RecyclerView.class);
    target.downSuccessProgressBar = Utils.findRequiredViewAsType(source, R.id.down_success_progressBar, "field 'downSuccessProgressBar'", ProgressBar.class);
    target.successCacheSizeText = Utils.findRequiredViewAsType(source, R.id.success_cache_size_text, "field 'successCacheSizeText'", TextView.class);
    target.downSuccessRelavicelayout = Utils.findRequiredViewAsType(source, R.id.down_success_relavicelayout, "field 'downSuccessRelavicelayout'", RelativeLayout.class);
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
  }

  @Override
  public void unbind() {
    BLDownSuccessListActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference listener views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled through the local copy of target, since the field holding it was cleared
    // just above.
    target.titleBackImage = null;
    target.tileText = null;
    target.tileImage = null;
    target.tileBaocun = null;
    target.titleRelativelayout = null;
    target.downsuccessRecyclerview = null;
    target.downSuccessProgressBar = null;
    target.successCacheSizeText = null;
    target.downSuccessRelavicelayout = null;
    target.myDownloadAllElection = null;
    target.myDownloadCancelSelection = null;
    target.myDownloadSelector = null;

    // Removing each listener stops a later tap from calling onViewClicked on an activity that is
    // already unbound.
    viewTitleBackImage.setOnClickListener(null);
    viewTitleBackImage = null;
    viewTileBaocun.setOnClickListener(null);
    viewTileBaocun = null;
    viewMyDownloadAllElection.setOnClickListener(null);
    viewMyDownloadAllElection = null;
    viewMyDownloadCancelSelection.setOnClickListener(null);
    viewMyDownloadCancelSelection = null;
  }
}
