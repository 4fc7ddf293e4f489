// Replacement of the app's backend server for local runs and tests: lesson playback, learn log and live endpoints.
package com.bl.blcj.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.bl.blcj.stubserver.ReplacementServer.fail;
import static com.bl.blcj.stubserver.ReplacementServer.ok;
import static com.bl.blcj.stubserver.ReplacementServer.str;

/**
 * The learn log (/api/lesson/learnLog): log_id "0" opens a log of the member on the lesson (a lesson of the study
 * catalogue) in the direction class_id, another log_id moves that log to now_time (seconds). From the logs: each
 * lesson's last_time in the lesson lists (classWebList type 3, classInfo: StudyEndpoints), and the class_info of
 * learnLast (the lesson of the member's last log in the direction column_son_id); learnLast's live_info is the live
 * of the direction whose replay the member watched last (GenseeEndpoints). Where there is neither, learnLast answers
 * as ProfileEndpoints does.
 */
public class LessonEndpoints {

    /** Learn logs in the order they were last written; each {log_id, member_id, id (lesson), class_id, now_time}. */
    static class Logs {
        final List<JsonObject> list = new ArrayList<>();
        int nextId = 1;
    }

    static void register(Map<String, ReplacementServer.Endpoint> routes, State state) {
        Logs logs = new Logs();
        routes.put("/api/lesson/learnLog", b -> learnLog(state, logs, b));
        withLastTimes(routes, "/api/lesson/classWebList", state, logs);
        withLastTimes(routes, "/api/lesson/classInfo", state, logs);
        ReplacementServer.Endpoint profile = routes.get("/api/lesson/learnLast");
        ReplacementServer.Endpoint lives = routes.get("/api/lesson/liveList");
        routes.put("/api/lesson/learnLast", b -> learnLast(state, logs, profile.handle(b), lives, b));
    }

    static JsonObject learnLog(State state, Logs logs, JsonObject b) {
        JsonObject member = state.memberByToken(str(b, "token"));
        if (member == null) {
            return fail(401, "请先登录");
        }
        String lessonId = String.valueOf(str(b, "id"));
        if (find(state, lessonId) == null) {
            return fail(400, "课程不存在");
        }
        int now;
        try {
            now = Integer.parseInt(String.valueOf(str(b, "now_time")));
        } catch (NumberFormatException e) {
            return fail(400, "播放时间错误");
        }
        String logId = String.valueOf(str(b, "log_id"));
        synchronized (logs) {
            JsonObject log = null;
            if (logId.equals("0") || logId.isEmpty()) {
                log = new JsonObject();
                log.addProperty("log_id", logs.nextId++);
                log.add("member_id", member.get("member_id"));
                log.addProperty("id", lessonId);
                log.addProperty("class_id", str(b, "class_id"));
            } else {
                for (JsonObject l : logs.list) {
                    if (l.get("log_id").getAsString().equals(logId) && l.get("member_id").equals(member.get("member_id"))
                            && l.get("id").getAsString().equals(lessonId)) {
                        log = l;
                    }
                }
                if (log == null) {
                    return fail(400, "学习记录不存在");
                }
                logs.list.remove(log);
            }
            log.addProperty("now_time", now);
            logs.list.add(log);
            JsonObject data = new JsonObject();
            data.add("log_id", log.get("log_id"));
            return ok("记录成功", data);
        }
    }

    /** The member's last log whose value of key (id: the lesson, class_id: the direction) is value; null if none. */
    static JsonObject lastLog(Logs logs, JsonObject member, String key, String value) {
        synchronized (logs) {
            for (int i = logs.list.size() - 1; i >= 0; i--) {
                JsonObject l = logs.list.get(i);
                if (member != null && l.get("member_id").equals(member.get("member_id"))
                        && String.valueOf(value).equals(str(l, key))) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Lesson lists answered by the catalogue, each lesson with the member's last_time (seconds; 0 when not watched). */
    static void withLastTimes(Map<String, ReplacementServer.Endpoint> routes, String path, State state, Logs logs) {
        ReplacementServer.Endpoint lists = routes.get(path);
        routes.put(path, b -> {
            JsonObject answer = lists.handle(b);
            if (answer.get("code").getAsInt() == 200 && (path.endsWith("classInfo") || "3".equals(str(b, "type")))) {
                JsonObject member = state.memberByToken(str(b, "token"));
                for (JsonElement e : answer.getAsJsonObject("data").getAsJsonArray("list")) {
                    JsonObject log = lastLog(logs, member, "id", e.getAsJsonObject().get("id").getAsString());
                    e.getAsJsonObject().add("last_time", log == null ? new JsonPrimitive(0) : log.get("now_time"));
                }
            }
            return answer;
        });
    }

    static JsonObject learnLast(State state, Logs logs, JsonObject answer, ReplacementServer.Endpoint lives, JsonObject b) {
        JsonObject member = state.memberByToken(str(b, "token"));
        if (answer.get("code").getAsInt() != 200) {
            return answer;
        }
        JsonObject data = answer.get("data").getAsJsonObject().deepCopy();
        JsonObject log = lastLog(logs, member, "class_id", str(b, "column_son_id"));
        if (log != null) {
            JsonObject[] found = find(state, log.get("id").getAsString());
            JsonObject info = new JsonObject();
            info.add("title", found[2].get("title"));
            info.addProperty("last_time", log.get("now_time").getAsString());
            String cover = found[0].get("cover_url").getAsString();
            info.addProperty("cover_url", cover.isEmpty() || cover.startsWith("http") ? cover : state.url + cover);
            info.add("course_id", found[2].get("id"));
            info.add("section_id", found[1].get("id"));
            info.add("section_title", found[1].get("title"));
            info.addProperty("log_id", log.get("log_id").getAsString());
            data.add("class_info", info);
        }
        JsonObject ask = new JsonObject();
        ask.addProperty("token", str(b, "token"));
        ask.addProperty("type", "1");
        ask.addProperty("page", "1");
        ask.addProperty("page_size", "1000");
        ask.addProperty("column_son_id", str(b, "column_son_id"));
        JsonObject replay = null;
        List<String> watched = new ArrayList<>(GenseeEndpoints.replayTimes(member).keySet());
        for (JsonElement e : lives.handle(ask).getAsJsonObject("data").getAsJsonArray("list")) {
            int at = watched.indexOf(e.getAsJsonObject().get("webcast_id").getAsString());
            if (at >= 0 && (replay == null || at > watched.indexOf(replay.get("webcast_id").getAsString()))) {
                replay = e.getAsJsonObject();
            }
        }
        if (replay != null) {
            JsonObject info = new JsonObject();
            for (String k : new String[] {"title", "last_time", "cover_url", "service_type", "webcast_id", "watch_password", "domain"}) {
                info.add(k, replay.get(k));
            }
            info.add("course_id", replay.get("id"));
            data.add("live_info", info);
        }
        return ok(answer.get("message").getAsString(), data);
    }

    /** {course, chapter, lesson} of the catalogue lesson with this id, or null. */
    static JsonObject[] find(State state, String lessonId) {
        for (JsonElement c : state.data.getAsJsonArray("study_courses")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("subjects")) {
                for (JsonElement ch : s.getAsJsonObject().getAsJsonArray("chapters")) {
                    for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) {
                        if (l.getAsJsonObject().get("id").getAsString().equals(lessonId)) {
                            return new JsonObject[] {c.getAsJsonObject(), ch.getAsJsonObject(), l.getAsJsonObject()};
                        }
                    }
                }
            }
        }
        return null;
    }
}
