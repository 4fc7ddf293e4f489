/*
 * Binds BLMyFragment's views and clicks. The constructor looks up each required view under the
 * given root and stores it into the fragment's fields. For the thirteen clickable views it
 * installs a debounced listener that forwards to the fragment's single onViewClicked, and it keeps
 * its own reference to each of them. unbind must be called once: afterwards the fragment's view
 * fields are null and the listeners are removed, and a second call throws.
 */
package com.bl.blcj.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;

public class BLMyFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null and uses that null to detect a second call.
   */
  private BLMyFragment target;

  /**
   * Clickable views kept so unbind can clear their listeners. Eight of them (ziliao, about,
   * buyclass, notification, sz, coupon, order, huancun) are held only here, because the fragment
   * has no field for them.
   */
  private View viewMyZiliaoRelativeLayout;

  private View viewMyAboutRelativeLayout;

  private View viewMyBuyclassRelativeLayout;

  private View viewMyNotificationRelativeLayout;

  private View viewMySzRelativeLayout;

  private View viewMyCouponRelativeLayout;

  private View viewMyKsdjsRelativeLayout;

  private View viewMyOrderRelativeLayout;

  private View viewMyHeadLinearlayout;

  private View viewMyHuancunRelativeLayout;

  private View viewMyLuboLayout;

  private View viewMyZhiboLayout;

  private View viewMyQiandaoBtn;

  /**
   * Fails fast: findRequiredView throws if an id is absent under source, naming the field or
   * method in its message, so a layout that drops one of these ids breaks as soon as this binding
   * is created.
   */
  public BLMyFragment_ViewBinding(final BLMyFragment target, View source) {
    this.target = target;

    // One local is reused for every clickable view; each is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // No click is bound here, so the view is found and cast in a single call.
    target.myHeadImage = Utils.findRequiredViewAsType(source, R.id.my_head_image, "field 'myHeadImage'", ImageView.class);
    // Found once as a plain View and then cast to ImageView, so the same object serves the
    // fragment field and the click listener.
    view = Utils.findRequiredView(source, R.id.my_qiandao_btn, "field 'myQiandaoBtn' and method 'onViewClicked'");
    target.myQiandaoBtn = Utils.castView(view, R.id.my_qiandao_btn, "field 'myQiandaoBtn'", ImageView.class);
    viewMyQiandaoBtn = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks on debounced views until the
    // main looper has run after the last accepted one, so a rapid double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen clickable views share onViewClicked, which must tell them apart by the view
        // it receives.
        target.onViewClicked(p0);
      }
    });
    target.myNameText = Utils.findRequiredViewAsType(source, R.id.my_name_text, "field 'myNameText'", TextView.class);
    target.mySex = Utils.findRequiredViewAsType(source, R.id.my_sex, "field 'mySex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_head_linearlayout, "field 'myHeadLinearlayout' and method 'onViewClicked'");
    target.myHeadLinearlayout = Utils.castView(view, R.id.my_head_linearlayout, "field 'myHeadLinearlayout'", LinearLayout.class);
    viewMyHeadLinearlayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound by type with no listener.
    target.findDjsText = Utils.findRequiredViewAsType(source, R.id.find_djs_text, "field 'findDjsText'", TextView.class);
    target.myKsdjsLine = Utils.findRequiredViewAsType(source, R.id.my_ksdjs_line, "field 'myKsdjsLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_ksdjs_RelativeLayout, "field 'myKsdjsRelativeLayout' and method 'onViewClicked'");
    target.myKsdjsRelativeLayout = Utils.castView(view, R.id.my_ksdjs_RelativeLayout, "field 'myKsdjsRelativeLayout'", RelativeLayout.class);
    viewMyKsdjsRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myLuboTitle = Utils.findRequiredViewAsType(source, R.id.my_lubo_title, "field 'myLuboTitle'", TextView.class);
    target.myLuboTime = Utils.findRequiredViewAsType(source, R.id.my_lubo_time, "field 'myLuboTime'", TextView.class);
    target.myLuboImage = Utils.findRequiredViewAsType(source, R.id.my_lubo_image, "field 'myLuboImage'", ImageView.class);
    target.myZhiboTitle = Utils.findRequiredViewAsType(source, R.id.my_zhibo_title, "field 'myZhiboTitle'", TextView.class);
    target.myZhiboTime = Utils.findRequiredViewAsType(source, R.id.my_zhibo_time, "field 'myZhiboTime'", TextView.class);
    target.myHuifangImage = Utils.findRequiredViewAsType(source, R.id.my_huifang_image, "field 'myHuifangImage'", ImageView.class);
    target.myZhiboText = Utils.findRequiredViewAsType(source, R.id.my_zhibo_text, "field 'myZhiboText'", TextView.class);
    target.myLuboText = Utils.findRequiredViewAsType(source, R.id.my_lubo_text, "field 'myLuboText'", TextView.class);
    target.myNoLuboImage = Utils.findRequiredViewAsType(source, R.id.my_no_lubo_image, "field 'myNoLuboImage'", ImageView.class);
    // The lubo and zhibo layouts get both a field and a click; their title, time and image
    // children bound above are display only.
    view = Utils.findRequiredView(source, R.id.my_lubo_layout, "field 'myLuboLayout' and method 'onViewClicked'");
    target.myLuboLayout = Utils.castView(view, R.id.my_lubo_layout, "field 'myLuboLayout'", RelativeLayout.class);
    viewMyLuboLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_zhibo_layout, "field 'myZhiboLayout' and method 'onViewClicked'");
    target.myZhiboLayout = Utils.castView(view, R.id.my_zhibo_layout, "field 'myZhiboLayout'", RelativeLayout.class);
    viewMyZhiboLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myDownNumberText = Utils.findRequiredViewAsType(source, R.id.my_down_number_text, "field 'myDownNumberText'", TextView.class);
    target.myNotificationText = Utils.findRequiredViewAsType(source, R.id.my_notification_text, "field 'myNotificationText'", TextView.class);
    target.myNoHuifangImage = Utils.findRequiredViewAsType(source, R.id.my_no_huifang_image, "field 'myNoHuifangImage'", ImageView.class);
    // These eight views are bound only for their click; no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.my_ziliao_RelativeLayout, "method 'onViewClicked'");
    viewMyZiliaoRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_about_RelativeLayout, "method 'onViewClicked'");
    viewMyAboutRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_buyclass_RelativeLayout, "method 'onViewClicked'");
    viewMyBuyclassRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_notification_RelativeLayout, "method 'onViewClicked'");
    viewMyNotificationRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_sz_RelativeLayout, "method 'onViewClicked'");
    viewMySzRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_coupon_RelativeLayout, "method 'onViewClicked'");
    viewMyCouponRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order_RelativeLayout, "method 'onViewClicked'");
    viewMyOrderRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_huancun_RelativeLayout, "method 'onViewClicked'");
    viewMyHuancunRelativeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BLMyFragment target = this.target;
    // target is cleared before any other work, so a second unbind finds null and throws here
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it holds no views after its layout is gone; reading them
    // after unbind gives null.
    target.myHeadImage = null;
    target.myQiandaoBtn = null;
    target.myNameText = null;
    target.mySex = null;
    target.myHeadLinearlayout = null;
    target.findDjsText = null;
    target.myKsdjsLine = null;
    target.myKsdjsRelativeLayout = null;
    target.myLuboTitle = null;
    target.myLuboTime = null;
    target.myLuboImage = null;
    target.myZhiboTitle = null;
    target.myZhiboTime = null;
    target.myHuifangImage = null;
    target.myZhiboText = null;
    target.myLuboText = null;
    target.myNoLuboImage = null;
    target.myLuboLayout = null;
    target.myZhiboLayout = null;
    target.myDownNumberText = null;
    target.myNotificationText = null;
    target.myNoHuifangImage = null;

    // Each listener is removed before its reference is dropped, because every listener holds the
    // fragment through the captured target.
    viewMyZiliaoRelativeLayout.setOnClickListener(null);
    viewMyZiliaoRelativeLayout = null;
    viewMyAboutRelativeLayout.setOnClickListener(null);
    viewMyAboutRelativeLayout = null;
    viewMyBuyclassRelativeLayout.setOnClickListener(null);
    viewMyBuyclassRelativeLayout = null;
    viewMyNotificationRelativeLayout.setOnClickListener(null);
    viewMyNotificationRelativeLayout = null;
    viewMySzRelativeLayout.setOnClickListener(null);
    viewMySzRelativeLayout = null;
    viewMyCouponRelativeLayout.setOnClickListener(null);
    viewMyCouponRelativeLayout = null;
    viewMyKsdjsRelativeLayout.setOnClickListener(null);
    viewMyKsdjsRelativeLayout = null;
    viewMyOrderRelativeLayout.setOnClickListener(null);
    viewMyOrderRelativeLayout = null;
    viewMyHeadLinearlayout.setOnClickListener(null);
    viewMyHeadLinearlayout = null;
    viewMyHuancunRelativeLayout.setOnClickListener(null);
    viewMyHuancunRelativeLayout = null;
    viewMyLuboLayout.setOnClickListener(null);
    viewMyLuboLayout = null;
    viewMyZhiboLayout.setOnClickListener(null);
    viewMyZhiboLayout = null;
    viewMyQiandaoBtn.setOnClickListener(null);
    viewMyQiandaoBtn = null;
  }
}
