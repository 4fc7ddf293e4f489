/*
 * Connects BLDetailsClassActivity's annotated views to its layout. Four of them get debouncing
 * click listeners that all call the same onViewClicked(View), which branches on the clicked view's
 * id. The binding keeps its own references to those four views so unbind can detach the listeners
 * after it nulls the activity's fields. unbind works once; a second call throws.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.customview.NoScrollViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class BLDetailsClassActivity_ViewBinding implements Unbinder {
  private BLDetailsClassActivity target;

  private View viewTitleBackImage;

  private View viewKechengGostudyBtn;

  private View viewDetailsclassPurchaseBtn;

  private View viewTileBaocun;

  /**
   * Looks views up from the window's decor view, so the layout must already be inflated into the
   * activity.
   */
  public BLDetailsClassActivity_ViewBinding(BLDetailsClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view, or one of the wrong type, raises an error naming the quoted field or method.
   * Each clickable view is looked up once, cast into its field, and stored for unbind before its
   * listener is set.
   */
  public BLDetailsClassActivity_ViewBinding(final BLDetailsClassActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is found with findRequiredView and then
    // cast, rather than with the single typed lookup used for plain fields.
    view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
    target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    viewTitleBackImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    target.detailsclassTablayout = Utils.findRequiredViewAsType(source, R.id.detailsclass_tablayout, "field 'detailsclassTablayout'", TabLayout.class);
    target.detailsclassAppbar = Utils.findRequiredViewAsType(source, R.id.detailsclass_appbar, "field 'detailsclassAppbar'", AppBarLayout.class);
    target.detailsclassViewpager = Utils.findRequiredViewAsType(source, R.id.detailsclass_viewpager, "field 'detailsclassViewpager'", NoScrollViewPager.class);
    target.detailsclassBanner = Utils.findRequiredViewAsType(source, R.id.detailsclass_banner, "field 'detailsclassBanner'", ImageView.class);
    target.detailsclassPrice = Utils.findRequiredViewAsType(source, R.id.detailsclass_price, "field 'detailsclassPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.kecheng_gostudy_btn, "field 'kechengGostudyBtn' and method 'onViewClicked'");
    target.kechengGostudyBtn = Utils.castView(view, R.id.kecheng_gostudy_btn, "field 'kechengGostudyBtn'", TextView.class);
    viewKechengGostudyBtn = view;
    // The listener passes the clicked view along, and the activity's switch on its id chooses the
    // go-study branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detailsclass_purchase_btn, "field 'detailsclassPurchaseBtn' and method 'onViewClicked'");
    target.detailsclassPurchaseBtn = Utils.castView(view, R.id.detailsclass_purchase_btn, "field 'detailsclassPurchaseBtn'", TextView.class);
    viewDetailsclassPurchaseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.detailsclassPriceLinearlayout = Utils.findRequiredViewAsType(source, R.id.detailsclass_price_linearlayout, "field 'detailsclassPriceLinearlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tile_baocun, "field 'tileBaocun' and method 'onViewClicked'");
    target.tileBaocun = Utils.castView(view, R.id.tile_baocun, "field 'tileBaocun'", TextView.class);
    viewTileBaocun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The activity's fields are nulled first; then the four stored views have their click listeners
   * removed, so later taps no longer reach the activity.
   */
  @Override
  public void unbind() {
    BLDetailsClassActivity target = this.target;
    // target is set to null just below, which is what makes a repeated call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackImage = null;
    target.tileText = null;
    target.detailsclassTablayout = null;
    target.detailsclassAppbar = null;
    target.detailsclassViewpager = null;
    target.detailsclassBanner = null;
    target.detailsclassPrice = null;
    target.kechengGostudyBtn = null;
    target.detailsclassPurchaseBtn = null;
    target.detailsclassPriceLinearlayout = null;
    target.tileBaocun = null;

    viewTitleBackImage.setOnClickListener(null);
    viewTitleBackImage = null;
    viewKechengGostudyBtn.setOnClickListener(null);
    viewKechengGostudyBtn = null;
    viewDetailsclassPurchaseBtn.setOnClickListener(null);
    viewDetailsclassPurchaseBtn = null;
    viewTileBaocun.setOnClickListener(null);
    viewTileBaocun = null;
  }
}
