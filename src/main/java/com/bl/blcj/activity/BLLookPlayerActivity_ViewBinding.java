/*
 * Binds BLLookPlayerActivity's views, including its ZPlayer, recycler list and loading bar, to the
 * activity's fields. Taps on free_backImage and down_image go to onViewClicked. Every view is
 * required. unbind clears the fields and both listeners, and throws if called twice.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.mediaplayer.ZPlayer;

public class BLLookPlayerActivity_ViewBinding implements Unbinder {
  private BLLookPlayerActivity target;

  /**
   * Both fields are held only so unbind can detach the listener from that view.
   */
  private View viewFreeBackImage;

  private View viewDownImage;

  /**
   * Looks views up under the decor view, so the layout must already be in the window.
   */
  public BLLookPlayerActivity_ViewBinding(BLLookPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLLookPlayerActivity_ViewBinding(final BLLookPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.titleAuditions = Utils.findRequiredViewAsType(source, R.id.title_auditions, "field 'titleAuditions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.free_backImage, "field 'freeBackImage' and method 'onViewClicked'");
    target.freeBackImage = Utils.castView(view, R.id.free_backImage, "field 'freeBackImage'", ImageView.class);
    viewFreeBackImage = view;
    // Debounced, so a second tap arriving before the main thread has handled the first is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views call the same onViewClicked and pass the tapped view.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType fails if view_super_player is not a ZPlayer, so the layout must
    // declare that class at this id.
    target.viewSuperPlayer = Utils.findRequiredViewAsType(source, R.id.view_super_player, "field 'viewSuperPlayer'", ZPlayer.class);
    target.freeVideoLoading = Utils.findRequiredViewAsType(source, R.id.free_video_loading, "field 'freeVideoLoading'", ProgressBar.class);
    target.freeImageBg = Utils.findRequiredViewAsType(source, R.id.free_image_bg, "field 'freeImageBg'", ImageView.class);
    target.freeActivityImage = Utils.findRequiredViewAsType(source, R.id.free_activity_image, "field 'freeActivityImage'", ImageView.class);
    target.freeRecycle = Utils.findRequiredViewAsType(source, R.id.free_recycle, "field 'freeRecycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.down_image, "field 'downImage' and method 'onViewClicked'");
    target.downImage = Utils.castView(view, R.id.down_image, "field 'downImage'", ImageView.class);
    viewDownImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.downNumberText = Utils.findRequiredViewAsType(source, R.id.down_number_text, "field 'downNumberText'", TextView.class);
  }

  @Override
  public void unbind() {
    BLLookPlayerActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleAuditions = null;
    target.freeBackImage = null;
    target.viewSuperPlayer = null;
    target.freeVideoLoading = null;
    target.freeImageBg = null;
    target.freeActivityImage = null;
    target.freeRecycle = null;
    target.downImage = null;
    target.downNumberText = null;

    // Detaching the listeners stops taps from reaching the activity after unbind.
    viewFreeBackImage.setOnClickListener(null);
    viewFreeBackImage = null;
    viewDownImage.setOnClickListener(null);
    viewDownImage = null;
  }
}
