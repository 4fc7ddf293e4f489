// Replacement of the app's backend server for local runs and tests: what it keeps in memory while it runs.
package com.bl.blcj.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class State {

    /** Catalogue data from data.json (property blcj.server.data, else stubs/server/data.json) and data/*.json. */
    public final JsonObject data;
    /** phone -> member {member_id, pwd, uname, head_img, sex} */
    public final Map<String, JsonObject> members = new ConcurrentHashMap<>();
    /** token -> member_id */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** phone -> last SMS code issued */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** phone -> reset key given by resetPwdOne */
    public final Map<String, String> resetKeys = new ConcurrentHashMap<>();
    private int nextMemberId = 1;

    State() throws IOException {
        String path = System.getProperty("blcj.server.data", "stubs/server/data.json");
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        // Each area's catalogue data lives in data/<area>.json beside data.json; their keys join the same object.
        java.nio.file.Path dir = Paths.get(path).toAbsolutePath().getParent().resolve("data");
        if (Files.isDirectory(dir)) {
            try (java.util.stream.Stream<java.nio.file.Path> files = Files.list(dir)) {
                for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files.sorted()::iterator) {
                    JsonObject part = new JsonParser().parse(new String(Files.readAllBytes(f), StandardCharsets.UTF_8))
                            .getAsJsonObject();
                    part.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
                }
            }
        }
    }

    synchronized String newMemberId() {
        return String.valueOf(nextMemberId++);
    }

    /** Issues a new token for the member and returns it. */
    String newToken(JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, member.get("member_id").getAsString());
        return token;
    }

    /** The member the token was issued to, or null. */
    JsonObject memberByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        if (id != null) {
            for (JsonObject m : members.values()) {
                if (m.get("member_id").getAsString().equals(id)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Orders and e-contract details (OrderEndpoints, WebEndpoints). */
    final OrderEndpoints.Book orderBook = new OrderEndpoints.Book();

    /** This server's base URL ("http://localhost:PORT/"), set once it listens (ReplacementServer). */
    volatile String url;
}
