/*
 * Connects MyKechengActivity's annotated fields to views and wires its back-button click, in the
 * form ButterKnife binding classes use. The constructor looks up each id under the source view and
 * assigns the result to the matching activity field, then makes the back image call onViewClicked.
 * unbind clears those fields and the click listener, and can run only once.
 */
package com.bl.blcj.activity;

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
import com.google.android.material.tabs.TabLayout;

public class MyKechengActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks that the bindings were already cleared.
   */
  private MyKechengActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View titleBackImageView;

  public MyKechengActivity_ViewBinding(MyKechengActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyKechengActivity_ViewBinding(final MyKechengActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.studychapterLinearlayout = Utils.findRequiredViewAsType(source, R.id.mychapter_linearlayout, "field 'studychapterLinearlayout'", LinearLayout.class);
    // The back image is looked up first as a plain view so the same view can get both the field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
    target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    titleBackImageView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    target.tileBaocun = Utils.findRequiredViewAsType(source, R.id.tile_baocun, "field 'tileBaocun'", TextView.class);
    target.mychapterRefreshlayout = Utils.findRequiredViewAsType(source, R.id.mychapter_refreshlayout, "field 'mychapterRefreshlayout'", PtrClassicRefreshLayout.class);
    target.tileIamge = Utils.findRequiredViewAsType(source, R.id.tile_iamge, "field 'tileIamge'", ImageView.class);
    target.tileImage = Utils.findRequiredViewAsType(source, R.id.tile_image, "field 'tileImage'", ImageView.class);
    target.titleRelativelayout = Utils.findRequiredViewAsType(source, R.id.title_relativelayout, "field 'titleRelativelayout'", RelativeLayout.class);
    target.mychapterRecyclerview = Utils.findRequiredViewAsType(source, R.id.mychapter_recyclerview, "field 'mychapterRecyclerview'", RecyclerView.class);
    target.mychapterTablayout = Utils.findRequiredViewAsType(source, R.id.mychapter_tablayout, "field 'mychapterTablayout'", TabLayout.class);
    target.mychapterBuyclassRecyclerview = Utils.findRequiredViewAsType(source, R.id.mychapter_buyclass_recyclerview, "field 'mychapterBuyclassRecyclerview'", RecyclerView.class);
    target.mychapterLoadviewhelper = Utils.findRequiredViewAsType(source, R.id.mychapter_loadviewhelper, "field 'mychapterLoadviewhelper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyKechengActivity target = this.target;
    // A second call fails here instead of clearing fields of an activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studychapterLinearlayout = null;
    target.titleBackImage = null;
    target.tileText = null;
    target.tileBaocun = null;
    target.mychapterRefreshlayout = null;
    target.tileIamge = null;
    target.tileImage = null;
    target.titleRelativelayout = null;
    target.mychapterRecyclerview = null;
    target.mychapterTablayout = null;
    target.mychapterBuyclassRecyclerview = null;
    target.mychapterLoadviewhelper = null;

    // Detaching the listener drops the view's reference to this binding and its target.
    titleBackImageView.setOnClickListener(null);
    titleBackImageView = null;
  }
}
