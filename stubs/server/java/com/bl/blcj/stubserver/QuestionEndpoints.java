// Replacement of the app's backend server for local runs and tests: question bank endpoints (/api/question/...).
package com.bl.blcj.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.bl.blcj.stubserver.ReplacementServer.fail;
import static com.bl.blcj.stubserver.ReplacementServer.ok;
import static com.bl.blcj.stubserver.ReplacementServer.send;
import static com.bl.blcj.stubserver.ReplacementServer.str;

/**
 * Catalogue (data/qbank.json): qbank_questions, qbank_chapters (course > chapter > section), qbank_papers by
 * kind ("2" past papers, "3" key points, "5" simulated exams) and qbank_tests (mock exams, kind 4).
 * Kept on the member object: qbank_logs (answer logs: log_id, mold, type, id, title, questions, answers
 * {question id: answer}, over, start, time, do_time), qbank_records (each answer judged: question_id, answer,
 * right, mold, at), qbank_favourites {question id: at}, qbank_notes {question id: {text, images, at}},
 * qbank_feedback. Log ids are numbered per member. Scores come from the answers against qbank_questions.
 */
public class QuestionEndpoints {

    private static final long WEEK = 7L * 24 * 3600 * 1000;

    interface Handler {
        JsonObject handle(State state, JsonObject member, JsonObject body);
    }

    static void register(Map<String, ReplacementServer.Endpoint> routes, State state) {
        put(routes, state, "chapter", QuestionEndpoints::chapter);
        put(routes, state, "chapterQuestion", QuestionEndpoints::chapterQuestion);
        put(routes, state, "mind", (s, m, b) -> {
            JsonObject log = log(m, str(b, "log_id"));
            return log == null ? fail(400, "练习记录不存在") : ok("获取成功", paper(s, m, log));
        });
        put(routes, state, "start_new_question_paper", QuestionEndpoints::startTest);
        put(routes, state, "answer", QuestionEndpoints::answer);
        put(routes, state, "answerAll", (s, m, b) -> handIn(s, m, b, false));
        put(routes, state, "answer_all", (s, m, b) -> handIn(s, m, b, true));
        put(routes, state, "report", (s, m, b) -> report(s, m, b, false));
        put(routes, state, "test_report", (s, m, b) -> report(s, m, b, true));
        put(routes, state, "history", QuestionEndpoints::history);
        put(routes, state, "wrong", QuestionEndpoints::wrong);
        put(routes, state, "moreList", QuestionEndpoints::moreList);
        put(routes, state, "mark", QuestionEndpoints::mark);
        put(routes, state, "feedback", QuestionEndpoints::feedback);
        put(routes, state, "note", QuestionEndpoints::note);
        put(routes, state, "noteImgDel", QuestionEndpoints::noteImgDel);
        put(routes, state, "questionTJ", (s, m, b) -> statistics(s, b, false));
        put(routes, state, "NewQuestionTj", (s, m, b) -> statistics(s, b, true));
        put(routes, state, "new_question_paper_list", QuestionEndpoints::testList);
        put(routes, state, "new_question_paper_info", (s, m, b) -> {
            JsonObject test = test(s, str(b, "test_id"));
            if (test == null) {
                return fail(400, "试卷不存在");
            }
            JsonObject data = test.deepCopy();
            data.addProperty("count", String.valueOf(data.remove("questions").getAsJsonArray().size()));
            return ok("获取成功", data);
        });
    }

    /** The multipart note image upload and the uploaded images (GET /upload/note/NAME). */
    static void registerFiles(HttpServer server, Map<String, ReplacementServer.Endpoint> routes, State state) {
        Map<String, byte[]> images = new ConcurrentHashMap<>();
        server.createContext("/api/question/noteImg", ex -> noteImg(state, routes, images, ex));
        server.createContext("/upload/note/", ex -> send(ex, images.get(ex.getRequestURI().getPath()), "image/jpeg"));
    }

