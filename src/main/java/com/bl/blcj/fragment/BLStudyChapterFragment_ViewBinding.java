/*
 * Looks up each bound view of BLStudyChapterFragment by id under source and assigns it to the
 * matching field. Clicks on the "more" link and the service button are sent to onViewClicked
 * through debouncing listeners. unbind sets every field to null, detaches both listeners and may
 * be called only once.
 */
package com.bl.blcj.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.utils.PtrClassicRefreshLayout;
import com.google.android.material.tabs.TabLayout;

public class BLStudyChapterFragment_ViewBinding implements Unbinder {
  private BLStudyChapterFragment target;

  /**
   * Kept so unbind can remove the click listeners that capture the fragment.
   */
  private View tileBaocunView;
  private View studychapterZzfwBtnView;

  public BLStudyChapterFragment_ViewBinding(final BLStudyChapterFragment target, View source) {
    this.target = target;

    View view;
    target.titleBackImage = Utils.findRequiredViewAsType(source, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    // The lookup and the cast are separate steps so the same view can get a click listener as well
    // as filling the field.
    view = Utils.findRequiredView(source, R.id.tile_baocun, "field 'tileBaocun' and method 'onViewClicked'");
    target.tileBaocun = Utils.castView(view, R.id.tile_baocun, "field 'tileBaocun'", TextView.class);
    tileBaocunView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before the earlier
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.studychapterTablayout = Utils.findRequiredViewAsType(source, R.id.studychapter_tablayout, "field 'studychapterTablayout'", TabLayout.class);
    target.studychapterRecyclerview = Utils.findRequiredViewAsType(source, R.id.studychapter_recyclerview, "field 'studychapterRecyclerview'", RecyclerView.class);
    target.noticeLoadviewLinearlayout = Utils.findRequiredViewAsType(source, R.id.notice_loadview_linearlayout, "field 'noticeLoadviewLinearlayout'", LinearLayout.class);
    target.studychapterScrollview = Utils.findRequiredViewAsType(source, R.id.studychapter_scrollview, "field 'studychapterScrollview'", NestedScrollView.class);
    target.noticeRefreshlayout = Utils.findRequiredViewAsType(source, R.id.notice_refreshlayout, "field 'noticeRefreshlayout'", PtrClassicRefreshLayout.class);
    target.studychapterBuyclassRecyclerview = Utils.findRequiredViewAsType(source, R.id.studychapter_buyclass_recyclerview, "field 'studychapterBuyclassRecyclerview'", RecyclerView.class);
    target.studychapterTablayoutLinearlayout = Utils.findRequiredViewAsType(source, R.id.studychapter_tablayout_linearlayout, "field 'studychapterTablayoutLinearlayout'", LinearLayout.class);
    // Binds the service button the same way as the "more" link, with its own listener.
    view = Utils.findRequiredView(source, R.id.studychapter_zzfw_btn, "field 'studychapterZzfwBtn' and method 'onViewClicked'");
    target.studychapterZzfwBtn = Utils.castView(view, R.id.studychapter_zzfw_btn, "field 'studychapterZzfwBtn'", ImageView.class);
    studychapterZzfwBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BLStudyChapterFragment target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackImage = null;
    target.tileText = null;
    target.tileBaocun = null;
    target.studychapterTablayout = null;
    target.studychapterRecyclerview = null;
    target.noticeLoadviewLinearlayout = null;
    target.studychapterScrollview = null;
    target.noticeRefreshlayout = null;
    target.studychapterBuyclassRecyclerview = null;
    target.studychapterTablayoutLinearlayout = null;
    target.studychapterZzfwBtn = null;

    // Removes the listeners so the views no longer reference the fragment through the captured
    // target.
    tileBaocunView.setOnClickListener(null);
    tileBaocunView = null;
    studychapterZzfwBtnView.setOnClickListener(null);
    studychapterZzfwBtnView = null;
  }
}
