/*
 * Connects the fragment's annotated view fields to views found by id in the inflated layout, and
 * routes clicks on three of them to onViewClicked. The constructor looks up each required view,
 * casts it to the field's type and attaches click listeners. unbind later nulls every field and
 * detaches those listeners. Each binding can be unbound only once, because a second call throws.
 */
package com.bl.blcj.fragment;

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

public class BLLiveBackDownChildeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null to mark the binding as cleared.
   */
  private BLLiveBackDownChildeFragment target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View view2131297034;

  private View view2131297033;

  private View view2131296609;

  public BLLiveBackDownChildeFragment_ViewBinding(final BLLiveBackDownChildeFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from the layout or the view has a
    // different type.
    target.mineImgDownloadList = Utils.findRequiredViewAsType(source, R.id.mine_img_download_list, "field 'mineImgDownloadList'", ImageView.class);
    target.mineImgDownloadJr = Utils.findRequiredViewAsType(source, R.id.mine_img_download_jr, "field 'mineImgDownloadJr'", ImageView.class);
    target.downState = Utils.findRequiredViewAsType(source, R.id.down_state, "field 'downState'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.downName = Utils.findRequiredViewAsType(source, R.id.down_name, "field 'downName'", TextView.class);
    // A view that also takes clicks is found first, then cast to the field's type and kept in a
    // view field for unbind.
    view = Utils.findRequiredView(source, R.id.down_manage_relativelayou, "field 'downManageRelativelayou' and method 'onViewClicked'");
    target.downManageRelativelayou = Utils.castView(view, R.id.down_manage_relativelayou, "field 'downManageRelativelayou'", RelativeLayout.class);
    view2131296609 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.downManageLine = Utils.findRequiredViewAsType(source, R.id.down_manage_line, "field 'downManageLine'", TextView.class);
    target.dowmSuccessNumber = Utils.findRequiredViewAsType(source, R.id.dowm_success_number, "field 'dowmSuccessNumber'", TextView.class);
    target.downManageRecyclerview = Utils.findRequiredViewAsType(source, R.id.down_manage_recyclerview, "field 'downManageRecyclerview'", RecyclerView.class);
    target.lubodownLinearlayout = Utils.findRequiredViewAsType(source, R.id.lubodown_linearlayout, "field 'lubodownLinearlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_download_all_election, "field 'myDownloadAllElection' and method 'onViewClicked'");
    target.myDownloadAllElection = Utils.castView(view, R.id.my_download_all_election, "field 'myDownloadAllElection'", TextView.class);
    view2131297033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_download_cancel_selection, "field 'myDownloadCancelSelection' and method 'onViewClicked'");
    target.myDownloadCancelSelection = Utils.castView(view, R.id.my_download_cancel_selection, "field 'myDownloadCancelSelection'", TextView.class);
    view2131297034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myDownloadSelector = Utils.findRequiredViewAsType(source, R.id.my_download_selector, "field 'myDownloadSelector'", LinearLayout.class);
    target.downLubocacheProgressBar = Utils.findRequiredViewAsType(source, R.id.down_lubocache_progressBar, "field 'downLubocacheProgressBar'", ProgressBar.class);
    target.lubocacheSizeText = Utils.findRequiredViewAsType(source, R.id.lubocache_size_text, "field 'lubocacheSizeText'", TextView.class);
    target.downLubocacheRelativelayout = Utils.findRequiredViewAsType(source, R.id.down_lubocache_relativelayout, "field 'downLubocacheRelativelayout'", RelativeLayout.class);
    target.downBottomRelativelayout = Utils.findRequiredViewAsType(source, R.id.down_bottom_relativelayout, "field 'downBottomRelativelayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BLLiveBackDownChildeFragment target = this.target;
    // Guards against a second unbind of the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views after unbinding.
    target.mineImgDownloadList = null;
    target.mineImgDownloadJr = null;
    target.downState = null;
    target.progressBar = null;
    target.downName = null;
    target.downManageRelativelayou = null;
    target.downManageLine = null;
    target.dowmSuccessNumber = null;
    target.downManageRecyclerview = null;
    target.lubodownLinearlayout = null;
    target.myDownloadAllElection = null;
    target.myDownloadCancelSelection = null;
    target.myDownloadSelector = null;
    target.downLubocacheProgressBar = null;
    target.lubocacheSizeText = null;
    target.downLubocacheRelativelayout = null;
    target.downBottomRelativelayout = null;

    // Listeners are removed through the kept views, because the fragment's fields are already null
    // at this point.
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
    view2131297034.setOnClickListener(null);
    view2131297034 = null;
  }
}
