/*
 * Handles sign-up: it reads phone, password and SMS code from the form, requests a verification
 * code, registers through RegisterPresenter and, on success, logs straight in with the same phone
 * and password before opening the home screen. Results come back through the view callbacks of the
 * three contracts: onRegisterSuccess starts the login, and onLoginSuccess stores the session.
 * phone and password are saved as fields at the register click so those later callbacks can reuse
 * them. Each presenter is created on first use and then kept for the activity's lifetime.
 */
package com.bl.blcj.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blcj.R;
import com.bl.blcj.config.UserSession;
import com.bl.blcj.customview.TimeView;
import com.bl.blcj.customview.ToastUtils;
import com.bl.blcj.request.SmsCodePresenter;
import com.bl.blcj.request.RegisterPresenter;
import com.bl.blcj.request.LoginPresenter;
import com.bl.blcj.httpbean.BLLoginBean;
import com.bl.blcj.httpbean.BLPhoneCode;
import com.bl.blcj.httpbean.BLRegisterBean;
import com.bl.blcj.contract.LoginContract;
import com.bl.blcj.contract.RegisterContract;
import com.bl.blcj.contract.PhoneCodeContract;
import com.bl.blcj.utils.ActivityStack;
import com.bl.blcj.utils.IntentUtils;
import com.meituan.android.walle.WalleChannelReader;

public class BLRegisterActivity extends BaseActivity implements LoginContract.LoginView, PhoneCodeContract.PhoneCodeView, RegisterContract.RegisterView {
    private LoginPresenter loginPresenter;
    private RegisterPresenter registerPresenter;
    private SmsCodePresenter phoneCodePresenter;

    @BindView(R.id.register_phone_hint)
    EditText registerPhoneHint;
    @BindView(R.id.ligon_phone)
    EditText ligonPhone;
    @BindView(R.id.register_phonecode)
    TextView registerPhonecode;
    @BindView(R.id.register_phonecode_btn)
    TimeView registerPhonecodeBtn;
    @BindView(R.id.register_phonecode_edi)
    EditText registerPhonecodeEdi;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    /**
     * channel and channelCode are overwritten on every call to getChannelCode; the register click
     * reads a local of the same name, not this field.
     */
    private String channel;
    private String channelCode;
    private String phone;
    private String password;
    /**
     * Device brand, read once when the activity object is constructed and sent with every register
     * request.
     */
    private String brand = Build.BRAND;

    @Override
    public int getLayoutId() {
        return R.layout.acticvity_register;
    }

    @Override
    public void initData() {

    }

