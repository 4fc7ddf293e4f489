/*
 * Lets the user change the password. submit reads the three fields, stops locally only when the
 * old or new password is empty, and sends all three to ChangePasswordRequest. On success the
 * stored session password is replaced and the screen closes. On failure the server's message is
 * shown and the screen stays open.
 */
package com.bl.blcj.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bl.blcj.R;
import com.bl.blcj.api.ChangePasswordRequest;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.httpbean.BLMyChangePwBean;
import com.bl.blcj.net.ResultCallback;

/** 修改密码: old password, new password twice. */
public class BLMyChangePwActivity extends BaseActivity {
    private EditText oldEdit, newEdit, confirmEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pw;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tile_text)).setText("修改密码");
        oldEdit = findViewById(R.id.change_old_pwd);
        newEdit = findViewById(R.id.change_new_pwd);
        confirmEdit = findViewById(R.id.change_confirm_pwd);
        findViewById(R.id.title_backImage).setOnClickListener(finishOnClick);
        findViewById(R.id.change_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Inputs are trimmed, so leading or trailing spaces never reach the request.
        String oldPwd = oldEdit.getText().toString().trim();
        final String newPwd = newEdit.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            ToastUtils.show("请输入密码");
            return;
        }
        // The confirmation is not compared with the new password here; it is passed as the third
        // argument and left to the request.
        new ChangePasswordRequest().changePassword(oldPwd, newPwd, confirmEdit.getText().toString().trim(),
                new ResultCallback<BLMyChangePwBean>() {
                    @Override
                    public void onSuccess(BLMyChangePwBean bean) {
                        // The session copy changes only inside onSuccess, so a rejected change
                        // keeps the old stored password; newPwd is final so this callback can read
                        // it.
                        UserSession.setPassword(newPwd);
                        ToastUtils.show(bean.getMessage());
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                });
    }
}
