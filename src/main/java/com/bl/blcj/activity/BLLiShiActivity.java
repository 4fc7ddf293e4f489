/*
 * Shows the practice history screen: a titled page with a tab bar over a pager of four
 * BLLishiFragment pages, and a back image that closes it.
 */
package com.bl.blcj.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.adapter.ClassPagerAdapter;
import com.bl.blcj.fragment.BLLishiFragment;
import com.bl.blcj.utils.ViewPagerUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class BLLiShiActivity extends BaseActivity {
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.lishi_tablayout)
    TabLayout lishiTablayout;
    @BindView(R.id.lishi_viewpager)
    ViewPagerUtils lishiViewpager;

    @Override
    public void initData() {
        tileText.setText(R.string.study_lianxilishi);
        // The titles list sets both the number and the order of tabs; ClassPagerAdapter receives
        // it together with the fragment class.
        ArrayList<String> titles = new ArrayList<String>();
        titles.add("考点练习");
        titles.add("章节练习");
        titles.add("历年真题");
        titles.add("模拟考试");
        ClassPagerAdapter classPagerAdapter = new ClassPagerAdapter(getSupportFragmentManager(), titles, BLLishiFragment.class);
        lishiViewpager.setAdapter(classPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab
        // selection and pager page in step.
        lishiTablayout.setupWithViewPager(lishiViewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lianxils;
    }

    @OnClick(R.id.title_backImage)
    public void onViewClicked() {
        finish();
    }
}
