/*
 * Lists a course's audition videos. loadData requests the course details for the "id" argument,
 * and onDataLoaded hands the list inside the video audition block to the shared list base class,
 * which AuditionAdapter renders.
 */
package com.bl.blcj.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.blcj.adapter.AuditionAdapter;
import com.bl.blcj.httpbean.BLDetailsClassBean;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.DetailsRequest;

/** Course catalog tab: the course's audition videos (argument "id"); a tap plays one. */
public class BLClassCatalogFragment extends BLStudyListFragment<BLDetailsClassBean.DataBean.VideoAuditionBean.ListBeanX> {

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new AuditionAdapter(items, context);
    }

    @Override
    public void loadData() {
        new DetailsRequest(this).requestDetails(getArguments().getString("id"));
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
        BLDetailsClassBean.DataBean data = ((BLDetailsClassBean) bean).getData();
        // Missing data or a missing audition block passes null to showItems.
        showItems(data != null && data.getVideo_audition() != null ? data.getVideo_audition().getList() : null);
    }
}