    private static void put(Map<String, ReplacementServer.Endpoint> routes, State state, String name, Handler h) {
        routes.put("/api/question/" + name, b -> {
            JsonObject member = state.memberByToken(str(b, "token"));
            return member == null ? fail(401, "请先登录") : h.handle(state, member, b);
        });
    }

    /** mold 1: the chapter tree; 2, 5: the papers of that kind; each node with do_num (questions answered) / all_num. */
    static JsonObject chapter(State s, JsonObject m, JsonObject b) {
        Set<String> done = new HashSet<>();
        for (JsonElement r : arr(m, "qbank_records")) {
            done.add(str(r.getAsJsonObject(), "question_id"));
        }
        int mold = num(str(b, "mold"));
        JsonArray list = new JsonArray();
        if (mold == 1) {
            for (JsonElement course : s.data.getAsJsonArray("qbank_chapters")) {
                JsonObject c = node(course.getAsJsonObject(), -1, done);
                for (JsonElement chapter : course.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject ch = node(chapter.getAsJsonObject(), 1, done);
                    JsonArray sections = chapter.getAsJsonObject().getAsJsonArray("list");
                    for (int i = 0; i < sections.size(); i++) {
                        add(ch, node(sections.get(i).getAsJsonObject(), 2, done)).addProperty("tag", i == sections.size() - 1);
                    }
                    add(c, ch);
                }
                list.add(c);
            }
        } else if (s.data.getAsJsonObject("qbank_papers").has(String.valueOf(mold))) {
            for (JsonElement p : s.data.getAsJsonObject("qbank_papers").getAsJsonArray(String.valueOf(mold))) {
                list.add(node(p.getAsJsonObject(), mold, done));
            }
        }
        return ok("获取成功", listData(list));
    }

    /** A tree node: title, id and type (type < 0: none), do_num / all_num of its questions, list of children. */
    private static JsonObject node(JsonObject source, int type, Set<String> done) {
        JsonObject n = new JsonObject();
        if (type >= 0) {
            n.add("id", source.get("id"));
            n.addProperty("type", type);
        }
        n.add("title", source.get("title"));
        int doNum = 0;
        JsonArray questions = source.has("questions") ? source.getAsJsonArray("questions") : new JsonArray();
        for (JsonElement q : questions) {
            doNum += done.contains(q.getAsString()) ? 1 : 0;
        }
        n.addProperty("do_num", doNum);
        n.addProperty("all_num", questions.size());
        n.add("list", new JsonArray());
        return n;
    }

    /** Adds the child to the parent's list and its counts to the parent's; returns the child. */
    private static JsonObject add(JsonObject parent, JsonObject child) {
        parent.getAsJsonArray("list").add(child);
        for (String key : new String[] {"do_num", "all_num"}) {
            parent.addProperty(key, parent.get(key).getAsInt() + child.get(key).getAsInt());
        }
        return child;
    }

    /** Draws questions: resumes log_id, else a new log for the chapter/section (mold 1) or paper of kind mold. */
    static JsonObject chapterQuestion(State s, JsonObject m, JsonObject b) {
        String logId = str(b, "log_id");
        if (logId != null && !logId.isEmpty()) {
            JsonObject log = log(m, logId);
            if (log == null) {
                return fail(400, "练习记录不存在");
            }
            if (log.get("over").getAsBoolean()) {
                return fail(400, "该练习已完成");
            }
            return ok("获取成功", paper(s, m, log));
        }
        int mold = num(str(b, "mold"));
        String id = String.valueOf(str(b, "id"));
        JsonObject source = mold == 1 ? section(s, id) : paperOf(s, mold, id);
        if (source == null) {
            return fail(400, "试卷不存在");
        }
        JsonObject log = newLog(m, mold, num(str(b, "type")), id, source);
        return ok("获取成功", paper(s, m, log));
    }

