/*
 * Connects BLSeedingActivity to its layout: the document and video views, three image buttons, the
 * volume and brightness overlays, the chat list and input, the max and min containers and the
 * seed_number label. The back, full and change buttons each send clicks to onClick with the
 * clicked view, so that method tells them apart by id. The other views are only assigned. unbind
 * nulls all nineteen fields and removes the three listeners, and a second call throws.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.customview.EmotionKeyBoard.EmotionEditText;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class BLSeedingActivity_ViewBinding implements Unbinder {
  private BLSeedingActivity target;

  /**
   * The three button views are held apart from the activity's fields so unbind can still remove
   * their listeners after nulling those fields.
   */
  private View viewBtnBack;

  private View viewBtnFull;

  private View viewBtnChange;

  /**
   * Searches the whole window's decor view; every lookup here is required, so any id absent from
   * the layout throws during construction.
   */
  public BLSeedingActivity_ViewBinding(BLSeedingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLSeedingActivity_ViewBinding(final BLSeedingActivity target, View source) {
    this.target = target;

    View view;
    target.gsDocView = Utils.findRequiredViewAsType(source, R.id.gs_doc_view, "field 'gsDocView'", GSDocViewGx.class);
    target.gsVideoView = Utils.findRequiredViewAsType(source, R.id.gs_video_view, "field 'gsVideoView'", GSVideoView.class);
    // Each button is looked up once as a plain View to attach the listener, then cast to ImageView
    // for the field; a view of another type makes castView throw.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_full, "field 'btnFull' and method 'onClick'");
    target.btnFull = Utils.castView(view, R.id.btn_full, "field 'btnFull'", ImageView.class);
    viewBtnFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onClick'");
    target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", ImageView.class);
    viewBtnChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on views are only assigned, with no listener; findRequiredViewAsType checks both
    // that the id exists and that the view has the named type.
    target.videoVolumeIcon = Utils.findRequiredViewAsType(source, R.id.app_video_volume_icon, "field 'videoVolumeIcon'", ImageView.class);
    target.videoVolume = Utils.findRequiredViewAsType(source, R.id.app_video_volume, "field 'videoVolume'", TextView.class);
    target.videoVolumeBox = Utils.findRequiredViewAsType(source, R.id.app_video_volume_box, "field 'videoVolumeBox'", LinearLayout.class);
    target.videoBrightness = Utils.findRequiredViewAsType(source, R.id.app_video_brightness, "field 'videoBrightness'", TextView.class);
    target.videoBrightnessBox = Utils.findRequiredViewAsType(source, R.id.app_video_brightness_box, "field 'videoBrightnessBox'", LinearLayout.class);
    target.viewSuperPlayerCenter = Utils.findRequiredViewAsType(source, R.id.view_super_player_center, "field 'viewSuperPlayerCenter'", RelativeLayout.class);
    target.listViewChat = Utils.findRequiredViewAsType(source, R.id.list_view_chat, "field 'listViewChat'", ListView.class);
    target.emotionEditText = Utils.findRequiredViewAsType(source, R.id.emotion_edit_text, "field 'emotionEditText'", EmotionEditText.class);
    target.ll_char = Utils.findRequiredViewAsType(source, R.id.ll_char, "field 'll_char'", LinearLayout.class);
    target.layoutMax = Utils.findRequiredViewAsType(source, R.id.layout_max, "field 'layoutMax'", FrameLayout.class);
    // The lin_min field takes the view with id layout_min, not an id named after the field.
    target.lin_min = Utils.findRequiredViewAsType(source, R.id.layout_min, "field 'lin_min'", FrameLayout.class);
    // view_min is bound as a plain View, so no type check is made for it.
    target.view_min = Utils.findRequiredView(source, R.id.view_min, "field 'view_min'");
    target.seed_number = Utils.findRequiredViewAsType(source, R.id.seed_number, "field 'seed_number'", TextView.class);
    target.gsDocImageView = Utils.findRequiredViewAsType(source, R.id.gs_doc_image_view, "field 'gsDocImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BLSeedingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gsDocView = null;
    target.gsVideoView = null;
    target.btnBack = null;
    target.btnFull = null;
    target.btnChange = null;
    target.videoVolumeIcon = null;
    target.videoVolume = null;
    target.videoVolumeBox = null;
    target.videoBrightness = null;
    target.videoBrightnessBox = null;
    target.viewSuperPlayerCenter = null;
    target.listViewChat = null;
    target.emotionEditText = null;
    target.ll_char = null;
    target.layoutMax = null;
    target.lin_min = null;
    target.view_min = null;
    target.seed_number = null;
    target.gsDocImageView = null;

    // Listeners are removed through the held references after the fields are nulled, so the button
    // views no longer call back into the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnFull.setOnClickListener(null);
    viewBtnFull = null;
    viewBtnChange.setOnClickListener(null);
    viewBtnChange = null;
  }
}
