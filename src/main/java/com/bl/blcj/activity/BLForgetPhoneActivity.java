/*
 * Runs a two-step password reset on one screen. Step one sends an SMS code through
 * SmsCodePresenter and checks the phone and code with ResetPwdStepOneApi, which returns a reset
 * key. Step two swaps the visible panel and submits the new password twice, along with that key,
 * through ResetPwdStepTwoApi. All buttons share onClick, which re-reads the phone field before
 * every branch. A successful reset closes the page.
 */
package com.bl.blcj.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.api.ResetPwdStepOneApi;
import com.bl.blcj.api.ResetPwdStepTwoApi;
import com.bl.blcj.contract.PhoneCodeContract;
import com.bl.blcj.customview.TimeView;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.httpbean.BLPhoneCode;
import com.bl.blcj.httpbean.BLResetPwdOneBean;
import com.bl.blcj.httpbean.BLResetPwdTwoBean;
import com.bl.blcj.net.ResultCallback;
import com.bl.blcj.request.SmsCodePresenter;

/** 忘记密码: step one checks phone and SMS code, step two sets the new password, then back to login. */
public class BLForgetPhoneActivity extends BaseActivity implements PhoneCodeContract.PhoneCodeView, View.OnClickListener {
    private EditText phoneEdit, codeEdit, passwordEdit, passwordAgainEdit;
    private TimeView codeBtn;
    private View stepOne, stepTwo;
    private SmsCodePresenter codePresenter;
    /**
     * phone is re-read from the input on every click. resetKey is set only by a successful step
     * one and is sent with step two.
     */
    private String phone, resetKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_phone;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText("忘记密码");
        phoneEdit = findViewById(R.id.forget_phone);
        codeEdit = findViewById(R.id.forget_code);
        passwordEdit = findViewById(R.id.forget_password);
        passwordAgainEdit = findViewById(R.id.forget_password_again);
        codeBtn = findViewById(R.id.forget_code_btn);
        stepOne = findViewById(R.id.forget_step_one);
        stepTwo = findViewById(R.id.forget_step_two);
        // The activity itself is the one click listener for back, send code, next and submit.
        for (int id : new int[]{R.id.title_backImage, R.id.forget_code_btn, R.id.forget_next, R.id.forget_submit}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Read before the switch, so step two submits whatever the phone field holds at that
        // moment.
        phone = phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.title_backImage:
                finish();
                break;
            case R.id.forget_code_btn:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                } else {
                    // codeBtn is started before the request is sent, so it is started even when
                    // the request later fails.
                    codeBtn.start(60);
                    // Created on first use and reused for later code requests.
                    if (codePresenter == null) {
                        codePresenter = new SmsCodePresenter(this);
                    }
                    codePresenter.requestCode(phone, 1);
                }
                break;
            case R.id.forget_next:
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码");
                } else {
                    new ResetPwdStepOneApi().resetPwdStepOne(phone, code, new ResultCallback<BLResetPwdOneBean>() {
                        @Override
                        public void onSuccess(BLResetPwdOneBean bean) {
                            // The key from this response is what step two sends with the new
                            // password.
                            resetKey = bean.getData().getReset_key();
                            // The panels switch only after the server has accepted the phone and
                            // code.
                            stepOne.setVisibility(View.GONE);
                            stepTwo.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtils.show(message);
                        }
                    });
                }
                break;
            case R.id.forget_submit:
                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("请输入新密码");
                } else {
                    // Only the first password is checked for emptiness here; the repeated one is
                    // sent as typed.
                    new ResetPwdStepTwoApi().resetPwdStepTwo(phone, resetKey, password,
                            passwordAgainEdit.getText().toString().trim(), new ResultCallback<BLResetPwdTwoBean>() {
                        @Override
                        public void onSuccess(BLResetPwdTwoBean bean) {
                            ToastUtils.show(bean.getMessage());
                            finish();
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtils.show(message);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        // Whatever text the presenter reports is shown as a toast.
        ToastUtils.show(msg);
    }

    @Override
    public void onPhoneCodeResult(BLPhoneCode blPhoneCode) {
        // The code response's message is toasted; the code itself is typed by the user into
        // codeEdit.
        ToastUtils.show(blPhoneCode.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops codeBtn when the page goes away, including when no code was ever requested.
        codeBtn.stop();
    }
}
