/*
 * Hosts one fragment under a titled bar. getTitleText and createFragment are the two hooks
 * subclasses override, as BLErrorTiLXActivity does, while the layout and the fragment transaction
 * stay here.
 */
package com.bl.blcj.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bl.blcj.R;
import com.bl.blcj.fragment.BLQuanBuNodeFragment;

/** Study notes (学习笔记): hosts the list of all notes. */
public class BLBiJiActivity extends BaseActivity {
    /**
     * Overridden by subclasses to change the text of the title bar.
     */
    protected String getTitleText() {
        return "学习笔记";
    }

    protected Fragment createFragment() {
        return new BLQuanBuNodeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qbank_host;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText(getTitleText());
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        // replace puts the fragment into qbank_container; createFragment is called once per
        // initView.
        getSupportFragmentManager().beginTransaction().replace(R.id.qbank_container, createFragment()).commit();
    }
}
