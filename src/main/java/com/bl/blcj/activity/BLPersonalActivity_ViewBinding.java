/*
 * Connects BLPersonalActivity's annotated fields to views under the given root with ButterKnife.
 * Clicks from the back image, save text, avatar image and password row all go to the activity's
 * onViewClicked, which tells them apart by view id. Each of those four views is looked up once,
 * cast for its field and kept here so unbind can detach its listener. The constructor must run
 * after the layout is inflated, since a missing id or a view of the wrong type throws. unbind
 * nulls every bound field and may be called only once.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.customview.KbWithWordsCircleProgressBar;

public class BLPersonalActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the bindings as cleared.
   */
  private BLPersonalActivity activityRef;

  /**
   * These four click targets are kept only so unbind can remove their listeners.
   */
  private View titleBackView;

  private View tileBaocunView;

  private View myTitleImageView;

  private View myPasswordView;

  public BLPersonalActivity_ViewBinding(BLPersonalActivity blPersonalActivity) {
    // A decor view root means ids are searched across the whole window.
    this(blPersonalActivity, blPersonalActivity.getWindow().getDecorView());
  }

  public BLPersonalActivity_ViewBinding(BLPersonalActivity blPersonalActivity, View rootView) {
    this.activityRef = blPersonalActivity;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // in that error.
    View titleBackImageView = Utils.findRequiredView(rootView, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
    // castView checks the type, so switching this widget to another class in the layout fails here
    // at bind time.
    blPersonalActivity.titleBackImage = Utils.castView(titleBackImageView, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    this.titleBackView = titleBackImageView;
    // The debouncing listener filters rapid repeated taps. All four click targets call the same
    // onViewClicked.
    titleBackImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View viewClick) {
        blPersonalActivity.onViewClicked(viewClick);
      }
    });
    blPersonalActivity.tileText = Utils.findRequiredViewAsType(rootView, R.id.tile_text, "field 'tileText'", TextView.class);
    View tileBaocunView = Utils.findRequiredView(rootView, R.id.tile_baocun, "field 'tileBaocun' and method 'onViewClicked'");
    blPersonalActivity.tileBaocun = Utils.castView(tileBaocunView, R.id.tile_baocun, "field 'tileBaocun'", TextView.class);
    this.tileBaocunView = tileBaocunView;
    tileBaocunView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View viewClick) {
        blPersonalActivity.onViewClicked(viewClick);
      }
    });
    blPersonalActivity.titleRelativelayout = Utils.findRequiredViewAsType(rootView, R.id.title_relativelayout, "field 'titleRelativelayout'", RelativeLayout.class);
    blPersonalActivity.myImageText = Utils.findRequiredViewAsType(rootView, R.id.my_image_text, "field 'myImageText'", TextView.class);
    blPersonalActivity.myImageJr = Utils.findRequiredViewAsType(rootView, R.id.my_image_jr, "field 'myImageJr'", ImageView.class);
    // The avatar image is both a field that Glide loads into and the click target that opens the
    // photo pick dialog.
    View myTitleImageView = Utils.findRequiredView(rootView, R.id.my_title_image, "field 'myTitleImage' and method 'onViewClicked'");
    blPersonalActivity.myTitleImage = Utils.castView(myTitleImageView, R.id.my_title_image, "field 'myTitleImage'", ImageView.class);
    this.myTitleImageView = myTitleImageView;
    myTitleImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View viewClick) {
        blPersonalActivity.onViewClicked(viewClick);
      }
    });
    blPersonalActivity.myImageRelativeLayout = Utils.findRequiredViewAsType(rootView, R.id.my_image_RelativeLayout, "field 'myImageRelativeLayout'", RelativeLayout.class);
    blPersonalActivity.myNameJr = Utils.findRequiredViewAsType(rootView, R.id.my_name_jr, "field 'myNameJr'", ImageView.class);
    blPersonalActivity.myNameEditext = Utils.findRequiredViewAsType(rootView, R.id.my_name_editext, "field 'myNameEditext'", EditText.class);
    blPersonalActivity.myNameRelativeLayout = Utils.findRequiredViewAsType(rootView, R.id.my_name_RelativeLayout, "field 'myNameRelativeLayout'", RelativeLayout.class);
    blPersonalActivity.myNanBtn = Utils.findRequiredViewAsType(rootView, R.id.my_nan_btn, "field 'myNanBtn'", RadioButton.class);
    blPersonalActivity.myNvBtn = Utils.findRequiredViewAsType(rootView, R.id.my_nv_btn, "field 'myNvBtn'", RadioButton.class);
    blPersonalActivity.mySexRelativeLayout = Utils.findRequiredViewAsType(rootView, R.id.my_sex_RelativeLayout, "field 'mySexRelativeLayout'", RelativeLayout.class);
    // Clicks on the password row open the change-password screen through onViewClicked.
    View myPasswordRelativeLayoutView = Utils.findRequiredView(rootView, R.id.my_password_RelativeLayout, "field 'myPasswordRelativeLayout' and method 'onViewClicked'");
    blPersonalActivity.myPasswordRelativeLayout = Utils.castView(myPasswordRelativeLayoutView, R.id.my_password_RelativeLayout, "field 'myPasswordRelativeLayout'", RelativeLayout.class);
    this.myPasswordView = myPasswordRelativeLayoutView;
    myPasswordRelativeLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View viewClick) {
        blPersonalActivity.onViewClicked(viewClick);
      }
    });
    // The radio group gets no click handler here; the activity attaches its checked-change
    // listener in initData.
    blPersonalActivity.myRadiogroup = Utils.findRequiredViewAsType(rootView, R.id.my_radiogroup, "field 'myRadiogroup'", RadioGroup.class);
    // The progress bar and its frame are bound plainly, and the activity toggles the frame's
    // visibility around uploads.
    blPersonalActivity.circleProgress = Utils.findRequiredViewAsType(rootView, R.id.circle_progress, "field 'circleProgress'", KbWithWordsCircleProgressBar.class);
    blPersonalActivity.flCircleProgress = Utils.findRequiredViewAsType(rootView, R.id.fl_circle_progress, "field 'flCircleProgress'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BLPersonalActivity blPersonalActivity = this.activityRef;
    // A second call throws rather than touching views already set to null.
    if (blPersonalActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Cleared first, so the guard above rejects any later call.
      this.activityRef = null;
      blPersonalActivity.titleBackImage = null;
      blPersonalActivity.tileText = null;
      blPersonalActivity.tileBaocun = null;
      blPersonalActivity.titleRelativelayout = null;
      blPersonalActivity.myImageText = null;
      blPersonalActivity.myImageJr = null;
      blPersonalActivity.myTitleImage = null;
      blPersonalActivity.myImageRelativeLayout = null;
      blPersonalActivity.myNameJr = null;
      blPersonalActivity.myNameEditext = null;
      blPersonalActivity.myNameRelativeLayout = null;
      blPersonalActivity.myNanBtn = null;
      blPersonalActivity.myNvBtn = null;
      blPersonalActivity.mySexRelativeLayout = null;
      blPersonalActivity.myPasswordRelativeLayout = null;
      blPersonalActivity.myRadiogroup = null;
      blPersonalActivity.circleProgress = null;
      blPersonalActivity.flCircleProgress = null;
      // Listeners are detached before the references are dropped, so the views stop holding the
      // activity.
      this.titleBackView.setOnClickListener(null);
      this.titleBackView = null;
      this.tileBaocunView.setOnClickListener(null);
      this.tileBaocunView = null;
      this.myTitleImageView.setOnClickListener(null);
      this.myTitleImageView = null;
      this.myPasswordView.setOnClickListener(null);
      this.myPasswordView = null;
    }
  }
}
