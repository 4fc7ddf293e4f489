/*
 * Binds the views of BLPlayListActivity's layout into its fields and routes a click on the title
 * back image to its onViewClicked method, then undoes both on unbind. The one-argument constructor
 * searches the whole window, so it has to run after the activity's content view is set. unbind may
 * run only once, and after it the target's view fields are null.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.utils.PtrClassicRefreshLayout;

public class BLPlayListActivity_ViewBinding implements Unbinder {
  private BLPlayListActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back image, since the activity has
   * no field for that view.
   */
  private View viewTitleBackImage;

  public BLPlayListActivity_ViewBinding(BLPlayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLPlayListActivity_ViewBinding(final BLPlayListActivity target, View source) {
    this.target = target;

    View view;
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    target.playlistRecyclerview = Utils.findRequiredViewAsType(source, R.id.playlist_recyclerview, "field 'playlistRecyclerview'", RecyclerView.class);
    target.playlistLinearLayout = Utils.findRequiredViewAsType(source, R.id.playlist_linearLayout, "field 'playlistLinearLayout'", LinearLayout.class);
    target.playlistRefreshlayout = Utils.findRequiredViewAsType(source, R.id.playlist_refreshlayout, "field 'playlistRefreshlayout'", PtrClassicRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.title_backImage, "method 'onViewClicked'");
    viewTitleBackImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BLPlayListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tileText = null;
    target.playlistRecyclerview = null;
    target.playlistLinearLayout = null;
    target.playlistRefreshlayout = null;

    viewTitleBackImage.setOnClickListener(null);
    viewTitleBackImage = null;
  }
}
