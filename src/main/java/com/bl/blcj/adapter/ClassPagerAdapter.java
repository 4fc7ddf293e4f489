/*
 * Supplies the pages of a FragmentPagerAdapter: one page per title, each an instance of a single
 * Fragment class. getItem builds a page on first request, passes its title under "KEY_MOLD" and
 * caches it by position in a SparseArray. Later requests for that position reuse the cached page.
 * getPageTitle shows the title, or "未知" when there is none.
 */
package com.bl.blcj.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ClassPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<String> titles;
    private Class<T> fragmentClass;
    private SparseArray<T> fragments=new SparseArray<>();

    /**
     * A null titles list leaves the field null, which getCount reports as zero pages.
     */
    public ClassPagerAdapter(FragmentManager fragmentManager, List<String> titles, Class<T> fc) {
        super(fragmentManager);
        this.fragmentClass=fc;
        if (titles != null){
            this.titles=titles;
        }
    }
    @Override
    public int getCount() {
        return titles==null?0:titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Fallback shown when position is beyond the list or the title there is empty, e.g. titles
        // ["a", ""] gives "未知" for position 1.
        String title="未知";
        if (titles.size()>position){
            String t=titles.get(position);
            if (!TextUtils.isEmpty(t)){
                title=t;
            }
        }
        return title;
    }

    @Override
    public T getItem(int position) {
        String type=titles.get(position);
        // The cache is keyed by position, so asking for position 2 twice returns the same fragment
        // with the arguments set the first time.
        T t=fragments.get(position);
        if (t==null){
            t=createFragment(fragmentClass);
            Bundle args=new Bundle();
            args.putString("KEY_MOLD",type);
            t.setArguments(args);
            fragments.put(position,t);
        }
        return t;
    }

    /**
     * Builds the page through its no-argument constructor; if newInstance throws, null is
     * returned.
     */
    public T createFragment(Class<T> fc){
        T t=null;
        try {
            t=fc.newInstance();
        } catch (Exception ex) {
        }
        return t;
    }

    @Override
    public int getItemPosition(Object object) {
        // No page keeps its position, so pages are always rebuilt
        return POSITION_NONE;
    }
}
