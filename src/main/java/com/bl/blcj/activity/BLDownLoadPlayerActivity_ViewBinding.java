/*
 * Looks up the playback activity's player view as a required view, in the window's decor view or a
 * given root, and assigns it to the activity's field; unbind clears that field.
 */
package com.bl.blcj.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.mediaplayer.ZPlayer;

public class BLDownLoadPlayerActivity_ViewBinding implements Unbinder {
  private BLDownLoadPlayerActivity target;

  public BLDownLoadPlayerActivity_ViewBinding(BLDownLoadPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLDownLoadPlayerActivity_ViewBinding(BLDownLoadPlayerActivity target, View source) {
    this.target = target;

    target.downloadPlayer = Utils.findRequiredViewAsType(source, R.id.download_player, "field 'downloadPlayer'", ZPlayer.class);
  }

  @Override
  public void unbind() {
    BLDownLoadPlayerActivity target = this.target;
    // The first unbind clears the target, so a second call throws instead of running on null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadPlayer = null;
  }
}
