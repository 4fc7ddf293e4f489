/*
 * Shows one notice type's notices as a list page. The base list fragment calls createAdapter
 * during view setup, loadData asks NoticePresenter for notices, and onDataLoaded hands the
 * returned list to showItems.
 */
package com.bl.blcj.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.adapter.NoticeAdapter;
import com.bl.blcj.httpbean.BLNoticeListBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.NoticePresenter;

/** One notice type's notices (argument "subiectId", the type id), a page in BLNoticeActivity. */
public class BLNoticeListFragment extends BLStudyListFragment<BLNoticeListBean.DataBean.ListBean> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new NoticeAdapter(context, items);
    }

    @Override
    public void loadData() {
        // Requests page 1 with 20 items. getArguments() must be set and should carry the
        // "subiectId" int.
        new NoticePresenter(this).loadNotices(1, 20, getArguments().getInt("subiectId"));
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        BLNoticeListBean.DataBean data = ((BLNoticeListBean) bean).getData();
        // A missing data block is passed as null, which showItems treats as an empty list.
        showItems(data != null ? data.getList() : null);
    }
}
