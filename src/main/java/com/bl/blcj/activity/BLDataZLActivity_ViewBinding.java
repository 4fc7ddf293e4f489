/*
 * Connects BLDataZLActivity's annotated fields to the views in its layout. It also wires the title
 * back image to onViewClicked through a debouncing click listener. unbind clears those fields and
 * the listener, and it may only be called once per binding.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.utils.PtrClassicRefreshLayout;

public class BLDataZLActivity_ViewBinding implements Unbinder {
    private BLDataZLActivity target;

    private View viewTitleBackImage;

    /**
     * Uses the window's decor view as the root for the view lookups, so the activity's content
     * must already be set.
     */
    public BLDataZLActivity_ViewBinding(BLDataZLActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup requires the view to exist and to have the stated type; the quoted text names
     * the field in the error raised when it does not.
     */
    public BLDataZLActivity_ViewBinding(final BLDataZLActivity target, View source) {
        this.target = target;

        View view;
        target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
        target.dataLoadviewLinearlayout = Utils.findRequiredViewAsType(source, R.id.data_loadview_linearlayout, "field 'dataLoadviewLinearlayout'", LinearLayout.class);
        target.dataScrollview = Utils.findRequiredViewAsType(source, R.id.data_scrollview, "field 'dataScrollview'", NestedScrollView.class);
        target.dataRefreshlayout = Utils.findRequiredViewAsType(source, R.id.data_refreshlayout, "field 'dataRefreshlayout'", PtrClassicRefreshLayout.class);
        target.dataListView = Utils.findRequiredViewAsType(source, R.id.data_listView, "field 'dataListView'", RecyclerView.class);
        // The back image is not kept as an activity field; it is stored here only so unbind can
        // remove its click listener.
        view = Utils.findRequiredView(source, R.id.title_backImage, "method 'onViewClicked'");
        viewTitleBackImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BLDataZLActivity target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tileText = null;
        target.dataLoadviewLinearlayout = null;
        target.dataScrollview = null;
        target.dataRefreshlayout = null;
        target.dataListView = null;

        viewTitleBackImage.setOnClickListener(null);
        viewTitleBackImage = null;
    }
}
