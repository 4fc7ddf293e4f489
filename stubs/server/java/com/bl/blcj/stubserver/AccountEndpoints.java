// Replacement of the app's backend server for local runs and tests: account endpoints (/api/member/...).
package com.bl.blcj.stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import static com.bl.blcj.stubserver.ReplacementServer.fail;
import static com.bl.blcj.stubserver.ReplacementServer.ok;
import static com.bl.blcj.stubserver.ReplacementServer.str;

public class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Map<String, ReplacementServer.Endpoint> routes, State state) {
        routes.put("/api/member/getPhoneCode", b -> getPhoneCode(state, b));
        routes.put("/api/member/register", b -> register(state, b));
        routes.put("/api/member/login", b -> login(state, b));
        routes.put("/api/member/resetPwdOne", b -> resetPwdOne(state, b));
        routes.put("/api/member/resetPwdTwo", b -> resetPwdTwo(state, b));
        routes.put("/api/member/editPwd", b -> editPwd(state, b));
    }

    static JsonObject getPhoneCode(State state, JsonObject b) {
        String phone = str(b, "phone");
        if (phone == null || !phone.matches("\\d{11}")) {
            return fail(400, "手机号格式错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return ok("发送成功", null);
    }

    static JsonObject register(State state, JsonObject b) {
        String phone = str(b, "username");
        String code = str(b, "sms_code");
        if (phone == null || code == null || !code.equals(state.codes.get(phone))) {
            return fail(400, "验证码错误");
        }
        JsonObject member = state.data.getAsJsonObject("member").deepCopy();
        member.addProperty("member_id", state.newMemberId());
        member.addProperty("pwd", str(b, "pwd"));
        member.addProperty("login_type", str(b, "login_type"));
        if (state.members.putIfAbsent(phone, member) != null) {
            return fail(400, "该手机号已注册");
        }
        return ok("注册成功", profile(member, state.newToken(member)));
    }

    static JsonObject login(State state, JsonObject b) {
        JsonObject member = state.members.get(String.valueOf(str(b, "username")));
        if (member == null) {
            return fail(400, "用户不存在");
        }
        if (!Objects.equals(str(member, "pwd"), str(b, "pwd"))) {
            return fail(400, "密码错误");
        }
        return ok("登录成功", profile(member, state.newToken(member)));
    }

    static JsonObject resetPwdOne(State state, JsonObject b) {
        String phone = String.valueOf(str(b, "username"));
        String code = str(b, "sms_code");
        if (code == null || !code.equals(state.codes.get(phone))) {
            return fail(400, "验证码错误");
        }
        if (!state.members.containsKey(phone)) {
            return fail(400, "用户不存在");
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        state.resetKeys.put(phone, key);
        JsonObject data = new JsonObject();
        data.addProperty("reset_key", key);
        return ok("验证成功", data);
    }

    static JsonObject resetPwdTwo(State state, JsonObject b) {
        String phone = String.valueOf(str(b, "username"));
        String key = str(b, "reset_key");
        if (key == null || !key.equals(state.resetKeys.get(phone))) {
            return fail(400, "重置凭证无效");
        }
        String pwd = str(b, "pwd");
        if (pwd == null || !pwd.equals(str(b, "pwd_yz"))) {
            return fail(400, "两次密码不一致");
        }
        state.members.get(phone).addProperty("pwd", pwd);
        state.resetKeys.remove(phone);
        return ok("密码重置成功", null);
    }

    static JsonObject editPwd(State state, JsonObject b) {
        JsonObject member = state.memberByToken(str(b, "token"));
        if (member == null) {
            return fail(401, "请先登录");
        }
        if (!Objects.equals(str(member, "pwd"), str(b, "old_pwd"))) {
            return fail(400, "原密码错误");
        }
        String pwd = str(b, "pwd");
        if (pwd == null || !pwd.equals(str(b, "pwd_yz"))) {
            return fail(400, "两次密码不一致");
        }
        member.addProperty("pwd", pwd);
        return ok("修改成功", null);
    }

    /** data answered by register and login: token, member_id, uname, head_img, sex. */
    static JsonObject profile(JsonObject member, String token) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        for (String key : new String[] {"member_id", "uname", "head_img", "sex"}) {
            data.add(key, member.get(key));
        }
        return data;
    }
}
