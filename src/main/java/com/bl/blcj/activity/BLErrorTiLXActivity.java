/*
 * Reuses BLBiJiActivity's host with its own title and a BLNewCollectionFragment that gets a
 * "key_wrong" argument of true.
 */
package com.bl.blcj.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bl.blcj.fragment.BLNewCollectionFragment;

/** Wrong questions (错题练习): 查看 shows the analysis, 重做 practises them again. */
public class BLErrorTiLXActivity extends BLBiJiActivity {
    @Override
    protected String getTitleText() {
        return "错题练习";
    }

    @Override
    protected Fragment createFragment() {
        Fragment fragment = new BLNewCollectionFragment();
        Bundle args = new Bundle();
        // Arguments are set before the fragment is returned, and createFragment's caller adds it
        // right away, so they are attached before the fragment is added, as Android requires.
        args.putBoolean("key_wrong", true);
        fragment.setArguments(args);
        return fragment;
    }
}
