// Replacement of the live service (Gensee) for local runs and tests: the live rooms and replay records that the
// Gensee SDK stand-ins (stubs/gensee/) ask for at the lives' domain, this server.
package com.bl.blcj.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The member is the one the token was issued to; a live is found by its webcast_id (data study_lives).
 * GET /gensee/join?number=&pwd=&token=: the member joins the room of the live numbered so, with that watch_password,
 * while it is on; answers how many members joined that room (text), else 404.
 * GET /gensee/replay?vod=&position=&token=: the member stopped the live's replay at position (seconds). Kept on the
 * member as "replay_times" {webcast_id: seconds}, last watched last: the lives' last_time (StudyEndpoints) and
 * learnLast's live_info (LessonEndpoints) come from it.
 */
public class GenseeEndpoints {

    static void register(HttpServer server, State state) {
        Map<String, Set<String>> rooms = new ConcurrentHashMap<>();
        server.createContext("/gensee/join", ex -> join(ex, state, rooms));
        server.createContext("/gensee/replay", ex -> replay(ex, state));
    }

    static void join(HttpExchange ex, State state, Map<String, Set<String>> rooms) throws IOException {
        Map<String, String> q = WebEndpoints.query(ex.getRequestURI().getRawQuery());
        JsonObject member = state.memberByToken(q.get("token"));
        JsonObject live = live(state, q.get("number"));
        long now = System.currentTimeMillis();
        long start = live == null ? 0 : StudyEndpoints.start(live, now);
        byte[] answer = null;
        if (member != null && live != null && start <= now && now < start + live.get("minutes").getAsLong() * 60000
                && live.get("watch_password").getAsString().equals(q.get("pwd"))) {
            Set<String> room = rooms.computeIfAbsent(q.get("number"), k -> ConcurrentHashMap.newKeySet());
            room.add(member.get("member_id").getAsString());
            answer = String.valueOf(room.size()).getBytes(StandardCharsets.UTF_8);
        }
        ReplacementServer.send(ex, answer, "text/plain");
    }

    static void replay(HttpExchange ex, State state) throws IOException {
        Map<String, String> q = WebEndpoints.query(ex.getRequestURI().getRawQuery());
        JsonObject member = state.memberByToken(q.get("token"));
        byte[] answer = null;
        if (member != null && live(state, q.get("vod")) != null && String.valueOf(q.get("position")).matches("\\d+")) {
            synchronized (member) {
                JsonObject times = replayTimes(member).deepCopy();
                times.remove(q.get("vod"));
                times.addProperty(q.get("vod"), q.get("position"));
                member.add("replay_times", times);
            }
            answer = "ok".getBytes(StandardCharsets.UTF_8);
        }
        ReplacementServer.send(ex, answer, "text/plain");
    }

    /** The member's replay record (webcast_id -> seconds, last watched last); empty without a member. */
    static JsonObject replayTimes(JsonObject member) {
        return member != null && member.has("replay_times") ? member.getAsJsonObject("replay_times") : new JsonObject();
    }

    /** The catalogue live with this webcast_id (a query in either aside), or null. */
    static JsonObject live(State state, String webcastId) {
        for (JsonElement l : state.data.getAsJsonArray("study_lives")) {
            if (FileEndpoints.plain(l.getAsJsonObject().get("webcast_id")).equals(String.valueOf(webcastId).replaceFirst("\\?.*", ""))) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }
}
