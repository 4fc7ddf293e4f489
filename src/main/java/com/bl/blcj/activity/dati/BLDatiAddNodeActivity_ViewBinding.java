/*
 * Connects BLDatiAddNodeActivity's fields and clicks to its views. The constructor looks up each
 * required view by id under source, which is the window's decor view when only the activity is
 * given. It casts each view into the target field and puts a debouncing listener on four views
 * that all call target.onViewClicked(v). unbind() reverses this: it nulls every field, removes
 * those four listeners and drops its references, and it may run only once.
 */
package com.bl.blcj.activity.dati;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.customview.KbWithWordsCircleProgressBar;

public class BLDatiAddNodeActivity_ViewBinding implements Unbinder {
  private BLDatiAddNodeActivity target;

  /**
   * The four clickable views are kept only so unbind() can remove their listeners.
   */
  private View viewTitleBackImage;

  private View viewTileBaocun;

  private View viewAddnodeTupianBtn;

  private View viewAddnodeXiangjiBtn;

  public BLDatiAddNodeActivity_ViewBinding(BLDatiAddNodeActivity target) {
    // Binds against the activity's decor view, so the activity's content must already be set for
    // the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  public BLDatiAddNodeActivity_ViewBinding(final BLDatiAddNodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView.
    target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    viewTitleBackImage = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in the same frame, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click binding use findRequiredViewAsType, which finds and casts in one step.
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tile_baocun, "field 'tileBaocun' and method 'onViewClicked'");
    target.tileBaocun = Utils.castView(view, R.id.tile_baocun, "field 'tileBaocun'", TextView.class);
    viewTileBaocun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleEditext = Utils.findRequiredViewAsType(source, R.id.title_editext, "field 'titleEditext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addnode_tupian_btn, "field 'addnodeTupianBtn' and method 'onViewClicked'");
    target.addnodeTupianBtn = Utils.castView(view, R.id.addnode_tupian_btn, "field 'addnodeTupianBtn'", ImageView.class);
    viewAddnodeTupianBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addnodeZishu = Utils.findRequiredViewAsType(source, R.id.addnode_zishu, "field 'addnodeZishu'", TextView.class);
    target.addnodeLinearlayout = Utils.findRequiredViewAsType(source, R.id.addnode_linearlayout, "field 'addnodeLinearlayout'", LinearLayout.class);
    target.addnodeNumberText = Utils.findRequiredViewAsType(source, R.id.addnode_number_text, "field 'addnodeNumberText'", TextView.class);
    target.addnodeBottomRelativelayout = Utils.findRequiredViewAsType(source, R.id.addnode_bottom_relativelayout, "field 'addnodeBottomRelativelayout'", RelativeLayout.class);
    target.imageRecyclerview = Utils.findRequiredViewAsType(source, R.id.image_recyclerview, "field 'imageRecyclerview'", RecyclerView.class);
    target.addnodeRelativelayout = Utils.findRequiredViewAsType(source, R.id.addnode_relativelayout, "field 'addnodeRelativelayout'", RelativeLayout.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", KbWithWordsCircleProgressBar.class);
    target.flCircleProgress = Utils.findRequiredViewAsType(source, R.id.fl_circle_progress, "field 'flCircleProgress'", FrameLayout.class);
    // This view gets a click but no target field, so it is held only in viewAddnodeXiangjiBtn.
    view = Utils.findRequiredView(source, R.id.addnode_xiangji_btn, "method 'onViewClicked'");
    viewAddnodeXiangjiBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BLDatiAddNodeActivity target = this.target;
    // A second unbind() finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above trips on any later call.
    this.target = null;

    target.titleBackImage = null;
    target.tileText = null;
    target.tileBaocun = null;
    target.titleEditext = null;
    target.addnodeTupianBtn = null;
    target.addnodeZishu = null;
    target.addnodeLinearlayout = null;
    target.addnodeNumberText = null;
    target.addnodeBottomRelativelayout = null;
    target.imageRecyclerview = null;
    target.addnodeRelativelayout = null;
    target.circleProgress = null;
    target.flCircleProgress = null;

    // Listeners are removed before the references go, so the views stop calling the activity after
    // unbind.
    viewTitleBackImage.setOnClickListener(null);
    viewTitleBackImage = null;
    viewTileBaocun.setOnClickListener(null);
    viewTileBaocun = null;
    viewAddnodeTupianBtn.setOnClickListener(null);
    viewAddnodeTupianBtn = null;
    viewAddnodeXiangjiBtn.setOnClickListener(null);
    viewAddnodeXiangjiBtn = null;
  }
}
