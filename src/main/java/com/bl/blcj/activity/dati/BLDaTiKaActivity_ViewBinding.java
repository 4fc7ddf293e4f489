/*
 * Connects BLDaTiKaActivity's annotated fields to views in its layout and routes clicks on the
 * back image and the submit button into its onViewClicked. The constructor must run after the
 * layout is set, because each required lookup fails with the quoted field description when its id
 * is missing. unbind reverses every assignment and may be called only once.
 */
package com.bl.blcj.activity.dati;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;

public class BLDaTiKaActivity_ViewBinding implements Unbinder {
  private BLDaTiKaActivity target;

  /**
   * Kept so unbind can detach the click listener from the exact view it was set on.
   */
  private View viewTitleBackImage;

  private View viewDatikaJiaojuanBtn;

  /**
   * Searches the window's decor view, so the activity's whole content is covered.
   */
  public BLDaTiKaActivity_ViewBinding(BLDaTiKaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLDaTiKaActivity_ViewBinding(final BLDaTiKaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
    target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    viewTitleBackImage = view;
    // The debouncing listener ignores further clicks in quick succession, so a rapid double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.datika_jiaojuan_btn, "field 'datikaJiaojuanBtn' and method 'onViewClicked'");
    target.datikaJiaojuanBtn = Utils.castView(view, R.id.datika_jiaojuan_btn, "field 'datikaJiaojuanBtn'", TextView.class);
    viewDatikaJiaojuanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.datikaRecyclerview = Utils.findRequiredViewAsType(source, R.id.datika_recyclerview, "field 'datikaRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BLDaTiKaActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackImage = null;
    target.tileText = null;
    target.datikaJiaojuanBtn = null;
    target.datikaRecyclerview = null;

    viewTitleBackImage.setOnClickListener(null);
    viewTitleBackImage = null;
    viewDatikaJiaojuanBtn.setOnClickListener(null);
    viewDatikaJiaojuanBtn = null;
  }
}