    /** A chapter (all its sections' questions) or a section, as {title, questions}. */
    private static JsonObject section(State s, String id) {
        for (JsonElement course : s.data.getAsJsonArray("qbank_chapters")) {
            for (JsonElement chapter : course.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject c = chapter.getAsJsonObject();
                JsonArray all = new JsonArray();
                for (JsonElement section : c.getAsJsonArray("list")) {
                    if (str(section.getAsJsonObject(), "id").equals(id)) {
                        return section.getAsJsonObject();
                    }
                    all.addAll(section.getAsJsonObject().getAsJsonArray("questions"));
                }
                if (str(c, "id").equals(id)) {
                    JsonObject result = new JsonObject();
                    result.add("title", c.get("title"));
                    result.add("questions", all);
                    return result;
                }
            }
        }
        return null;
    }

    /** The paper of kind mold with this id (kind 3 has one set of key points, whatever the id). */
    private static JsonObject paperOf(State s, int mold, String id) {
        JsonArray papers = s.data.getAsJsonObject("qbank_papers").getAsJsonArray(String.valueOf(mold));
        for (int i = 0; papers != null && i < papers.size(); i++) {
            if (mold == 3 || str(papers.get(i).getAsJsonObject(), "id").equals(id)) {
                return papers.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject test(State s, String testId) {
        for (JsonElement t : s.data.getAsJsonArray("qbank_tests")) {
            if (str(t.getAsJsonObject(), "test_id").equals(testId)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** Starts a mock exam, or resumes the one not handed in yet; each mock exam is handed in once. */
    static JsonObject startTest(State s, JsonObject m, JsonObject b) {
        JsonObject test = test(s, str(b, "test_id"));
        if (test == null) {
            return fail(400, "试卷不存在");
        }
        for (JsonElement e : arr(m, "qbank_logs")) {
            JsonObject log = e.getAsJsonObject();
            if (log.get("mold").getAsInt() == 4 && str(log, "id").equals(str(test, "test_id"))) {
                return log.get("over").getAsBoolean() ? fail(400, "您已参加过本次月考") : ok("获取成功", paper(s, m, log));
            }
        }
        return ok("获取成功", paper(s, m, newLog(m, 4, 0, str(test, "test_id"), test)));
    }

    /** Practice mode: one answer, judged and recorded; with a log_id also kept in that log (done when all are). */
    static JsonObject answer(State s, JsonObject m, JsonObject b) {
        String qid = str(b, "question_id");
        JsonObject q = question(s, qid);
        String answer = str(b, "answer");
        if (q == null) {
            return fail(400, "试题不存在");
        }
        if (answer == null || answer.trim().isEmpty()) {
            return fail(400, "请先作答");
        }
        JsonObject log = null;
        String logId = str(b, "log_id");
        if (logId != null && !logId.isEmpty()) {
            log = log(m, logId);
            if (log == null || !log.getAsJsonArray("questions").contains(q.get("id"))) {
                return fail(400, "练习记录不存在");
            }
            if (log.get("over").getAsBoolean()) {
                return fail(400, "该练习已完成");
            }
        }
        boolean right = record(m, q, answer, log != null ? log.get("mold").getAsInt() : num(str(b, "type")));
        if (log != null) {
            JsonObject answers = log.getAsJsonObject("answers");
            answers.addProperty(qid, answer);
            log.addProperty("time", log.get("time").getAsInt() + num(str(b, "time")));
            log.addProperty("do_time", date(System.currentTimeMillis()));
            log.addProperty("over", answers.size() == log.getAsJsonArray("questions").size());
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_right", right ? 1 : 0);
        return ok(right ? "回答正确" : "回答错误", data);
    }

    /** Hands in a paper (answerAll; is_save 1 only keeps the answers) or a mock exam (answer_all). */
    static JsonObject handIn(State s, JsonObject m, JsonObject b, boolean mock) {
        JsonObject log = log(m, str(b, "log_id"));
        if (log == null || (log.get("mold").getAsInt() == 4) != mock) {
            return fail(400, "练习记录不存在");
        }
        if (log.get("over").getAsBoolean()) {
            return fail(400, "该试卷已交卷");
        }
        JsonElement given = b.get("answer_list");
        JsonArray list = given == null ? new JsonArray()
                : given.isJsonArray() ? given.getAsJsonArray() : new JsonParser().parse(given.getAsString()).getAsJsonArray();
        JsonObject answers = log.getAsJsonObject("answers");
        for (JsonElement e : list) {
            String qid = str(e.getAsJsonObject(), "question_id");
            if (log.getAsJsonArray("questions").contains(e.getAsJsonObject().get("question_id"))) {
                answers.addProperty(qid, String.valueOf(str(e.getAsJsonObject(), "answer")));
            }
        }
        boolean over = mock || num(str(b, "is_save")) == 0;
        log.addProperty("over", over);
        long now = System.currentTimeMillis();
        log.addProperty("time", mock ? (int) ((now - log.get("start").getAsLong()) / 1000) : num(str(b, "time")));
        log.addProperty("do_time", date(now));
        if (over) {
            for (Map.Entry<String, JsonElement> e : answers.entrySet()) {
                if (!e.getValue().getAsString().trim().isEmpty()) {
                    record(m, question(s, e.getKey()), e.getValue().getAsString(), log.get("mold").getAsInt());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("log_id", log.get("log_id").getAsInt());
        return ok(over ? "交卷成功" : "保存成功", data);
    }

    /** Score report of a finished log: unanswered questions count as wrong; mock exams score out of the paper's marks. */
    static JsonObject report(State s, JsonObject m, JsonObject b, boolean mock) {
        JsonObject log = log(m, str(b, "log_id"));
        if (log == null || (log.get("mold").getAsInt() == 4) != mock) {
            return fail(400, "报告不存在");
        }
        if (!log.get("over").getAsBoolean()) {
            return fail(400, "尚未交卷");
        }
        JsonArray questions = log.getAsJsonArray("questions");
        int right = 0;
        for (JsonElement q : questions) {
            right += judge(question(s, q.getAsString()), str(log.getAsJsonObject("answers"), q.getAsString())) ? 1 : 0;
        }
        int all = questions.size();
        int full = mock ? num(str(test(s, str(log, "id")), "score")) : 100;
        int time = log.get("time").getAsInt();
        JsonObject data = new JsonObject();
        data.add("title", log.get("title"));
        data.addProperty("score", String.valueOf(Math.round(right * full / (double) all)));
        data.addProperty("all_num", String.valueOf(all));
        data.addProperty("right_num", String.valueOf(right));
        data.addProperty("error_num", String.valueOf(all - right));
        data.addProperty("accuracy", right * 100 / all + "%");
        data.addProperty("time", time / 60 + "分" + time % 60 + "秒");
        return ok("获取成功", data);
    }

    /** The member's logs of kind mold, newest first. */
    static JsonObject history(State s, JsonObject m, JsonObject b) {
        int mold = num(str(b, "mold"));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : arr(m, "qbank_logs")) {
            JsonObject log = e.getAsJsonObject();
            if (log.get("mold").getAsInt() == mold) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"id", "type", "log_id", "title", "do_time"}) {
                    row.add(key, log.get(key));
                }
                row.addProperty("over", log.get("over").getAsBoolean() ? "1" : "0");
                row.addProperty("number", String.valueOf(log.getAsJsonArray("questions").size()));
                rows.add(0, row);
            }
        }
        return ok("获取成功", listData(page(rows, b)));
    }

    /** Questions whose latest answer by the member was wrong (type 0 all kinds, else that kind), newest first. */
    static JsonObject wrong(State s, JsonObject m, JsonObject b) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonElement r : arr(m, "qbank_records")) {
            latest.remove(str(r.getAsJsonObject(), "question_id"));
            latest.put(str(r.getAsJsonObject(), "question_id"), r.getAsJsonObject());
        }
        int type = num(str(b, "type"));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject r : latest.values()) {
            if (!r.get("right").getAsBoolean() && (type == 0 || r.get("mold").getAsInt() == type)) {
                JsonObject q = show(s, m, str(r, "question_id"), str(r, "answer"));
                q.addProperty("last_time", date(r.get("at").getAsLong()));
                rows.add(0, q);
            }
        }
        return ok("获取成功", listData(page(rows, b)));
    }

    /** type 1 favourites, 2 notes; date_type 1 only those of the last 7 days, 0 all; newest first. */
    static JsonObject moreList(State s, JsonObject m, JsonObject b) {
        int type = num(str(b, "type"));
        if (type != 1 && type != 2) {
            return fail(400, "类型错误");
        }
        JsonObject marks = obj(m, type == 1 ? "qbank_favourites" : "qbank_notes");
        long since = num(str(b, "date_type")) == 1 ? System.currentTimeMillis() - WEEK : 0;
        List<JsonElement> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : marks.entrySet()) {
            long at = type == 1 ? e.getValue().getAsLong() : e.getValue().getAsJsonObject().get("at").getAsLong();
            if (at >= since) {
                JsonObject q = show(s, m, e.getKey(), "");
                q.addProperty("last_time", date(at));
                q.addProperty("at", at);
                rows.add(q);
            }
        }
        rows.sort((x, y) -> Long.compare(y.getAsJsonObject().get("at").getAsLong(), x.getAsJsonObject().get("at").getAsLong()));
        rows.forEach(r -> r.getAsJsonObject().remove("at"));
        return ok("获取成功", listData(page(rows, b)));
    }

    /** Favourite or un-favourite a question. */
    static JsonObject mark(State s, JsonObject m, JsonObject b) {
        String qid = str(b, "question_id");
        if (question(s, qid) == null) {
            return fail(400, "试题不存在");
        }
        JsonObject favourites = obj(m, "qbank_favourites");
        boolean added = favourites.remove(qid) == null;
        if (added) {
            favourites.addProperty(qid, System.currentTimeMillis());
        }
        JsonObject data = new JsonObject();
        data.addProperty("collect", added ? 1 : 0);
        return ok(added ? "收藏成功" : "已取消收藏", data);
    }

    static JsonObject feedback(State s, JsonObject m, JsonObject b) {
        if (question(s, str(b, "question_id")) == null) {
            return fail(400, "试题不存在");
        }
        String content = str(b, "content");
        if (content == null || content.trim().isEmpty()) {
            return fail(400, "请填写纠错内容");
        }
        JsonObject item = new JsonObject();
        for (String key : new String[] {"question_id", "type", "content"}) {
            item.addProperty(key, str(b, key));
        }
        arr(m, "qbank_feedback").add(item);
        return ok("提交成功，感谢您的纠错", null);
    }

    /** The note text of a question (at most 500 characters); its images stay. */
    static JsonObject note(State s, JsonObject m, JsonObject b) {
        String qid = str(b, "question_id");
        String content = String.valueOf(str(b, "content"));
        if (question(s, qid) == null) {
            return fail(400, "试题不存在");
        }
        if (content.length() > 500) {
            return fail(400, "笔记不能超过500字");
        }
        JsonObject note = note(m, qid);
        note.addProperty("text", content.trim());
        note.addProperty("at", System.currentTimeMillis());
        if (content.trim().isEmpty() && note.getAsJsonArray("images").size() == 0) {
            obj(m, "qbank_notes").remove(qid);
        }
        return ok("保存成功", null);
    }

    static JsonObject noteImgDel(State s, JsonObject m, JsonObject b) {
        JsonObject note = obj(m, "qbank_notes").getAsJsonObject(String.valueOf(str(b, "question_id")));
        if (note == null || !note.getAsJsonArray("images").remove(new JsonPrimitive(String.valueOf(str(b, "img_url"))))) {
            return fail(400, "图片不存在");
        }
        return ok("删除成功", null);
    }

    /** multipart/form-data: token, question_id, img_content (a file), column_son_id; at most 4 images a note. */
    static void noteImg(State state, Map<String, ReplacementServer.Endpoint> routes, Map<String, byte[]> images, HttpExchange ex)
            throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] bytes = ex.getRequestBody().readAllBytes();
        if (!path.equals("/api/question/noteImg")) {
            // the context's prefix also takes the JSON route /api/question/noteImgDel
            JsonObject b = new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject answer = !routes.containsKey(path) ? fail(404, "接口不存在")
                    : ReplacementServer.signOk(b) ? routes.get(path).handle(b) : fail(400, "签名错误");
            send(ex, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            return;
        }
        Map<String, byte[]> parts = ReplacementServer.multipart(ex, bytes);
        JsonObject member = parts.containsKey("token")
                ? state.memberByToken(new String(parts.get("token"), StandardCharsets.UTF_8)) : null;
        String qid = parts.containsKey("question_id") ? new String(parts.get("question_id"), StandardCharsets.UTF_8) : null;
        JsonObject answer;
        if (member == null) {
            answer = fail(401, "请先登录");
        } else if (question(state, qid) == null) {
            answer = fail(400, "试题不存在");
        } else if (parts.get("img_content") == null || parts.get("img_content").length == 0) {
            answer = fail(400, "请选择图片");
        } else if (note(member, qid).getAsJsonArray("images").size() >= 4) {
            answer = fail(400, "最多上传四张图片");
        } else {
            String image = "/upload/note/" + str(member, "member_id") + "_" + (images.size() + 1) + ".jpg";
            images.put(image, parts.get("img_content"));
            note(member, qid).getAsJsonArray("images").add(image);
            note(member, qid).addProperty("at", System.currentTimeMillis());
            JsonObject data = new JsonObject();
            data.addProperty("img_url", image);
            answer = ok("上传成功", data);
        }
        send(ex, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** How often all members answered the question and how often right (NewQuestionTj: in mock exams only). */
    static JsonObject statistics(State s, JsonObject b, boolean mockOnly) {
        String qid = str(b, "question_id");
        if (question(s, qid) == null) {
            return fail(400, "试题不存在");
        }
        int all = 0;
        int wrong = 0;
        for (JsonObject member : s.members.values()) {
            for (JsonElement e : arr(member, "qbank_records")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "question_id").equals(qid) && (!mockOnly || r.get("mold").getAsInt() == 4)) {
                    all++;
                    wrong += r.get("right").getAsBoolean() ? 0 : 1;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("question_id", qid);
        data.addProperty("answer_num", String.valueOf(all));
        data.addProperty("answer_false_num", String.valueOf(wrong));
        data.addProperty("accuracy", (all == 0 ? 0 : (all - wrong) * 100 / all) + "%");
        return ok("获取成功", data);
    }

    /** Mock exams: status 1 with the log_id once the member handed it in, else 0. */
    static JsonObject testList(State s, JsonObject m, JsonObject b) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement t : s.data.getAsJsonArray("qbank_tests")) {
            JsonObject row = new JsonObject();
            row.add("test_id", t.getAsJsonObject().get("test_id"));
            row.add("title", t.getAsJsonObject().get("title"));
            row.addProperty("log_id", 0);
            row.addProperty("status", 0);
            for (JsonElement e : arr(m, "qbank_logs")) {
                JsonObject log = e.getAsJsonObject();
                if (log.get("mold").getAsInt() == 4 && log.get("id").equals(row.get("test_id")) && log.get("over").getAsBoolean()) {
                    row.add("log_id", log.get("log_id"));
                    row.addProperty("status", 1);
                }
            }
            rows.add(row);
        }
        return ok("获取成功", listData(page(rows, b)));
    }

    private static JsonObject newLog(JsonObject m, int mold, int type, String id, JsonObject source) {
        JsonArray logs = arr(m, "qbank_logs");
        JsonObject log = new JsonObject();
        log.addProperty("log_id", logs.size() + 1);
        log.addProperty("mold", mold);
        log.addProperty("type", type);
        log.addProperty("id", id);
        log.add("title", source.get("title"));
        log.add("questions", source.getAsJsonArray("questions").deepCopy());
        log.add("answers", new JsonObject());
        log.addProperty("over", false);
        log.addProperty("start", System.currentTimeMillis());
        log.addProperty("time", 0);
        log.addProperty("do_time", date(System.currentTimeMillis()));
        logs.add(log);
        return log;
    }

    private static JsonObject log(JsonObject m, String logId) {
        for (JsonElement e : arr(m, "qbank_logs")) {
            if (str(e.getAsJsonObject(), "log_id").equals(logId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** data of a drawn paper: log_id and its questions with the answers the log holds. */
    private static JsonObject paper(State s, JsonObject m, JsonObject log) {
        JsonArray list = new JsonArray();
        for (JsonElement q : log.getAsJsonArray("questions")) {
            list.add(show(s, m, q.getAsString(), str(log.getAsJsonObject("answers"), q.getAsString())));
        }
        JsonObject data = listData(list);
        data.addProperty("log_id", str(log, "log_id"));
        return data;
    }

    /** A question as the app reads it: with user_answer and details (the member's note, points, answer counts). */
    private static JsonObject show(State s, JsonObject m, String qid, String userAnswer) {
        JsonObject q = question(s, qid).deepCopy();
        JsonObject details = new JsonObject();
        JsonArray note = new JsonArray();
        JsonObject saved = obj(m, "qbank_notes").getAsJsonObject(qid);
        if (saved != null) {
            if (!str(saved, "text").isEmpty()) {
                note.add(saved.get("text"));
            }
            note.addAll(saved.getAsJsonArray("images"));
        }
        details.add("note", note);
        details.add("points", q.remove("points"));
        int all = 0;
        int wrong = 0;
        long last = 0;
        for (JsonElement e : arr(m, "qbank_records")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "question_id").equals(qid)) {
                all++;
                wrong += r.get("right").getAsBoolean() ? 0 : 1;
                last = r.get("at").getAsLong();
            }
        }
        details.addProperty("answer_num", String.valueOf(all));
        details.addProperty("answer_false_num", String.valueOf(wrong));
        details.addProperty("time", last == 0 ? "" : date(last));
        q.add("details", details);
        q.addProperty("user_answer", userAnswer == null ? "" : userAnswer);
        return q;
    }

    static JsonObject question(State s, String id) {
        for (JsonElement q : s.data.getAsJsonArray("qbank_questions")) {
            if (str(q.getAsJsonObject(), "id").equals(id)) {
                return q.getAsJsonObject();
            }
        }
        return null;
    }

    /** Right when it equals the correct answer, ignoring case and surrounding blanks. */
    static boolean judge(JsonObject q, String answer) {
        return answer != null && str(q, "answer").trim().equalsIgnoreCase(answer.trim());
    }

    private static boolean record(JsonObject m, JsonObject q, String answer, int mold) {
        JsonObject r = new JsonObject();
        r.add("question_id", q.get("id"));
        r.addProperty("answer", answer);
        r.addProperty("right", judge(q, answer));
        r.addProperty("mold", mold);
        r.addProperty("at", System.currentTimeMillis());
        arr(m, "qbank_records").add(r);
        return judge(q, answer);
    }

    private static JsonObject note(JsonObject m, String qid) {
        JsonObject notes = obj(m, "qbank_notes");
        if (!notes.has(qid)) {
            JsonObject note = new JsonObject();
            note.addProperty("text", "");
            note.add("images", new JsonArray());
            note.addProperty("at", System.currentTimeMillis());
            notes.add(qid, note);
        }
        return notes.getAsJsonObject(qid);
    }

    private static JsonArray page(List<JsonElement> rows, JsonObject b) {
        int page = Math.max(1, num(str(b, "page")));
        int size = num(str(b, "page_size"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        return list;
    }

    private static JsonObject listData(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    private static int num(String value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
