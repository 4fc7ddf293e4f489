/*
 * Calls the account APIs directly against the stub server, without any screens, to check the
 * refusal messages no screen test reaches. Each API call fills a Result, and await() returns it
 * with failure holding the server's message or null on success. register() sends a code, registers
 * with the code the server recorded and returns that code; the reset test passes it on to the
 * first reset step.
 */
package com.bl.blcj.api;

import static org.junit.Assert.assertEquals;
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

    /**
     * Fails the test if sending the code or registering fails. It returns the server's last code
     * for the number, which the caller may use again.
     */
    private String register(String password) {
        Result<BLPhoneCode> code = new Result<>();
        new PhoneCodeApi().sendPhoneCode(PHONE, 0, code);
        assertNull(code.await().failure);
        Result<BLRegisterBean> reg = new Result<>();
        new RegisterApi().register(PHONE, password, rule.server.lastCode(PHONE), "", "", reg);
        assertNull(reg.await().failure);
        return rule.server.lastCode(PHONE);
    }

    /**
     * Returns the awaited result without asserting, so a caller can read either the bean or the
     * failure.
     */
    private Result<BLLoginBean> login(String password) {
        Result<BLLoginBean> r = new Result<>();
        new LoginRequest().login(PHONE, password, r);
        return r.await();
    }

    /** Refusals no screen test reaches (AccountTest takes the screens' register, reset and change-password paths). */
    @Test
    public void registerRefusesAWrongCodeAndARegisteredNumber() {
        // The send's result is not awaited; instead the test waits until the server has recorded a
        // code. It then picks a code that must differ: "111111" if the real one happens to be
        // "000000", otherwise "000000".
        new PhoneCodeApi().sendPhoneCode(PHONE, 0, new Result<>());
        ServerRule.await(() -> rule.server.lastCode(PHONE) != null);
        Result<BLRegisterBean> reg = new Result<>();
        new RegisterApi().register(PHONE, "p", "000000".equals(rule.server.lastCode(PHONE)) ? "111111" : "000000", "", "", reg);
        assertEquals("验证码错误", reg.await().failure);

        // The second attempt uses the current valid code, so the only reason left for a refusal is
        // the number already being registered.
        register("secret1");
        Result<BLRegisterBean> again = new Result<>();
        new RegisterApi().register(PHONE, "x", rule.server.lastCode(PHONE), "", "", again);
        assertEquals("该手机号已注册", again.await().failure);
    }

    @Test
    public void resetAndChangeRefuseMismatchedOrWrongPasswords() {
        String code = register("old");
        Result<BLResetPwdOneBean> one = new Result<>();
        new ResetPwdStepOneApi().resetPwdStepOne(PHONE, code, one);
        Result<BLResetPwdTwoBean> two = new Result<>();
        // Step one's reset key is passed to step two with two different new passwords, so the
        // refusal comes from the mismatch and not from the key.
        new ResetPwdStepTwoApi().resetPwdStepTwo(PHONE, one.await().bean.getData().getReset_key(), "new1", "new2", two);
        assertEquals("两次密码不一致", two.await().failure);

        // The login token is stored in UserSession before the change-password call. The wrong old
        // password "bad" is then what the refusal points to.
        UserSession.setToken(login("old").bean.getData().getToken());
        Result<BLMyChangePwBean> change = new Result<>();
        new ChangePasswordRequest().changePassword("bad", "second", "second", change);
        assertEquals("原密码错误", change.await().failure);
    }
}
