/*
 * Connects BLLuBoDownFragment's annotated view fields and its click handler to views in the
 * inflated layout, and later disconnects them. The constructor looks up each required view by id
 * and casts it to the field's type. For the three clickable views it also keeps a reference and
 * installs a debouncing listener that forwards to onViewClicked. unbind nulls every field and
 * removes those listeners, and it may run only once.
 */
package com.bl.blcj.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;

public class BLLuBoDownFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null target means the bindings were already
   * cleared.
   */
  private BLLuBoDownFragment target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * target's fields are nulled.
   */
  private View downManageView;
  private View myDownloadAllElectionView;
  private View myDownloadCancelSelectionView;

  public BLLuBoDownFragment_ViewBinding(final BLLuBoDownFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and uses the description
    // string in its error message.
    view = Utils.findRequiredView(source, R.id.down_manage_relativelayou, "field 'downManageRelativelayou' and method 'onViewClicked'");
    target.downManageRelativelayou = Utils.castView(view, R.id.down_manage_relativelayou, "field 'downManageRelativelayou'", RelativeLayout.class);
    downManageView = view;
    // ButterKnife's debouncing listener ignores clicks that follow too quickly after one it has
    // just handled, then passes the view to the fragment's switch on id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single call.
    target.downManageRecyclerview = Utils.findRequiredViewAsType(source, R.id.down_manage_recyclerview, "field 'downManageRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.my_download_all_election, "field 'myDownloadAllElection' and method 'onViewClicked'");
    target.myDownloadAllElection = Utils.castView(view, R.id.my_download_all_election, "field 'myDownloadAllElection'", TextView.class);
    myDownloadAllElectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_download_cancel_selection, "field 'myDownloadCancelSelection' and method 'onViewClicked'");
    target.myDownloadCancelSelection = Utils.castView(view, R.id.my_download_cancel_selection, "field 'myDownloadCancelSelection'", TextView.class);
    myDownloadCancelSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myDownloadSelector = Utils.findRequiredViewAsType(source, R.id.my_download_selector, "field 'myDownloadSelector'", LinearLayout.class);
    target.dowmSuccessNumber = Utils.findRequiredViewAsType(source, R.id.dowm_success_number, "field 'dowmSuccessNumber'", TextView.class);
    target.downState = Utils.findRequiredViewAsType(source, R.id.down_state, "field 'downState'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.downName = Utils.findRequiredViewAsType(source, R.id.down_name, "field 'downName'", TextView.class);
    target.downManageLine = Utils.findRequiredViewAsType(source, R.id.down_manage_line, "field 'downManageLine'", TextView.class);
    target.downLubocacheProgressBar = Utils.findRequiredViewAsType(source, R.id.down_lubocache_progressBar, "field 'downLubocacheProgressBar'", ProgressBar.class);
    target.cacheSizeText = Utils.findRequiredViewAsType(source, R.id.lubocache_size_text, "field 'cacheSizeText'", TextView.class);
    target.downLubocacheRelativelayout = Utils.findRequiredViewAsType(source, R.id.down_lubocache_relativelayout, "field 'downLubocacheRelativelayout'", RelativeLayout.class);
    target.lubodownLinearlayout = Utils.findRequiredViewAsType(source, R.id.lubodown_linearlayout, "field 'lubodownLinearlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BLLuBoDownFragment target = this.target;
    // A second unbind is rejected so the fragment's fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downManageRelativelayou = null;
    target.downManageRecyclerview = null;
    target.myDownloadAllElection = null;
    target.myDownloadCancelSelection = null;
    target.myDownloadSelector = null;
    target.dowmSuccessNumber = null;
    target.downState = null;
    target.progressBar = null;
    target.downName = null;
    target.downManageLine = null;
    target.downLubocacheProgressBar = null;
    target.cacheSizeText = null;
    target.downLubocacheRelativelayout = null;
    target.lubodownLinearlayout = null;

    // Listeners are removed through the saved views because the matching fragment fields are
    // already null.
    downManageView.setOnClickListener(null);
    downManageView = null;
    myDownloadAllElectionView.setOnClickListener(null);
    myDownloadAllElectionView = null;
    myDownloadCancelSelectionView.setOnClickListener(null);
    myDownloadCancelSelectionView = null;
  }
}
