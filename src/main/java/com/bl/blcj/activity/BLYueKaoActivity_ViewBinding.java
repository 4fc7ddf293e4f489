/*
 * Connects BLYueKaoActivity's five view fields to its layout by resource id, checking each view's
 * type. Only the back image gets a debouncing click listener, which calls the activity's
 * no-argument onViewClicked(). unbind() nulls those fields and detaches that listener, and calling
 * it a second time throws.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.utils.PtrClassicRefreshLayout;

public class BLYueKaoActivity_ViewBinding implements Unbinder {
  private BLYueKaoActivity target;

  /**
   * Kept only so unbind() can remove the back image's listener.
   */
  private View titleBackView;

  public BLYueKaoActivity_ViewBinding(BLYueKaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLYueKaoActivity_ViewBinding(final BLYueKaoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
    target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument handler, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // These four views are only stored, without listeners. A missing id or wrong type throws here.
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    target.yuekaoRecyclerView = Utils.findRequiredViewAsType(source, R.id.yuekao_recyclerView, "field 'yuekaoRecyclerView'", RecyclerView.class);
    target.yuekaoLoadviewLinearlayout = Utils.findRequiredViewAsType(source, R.id.yuekao_loadview_linearlayout, "field 'yuekaoLoadviewLinearlayout'", LinearLayout.class);
    target.yuekaoRefreshlayout = Utils.findRequiredViewAsType(source, R.id.yuekao_refreshlayout, "field 'yuekaoRefreshlayout'", PtrClassicRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BLYueKaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackImage = null;
    target.tileText = null;
    target.yuekaoRecyclerView = null;
    target.yuekaoLoadviewLinearlayout = null;
    target.yuekaoRefreshlayout = null;

    // Removing the listener drops its captured reference to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
