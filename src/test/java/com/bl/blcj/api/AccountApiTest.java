package com.bl.blcj.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bl.blcj.ServerRule;
import com.bl.blcj.ServerRule.Result;
import com.bl.blcj.httpbean.BLLoginBean;
import com.bl.blcj.httpbean.BLMyChangePwBean;
import com.bl.blcj.httpbean.BLPhoneCode;
import com.bl.blcj.httpbean.BLRegisterBean;
import com.bl.blcj.httpbean.BLResetPwdOneBean;
import com.bl.blcj.httpbean.BLResetPwdTwoBean;
import com.bl.blcj.config.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private static final String PHONE = "13800138000";

    @Rule
    public ServerRule rule = new ServerRule();

    private String register(String password) {
        Result<BLPhoneCode> code = new Result<>();
        new PhoneCodeApi().sendPhoneCode(PHONE, 0, code);
        assertNull(code.await().failure);
        Result<BLRegisterBean> reg = new Result<>();
        new RegisterApi().register(PHONE, password, rule.server.lastCode(PHONE), "", "", reg);
        assertNull(reg.await().failure);
        return rule.server.lastCode(PHONE);
    }

    private Result<BLLoginBean> login(String password) {
        Result<BLLoginBean> r = new Result<>();
        new LoginRequest().login(PHONE, password, r);
        return r.await();
    }

    @Test
    public void registerThenLogin() {
        register("secret1");
        BLLoginBean bean = login("secret1").bean;
        assertNotNull(bean.getData().getToken());
        assertEquals("1", bean.getData().getMember_id());
        assertEquals("密码错误", login("wrong").failure);

        Result<BLRegisterBean> again = new Result<>();
        new RegisterApi().register(PHONE, "x", rule.server.lastCode(PHONE), "", "", again);
        assertEquals("该手机号已注册", again.await().failure);
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        new PhoneCodeApi().sendPhoneCode(PHONE, 0, new Result<>());
        ServerRule.await(() -> rule.server.lastCode(PHONE) != null);
        Result<BLRegisterBean> reg = new Result<>();
        new RegisterApi().register(PHONE, "p", "000000".equals(rule.server.lastCode(PHONE)) ? "111111" : "000000", "", "", reg);
        assertEquals("验证码错误", reg.await().failure);
    }

    @Test
    public void resetPasswordThenLoginWithIt() {
        String code = register("old");
        Result<BLResetPwdOneBean> one = new Result<>();
        new ResetPwdStepOneApi().resetPwdStepOne(PHONE, code, one);
        String key = one.await().bean.getData().getReset_key();
        Result<BLResetPwdTwoBean> two = new Result<>();
        new ResetPwdStepTwoApi().resetPwdStepTwo(PHONE, key, "new1", "new2", two);
        assertEquals("两次密码不一致", two.await().failure);
        two = new Result<>();
        new ResetPwdStepTwoApi().resetPwdStepTwo(PHONE, key, "new1", "new1", two);
        assertNull(two.await().failure);
        assertEquals("密码错误", login("old").failure);
        assertNotNull(login("new1").bean);
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        register("first");
        UserSession.setToken(login("first").bean.getData().getToken());
        Result<BLMyChangePwBean> r = new Result<>();
        new ChangePasswordRequest().changePassword("bad", "second", "second", r);
        assertEquals("原密码错误", r.await().failure);
        r = new Result<>();
        new ChangePasswordRequest().changePassword("first", "second", "second", r);
        assertNull(r.await().failure);
        assertNotNull(login("second").bean);
    }
}
