// Replacement of the app's backend server for local runs and tests (the real backend is not available).
package com.bl.blcj.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ReplacementServer {

    /** One server path: gets the parsed request body, returns the whole answer {code, message, data}. */
    public interface Endpoint {
        JsonObject handle(JsonObject body);
    }

    private final Map<String, Endpoint> routes = new HashMap<>();
    private final State state;
    private final HttpServer server;

    private ReplacementServer(int port) throws IOException {
        state = new State();
        AccountEndpoints.register(routes, state);
        ProfileEndpoints.register(routes, state);
        StudyEndpoints.register(routes, state);
        OrderEndpoints.register(routes, state);
        QuestionEndpoints.register(routes, state);
        LessonEndpoints.register(routes, state);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state.url = url();
        server.createContext("/", this::serve);
        FileEndpoints.register(server, state);
        ProfileEndpoints.registerFiles(server, routes, state);
        QuestionEndpoints.registerFiles(server, routes, state);
        WebEndpoints.register(server, state);
        GenseeEndpoints.register(server, state);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool()); // a file being sent must not hold up other requests
        server.start();
    }

    public static ReplacementServer start(int port) {
        try {
            return new ReplacementServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public State state() {
        return state;
    }

    /** The last SMS code issued for the phone (null if none). */
    public String lastCode(String phone) {
        return state.codes.get(phone);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            Endpoint endpoint = routes.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                status = 404;
                answer = fail(404, "接口不存在");
            } else {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement parsed = new JsonParser().parse(text);
                if (!parsed.isJsonObject()) {
                    answer = fail(400, "请求格式错误");
                } else if (!signOk(parsed.getAsJsonObject())) {
                    answer = fail(400, "签名错误");
                } else {
                    answer = endpoint.handle(parsed.getAsJsonObject());
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = fail(500, String.valueOf(e));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Sign: md5 of key=value joined with "&", in body order, without "sign". */
    static boolean signOk(JsonObject body) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getKey().equals("sign")) {
                continue;
            }
            if (s.length() > 0) {
                s.append('&');
            }
            JsonElement v = e.getValue();
            s.append(e.getKey()).append('=').append(v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return md5(s.toString()).equals(str(body, "sign"));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of a request key as a string, null when absent. */
    static String str(JsonObject body, String key) {
        JsonElement v = body.get(key);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    /** The parts of a multipart/form-data body by name (a file's part as its bytes). */
    static Map<String, byte[]> multipart(HttpExchange ex, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> parts = new HashMap<>();
        int at = type.indexOf("boundary=");
        if (at >= 0) {
            byte[] boundary = ("--" + type.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int next = indexOf(body, boundary, start + boundary.length);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int n = head.indexOf("name=\"");
                if (n >= 0) {
                    parts.put(head.substring(n + 6, head.indexOf('"', n + 6)), Arrays.copyOfRange(body, headEnd + 4, next - 2));
                }
                start = next;
            }
        }
        return parts;
    }

    static void send(HttpExchange ex, byte[] bytes, String type) throws IOException {
        try (ex) {
            if (bytes == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            int j = 0;
            while (j < what.length && data[i + j] == what[j]) {
                j++;
            }
            if (j == what.length) {
                return i;
            }
        }
        return -1;
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("blcj.server.port", "8089"));
        ReplacementServer s = start(port);
        System.out.println("Replacement server at " + s.url());
    }
}
