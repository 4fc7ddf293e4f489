/*
 * Download management screen with two download-list fragments in a pager, switched by two radio
 * buttons. An edit button puts both fragments into selection mode together and blocks page
 * switching while editing.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.adapter.FragmentListPagerAdapter;
import com.bl.blcj.fragment.BLLiveBackDownFragment;
import com.bl.blcj.fragment.BLLuBoDownFragment;
import com.bl.blcj.utils.ViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存管理
 */

public class BLDownManageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.study_image_bc)
    ImageView studyImageBc;
    @BindView(R.id.study_newcollection)
    RadioButton studyNewcollection;
    @BindView(R.id.study_quanbucollection)
    RadioButton studyQuanbucollection;
    @BindView(R.id.study_radiogroup)
    RadioGroup studyRadiogroup;
    @BindView(R.id.study_viewpager)
    ViewPagerUtils studyViewpager;
    @BindView(R.id.down_manage_bianji)
    TextView downManageBianji;


    /**
     * Kept so toggleEditMode can reach both pages directly; they sit at pager index 0 and 1.
     */
    private BLLuBoDownFragment luboFragment;
    private BLLiveBackDownFragment liveBackFragment;
    /**
     * Mirrors the edit button label; while true, radio changes do not move the pager.
     */
    private boolean isEditing = false; // 跟踪编辑状态

    @Override
    public int getLayoutId() {
        return R.layout.activity_down_manage;
    }

    @Override
    public void initData() {
        studyRadiogroup.setOnCheckedChangeListener(this);
        List<Fragment> fragmentList = new ArrayList<>();
        luboFragment = new BLLuBoDownFragment();
        liveBackFragment = new BLLiveBackDownFragment();
        fragmentList.add(luboFragment);
        fragmentList.add(liveBackFragment);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        studyViewpager.setAdapter(adapter);
        studyViewpager.setScanScroll(false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.study_newcollection:
                if (isEditing) {
                    return;
                }
                studyQuanbucollection.setChecked(false);
                studyViewpager.setCurrentItem(0);
                break;
            case R.id.study_quanbucollection:
                if (isEditing) {
                    return;
                }
                studyNewcollection.setChecked(false);
                studyViewpager.setCurrentItem(1);
                break;
        }
    }

    @OnClick({R.id.study_image_bc, R.id.down_manage_bianji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.study_image_bc:
                finish();
                break;
            case R.id.down_manage_bianji:
                toggleEditMode();
                break;
        }
    }

    /**
     * The button label holds the toggle state: "编辑" turns editing on and relabels the button "取消",
     * and any other label turns it off. Both fragments always change together, so the two pages
     * stay in the same mode.
     */
    public void toggleEditMode() {
        if (downManageBianji.getText().equals("编辑")) {
            downManageBianji.setText("取消");
            isEditing = true;
            luboFragment.setSelectionMode(true);
            liveBackFragment.setSelectionMode(true);
        } else {
            luboFragment.setSelectionMode(false);
            liveBackFragment.setSelectionMode(false);
            downManageBianji.setText("编辑");
            isEditing = false;
        }
    }


}
