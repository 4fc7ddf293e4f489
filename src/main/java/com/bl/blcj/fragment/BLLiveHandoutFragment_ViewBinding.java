/*
 * Connects a BLLiveHandoutFragment to its inflated layout: the constructor looks up each view by
 * id in source and stores it in the fragment's fields, and unbind later nulls them. Three views,
 * the in-progress strip, the select-all text and the delete text, also get a
 * DebouncingOnClickListener that forwards to onViewClicked. Those three are kept in fields so that
 * their listeners can be removed. unbind must run after the constructor, and only once.
 */
package com.bl.blcj.fragment;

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

public class BLLiveHandoutFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private BLLiveHandoutFragment target;
    /**
     * These three are held only so that unbind can detach the click listeners from them.
     */
    private View manageLayoutView;
    private View allElectionView;
    private View cancelSelectionView;


    public BLLiveHandoutFragment_ViewBinding(final BLLiveHandoutFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field description, if the id is missing or the
        // view has another type, so the layout must contain every id bound here.
        target.mineImgDownloadList = Utils.findRequiredViewAsType(source, R.id.mine_img_download_list, "field 'mineImgDownloadList'", ImageView.class);
        target.mineImgDownloadJr = Utils.findRequiredViewAsType(source, R.id.mine_img_download_jr, "field 'mineImgDownloadJr'", ImageView.class);
        target.downState = Utils.findRequiredViewAsType(source, R.id.down_state, "field 'downState'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.downName = Utils.findRequiredViewAsType(source, R.id.down_name, "field 'downName'", TextView.class);
        // The description names both field and method because this view feeds the field and the
        // onViewClicked handler; lookup and cast are split so the raw view can also be kept and
        // wired.
        View view = Utils.findRequiredView(source, R.id.down_manage_relativelayou, "field 'downManageRelativelayou' and method 'onViewClicked'");
        target.downManageRelativelayou = Utils.castView(view, R.id.down_manage_relativelayou, "field 'downManageRelativelayou'", RelativeLayout.class);
        manageLayoutView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before passing one on to
        // onViewClicked.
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

        // The select-all text is wired the same way; onViewClicked also reads its label back to
        // choose the toggle direction.
        View view2 = Utils.findRequiredView(source, R.id.my_download_all_election, "field 'myDownloadAllElection' and method 'onViewClicked'");
        target.myDownloadAllElection = Utils.castView(view2, R.id.my_download_all_election, "field 'myDownloadAllElection'", TextView.class);
        allElectionView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }


        });

        // The delete text uses the same wiring, and the fragment rewrites its label with the
        // selection count.
        View view3 = Utils.findRequiredView(source, R.id.my_download_cancel_selection, "field 'myDownloadCancelSelection' and method 'onViewClicked'");
        target.myDownloadCancelSelection = Utils.castView(view3, R.id.my_download_cancel_selection, "field 'myDownloadCancelSelection'", TextView.class);
        cancelSelectionView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }


        });


        // The remaining views are bound without click handlers.
        target.myDownloadSelector = Utils.findRequiredViewAsType(source, R.id.my_download_selector, "field 'myDownloadSelector'", LinearLayout.class);
        target.downLubocacheProgressBar = Utils.findRequiredViewAsType(source, R.id.down_lubocache_progressBar, "field 'downLubocacheProgressBar'", ProgressBar.class);
        target.lubocacheSizeText = Utils.findRequiredViewAsType(source, R.id.lubocache_size_text, "field 'lubocacheSizeText'", TextView.class);
        target.downLubocacheRelativelayout = Utils.findRequiredViewAsType(source, R.id.down_lubocache_relativelayout, "field 'downLubocacheRelativelayout'", RelativeLayout.class);
        target.downBottomRelativelayout = Utils.findRequiredViewAsType(source, R.id.down_bottom_relativelayout, "field 'downBottomRelativelayout'", RelativeLayout.class);


    }

    @Override
    public void unbind() {
        BLLiveHandoutFragment target = this.target;
        // A second call throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every bound view field in the fragment is null.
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


        // Listeners are detached before the references are dropped, so these views no longer call
        // back into the fragment.
        manageLayoutView.setOnClickListener(null);
        manageLayoutView = null;

        allElectionView.setOnClickListener(null);
        allElectionView = null;

        cancelSelectionView.setOnClickListener(null);
        cancelSelectionView = null;

    }
}
