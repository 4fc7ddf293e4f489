/*
 * Supplies one pager tab per notice subject, creating fragments of a given class by reflection.
 * Fragments are cached by subject id, so the same subject gets back the same fragment instance.
 * Page titles come from subject titles, with "未知" as the fallback.
 */
package com.bl.blcj.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bl.blcj.httpbean.BLNoticeSubjectBean;

import java.util.List;

public class NoticeSubjectPagerAdapter<T extends Fragment> extends androidx.fragment.app.FragmentPagerAdapter {
    private List<BLNoticeSubjectBean.DataBean.ListBean> subjects;
    /**
     * Keyed by the numeric subject id, not by page position.
     */
    private SparseArray<T> fragmentCache = new SparseArray<>();
    private Class<T> fragmentClass;
    private int tabPosition;
    private int tabSelectedIndex;
    private int tabCount;

    public NoticeSubjectPagerAdapter(FragmentManager fm,List<BLNoticeSubjectBean.DataBean.ListBean> subjects, Class<T> fragmentClass) {
        super(fm);
        this.fragmentClass = fragmentClass;
        if (subjects != null) {
            this.subjects=subjects;
        }
    }

    @Override
    public int getCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String name;
        // A position beyond the list or an empty title both give "未知".
        if (subjects.size() > position) {
            String courseName = subjects.get(position).getTitle();
            name = TextUtils.isEmpty(courseName) ? "未知" : courseName;
        } else {
            name = "未知";
        }
        return name;
    }

    @Override
    public T getItem(int position) {
        // Subject ids must be decimal integer strings, since Integer.parseInt throws otherwise.
        // The parsed id is both the cache key and the value stored in the arguments under
        // "subiectId".
        int subjectId = Integer.parseInt(subjects.get(position).getId());
        T fragment = fragmentCache.get(subjectId);
        if (fragment == null) {
            fragment = createFragment(fragmentClass);
            Bundle bundle = new Bundle();
            bundle.putInt("subiectId", subjectId);
            fragment.setArguments(bundle);

            fragmentCache.put(subjectId, fragment);
        }
        return fragment;
    }

    /**
     * 反射创建指定的Fragment
     */
    public T createFragment(Class<T> clz) {
        // newInstance needs an accessible no-argument constructor; any exception is caught and
        // null is returned.
        T fragment = null;
        try {
            fragment = clz.newInstance();
        } catch (Exception ex) {
        }
        return fragment;
    }


    /**
     * POSITION_NONE marks every page as changed whenever notifyDataSetChanged is called, so the
     * pager re-instantiates pages instead of keeping them in place.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
