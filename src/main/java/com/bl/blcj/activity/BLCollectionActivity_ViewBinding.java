/*
 * Binds BLCollectionActivity's annotated views from its layout and sends clicks on the back image
 * to the no-argument onViewClicked. Each lookup requires the id to exist with the expected type.
 * unbind may run only once; it clears all five fields and removes the one click listener set here.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.utils.ViewPagerUtils;

public class BLCollectionActivity_ViewBinding implements Unbinder {
  private BLCollectionActivity target;

  private View studyImageBcView;

  /**
   * Uses the window's decor view, so the activity's content view must already be set.
   */
  public BLCollectionActivity_ViewBinding(BLCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLCollectionActivity_ViewBinding(final BLCollectionActivity target, View source) {
    this.target = target;

    View view;
    // The back image is both a field and a click target, so one lookup feeds both, and its view is
    // kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.study_image_bc, "field 'studyImageBc' and method 'onViewClicked'");
    target.studyImageBc = Utils.castView(view, R.id.study_image_bc, "field 'studyImageBc'", ImageView.class);
    studyImageBcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The radio buttons, group and pager are bound as fields only; tab changes reach the activity
    // through its own listener.
    target.studyNewcollection = Utils.findRequiredViewAsType(source, R.id.study_newcollection, "field 'studyNewcollection'", RadioButton.class);
    target.studyQuanbucollection = Utils.findRequiredViewAsType(source, R.id.study_quanbucollection, "field 'studyQuanbucollection'", RadioButton.class);
    target.studyRadiogroup = Utils.findRequiredViewAsType(source, R.id.study_radiogroup, "field 'studyRadiogroup'", RadioGroup.class);
    target.studyViewpager = Utils.findRequiredViewAsType(source, R.id.study_viewpager, "field 'studyViewpager'", ViewPagerUtils.class);
  }

  @Override
  public void unbind() {
    BLCollectionActivity target = this.target;
    // Throws on a second call, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyImageBc = null;
    target.studyNewcollection = null;
    target.studyQuanbucollection = null;
    target.studyRadiogroup = null;
    target.studyViewpager = null;

    studyImageBcView.setOnClickListener(null);
    studyImageBcView = null;
  }
}
