/*
 * Binds the paper detail screen's views to fields of BLPaperDetailActivity with ButterKnife and
 * sends clicks on the start button and the back image to the activity's single onViewClicked
 * method. The constructor must run after the activity's layout is set, because each required
 * lookup throws when its id is missing or the view has the wrong type. The activity and the two
 * clickable views are kept here. unbind uses them later to clear the activity's view fields and
 * detach both listeners, and it may run only once.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;

public class BLPaperDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind reads null here as the sign that bindings
   * were already cleared.
   */
  private BLPaperDetailActivity activityRef;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View paperStartButtonView;

  private View titleBackView;

  public BLPaperDetailActivity_ViewBinding(BLPaperDetailActivity blPaperDetailActivity) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(blPaperDetailActivity, blPaperDetailActivity.getWindow().getDecorView());
  }

  public BLPaperDetailActivity_ViewBinding(BLPaperDetailActivity blPaperDetailActivity, View rootView) {
    this.activityRef = blPaperDetailActivity;
    blPaperDetailActivity.tileText = Utils.findRequiredViewAsType(rootView, R.id.tile_text, "field 'tileText'", TextView.class);
    // Looked up once and used both for the typed field and as the click target. The description
    // string names both uses in the exception thrown when the id is absent.
    View paperStartButtonView = Utils.findRequiredView(rootView, R.id.paper_start_button, "field 'paperStartButton' and method 'onViewClicked'");
    blPaperDetailActivity.paperStartButton = Utils.castView(paperStartButtonView, R.id.paper_start_button, "field 'paperStartButton'", TextView.class);
    this.paperStartButtonView = paperStartButtonView;
    // The debouncing listener filters rapid repeated taps, so a quick double tap on the start
    // button reaches onViewClicked once.
    paperStartButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View viewClick) {
        blPaperDetailActivity.onViewClicked(viewClick);
      }
    });
    blPaperDetailActivity.zypaperStarLayout = Utils.findRequiredViewAsType(rootView, R.id.zypaper_star_layout, "field 'zypaperStarLayout'", LinearLayout.class);
    blPaperDetailActivity.paperDetailsCountTextview = Utils.findRequiredViewAsType(rootView, R.id.paper_details_count_textview, "field 'paperDetailsCountTextview'", TextView.class);
    blPaperDetailActivity.paperDetailsTimeTextview = Utils.findRequiredViewAsType(rootView, R.id.paper_details_time_textview, "field 'paperDetailsTimeTextview'", TextView.class);
    blPaperDetailActivity.paperDetailsManfenTextview = Utils.findRequiredViewAsType(rootView, R.id.paper_details_manfen_textview, "field 'paperDetailsManfenTextview'", TextView.class);
    blPaperDetailActivity.linearLayout2 = Utils.findRequiredViewAsType(rootView, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    blPaperDetailActivity.paperMPaperDec = Utils.findRequiredViewAsType(rootView, R.id.paper_mPaperDec, "field 'paperMPaperDec'", TextView.class);
    blPaperDetailActivity.paperCareful = Utils.findRequiredViewAsType(rootView, R.id.paper_careful, "field 'paperCareful'", TextView.class);
    // The back image has no field in the activity; only its click is wired, so this binding keeps
    // the only reference to it.
    View titleBackViewView = Utils.findRequiredView(rootView, R.id.title_backImage, "method 'onViewClicked'");
    this.titleBackView = titleBackViewView;
    titleBackViewView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View viewClick) {
        blPaperDetailActivity.onViewClicked(viewClick);
      }
    });
  }

  @Override
  public void unbind() {
    BLPaperDetailActivity blPaperDetailActivity = this.activityRef;
    // A second unbind throws instead of failing later on view references that are already null.
    if (blPaperDetailActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Cleared first, so the null check above rejects any later call.
      this.activityRef = null;
      blPaperDetailActivity.tileText = null;
      blPaperDetailActivity.paperStartButton = null;
      blPaperDetailActivity.zypaperStarLayout = null;
      blPaperDetailActivity.paperDetailsCountTextview = null;
      blPaperDetailActivity.paperDetailsTimeTextview = null;
      blPaperDetailActivity.paperDetailsManfenTextview = null;
      blPaperDetailActivity.linearLayout2 = null;
      blPaperDetailActivity.paperMPaperDec = null;
      blPaperDetailActivity.paperCareful = null;
      // Listeners are removed before the references are dropped, so the views stop holding the
      // activity through the anonymous listeners.
      this.paperStartButtonView.setOnClickListener(null);
      this.paperStartButtonView = null;
      this.titleBackView.setOnClickListener(null);
      this.titleBackView = null;
    }
  }
}
