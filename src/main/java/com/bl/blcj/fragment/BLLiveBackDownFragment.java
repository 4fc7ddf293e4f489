/*
 * Hosts two child pages in a tabbed pager, the download list fragment first and the handout
 * fragment second. It forwards its selection mode to both and hides the tabs while editing; mode
 * changes take effect only while this fragment is resumed.
 */
package com.bl.blcj.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bl.blcj.R;
import com.bl.blcj.adapter.FragmentListPagerAdapter;
import com.bl.blcj.utils.ViewPagerUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class BLLiveBackDownFragment extends BaseFragment {

  @BindView(R.id.livebackdown_tablayout)
  TabLayout livebackdownTablayout;
  @BindView(R.id.livebackdown_viewpager)
  ViewPagerUtils livebackdownViewpager;
  private BLLiveHandoutFragment handoutFragment;
  /**
   * Kept as fields so setSelectionMode reaches the same instances that sit in the pager.
   */
  private BLLiveBackDownChildeFragment childFragment;

  @Override
  public void initData() {
    List<Fragment> list = new ArrayList<>();
    childFragment = new BLLiveBackDownChildeFragment();
    handoutFragment = new BLLiveHandoutFragment();
    list.add(childFragment);
    list.add(handoutFragment);
    FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), list);
    livebackdownViewpager.setAdapter(adapter);
    livebackdownTablayout.addTab(livebackdownTablayout.newTab().setText(R.string.kecheng_shipin_tab));
    livebackdownTablayout.addTab(livebackdownTablayout.newTab().setText(R.string.kecheng_jiangyi_tab));
    // setupWithViewPager rebuilds the tabs from the pager adapter, replacing the two just added,
    // so the titles are set again below. getTabAt(1) relies on the adapter holding two pages.
    livebackdownTablayout.setupWithViewPager(livebackdownViewpager);
    livebackdownTablayout.getTabAt(0).setText(R.string.kecheng_shipin_tab);
    livebackdownTablayout.getTabAt(1).setText(R.string.kecheng_jiangyi_tab);

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_livebackdown;
  }

  //设置窗口的模式
  public void setSelectionMode(boolean selectionMode) {
    // Calls made while not resumed are ignored, so neither the tabs nor the children change.
    if (isResumed()) {
      if (selectionMode) {
        livebackdownTablayout.setVisibility(View.GONE);
      } else {
        livebackdownTablayout.setVisibility(View.VISIBLE);
      }
      childFragment.setSelectionMode(selectionMode);
      handoutFragment.setSelectionMode(selectionMode);
    }
  }

}
