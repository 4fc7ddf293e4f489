/*
 * Butter Knife binding for BLHomeActivity: the constructor finds each bound view under a root view
 * and assigns it to the activity's field, and unbind sets those fields to null. The activity's
 * view fields are usable only between the two calls.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.utils.ViewPagerUtils;

public class BLHomeActivity_ViewBinding implements Unbinder {
  private BLHomeActivity target;

  public BLHomeActivity_ViewBinding(BLHomeActivity target) {
    // Without an explicit root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public BLHomeActivity_ViewBinding(BLHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under the root or the view has another
    // type.
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPagerUtils.class);
    target.homeStudy = Utils.findRequiredViewAsType(source, R.id.home_study, "field 'homeStudy'", RadioButton.class);
    target.homeKcheng = Utils.findRequiredViewAsType(source, R.id.home_kcheng, "field 'homeKcheng'", RadioButton.class);
    target.homeLive = Utils.findRequiredViewAsType(source, R.id.home_live, "field 'homeLive'", RadioButton.class);
    target.homeMy = Utils.findRequiredViewAsType(source, R.id.home_my, "field 'homeMy'", RadioButton.class);
    target.homeBottomLayout = Utils.findRequiredViewAsType(source, R.id.home_bottom_layout, "field 'homeBottomLayout'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    BLHomeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeViewpager = null;
    target.homeStudy = null;
    target.homeKcheng = null;
    target.homeLive = null;
    target.homeMy = null;
    target.homeBottomLayout = null;
  }
}
