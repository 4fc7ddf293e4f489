/*
 * Connects BLZLDownActivity's annotated fields to views in its layout and routes clicks on five of
 * them to onViewClicked. The constructor looks up each id under the given root view, failing if a
 * required view is missing or has the wrong type. It also keeps the clickable views, so unbind can
 * detach their listeners. unbind clears every field and listener, and it can run only once.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;

public class BLZLDownActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; null after unbind, which is how a second unbind is detected.
     */
    private BLZLDownActivity target;
    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View viewTitleBackImage;
    private View viewTileBaocun;
    private View viewDownManage;
    private View viewAllElection;
    private View viewCancelSelection;

    public BLZLDownActivity_ViewBinding(BLZLDownActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // for the required lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    public BLZLDownActivity_ViewBinding(final BLZLDownActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and its description string names the
        // field and method in that error; castView then checks the type.
        view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
        target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
        viewTitleBackImage = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and type-checked in one call.
        target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
        target.tileIamge = Utils.findRequiredViewAsType(source, R.id.tile_iamge, "field 'tileIamge'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tile_baocun, "field 'tileBaocun' and method 'onViewClicked'");
        target.tileBaocun = Utils.castView(view, R.id.tile_baocun, "field 'tileBaocun'", TextView.class);
        viewTileBaocun = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tileImage = Utils.findRequiredViewAsType(source, R.id.tile_image, "field 'tileImage'", ImageView.class);
        target.titleRelativelayout = Utils.findRequiredViewAsType(source, R.id.title_relativelayout, "field 'titleRelativelayout'", RelativeLayout.class);
        target.mineImgDownloadList = Utils.findRequiredViewAsType(source, R.id.mine_img_download_list, "field 'mineImgDownloadList'", ImageView.class);
        target.mineImgDownloadJr = Utils.findRequiredViewAsType(source, R.id.mine_img_download_jr, "field 'mineImgDownloadJr'", ImageView.class);
        target.downState = Utils.findRequiredViewAsType(source, R.id.down_state, "field 'downState'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.downName = Utils.findRequiredViewAsType(source, R.id.down_name, "field 'downName'", TextView.class);
        // The download header gets a click listener as well as a field, because the activity both
        // toggles its visibility and reacts to taps on it.
        view = Utils.findRequiredView(source, R.id.down_manage_relativelayou, "field 'downManageRelativelayou' and method 'onViewClicked'");
        target.downManageRelativelayou = Utils.castView(view, R.id.down_manage_relativelayou, "field 'downManageRelativelayou'", RelativeLayout.class);
        viewDownManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.downManageLine = Utils.findRequiredViewAsType(source, R.id.down_manage_line, "field 'downManageLine'", TextView.class);
        target.dowmSuccessNumber = Utils.findRequiredViewAsType(source, R.id.dowm_success_number, "field 'dowmSuccessNumber'", TextView.class);
        target.downManageRecyclerview = Utils.findRequiredViewAsType(source, R.id.down_manage_recyclerview, "field 'downManageRecyclerview'", RecyclerView.class);
        target.lubodownLinearlayout = Utils.findRequiredViewAsType(source, R.id.lubodown_linearlayout, "field 'lubodownLinearlayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.my_download_all_election, "field 'myDownloadAllElection' and method 'onViewClicked'");
        target.myDownloadAllElection = Utils.castView(view, R.id.my_download_all_election, "field 'myDownloadAllElection'", TextView.class);
        viewAllElection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_download_cancel_selection, "field 'myDownloadCancelSelection' and method 'onViewClicked'");
        target.myDownloadCancelSelection = Utils.castView(view, R.id.my_download_cancel_selection, "field 'myDownloadCancelSelection'", TextView.class);
        viewCancelSelection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.myDownloadSelector = Utils.findRequiredViewAsType(source, R.id.my_download_selector, "field 'myDownloadSelector'", LinearLayout.class);
        target.downLubocacheProgressBar = Utils.findRequiredViewAsType(source, R.id.down_lubocache_progressBar, "field 'downLubocacheProgressBar'", ProgressBar.class);
        target.lubocacheSizeText = Utils.findRequiredViewAsType(source, R.id.lubocache_size_text, "field 'lubocacheSizeText'", TextView.class);
        target.downLubocacheRelativelayout = Utils.findRequiredViewAsType(source, R.id.down_lubocache_relativelayout, "field 'downLubocacheRelativelayout'", RelativeLayout.class);
        target.downBottomRelativelayout = Utils.findRequiredViewAsType(source, R.id.down_bottom_relativelayout, "field 'downBottomRelativelayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BLZLDownActivity target = this.target;
        // A second unbind fails here instead of calling methods on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, so the activity keeps no references to views after
        // unbinding.
        target.titleBackImage = null;
        target.tileText = null;
        target.tileIamge = null;
        target.tileBaocun = null;
        target.tileImage = null;
        target.titleRelativelayout = null;
        target.mineImgDownloadList = null;
        target.mineImgDownloadJr = null;
        target.downState = null;
        target.progressBar = null;
        target.downName = null;
        target.downManageRelativelayou = null;
        target.downManageLine = null;
        target.dowmSuccessNumber = null;
        target.downManageRecyclerview = null;
        target.lubodownLinearlayout = null;
        target.myDownloadAllElection = null;
        target.myDownloadCancelSelection = null;
        target.myDownloadSelector = null;
        target.downLubocacheProgressBar = null;
        target.lubocacheSizeText = null;
        target.downLubocacheRelativelayout = null;
        target.downBottomRelativelayout = null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the activity.
        viewTitleBackImage.setOnClickListener(null);
        viewTitleBackImage = null;
        viewTileBaocun.setOnClickListener(null);
        viewTileBaocun = null;
        viewDownManage.setOnClickListener(null);
        viewDownManage = null;
        viewAllElection.setOnClickListener(null);
        viewAllElection = null;
        viewCancelSelection.setOnClickListener(null);
        viewCancelSelection = null;
    }
}
