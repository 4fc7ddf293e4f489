/*
 * Requests the notice types once in initView and, when they arrive, builds one
 * BLNoticeListFragment page per type in a ViewPager with matching tabs. An empty or failed
 * response shows the empty view instead. Once the pages exist, the page whose type id equals the
 * news_type_id extra is selected.
 */
package com.bl.blcj.activity;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bl.blcj.R;
import com.bl.blcj.adapter.NoticeSubjectPagerAdapter;
import com.bl.blcj.fragment.BLNoticeListFragment;
import com.bl.blcj.helper.EmptyView;
import com.bl.blcj.httpbean.BLNoticeSubjectBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.NoticePresenter;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/** Notices: one tab per notice type; the "news_type_id" extra picks the tab shown first. */
public class BLNoticeActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText("资讯");
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        tabLayout = findViewById(R.id.notice_tablayout);
        viewPager = findViewById(R.id.notice_viewpager);
        emptyView = new EmptyView(findViewById(R.id.notice_loadview));
        new NoticePresenter(this).loadSubjects();
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        if (bean instanceof BLNoticeSubjectBean) {
            BLNoticeSubjectBean.DataBean data = ((BLNoticeSubjectBean) bean).getData();
            // Null data and a null list are treated alike, as having no types.
            List<BLNoticeSubjectBean.DataBean.ListBean> subjects = data != null ? data.getList() : null;
            if (subjects == null || subjects.isEmpty()) {
                emptyView.showEmpty("暂无数据");
                return;
            }
            // The adapter is set before setupWithViewPager, so the tabs are created from its
            // pages.
            viewPager.setAdapter(new NoticeSubjectPagerAdapter<>(getSupportFragmentManager(), subjects, BLNoticeListFragment.class));
            tabLayout.setupWithViewPager(viewPager);
            // Without the extra, no id matches and the first page stays selected. The loop does
            // not stop at a match, so with duplicate ids the last one wins.
            String typeId = getIntent().getStringExtra("news_type_id");
            for (int i = 0; i < subjects.size(); i++) {
                if (subjects.get(i).getId().equals(typeId)) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    public void onDataError(String message) {
        // Base error handling runs first; then the empty view replaces the content.
        super.onDataError(message);
        emptyView.showEmpty("暂无数据");
    }
}
