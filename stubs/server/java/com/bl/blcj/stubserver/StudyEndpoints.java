// Replacement of the app's backend server for local runs and tests: study tab, course, notice and banner endpoints.
package com.bl.blcj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.bl.blcj.stubserver.ReplacementServer.fail;
import static com.bl.blcj.stubserver.ReplacementServer.md5;
import static com.bl.blcj.stubserver.ReplacementServer.ok;
import static com.bl.blcj.stubserver.ReplacementServer.str;

/**
 * Catalogue (data/study.json); a path without a scheme (files/..., upload/..., web2/...) is on this server:
 * study_columns [{column_id, title, list: [{column_id, title}]}]: directions (parent, then child = column_son_id).
 * study_courses [{id, column_son_id, column_son_name, title, price, buy_num, cover_url, top, recommend (1 = on the
 *   study tab), planclassesCode, audition: [{title, video}], subjects: [{id, title, chapters: [{id, title, cover_url,
 *   lessons: [{id, title, video_url, bq_video_url, time_long, look_num}]}]}]}]; study_org_code.
 * study_banners [{position (3 home, 4 event, 5 and 9 direction page), column_son_ids (the directions it shows in),
 *   cover_url, go_url}].
 * study_lives [{id, column_son_id, course_id, title, teacher_name, cover_url, day, start_min, minutes, service_type,
 *   webcast_id (also the replay file name), watch_password, courseware, indext}]: a live starts day days and
 *   start_min minutes from the moment it is asked for and lasts minutes; domain is this server; last_time is where
 *   the member stopped its replay (GenseeEndpoints).
 * study_materials [{id, column_son_id, home (1 = on the study tab), title, url, add_time}].
 * study_notice_types [{id, title}], study_notices [{news_id, type_id, title, brief, add_time, looked, cover_url}].
 * A member's bought courses are those of their orders whose first payment is made (OrderEndpoints).
 */
public class StudyEndpoints {

    static void register(Map<String, ReplacementServer.Endpoint> routes, State state) {
        routes.put("/api/lesson/type", b -> list(state.data.getAsJsonArray("study_columns")));
        routes.put("/api/lesson/typeChange", b -> typeChange(state, b));
        routes.put("/api/more/banner", b -> banners(state, b));
        routes.put("/api/member/buyClass", b -> buyClass(state, b));
        routes.put("/api/member/buy_class", b -> boughtCourses(state, b));
        routes.put("/api/lesson/classWebList", b -> classWebList(state, b));
        routes.put("/api/lesson/classWebInfo", b -> classWebInfo(state, b));
        routes.put("/api/lesson/classInfo", b -> lessons(state, chapter(state, str(b, "section_id"))));
        routes.put("/api/lesson/liveList", b -> liveList(state, b));
        routes.put("/api/lesson/liveListNew", b -> liveList(state, b));
        routes.put("/api/lesson/zy_sign", b -> zySign(state, b));
        routes.put("/api/more/get_material_list", b -> materials(state, b));
        routes.put("/api/more/web_article_type", b -> list(state.data.getAsJsonArray("study_notice_types")));
        routes.put("/api/more/web_article_list", b -> page(b, filter(state.data.getAsJsonArray("study_notices"), "type_id", str(b, "type_id"))));
    }

    static JsonObject typeChange(State state, JsonObject b) {
        for (JsonElement c : state.data.getAsJsonArray("study_columns")) {
            if (c.getAsJsonObject().get("column_id").getAsString().equals(str(b, "column_id"))) {
                return list(c.getAsJsonObject().getAsJsonArray("list"));
            }
        }
        return fail(400, "分类不存在");
    }

    static JsonObject banners(State state, JsonObject b) {
        JsonArray out = new JsonArray();
        JsonPrimitive column = new JsonPrimitive(String.valueOf(str(b, "column_son_id")));
        for (JsonElement e : filter(state.data.getAsJsonArray("study_banners"), "position", str(b, "position"))) {
            if (e.getAsJsonObject().getAsJsonArray("column_son_ids").contains(column)) {
                out.add(absolute(state, e.getAsJsonObject().deepCopy(), "cover_url", "go_url"));
            }
        }
        return list(out);
    }

    /** The member's bought course of the chosen direction: cur_class_id ("0" for none) and its plan-class code. */
    static JsonObject buyClass(State state, JsonObject b) {
        JsonObject member = state.memberByToken(str(b, "token"));
        if (member == null) {
            return fail(401, "请先登录");
        }
        JsonObject data = new JsonObject();
        data.addProperty("cur_class_id", "0");
        data.addProperty("planclassesCode", "");
        for (JsonObject c : bought(state, member, str(b, "column_son_id"))) {
            data.add("cur_class_id", c.get("id"));
            data.add("planclassesCode", c.get("planclassesCode"));
            break;
        }
        return ok("获取成功", data);
    }

