/*
 * Connects a BLLoginActivity to its layout. The constructor looks up eight views under a root
 * view, stores them in the activity's fields, and gives four of them click listeners that all
 * forward to the activity's onViewClicked. unbind reverses this. The two must run in that order,
 * once each, since unbind throws when the bindings are already cleared.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;

public class BLLoginActivity_ViewBinding implements Unbinder {
  private BLLoginActivity target;

  /**
   * The four clickable views are also kept here so that unbind can detach their listeners after
   * the activity's own fields have been nulled.
   */
  private View viewLoginBtn;

  private View viewLoginForgetPassword;

  private View viewLoginRegister;

  private View viewTitleBackImage;

  /**
   * Uses the window's decor view as the lookup root, so any view in the activity's content can be
   * found.
   */
  public BLLoginActivity_ViewBinding(BLLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLLoginActivity_ViewBinding(final BLLoginActivity target, View source) {
    this.target = target;

    View view;
    target.ligonPhone = Utils.findRequiredViewAsType(source, R.id.ligon_phone, "field 'ligonPhone'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    // findRequiredView throws when the id is absent and castView throws when the view is not a
    // TextView, so a layout change fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    viewLoginBtn = view;
    // All four listeners call the same onViewClicked, which has to tell the source apart by view
    // id. The debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_password, "field 'loginForgetPassword' and method 'onViewClicked'");
    target.loginForgetPassword = Utils.castView(view, R.id.login_forget_password, "field 'loginForgetPassword'", TextView.class);
    viewLoginForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onViewClicked'");
    target.loginRegister = Utils.castView(view, R.id.login_register, "field 'loginRegister'", TextView.class);
    viewLoginRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ligonPhoneLinearlayout = Utils.findRequiredViewAsType(source, R.id.ligon_phone_linearlayout, "field 'ligonPhoneLinearlayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_backImage, "field 'titleBackImage' and method 'onViewClicked'");
    target.titleBackImage = Utils.castView(view, R.id.title_backImage, "field 'titleBackImage'", ImageView.class);
    viewTitleBackImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tileText = Utils.findRequiredViewAsType(source, R.id.tile_text, "field 'tileText'", TextView.class);
  }

  @Override
  public void unbind() {
    BLLoginActivity target = this.target;
    // A second call throws here, because the first call nulls target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ligonPhone = null;
    target.loginPassword = null;
    target.loginBtn = null;
    target.loginForgetPassword = null;
    target.loginRegister = null;
    target.ligonPhoneLinearlayout = null;
    target.titleBackImage = null;
    target.tileText = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views keeping
    // it reachable.
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewLoginForgetPassword.setOnClickListener(null);
    viewLoginForgetPassword = null;
    viewLoginRegister.setOnClickListener(null);
    viewLoginRegister = null;
    viewTitleBackImage.setOnClickListener(null);
    viewTitleBackImage = null;
  }
}
