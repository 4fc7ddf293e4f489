// Replacement of the app's backend server for local runs and tests: profile, messages, feedback, upgrade and settings endpoints.
package com.bl.blcj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.bl.blcj.stubserver.ReplacementServer.fail;
import static com.bl.blcj.stubserver.ReplacementServer.ok;
import static com.bl.blcj.stubserver.ReplacementServer.send;
import static com.bl.blcj.stubserver.ReplacementServer.str;

/**
 * Member state kept on the member object: "feedback" (array), "read_messages" (array of message ids); a member
 * starts with no last lesson or live.
 * Catalogue: data/account.json.
 */
public class ProfileEndpoints {

    static void register(Map<String, ReplacementServer.Endpoint> routes, State state) {
        routes.put("/api/member/editInfo", b -> editInfo(state, b));
        routes.put("/api/member/feedback", b -> feedback(state, b));
        routes.put("/api/member/feedbackNum", b -> feedbackNum(state, b));
        routes.put("/api/member/message_list", b -> messageList(state, b));
        routes.put("/api/member/message_info", b -> messageInfo(state, b));
        routes.put("/api/lesson/learnLast", b -> learnLast(state, b));
    }

    /** Routes that need this server's address, and the non-JSON ones: head image upload, images, the APK. */
    static void registerFiles(HttpServer server, Map<String, ReplacementServer.Endpoint> routes, State state) {
        String url = "http://localhost:" + server.getAddress().getPort() + "/";
        Map<String, byte[]> images = new ConcurrentHashMap<>();
        routes.put("/index/api/version", b -> version(state, url));
        server.createContext("/api/member/headImg", ex -> headImg(state, images, ex));
        server.createContext("/upload/", ex -> send(ex, images.get(ex.getRequestURI().getPath()), "image/jpeg"));
        server.createContext("/files/apk/", ex -> send(ex, ex.getRequestURI().getPath().equals("/files/apk/BLCJ.apk") ? APK : null,
                "application/vnd.android.package-archive"));
    }

    static JsonObject editInfo(State state, JsonObject b) {
        JsonObject member = state.memberByToken(str(b, "token"));
        if (member == null) {
            return fail(401, "请先登录");
        }
        String uname = str(b, "uname");
        String sex = str(b, "sex");
        if (uname == null || uname.trim().isEmpty()) {
            return fail(400, "昵称不能为空");
        }
        if (!"男".equals(sex) && !"女".equals(sex)) {
            return fail(400, "性别错误");
        }
        member.addProperty("uname", uname);
        member.addProperty("sex", sex);
        JsonObject data = new JsonObject();
        for (String key : new String[] {"uname", "head_img", "sex"}) {
            data.add(key, member.get(key));
        }
        return ok("修改成功", data);
    }

    static JsonObject feedback(State state, JsonObject b) {
        JsonObject member = state.memberByToken(str(b, "token"));
        if (member == null) {
            return fail(401, "请先登录");
        }
        String content = str(b, "content");
        if (content == null || content.trim().isEmpty()) {
            return fail(400, "请输入反馈内容");
        }
        JsonObject item = new JsonObject();
        item.addProperty("content", content);
        item.addProperty("type", str(b, "type"));
        array(member, "feedback").add(item);
        return ok("提交成功，感谢您的反馈", null);
    }

    static JsonObject feedbackNum(State state, JsonObject b) {
        JsonObject member = state.memberByToken(str(b, "token"));
        if (member == null) {
            return fail(401, "请先登录");
        }
        return ok("您已提交" + array(member, "feedback").size() + "条反馈", null);
    }

    /** The page of messages (newest first) with read_state 1 for those the member opened. */
    static JsonObject messageList(State state, JsonObject b) {
        JsonObject member = state.memberByToken(str(b, "token"));
        if (member == null) {
            return fail(401, "请先登录");
        }
        int page = Math.max(1, Integer.parseInt(String.valueOf(str(b, "page"))));
        int size = Integer.parseInt(String.valueOf(str(b, "page_size")));
        JsonArray all = state.data.getAsJsonArray("account_messages");
        JsonArray read = array(member, "read_messages");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject m = all.get(i).getAsJsonObject().deepCopy();
            m.addProperty("read_state", read.contains(m.get("id")) ? 1 : 0);
            list.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("获取成功", data);
    }

    static JsonObject messageInfo(State state, JsonObject b) {
        JsonObject member = state.memberByToken(str(b, "token"));
        if (member == null) {
            return fail(401, "请先登录");
        }
        for (JsonElement m : state.data.getAsJsonArray("account_messages")) {
            if (m.getAsJsonObject().get("id").getAsString().equals(str(b, "message_id"))) {
                JsonArray read = array(member, "read_messages");
                if (!read.contains(m.getAsJsonObject().get("id"))) {
                    read.add(m.getAsJsonObject().get("id"));
                }
                return ok("获取成功", m);
            }
        }
        return fail(400, "消息不存在");
    }

    static JsonObject learnLast(State state, JsonObject b) {
        JsonObject member = state.memberByToken(str(b, "token"));
        if (member == null) {
            return fail(401, "请先登录");
        }
        return ok("获取成功", new JsonObject());
    }

    /** The newest release (data account_version) with the address of its APK on this server. */
    static JsonObject version(State state, String url) {
        JsonObject data = state.data.getAsJsonObject("account_version").deepCopy();
        data.addProperty("download_url", url + "files/apk/BLCJ.apk");
        return ok("获取成功", data);
    }

    /** multipart/form-data with the parts "token" and "img_content" (a file). */
    static void headImg(State state, Map<String, byte[]> images, HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = ReplacementServer.multipart(ex, ex.getRequestBody().readAllBytes());
        JsonObject answer;
        JsonObject member = parts.containsKey("token")
                ? state.memberByToken(new String(parts.get("token"), StandardCharsets.UTF_8)) : null;
        if (member == null) {
            answer = fail(401, "请先登录");
        } else if (!parts.containsKey("img_content") || parts.get("img_content").length == 0) {
            answer = fail(400, "请选择图片");
        } else {
            String path = "/upload/head/" + str(member, "member_id") + "_" + (images.size() + 1) + ".jpg";
            images.put(path, parts.get("img_content"));
            member.addProperty("head_img", path);
            JsonObject data = new JsonObject();
            data.addProperty("img_url", path);
            answer = ok("上传成功", data);
        }
        send(ex, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static JsonArray array(JsonObject member, String key) {
        if (!member.has(key)) {
            member.add(key, new JsonArray());
        }
        return member.getAsJsonArray(key);
    }

    /** A small zip in the shape of an APK (manifest and classes entries), not signed. */
    static final byte[] APK = apk();

    private static byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : new String[] {"AndroidManifest.xml", "classes.dex"}) {
                zip.putNextEntry(new ZipEntry(name));
                // Each entry is 32 KiB of random bytes seeded by the name's length, so the same
                // bytes come back on every run; the zip opens, but it holds no real manifest or
                // dex code, so Android's package installer rejects it, unlike a built APK.
                byte[] filler = new byte[32 * 1024];
                new java.util.Random(name.length()).nextBytes(filler);
                zip.write(filler);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
