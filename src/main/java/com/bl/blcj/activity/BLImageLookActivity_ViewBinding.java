/*
 * Butter Knife binding that finds the pager with id lookimage_viewpager and assigns it to
 * BLImageLookActivity, throwing when the view is missing or of another type; unbind sets the field
 * to null, and a second unbind throws.
 */
package com.bl.blcj.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.blcj.R;

public class BLImageLookActivity_ViewBinding implements Unbinder {
  private BLImageLookActivity target;

  public BLImageLookActivity_ViewBinding(BLImageLookActivity target) {
    // The decor view serves as root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public BLImageLookActivity_ViewBinding(BLImageLookActivity target, View source) {
    this.target = target;

    target.lookimageViewpager = Utils.findRequiredViewAsType(source, R.id.lookimage_viewpager, "field 'lookimageViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BLImageLookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lookimageViewpager = null;
  }
}
