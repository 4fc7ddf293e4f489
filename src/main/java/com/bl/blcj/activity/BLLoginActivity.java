/*
 * Shows a login form that takes a phone number and password, checks that neither is blank and
 * hands them to LoginPresenter, which reports back through onLoginSuccess. The phone field is
 * prefilled from the saved account when the screen is built and again each time it resumes. In
 * debuggable builds, tapping the phone field opens a popup of preset accounts that fills both
 * fields. On success the session is stored in UserSession, BLExcessiveActivity is closed, a
 * "LoginSuccess" broadcast is sent and the home screen opens.
 */
package com.bl.blcj.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.contract.LoginContract;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.request.LoginPresenter;
import com.bl.blcj.httpbean.BLLoginBean;
import com.bl.blcj.utils.ActivityStack;
import com.bl.blcj.utils.IntentUtils;

/**
 * 登录页面
 */
public class BLLoginActivity extends BaseActivity implements LoginContract.LoginView {

    @BindView(R.id.tile_text)
    TextView tileText;
    @BindView(R.id.title_backImage)
    ImageView titleBackImage;
    @BindView(R.id.ligon_phone_linearlayout)
    LinearLayout ligonPhoneLinearlayout;
    @BindView(R.id.ligon_phone)
    EditText ligonPhone;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_forget_password)
    TextView loginForgetPassword;
    @BindView(R.id.login_register)
    TextView loginRegister;
    @BindView(R.id.login_btn)
    TextView loginBtn;

    /**
     * Trimmed values captured on the last login tap; onLoginSuccess stores these, not whatever the
     * fields hold when the reply arrives.
     */
    private String phoneInput, passwordInput;
    private ListPopupWindow phonePopup;
    /**
     * presetPhones and presetPasswords are parallel arrays: a popup row's index picks the entry
     * from both.
     */
    private String[] presetPhones = new String[]{"13800000001", "13800000002", "13800000003", "13800000004", "13800000005"};
    private String[] presetPasswords = new String[]{"YOUR_PASSWORD", "YOUR_PASSWORD", "YOUR_PASSWORD", "YOUR_PASSWORD", "YOUR_PASSWORD"};

    private LoginPresenter loginPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        tileText.setText(R.string.login);

        String phone = UserSession.getAccount();
        if (!TextUtils.isEmpty(phone)) {
            ligonPhone.setText(phone);
        }

        phonePopup = new ListPopupWindow(context);
        phonePopup.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, presetPhones));
        phonePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        phonePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        phonePopup.setAnchorView(ligonPhoneLinearlayout);
        // Non-modal, so touches outside the list still reach the screen beneath while it is open.
        phonePopup.setModal(false);
        phonePopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fills both fields from the same index; for example, the third row fills the
                // third phone and the third password.
                ligonPhone.setText(presetPhones[position]);
                loginPassword.setText(presetPasswords[position]);
                phonePopup.dismiss();
            }
        });
        ligonPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean debuggable = isDebuggable(context);       //debug模式可展示列表
                if (debuggable) {
                    phonePopup.show();
                }
            }
        });
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the app's flags, and returns false if reading the info
     * throws.
     */
    private boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {

        }
        return debuggable;
    }

    @OnClick({R.id.title_backImage, R.id.login_register, R.id.login_forget_password, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_backImage:
                finish();
                break;
            case R.id.login_register:
                IntentUtils.startActivity(context, BLRegisterActivity.class, false);
                break;
            case R.id.login_forget_password:
                IntentUtils.startActivity(context, BLForgetPhoneActivity.class, false);
                break;
            case R.id.login_btn:
                // The phone is checked before the password, so only the first blank field is
                // reported.
                phoneInput = ligonPhone.getText().toString().trim();
                passwordInput = loginPassword.getText().toString().trim();
                if (TextUtils.isEmpty(phoneInput)) {
                    ToastUtils.show("请输入手机号");
                } else if (TextUtils.isEmpty(passwordInput)) {
                    ToastUtils.show("请输入密码");
                } else {
                    // Created on the first valid tap and reused for later attempts.
                    if (loginPresenter == null) {
                        loginPresenter = new LoginPresenter(this);
                    }
                    loginPresenter.login(phoneInput, passwordInput);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a saved account replaces the field text; an empty saved
        // account leaves the typed text alone.
        String phone = UserSession.getAccount();
        if (!TextUtils.isEmpty(phone)) {
            ligonPhone.setText(phone);
        }
    }

    @Override
    public void onLoginSuccess(BLLoginBean blLoginBean) {
        // The account and password come from the captured inputs, the rest from the server's data
        // object, so getData() must be non-null here.
        UserSession.setPassword(passwordInput);
        UserSession.setToken(blLoginBean.getData().getToken());
        UserSession.setAccount(phoneInput);
        UserSession.setUserName(blLoginBean.getData().getUname());
        UserSession.setHeadImage(blLoginBean.getData().getHead_img());
        UserSession.setSex(blLoginBean.getData().getSex());
        UserSession.setUserId(blLoginBean.getData().getMember_id());
        ToastUtils.show(blLoginBean.getMessage());
        ActivityStack.getInstance().finishActivity(BLExcessiveActivity.class);
        Intent intent = new Intent("LoginSuccess");
        // Sent with no receiver permission, so any receiver registered for the "LoginSuccess"
        // action gets it.
        sendBroadcast(intent,null);
        IntentUtils.startActivity(context, BLHomeActivity.class, true);
    }
}