    /**
     * One handler serves three views; the switch on the view id picks the action.
     */
    @OnClick({R.id.register_btn, R.id.register_phonecode_btn, R.id.register_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_btn:
                phone = registerPhoneHint.getText().toString().trim();
                password = ligonPhone.getText().toString().trim();
                String phoneCode = registerPhonecodeEdi.getText().toString().trim();
                // Checks run phone, then password, then code; only the first empty field is
                // reported, and no request is sent until all three are filled.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("请输入密码");
                } else if (TextUtils.isEmpty(phoneCode)) {
                    ToastUtils.show("请输入验证码");
                } else {
                    // The presenter built on the first valid submit is reused by every later
                    // submit.
                    if (registerPresenter == null) {
                        registerPresenter = new RegisterPresenter(this);
                    }
                    String channelCode = getChannelCode();
                    registerPresenter.register(phone, password, phoneCode, channelCode, brand);
                }
                break;
            case R.id.register_phonecode_btn:
                String num = registerPhoneHint.getText().toString().trim();
                if (!TextUtils.isEmpty(num)) {
                    // The 60 countdown starts before the request is sent, whatever its result; an
                    // empty phone field starts neither the countdown nor the request.
                    registerPhonecodeBtn.start(60);
                    if (phoneCodePresenter == null) {
                        phoneCodePresenter = new SmsCodePresenter(this);
                    }
                    phoneCodePresenter.requestCode(num, 0);
                } else {
                    ToastUtils.show("请输入手机号");
                }
                break;
            case R.id.register_back:
                finish();
                break;
        }
    }

    // Maps the distribution channel name to the channel code sent on registration
    private String getChannelCode() {
        // Example: a channel of "XIAOMI" fails every test except the Xiaomi one, which
        // equalsIgnoreCase matches, giving "7"; a null channel gives "1". The tests are separate
        // ifs rather than else-ifs, but because the names all differ at most one can match.
        channel = WalleChannelReader.getChannel(getApplicationContext());
        // A channel not listed below keeps the default code, as no channel does.
        channelCode = "1";
        if (channel == null) {
            channelCode = "1";
        } else {
            if (channel.equalsIgnoreCase("blcj")) {
                channelCode ="1";
            }
            if (channel.equalsIgnoreCase("Qh360")) {
                channelCode ="2";
            }
            if (channel.equalsIgnoreCase("Yyb")) {
                channelCode ="3";
            }
            if (channel.equalsIgnoreCase("Baidu")) {
                channelCode ="4";
            }
            if (channel.equalsIgnoreCase("Wdj")) {
                channelCode ="5";
            }
            if (channel.equalsIgnoreCase("Huawei")) {
                channelCode ="6";
            }
            if (channel.equalsIgnoreCase("Xiaomi")) {
                channelCode ="7";
            }
            if (channel.equalsIgnoreCase("Meizu")) {
                channelCode ="8";
            }
            if (channel.equalsIgnoreCase("Samsungapps")) {
                channelCode ="9";
            }
            if (channel.equalsIgnoreCase("Oppo")) {
                channelCode ="10";
            }
            if (channel.equalsIgnoreCase("Vivo")) {
                channelCode ="11";
            }
            if (channel.equalsIgnoreCase("Anzhi")) {
                channelCode ="12";
            }
            if (channel.equalsIgnoreCase("mumayi")) {
                channelCode ="13";
            }
            if (channel.equalsIgnoreCase("lianxiang")) {
                channelCode ="14";
            }
        }
        return channelCode;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onRegisterSuccess(BLRegisterBean blRegisterBean) {
        // A response with null data ends the flow here: no login is started and this method shows
        // no message.
        if (blRegisterBean.getData() != null) {
            if (loginPresenter == null) {
                loginPresenter = new LoginPresenter(this);
            }
            // Uses the phone and password captured at the register click, so editing the form
            // after submitting does not change the credentials used to log in.
            loginPresenter.login(phone, password);
        }
    }

    @Override
    public void onPhoneCodeResult(BLPhoneCode blPhoneCode) {
        ToastUtils.show(blPhoneCode.getMessage());
    }

    @Override
    public void onLoginSuccess(BLLoginBean blLoginBean) {
        // Only a response with data stores the session; the password saved is the one typed into
        // ligonPhone.
        if (blLoginBean.getData() != null) {
            //存储用户登录信息
            UserSession.setPassword(password);
            UserSession.setToken(blLoginBean.getData().getToken());
            UserSession.setAccount(phone);
            UserSession.setUserName(blLoginBean.getData().getUname());
            UserSession.setHeadImage(blLoginBean.getData().getHead_img());
            UserSession.setSex(blLoginBean.getData().getSex());
            UserSession.setUserId(blLoginBean.getData().getMember_id());
            ToastUtils.show(blLoginBean.getMessage());
            // Closes BLExcessiveActivity through the shared activity stack after every session
            // field is written and before the home screen is opened.
            ActivityStack.getInstance().finishActivity(BLExcessiveActivity.class);

            IntentUtils.startActivity(context, BLHomeActivity.class, true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the field being empty when onDestroy runs; stop is called on the
        // TimeView that the code button started counting.
        if (registerPhonecodeBtn != null) {
            registerPhonecodeBtn.stop();
        }
    }
}
