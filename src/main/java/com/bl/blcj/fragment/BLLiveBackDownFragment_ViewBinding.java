/*
 * Looks up the tab layout and the pager by id for the fragment's fields, and clears them again on
 * unbind. Either lookup throws if its view is missing or has another type, and a second unbind
 * throws.
 */
package com.bl.blcj.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.utils.ViewPagerUtils;
import com.google.android.material.tabs.TabLayout;

public class BLLiveBackDownFragment_ViewBinding implements Unbinder {
  private BLLiveBackDownFragment target;

  public BLLiveBackDownFragment_ViewBinding(BLLiveBackDownFragment target, View source) {
    this.target = target;

    target.livebackdownTablayout = Utils.findRequiredViewAsType(source, R.id.livebackdown_tablayout, "field 'livebackdownTablayout'", TabLayout.class);
    target.livebackdownViewpager = Utils.findRequiredViewAsType(source, R.id.livebackdown_viewpager, "field 'livebackdownViewpager'", ViewPagerUtils.class);
  }

  @Override
  public void unbind() {
    BLLiveBackDownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the exception above.
    this.target = null;

    target.livebackdownTablayout = null;
    target.livebackdownViewpager = null;
  }
}
