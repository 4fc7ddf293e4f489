/*
 * Connects BLWholeActivity's layout to its fields and click handling, using ButterKnife's lookup
 * helpers and debouncing click listener. The constructor finds each required view in the source
 * view by resource id, checks and casts its type, and stores it in the activity's field. For each
 * clickable view it also keeps its own reference and attaches a listener that passes the clicked
 * view to target.onViewClicked(View). Because every listener calls that one handler, the activity
 * has to tell the buttons apart by the view it receives. unbind() undoes this work: it nulls the
 * activity's fields, detaches each listener and drops the held views, and it can run only once.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;

/**
 * Pairs with one BLWholeActivity instance: the constructor fills the activity's fields, and
 * unbind() clears them again when the views are no longer needed.
 */
public class BLWholeActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind(), and unbind() uses its null state to detect a
   * second call.
   */
  private BLWholeActivity target;

  /**
   * Each of these 20 View fields keeps one clickable view only so that unbind() can detach its
   * listener later. Views with no click handler, such as the title text, get no field here.
   */
  private View titleBackView;
  private View studyKaodianView;
  private View stydyZhangjieView;
  private View studyZhentiView;
  private View studyGongguView;
  private View studyCuotilianxiView;
  private View studyCollectionView;
  private View studuBijiView;
  private View studyLianxilishiView;
  private View wholeQbbjView;
  private View wholeZbkcView;
  private View wholeBmView;
  private View wholeZkzView;
  private View wholeCfView;
  private View wholeZsView;
  private View wholeZcView;
  private View wholeKssjView;
  private View wholeZlxzView;
  private View wholeLbView;
  private View yuekaoView;

  /**
   * Binds against the activity window's decor view, so the activity's content must already be set.
   * If a required id is missing from that tree, the lookups throw.
   */
  public BLWholeActivity_ViewBinding(BLWholeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Steps run in layout-id order, and any missing or wrongly typed view stops the constructor
   * partway with an exception.
   */
  public BLWholeActivity_ViewBinding(final BLWholeActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only to build the error message when the id is not found. It
    // names both the field and the method it feeds.
    view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
    // castView checks the found view against ImageView; a view of another type throws instead of
    // being stored.
    target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending.
    // The anonymous class captures the final target, which is why the parameter is declared final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the single onViewClicked(View) on the activity switch on the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    // The title text is only stored; it has no listener and no held view.
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    // This view and the others down to whole_lb repeat one pattern: find, cast to TextView, store
    // in the activity, keep a reference, and attach a listener that forwards to
    // onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.study_kaodian, "field 'studyKaodian' and method 'onViewClicked'");
    target.studyKaodian = Utils.castView(view, R.id.study_kaodian, "field 'studyKaodian'", TextView.class);
    studyKaodianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stydy_zhangjie, "field 'stydyZhangjie' and method 'onViewClicked'");
    target.stydyZhangjie = Utils.castView(view, R.id.stydy_zhangjie, "field 'stydyZhangjie'", TextView.class);
    stydyZhangjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_zhenti, "field 'studyZhenti' and method 'onViewClicked'");
    target.studyZhenti = Utils.castView(view, R.id.study_zhenti, "field 'studyZhenti'", TextView.class);
    studyZhentiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_gonggu, "field 'studyGonggu' and method 'onViewClicked'");
    target.studyGonggu = Utils.castView(view, R.id.study_gonggu, "field 'studyGonggu'", TextView.class);
    studyGongguView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_cuotilianxi, "field 'studyCuotilianxi' and method 'onViewClicked'");
    target.studyCuotilianxi = Utils.castView(view, R.id.study_cuotilianxi, "field 'studyCuotilianxi'", TextView.class);
    studyCuotilianxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_collection, "field 'studyCollection' and method 'onViewClicked'");
    target.studyCollection = Utils.castView(view, R.id.study_collection, "field 'studyCollection'", TextView.class);
    studyCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.studu_biji, "field 'studuBiji' and method 'onViewClicked'");
    target.studuBiji = Utils.castView(view, R.id.studu_biji, "field 'studuBiji'", TextView.class);
    studuBijiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_lianxilishi, "field 'studyLianxilishi' and method 'onViewClicked'");
    target.studyLianxilishi = Utils.castView(view, R.id.study_lianxilishi, "field 'studyLianxilishi'", TextView.class);
    studyLianxilishiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whole_qbbj, "field 'wholeQbbj' and method 'onViewClicked'");
    target.wholeQbbj = Utils.castView(view, R.id.whole_qbbj, "field 'wholeQbbj'", TextView.class);
    wholeQbbjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whole_zbkc, "field 'wholeZbkc' and method 'onViewClicked'");
    target.wholeZbkc = Utils.castView(view, R.id.whole_zbkc, "field 'wholeZbkc'", TextView.class);
    wholeZbkcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whole_bm, "field 'wholeBm' and method 'onViewClicked'");
    target.wholeBm = Utils.castView(view, R.id.whole_bm, "field 'wholeBm'", TextView.class);
    wholeBmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whole_zkz, "field 'wholeZkz' and method 'onViewClicked'");
    target.wholeZkz = Utils.castView(view, R.id.whole_zkz, "field 'wholeZkz'", TextView.class);
    wholeZkzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whole_cf, "field 'wholeCf' and method 'onViewClicked'");
    target.wholeCf = Utils.castView(view, R.id.whole_cf, "field 'wholeCf'", TextView.class);
    wholeCfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whole_zs, "field 'wholeZs' and method 'onViewClicked'");
    target.wholeZs = Utils.castView(view, R.id.whole_zs, "field 'wholeZs'", TextView.class);
    wholeZsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whole_zc, "field 'wholeZc' and method 'onViewClicked'");
    target.wholeZc = Utils.castView(view, R.id.whole_zc, "field 'wholeZc'", TextView.class);
    wholeZcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whole_kssj, "field 'wholeKssj' and method 'onViewClicked'");
    target.wholeKssj = Utils.castView(view, R.id.whole_kssj, "field 'wholeKssj'", TextView.class);
    wholeKssjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whole_zlxz, "field 'wholeZlxz' and method 'onViewClicked'");
    target.wholeZlxz = Utils.castView(view, R.id.whole_zlxz, "field 'wholeZlxz'", TextView.class);
    wholeZlxzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whole_lb, "field 'wholeLb' and method 'onViewClicked'");
    target.wholeLb = Utils.castView(view, R.id.whole_lb, "field 'wholeLb'", TextView.class);
    wholeLbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // study_yuekao has no field on the activity, so its description names only the method. The
    // view is found without a cast and used just for click handling.
    view = Utils.findRequiredView(source, R.id.study_yuekao, "method 'onViewClicked'");
    // This held reference is the only link to the view, and unbind() needs it to detach the
    // listener.
    yuekaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once per binding. Nulling the fields and listeners removes the
   * references that views and listeners hold to the activity.
   */
  @Override
  public void unbind() {
    // Copies the target into a local so it stays usable after the field is nulled just below.
    BLWholeActivity target = this.target;
    // A second call finds target already null and throws here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the field first, so the binding is marked as cleared even if a later step fails.
    this.target = null;

    // Nulls every field the constructor filled, so the activity no longer points at these views.
    // study_yuekao is absent from this list because it never had a field.
    target.titleBackImage = null;
    target.tileText = null;
    target.studyKaodian = null;
    target.stydyZhangjie = null;
    target.studyZhenti = null;
    target.studyGonggu = null;
    target.studyCuotilianxi = null;
    target.studyCollection = null;
    target.studuBiji = null;
    target.studyLianxilishi = null;
    target.wholeQbbj = null;
    target.wholeZbkc = null;
    target.wholeBm = null;
    target.wholeZkz = null;
    target.wholeCf = null;
    target.wholeZs = null;
    target.wholeZc = null;
    target.wholeKssj = null;
    target.wholeZlxz = null;
    target.wholeLb = null;

    // Each listener captures target, so removing it breaks the path from the view back to the
    // activity. The held reference is nulled next.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    studyKaodianView.setOnClickListener(null);
    studyKaodianView = null;
    stydyZhangjieView.setOnClickListener(null);
    stydyZhangjieView = null;
    studyZhentiView.setOnClickListener(null);
    studyZhentiView = null;
    studyGongguView.setOnClickListener(null);
    studyGongguView = null;
    studyCuotilianxiView.setOnClickListener(null);
    studyCuotilianxiView = null;
    studyCollectionView.setOnClickListener(null);
    studyCollectionView = null;
    studuBijiView.setOnClickListener(null);
    studuBijiView = null;
    studyLianxilishiView.setOnClickListener(null);
    studyLianxilishiView = null;
    wholeQbbjView.setOnClickListener(null);
    wholeQbbjView = null;
    wholeZbkcView.setOnClickListener(null);
    wholeZbkcView = null;
    wholeBmView.setOnClickListener(null);
    wholeBmView = null;
    wholeZkzView.setOnClickListener(null);
    wholeZkzView = null;
    wholeCfView.setOnClickListener(null);
    wholeCfView = null;
    wholeZsView.setOnClickListener(null);
    wholeZsView = null;
    wholeZcView.setOnClickListener(null);
    wholeZcView = null;
    wholeKssjView.setOnClickListener(null);
    wholeKssjView = null;
    wholeZlxzView.setOnClickListener(null);
    wholeZlxzView = null;
    wholeLbView.setOnClickListener(null);
    wholeLbView = null;
    // study_yuekao has no activity field to null, so only its listener and held reference are
    // cleared.
    yuekaoView.setOnClickListener(null);
    yuekaoView = null;
  }
}
