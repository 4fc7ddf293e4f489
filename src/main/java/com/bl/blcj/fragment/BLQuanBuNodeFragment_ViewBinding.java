/*
 * Binds the three view fields of BLQuanBuNodeFragment to the views under source with the matching
 * ids, and sets them back to null on unbind. ButterKnife's Utils lookups throw if a required view
 * is missing or has another type.
 */
package com.bl.blcj.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.utils.PtrClassicRefreshLayout;

public class BLQuanBuNodeFragment_ViewBinding implements Unbinder {
  private BLQuanBuNodeFragment target;

  public BLQuanBuNodeFragment_ViewBinding(BLQuanBuNodeFragment target, View source) {
    this.target = target;

    target.collectionRecycleview = Utils.findRequiredViewAsType(source, R.id.collection_recycleview, "field 'collectionRecycleview'", RecyclerView.class);
    target.collectionLinearlayout = Utils.findRequiredViewAsType(source, R.id.collection_linearlayout, "field 'collectionLinearlayout'", LinearLayout.class);
    target.collectionRefreshlayout = Utils.findRequiredViewAsType(source, R.id.collection_refreshlayout, "field 'collectionRefreshlayout'", PtrClassicRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BLQuanBuNodeFragment target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectionRecycleview = null;
    target.collectionLinearlayout = null;
    target.collectionRefreshlayout = null;
  }
}
