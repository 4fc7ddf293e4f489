/*
 * Base for the app's screens. onCreate stores the activity as context, sets the layout from
 * getLayoutId(), binds ButterKnife fields, creates the loading dialog and registers with
 * ActivityStack. It then calls initView() and initData() in that order, so both hooks can already
 * use found views. It also serves as the HttpView for presenters: loaded beans are ignored unless
 * a subclass overrides onDataLoaded, and error messages are toasted.
 */
package com.bl.blcj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.httpbean.BaseHttpBean;
import com.bl.blcj.request.HttpView;
import com.bl.blcj.utils.ActivityStack;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Sets the layout, binds the views, then runs initView() and initData(). */
public abstract class BaseActivity extends AppCompatActivity implements HttpView {
    protected Context context;
    protected Activity mActivity;
    protected Dialog loadingDialog;
    private Unbinder unbinder;
    /** Closes the screen (the title bar's back icon). */
    protected final View.OnClickListener finishOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields point at this activity, for code that needs a Context or an Activity.
        context = mActivity = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        loadingDialog = new ProgressDialog(this);
        ActivityStack.getInstance().addActivity(this);
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onDataLoaded(BaseHttpBean bean) {
    }

    @Override
    public void onDataError(String message) {
        ToastUtils.show(message);
    }

    /**
     * Undoes onCreate's setup: dismisses the dialog, clears the bindings and removes itself from
     * ActivityStack, then calls super.
     */
    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        unbinder.unbind();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
