/*
 * Butter Knife binding for BLLiShiActivity: it assigns the four bound views and routes clicks on
 * title_backImage to onViewClicked. unbind sets the fields to null, removes that click listener
 * and throws if called twice.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.utils.ViewPagerUtils;
import com.google.android.material.tabs.TabLayout;

public class BLLiShiActivity_ViewBinding implements Unbinder {
  private BLLiShiActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View titleBackView;

  public BLLiShiActivity_ViewBinding(BLLiShiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLLiShiActivity_ViewBinding(final BLLiShiActivity target, View source) {
    this.target = target;

    View view;
    // The back image is looked up once as a plain view and then cast for the field, because the
    // same view also receives the click handler.
    view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
    target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener ignores extra clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    target.lishiTablayout = Utils.findRequiredViewAsType(source, R.id.lishi_tablayout, "field 'lishiTablayout'", TabLayout.class);
    target.lishiViewpager = Utils.findRequiredViewAsType(source, R.id.lishi_viewpager, "field 'lishiViewpager'", ViewPagerUtils.class);
  }

  @Override
  public void unbind() {
    BLLiShiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackImage = null;
    target.tileText = null;
    target.lishiTablayout = null;
    target.lishiViewpager = null;

    // Detaching the listener stops the anonymous handler from keeping a reference to the unbound
    // activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