    static JsonObject boughtCourses(State state, JsonObject b) {
        JsonObject member = state.memberByToken(str(b, "token"));
        if (member == null) {
            return fail(401, "请先登录");
        }
        return list(courses(bought(state, member, null)));
    }

    /** type "" or "0": courses of the direction (recommend "1": those for the study tab); "1": subjects of the
     *  member's bought courses; "2": chapters of subject id; "3": lessons of chapter id. */
    static JsonObject classWebList(State state, JsonObject b) {
        String type = String.valueOf(str(b, "type"));
        String id = str(b, "id");
        String column = str(b, "column_son_id");
        JsonArray out = new JsonArray();
        if (type.isEmpty() || type.equals("0")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : each(state.data.getAsJsonArray("study_courses"))) {
                if (c.get("column_son_id").getAsString().equals(column)
                        && (!"1".equals(str(b, "recommend")) || c.get("recommend").getAsInt() == 1)) {
                    list.add(c);
                }
            }
            return list(courses(list));
        } else if (type.equals("1")) {
            JsonObject member = state.memberByToken(str(b, "token"));
            if (member == null) {
                return fail(401, "请先登录");
            }
            for (JsonObject c : bought(state, member, column)) {
                for (JsonObject s : each(c.getAsJsonArray("subjects"))) {
                    out.add(pick(s, "id", "title"));
                }
            }
        } else if (type.equals("2")) {
            for (JsonObject c : each(state.data.getAsJsonArray("study_courses"))) {
                for (JsonObject s : each(c.getAsJsonArray("subjects"))) {
                    if (s.get("id").getAsString().equals(id)) {
                        for (JsonObject ch : each(s.getAsJsonArray("chapters"))) {
                            out.add(pick(ch, "id", "title", "cover_url"));
                        }
                    }
                }
            }
        } else if (type.equals("3")) {
            return lessons(state, chapter(state, id));
        } else {
            return fail(400, "类型错误");
        }
        return list(out);
    }

    static JsonObject classWebInfo(State state, JsonObject b) {
        JsonObject c = course(state, str(b, "class_id"));
        if (c == null) {
            return fail(400, "课程不存在");
        }
        JsonObject data = pick(c, "id", "title", "price", "cover_url", "buy_num");
        JsonObject member = state.memberByToken(str(b, "token"));
        data.addProperty("is_buy", member != null && bought(state, member, null).contains(c) ? 1 : 0);
        JsonArray audition = new JsonArray();
        for (JsonObject a : each(c.getAsJsonArray("audition"))) {
            JsonObject v = pick(a, "title");
            v.add("video_url_free", a.get("video"));
            audition.add(absolute(state, v, "video_url_free"));
        }
        JsonObject video = new JsonObject();
        video.add("list", audition);
        data.add("video_audition", video);
        return ok("获取成功", data);
    }

    static JsonObject lessons(State state, JsonObject chapter) {
        if (chapter == null) {
            return fail(400, "章节不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject l : each(chapter.getAsJsonArray("lessons"))) {
            out.add(absolute(state, l.deepCopy(), "video_url", "bq_video_url"));
        }
        return list(out);
    }

    /**
     * type 0: today's lives of the direction, those of the member's bought courses in list_two; "time"
     * (liveListNew): the lives of that day (yyyy-MM-dd); any other type: all lives of the direction, paged.
     */
    static JsonObject liveList(State state, JsonObject b) {
        JsonObject member = state.memberByToken(str(b, "token"));
        Set<String> mine = new HashSet<>();
        if (member != null) {
            for (JsonObject c : bought(state, member, null)) {
                mine.add(c.get("id").getAsString());
            }
        }
        JsonObject times = GenseeEndpoints.replayTimes(member);
        long now = System.currentTimeMillis();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String day = str(b, "time");
        boolean today = "0".equals(str(b, "type"));
        JsonArray list = new JsonArray();
        JsonArray listTwo = new JsonArray();
        for (JsonObject l : each(filter(state.data.getAsJsonArray("study_lives"), "column_son_id", str(b, "column_son_id")))) {
            long start = start(l, now);
            JsonObject live = absolute(state, l.deepCopy(), "courseware");
            live.addProperty("start_time", time.format(new Date(start)));
            live.addProperty("end_time", time.format(new Date(start + l.get("minutes").getAsLong() * 60000)));
            live.addProperty("domain", state.url.replaceAll("^http://|/$", ""));
            live.addProperty("web_live_url", state.url + "web2/#/live?id=" + l.get("id").getAsString());
            String webcast = l.get("webcast_id").getAsString();
            live.addProperty("last_time", times.has(webcast) ? times.get(webcast).getAsString() : "0");
            if (day != null ? live.get("start_time").getAsString().startsWith(day) : !today || l.get("day").getAsInt() == 0) {
                (today && mine.contains(l.get("course_id").getAsString()) ? listTwo : list).add(live);
            }
        }
        boolean all = day == null && !today;
        JsonObject data = all ? page(b, list).getAsJsonObject("data") : new JsonObject();
        if (!all) {
            data.add("list", list);
        }
        data.add("list_two", listTwo);
        return ok("获取成功", data);
    }

    /** When the catalogue live starts, asked at now (ms). */
    static long start(JsonObject live, long now) {
        return now + (live.get("day").getAsLong() * 1440 + live.get("start_min").getAsLong()) * 60000;
    }

    /** The plan-class sign the self-service mini program checks: md5 of orgCode, planclassesCode, telphone, ts. */
    static JsonObject zySign(State state, JsonObject b) {
        JsonObject member = state.memberByToken(str(b, "token"));
        if (member == null) {
            return fail(401, "请先登录");
        }
        String code = String.valueOf(str(b, "planclassesCode"));
        for (JsonObject c : bought(state, member, null)) {
            if (c.get("planclassesCode").getAsString().equals(code) && !code.isEmpty()) {
                String phone = "";
                for (Map.Entry<String, JsonObject> m : state.members.entrySet()) {
                    phone = m.getValue() == member ? m.getKey() : phone;
                }
                String org = state.data.get("study_org_code").getAsString();
                long ts = System.currentTimeMillis() / 1000;
                JsonObject data = new JsonObject();
                data.addProperty("orgCode", org);
                data.addProperty("planclassesCode", code);
                data.addProperty("telphone", phone);
                data.addProperty("ts", ts);
                data.addProperty("sign", md5(org + code + phone + ts));
                return ok("获取成功", data);
            }
        }
        return fail(400, "您还没有购买该班级");
    }

    /** type 1: all materials of the direction, type 2: those shown on the study tab; paged. */
    static JsonObject materials(State state, JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonObject m : each(filter(state.data.getAsJsonArray("study_materials"), "column_son_id", str(b, "column_son_id")))) {
            if (!"2".equals(str(b, "type")) || m.get("home").getAsInt() == 1) {
                out.add(absolute(state, m.deepCopy(), "url"));
            }
        }
        return page(b, out);
    }

    /** The member's courses with a paid first payment, of the direction when column is given. */
    static List<JsonObject> bought(State state, JsonObject member, String column) {
        Set<String> paid = new HashSet<>();
        synchronized (state.orderBook) {
            for (JsonObject o : state.orderBook.orders.values()) {
                if (o.get("member_id").equals(member.get("member_id"))
                        && o.getAsJsonObject("order_info1").get("pay_state").getAsInt() == 1) {
                    paid.add(o.get("class_id").getAsString());
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : each(state.data.getAsJsonArray("study_courses"))) {
            if (paid.contains(c.get("id").getAsString()) && (column == null || c.get("column_son_id").getAsString().equals(column))) {
                out.add(c);
            }
        }
        return out;
    }

    static JsonObject course(State state, String id) {
        for (JsonObject c : each(state.data.getAsJsonArray("study_courses"))) {
            if (c.get("id").getAsString().equals(id)) {
                return c;
            }
        }
        return null;
    }

    static JsonObject chapter(State state, String id) {
        for (JsonObject c : each(state.data.getAsJsonArray("study_courses"))) {
            for (JsonObject s : each(c.getAsJsonArray("subjects"))) {
                for (JsonObject ch : each(s.getAsJsonArray("chapters"))) {
                    if (ch.get("id").getAsString().equals(id)) {
                        return ch;
                    }
                }
            }
        }
        return null;
    }

    /** Course cards: the catalogue course without its audition and subjects. */
    private static JsonArray courses(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            out.add(pick(c, "id", "title", "price", "buy_num", "cover_url", "column_son_name", "top"));
        }
        return out;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            out.add(k, o.get(k));
        }
        return out;
    }

    /** Turns the given keys' paths on this server into URLs. */
    private static JsonObject absolute(State state, JsonObject o, String... keys) {
        for (String k : keys) {
            String v = str(o, k);
            if (v != null && !v.isEmpty() && !v.startsWith("http")) {
                o.addProperty(k, state.url + v);
            }
        }
        return o;
    }

    private static JsonArray filter(JsonArray all, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonObject o : each(all)) {
            if (o.get(key).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The page'th page_size entries (page from 1). */
    private static JsonObject page(JsonObject b, JsonArray all) {
        int page = Math.max(1, Integer.parseInt(String.valueOf(str(b, "page"))));
        int size = Integer.parseInt(String.valueOf(str(b, "page_size")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return list(out);
    }

    private static List<JsonObject> each(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("获取成功", data);
    }
}
