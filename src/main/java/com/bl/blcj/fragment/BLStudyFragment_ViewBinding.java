/*
 * Binds BLStudyFragment's views from its inflated layout and wires its clicks; it is the
 * ButterKnife binding class that ButterKnife.bind uses for that fragment. The constructor looks up
 * each id in source, casts the view and assigns it to the fragment's field. For clickable ids it
 * also keeps the view and sets a debouncing listener that forwards to target.onViewClicked. unbind
 * reverses all of this, clearing the fragment fields and the listeners, and it can run only once.
 * The source view must contain every id below, because each lookup is required.
 */
package com.bl.blcj.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.utils.PtrClassicRefreshLayout;
import com.youth.banner.Banner;

public class BLStudyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs and null afterwards; that null is how a second unbind is detected.
   */
  private BLStudyFragment target;

  /**
   * Each view* field keeps a clickable view so that unbind can remove its listener. The three tile
   * views are also fragment fields, while the study_* and stydy_* views are held only here.
   */
  private View viewTileText;

  private View viewTileImage;

  /**
   * tile_iamge is a separate id from tile_image; both are bound and both are clickable.
   */
  private View viewTileIamge;

  private View viewStudyGg;

  private View viewStudyZl;

  private View viewStudyZhenti;

  private View viewStudyKaodian;

  private View viewStudyKecheng;

  private View viewStydyZhangjie;

  private View viewStudyGonggu;

  private View viewStudyQb;

  /**
   * target must not be null, and source must contain every id below. A missing id makes
   * findRequiredView throw, and the description string names the field or method in the message.
   */
  public BLStudyFragment_ViewBinding(final BLStudyFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, so each value is copied into its own view* field
    // before the next assignment.
    View view;
    view = Utils.findRequiredView(source, R.id.tile_text, "field 'tileText' and method 'onViewClicked'");
    // castView throws if the view found for tile_text is not a TextView.
    target.tileText = Utils.castView(view, R.id.tile_text, "field 'tileText'", TextView.class);
    viewTileText = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // calls onViewClicked once. All clickable views share this one handler, which has to tell them
    // apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked view itself, so onViewClicked receives the tile_text view here.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tile_image, "field 'tileImage' and method 'onViewClicked'");
    target.tileImage = Utils.castView(view, R.id.tile_image, "field 'tileImage'", ImageView.class);
    viewTileImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tile_iamge, "field 'tileIamge' and method 'onViewClicked'");
    target.tileIamge = Utils.castView(view, R.id.tile_iamge, "field 'tileIamge'", ImageView.class);
    viewTileIamge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without clicks are fetched and cast in one step and are not kept in this class.
    target.tileBaocun = Utils.findRequiredViewAsType(source, R.id.tile_baocun, "field 'tileBaocun'", TextView.class);
    target.titleRelativelayout = Utils.findRequiredViewAsType(source, R.id.title_relativelayout, "field 'titleRelativelayout'", RelativeLayout.class);
    target.titleBackImage = Utils.findRequiredViewAsType(source, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    target.studyBanner = Utils.findRequiredViewAsType(source, R.id.study_banner, "field 'studyBanner'", Banner.class);
    target.studyRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.study_recommend_recyclerView, "field 'studyRecommendRecyclerView'", RecyclerView.class);
    target.studyRecommendText = Utils.findRequiredViewAsType(source, R.id.study_recommend_text, "field 'studyRecommendText'", TextView.class);
    target.studyRecommendLinearLayout = Utils.findRequiredViewAsType(source, R.id.study_recommend_linearLayout, "field 'studyRecommendLinearLayout'", LinearLayout.class);
    target.studyZhiboLinearlayout = Utils.findRequiredViewAsType(source, R.id.study_zhibo_linearlayout, "field 'studyZhiboLinearlayout'", LinearLayout.class);
    target.studyZhiboRecycleriview = Utils.findRequiredViewAsType(source, R.id.study_zhibo_recycleriview, "field 'studyZhiboRecycleriview'", RecyclerView.class);
    target.studyZhiboRecycleriviewImage = Utils.findRequiredViewAsType(source, R.id.study_zhibo_recycleriview_image, "field 'studyZhiboRecycleriviewImage'", LinearLayout.class);
    target.studyDataDownloadRecyclerview = Utils.findRequiredViewAsType(source, R.id.study_data_download_recyclerview, "field 'studyDataDownloadRecyclerview'", RecyclerView.class);
    target.studyRefreshlayout = Utils.findRequiredViewAsType(source, R.id.study_refreshlayout, "field 'studyRefreshlayout'", PtrClassicRefreshLayout.class);
    // study_gg through study_qb are click targets only. The fragment has no field for them, so
    // their ids reach onViewClicked only through v.
    view = Utils.findRequiredView(source, R.id.study_gg, "method 'onViewClicked'");
    viewStudyGg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_zl, "method 'onViewClicked'");
    viewStudyZl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_zhenti, "method 'onViewClicked'");
    viewStudyZhenti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_kaodian, "method 'onViewClicked'");
    viewStudyKaodian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_kecheng, "method 'onViewClicked'");
    viewStudyKecheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id is stydy_zhangjie as named in R; the field name follows that spelling.
    view = Utils.findRequiredView(source, R.id.stydy_zhangjie, "method 'onViewClicked'");
    viewStydyZhangjie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_gonggu, "method 'onViewClicked'");
    viewStudyGonggu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_qb, "method 'onViewClicked'");
    viewStudyQb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local first, so that the null check and the clearing below use the same
    // value.
    BLStudyFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views from the destroyed view tree.
    target.tileText = null;
    target.tileImage = null;
    target.tileIamge = null;
    target.tileBaocun = null;
    target.titleRelativelayout = null;
    target.titleBackImage = null;
    target.studyBanner = null;
    target.studyRecommendRecyclerView = null;
    target.studyRecommendText = null;
    target.studyRecommendLinearLayout = null;
    target.studyZhiboLinearlayout = null;
    target.studyZhiboRecycleriview = null;
    target.studyZhiboRecycleriviewImage = null;
    target.studyDataDownloadRecyclerview = null;
    target.studyRefreshlayout = null;

    // Removing each listener ends the view's reference to the anonymous listener, which captured
    // target.
    viewTileText.setOnClickListener(null);
    viewTileText = null;
    viewTileImage.setOnClickListener(null);
    viewTileImage = null;
    viewTileIamge.setOnClickListener(null);
    viewTileIamge = null;
    viewStudyGg.setOnClickListener(null);
    viewStudyGg = null;
    viewStudyZl.setOnClickListener(null);
    viewStudyZl = null;
    viewStudyZhenti.setOnClickListener(null);
    viewStudyZhenti = null;
    viewStudyKaodian.setOnClickListener(null);
    viewStudyKaodian = null;
    viewStudyKecheng.setOnClickListener(null);
    viewStudyKecheng = null;
    viewStydyZhangjie.setOnClickListener(null);
    viewStydyZhangjie = null;
    viewStudyGonggu.setOnClickListener(null);
    viewStudyGonggu = null;
    viewStudyQb.setOnClickListener(null);
    viewStudyQb = null;
  }
}
