/*
 * Wires the download management activity's views. Each required view is looked up by id in the
 * decor view or a given root and assigned to its matching field. Clicks on the back image and the
 * edit label both go through a debouncing listener to onViewClicked, which tells them apart by
 * view id. unbind nulls the fields and detaches both listeners.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.utils.ViewPagerUtils;

public class BLDownManageActivity_ViewBinding implements Unbinder {
  private BLDownManageActivity target;

  /**
   * The two clickable views are kept here as well as on the target, so unbind can still remove
   * their listeners after the target's fields are cleared.
   */
  private View studyImageBcView;

  private View downManageBianjiView;

  public BLDownManageActivity_ViewBinding(BLDownManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLDownManageActivity_ViewBinding(final BLDownManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.study_image_bc, "field 'studyImageBc' and method 'onViewClicked'");
    target.studyImageBc = Utils.castView(view, R.id.study_image_bc, "field 'studyImageBc'", ImageView.class);
    studyImageBcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.studyNewcollection = Utils.findRequiredViewAsType(source, R.id.study_newcollection, "field 'studyNewcollection'", RadioButton.class);
    target.studyQuanbucollection = Utils.findRequiredViewAsType(source, R.id.study_quanbucollection, "field 'studyQuanbucollection'", RadioButton.class);
    target.studyRadiogroup = Utils.findRequiredViewAsType(source, R.id.study_radiogroup, "field 'studyRadiogroup'", RadioGroup.class);
    target.studyViewpager = Utils.findRequiredViewAsType(source, R.id.study_viewpager, "field 'studyViewpager'", ViewPagerUtils.class);
    view = Utils.findRequiredView(source, R.id.down_manage_bianji, "field 'downManageBianji' and method 'onViewClicked'");
    target.downManageBianji = Utils.castView(view, R.id.down_manage_bianji, "field 'downManageBianji'", TextView.class);
    downManageBianjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BLDownManageActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of acting on null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyImageBc = null;
    target.studyNewcollection = null;
    target.studyQuanbucollection = null;
    target.studyRadiogroup = null;
    target.studyViewpager = null;
    target.downManageBianji = null;

    // The listeners are removed so the views no longer call into the activity.
    studyImageBcView.setOnClickListener(null);
    studyImageBcView = null;
    downManageBianjiView.setOnClickListener(null);
    downManageBianjiView = null;
  }
}
