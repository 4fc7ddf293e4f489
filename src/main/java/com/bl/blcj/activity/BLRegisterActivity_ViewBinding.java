/*
 * Wires BLRegisterActivity's @BindView fields and its @OnClick handler to the layout. Six fields
 * are filled from view ids, and the code button, register button and back view all forward clicks
 * to onViewClicked with the clicked view, which then switches on its id. unbind clears the fields
 * and detaches the three listeners, and it may run only once.
 */
package com.bl.blcj.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.blcj.R;
import com.bl.blcj.customview.TimeView;

public class BLRegisterActivity_ViewBinding implements Unbinder {
  private BLRegisterActivity target;

  private View viewRegisterBtn;

  private View viewRegisterPhonecodeBtn;

  private View viewRegisterBack;

  /**
   * Looks views up from the window's decor view, so the content view must already be set or the
   * required lookups throw.
   */
  public BLRegisterActivity_ViewBinding(BLRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BLRegisterActivity_ViewBinding(final BLRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.registerPhoneHint = Utils.findRequiredViewAsType(source, R.id.register_phone_hint, "field 'registerPhoneHint'", EditText.class);
    target.ligonPhone = Utils.findRequiredViewAsType(source, R.id.ligon_phone, "field 'ligonPhone'", EditText.class);
    target.registerPhonecode = Utils.findRequiredViewAsType(source, R.id.register_phonecode, "field 'registerPhonecode'", TextView.class);
    // The code button and register button are both fields and click targets, so one lookup serves
    // both; castView fails if the layout's view is not of the field's type.
    view = Utils.findRequiredView(source, R.id.register_phonecode_btn, "field 'registerPhonecodeBtn' and method 'onViewClicked'");
    target.registerPhonecodeBtn = Utils.castView(view, R.id.register_phonecode_btn, "field 'registerPhonecodeBtn'", TimeView.class);
    viewRegisterPhonecodeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.registerPhonecodeEdi = Utils.findRequiredViewAsType(source, R.id.register_phonecode_edi, "field 'registerPhonecodeEdi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", TextView.class);
    viewRegisterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view has a listener but no field in the activity, so only this binding holds a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.register_back, "method 'onViewClicked'");
    viewRegisterBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BLRegisterActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching listener views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerPhoneHint = null;
    target.ligonPhone = null;
    target.registerPhonecode = null;
    target.registerPhonecodeBtn = null;
    target.registerPhonecodeEdi = null;
    target.registerBtn = null;

    viewRegisterPhonecodeBtn.setOnClickListener(null);
    viewRegisterPhonecodeBtn = null;
    viewRegisterBtn.setOnClickListener(null);
    viewRegisterBtn = null;
    viewRegisterBack.setOnClickListener(null);
    viewRegisterBack = null;
  }
}
