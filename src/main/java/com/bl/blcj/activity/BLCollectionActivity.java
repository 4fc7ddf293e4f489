/*
 * Collection screen with two tabs, new and all, that switch the pages of a ViewPagerUtils through
 * a radio group. initView builds the two fragments in a fixed order and hands them to the pager,
 * so page 0 is the new tab and page 1 is the all tab. onCheckedChanged relies on that order, and
 * the back image closes the screen.
 */
package com.bl.blcj.activity;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.adapter.FragmentListPagerAdapter;
import com.bl.blcj.fragment.BLNewCollectionFragment;
import com.bl.blcj.fragment.BLQuanBuCollectionFragment;
import com.bl.blcj.utils.ViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

public class BLCollectionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initView() {
        // Tab changes only move the pager; the listener is set here, before the pages exist.
        studyRadiogroup.setOnCheckedChangeListener(this);
        List<Fragment> list = new ArrayList<>();
        list.add(new BLNewCollectionFragment());
        list.add(new BLQuanBuCollectionFragment());
        // The order of the fragments in this list fixes the page indices used by onCheckedChanged.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), list);
        studyViewpager.setAdapter(adapter);
        studyViewpager.setScanScroll(false);
    }

    @OnClick(R.id.study_image_bc)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab maps to a fixed page, new to 0 and all to 1, and the other button is unchecked
        // by hand; any other id changes nothing.
        switch (checkedId) {
            case R.id.study_newcollection:
                studyQuanbucollection.setChecked(false);
                studyViewpager.setCurrentItem(0);
                break;
            case R.id.study_quanbucollection:
                studyNewcollection.setChecked(false);
                studyViewpager.setCurrentItem(1);
                break;
        }
    }
}
