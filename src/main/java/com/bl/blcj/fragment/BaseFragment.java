/*
 * Base for the app's fragments and the HttpView that presenters report to. On attach it keeps the
 * activity as context. onCreateView inflates getLayoutId() and binds views with ButterKnife.
 * onViewCreated then runs initView, initData and loadData in that order, so views exist before
 * data is requested. onDataError shows a toast with the message, and onDestroyView releases the
 * bindings.
 */
package com.bl.blcj.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.HttpView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Inflates getLayoutId(), binds the views, then runs initView(), initData() and loadData(). */
public abstract class BaseFragment extends Fragment implements HttpView {
    /** The host activity. */
    protected Context context;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context host) {
        super.onAttach(host);
        // Set before any view callback runs, so subclasses can use context in initView.
        context = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false means the view is not attached to container here; the fragment system attaches it.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Keeps the Unbinder, which onDestroyView needs to release the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses rely on this order: for example, adapters created in initView exist before a
        // reply triggered by loadData arrives.
        initView();
        initData();
        loadData();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    /** Loads (and reloads) the page's data. */
    public void loadData() {
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
    }

    @Override
    public void onDataError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind call in onCreateView, once for each created view.
        unbinder.unbind();
    }
}
