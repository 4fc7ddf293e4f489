/*
 * Connects BLClassificationActivity's annotated fields to views in its layout and routes clicks on
 * the phone, back and chat buttons to onViewClicked. Each lookup requires the id to exist with the
 * expected view type. Views that get listeners are kept in fields so that unbind can detach them,
 * and unbind clears every bound field and may run only once.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.youth.banner.Banner;

public class BLClassificationActivity_ViewBinding implements Unbinder {
  private BLClassificationActivity target;

  private View activityPhoneBtnView;

  private View titleBackImageView;

  private View activityClassQqBtnView;

  /**
   * Looks views up in the window's decor view, so the activity's content view must already be set.
   */
  public BLClassificationActivity_ViewBinding(BLClassificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLClassificationActivity_ViewBinding(final BLClassificationActivity target, View source) {
    this.target = target;

    View view;
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    target.activityClassBanner = Utils.findRequiredViewAsType(source, R.id.activity_class_banner, "field 'activityClassBanner'", Banner.class);
    target.activityClassOnelevel = Utils.findRequiredViewAsType(source, R.id.activity_class_onelevel, "field 'activityClassOnelevel'", RecyclerView.class);
    target.activityClassTwolevel = Utils.findRequiredViewAsType(source, R.id.activity_class_twolevel, "field 'activityClassTwolevel'", RecyclerView.class);
    // The phone button is both a field and a click target, so one lookup feeds both, and the view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.activity_phone_btn, "field 'activityPhoneBtn' and method 'onViewClicked'");
    target.activityPhoneBtn = Utils.castView(view, R.id.activity_phone_btn, "field 'activityPhoneBtn'", TextView.class);
    activityPhoneBtnView = view;
    // DebouncingOnClickListener ignores clicks until the main thread next runs, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back and chat buttons have no field, only a listener; their views are kept solely so
    // unbind can remove it.
    view = Utils.findRequiredView(source, R.id.title_backImage, "method 'onViewClicked'");
    titleBackImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_class_qq_btn, "method 'onViewClicked'");
    activityClassQqBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BLClassificationActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tileText = null;
    target.activityClassBanner = null;
    target.activityClassOnelevel = null;
    target.activityClassTwolevel = null;
    target.activityPhoneBtn = null;

    // Removing the listeners stops later clicks from reaching the released activity.
    activityPhoneBtnView.setOnClickListener(null);
    activityPhoneBtnView = null;
    titleBackImageView.setOnClickListener(null);
    titleBackImageView = null;
    activityClassQqBtnView.setOnClickListener(null);
    activityClassQqBtnView = null;
  }
}
