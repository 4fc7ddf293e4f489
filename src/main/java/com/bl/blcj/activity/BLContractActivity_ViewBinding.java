/*
 * Binds the views of BLContractActivity's layout to its fields and routes taps on tile_baocun and
 * find_chaxin_btn to its onViewClicked. The constructor looks up each required view in the given
 * source and fails if one is missing. It keeps the two clickable views so unbind can detach their
 * listeners. unbind nulls every bound field and may run only once.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;

public class BLContractActivity_ViewBinding implements Unbinder {
  private BLContractActivity target;

  private View viewTileBaocun;

  private View viewFindChaxinBtn;

  /**
   * Uses the window's decor view as the source, so the activity's content view must already be
   * set.
   */
  public BLContractActivity_ViewBinding(BLContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLContractActivity_ViewBinding(final BLContractActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text names the field in that message.
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    // This view is fetched untyped first, because it serves both as a typed field and as the
    // holder of a click listener.
    view = Utils.findRequiredView(source, R.id.tile_baocun, "field 'tileBaocun' and method 'onViewClicked'");
    target.tileBaocun = Utils.castView(view, R.id.tile_baocun, "field 'tileBaocun'", TextView.class);
    viewTileBaocun = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the first, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same onViewClicked and pass the tapped view.
        target.onViewClicked(v);
      }
    });
    target.titleBackImage = Utils.findRequiredViewAsType(source, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    target.findNameHint = Utils.findRequiredViewAsType(source, R.id.find_name_hint, "field 'findNameHint'", EditText.class);
    target.findIdHint = Utils.findRequiredViewAsType(source, R.id.find_id_hint, "field 'findIdHint'", EditText.class);
    target.findPhoneHint = Utils.findRequiredViewAsType(source, R.id.find_phone_hint, "field 'findPhoneHint'", EditText.class);
    view = Utils.findRequiredView(source, R.id.find_chaxin_btn, "field 'findChaxinBtn' and method 'onViewClicked'");
    target.findChaxinBtn = Utils.castView(view, R.id.find_chaxin_btn, "field 'findChaxinBtn'", TextView.class);
    viewFindChaxinBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contractLinearlayout = Utils.findRequiredViewAsType(source, R.id.contract_linearlayout, "field 'contractLinearlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BLContractActivity target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Uses the local copy of target, because the field itself was already cleared above.
    target.tileText = null;
    target.tileBaocun = null;
    target.titleBackImage = null;
    target.findNameHint = null;
    target.findIdHint = null;
    target.findPhoneHint = null;
    target.findChaxinBtn = null;
    target.contractLinearlayout = null;

    // Clearing the listeners stops later taps from reaching the unbound activity.
    viewTileBaocun.setOnClickListener(null);
    viewTileBaocun = null;
    viewFindChaxinBtn.setOnClickListener(null);
    viewFindChaxinBtn = null;
  }
}
