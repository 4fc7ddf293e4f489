/*
 * Connects BLWebPayActivity to its layout: the constructor looks up the title text and WebView by
 * id into the activity's fields and wires the back image to onViewClicked through a debouncing
 * listener, and unbind clears those fields and the listener.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.customview.LollipopFixedWebView;

public class BLWebPayActivity_ViewBinding implements Unbinder {
  private BLWebPayActivity target;

  private View titleBackView;

  /**
   * Uses the window's decor view as the root in which the ids are searched.
   */
  public BLWebPayActivity_ViewBinding(BLWebPayActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public BLWebPayActivity_ViewBinding(final BLWebPayActivity target, View source) {
    this.target = target;

    View view;
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
    target.webpayWebview = Utils.findRequiredViewAsType(source, R.id.webpay_webview, "field 'webpayWebview'", LollipopFixedWebView.class);
    view = Utils.findRequiredView(source, R.id.title_backImage, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BLWebPayActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tileText = null;
    target.webpayWebview = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
