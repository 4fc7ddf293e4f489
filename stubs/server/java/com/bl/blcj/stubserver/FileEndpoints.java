// Replacement of the app's backend server for local runs and tests: the files that download tasks fetch.
package com.bl.blcj.stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * GET and HEAD with Range (bytes=N- or bytes=N-M) for the files the catalogue names (404 for others):
 * /files/video/NAME and /files/replay/NAME: a video-like byte stream (an MP4 "ftyp" box, then filler),
 * /files/pdf/NAME: a small one-page PDF. Named are the "files/..." paths of the data (lesson and audition
 * videos, handouts, materials; a query in them aside) and files/replay/WEBCAST_ID of each live.
 * Query keys: size=BYTES (video and replay, default 262144), rate=BYTES_PER_SECOND (default unlimited).
 */
public class FileEndpoints {

    static final byte[] PDF = pdf();
    private static final byte[] FTYP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    static void register(HttpServer server, State state) {
        server.createContext("/files/", exchange -> serve(exchange, state));
    }

    static void serve(HttpExchange exchange, State state) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            boolean pdf = path.startsWith("/files/pdf/");
            if (!pdf && !path.startsWith("/files/video/") && !path.startsWith("/files/replay/") || !named(state, path.substring(1))) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long size = pdf ? PDF.length : param(query, "size", 262144);
            long rate = param(query, "rate", 0);
            long start = 0;
            long end = size - 1;
            int status = 200;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=")) {
                String[] parts = range.substring(6).split("-", -1);
                start = Long.parseLong(parts[0]);
                if (!parts[1].isEmpty()) {
                    end = Math.min(end, Long.parseLong(parts[1]));
                }
                if (start >= size || start > end) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                status = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
            }
            long length = end - start + 1;
            exchange.getResponseHeaders().set("Content-Type", pdf ? "application/pdf" : "video/mp4");
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            if (exchange.getRequestMethod().equals("HEAD")) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            exchange.sendResponseHeaders(status, length);
            OutputStream out = exchange.getResponseBody();
            byte[] buffer = new byte[8192];
            long begin = System.currentTimeMillis();
            for (long at = start; at <= end; ) {
                int n = (int) Math.min(buffer.length, end - at + 1);
                for (int i = 0; i < n; i++) {
                    buffer[i] = byteAt(pdf, at + i);
                }
                out.write(buffer, 0, n);
                at += n;
                if (rate > 0) {
                    long due = begin + (at - start) * 1000 / rate;
                    long wait = due - System.currentTimeMillis();
                    if (wait > 0) {
                        out.flush();
                        Thread.sleep(wait);
                    }
                }
            }
        } catch (IOException | InterruptedException e) {
            // the client stopped reading (a paused or cancelled download)
        }
    }

    static boolean named(State state, String path) {
        if (path.startsWith("files/replay/")) {
            return GenseeEndpoints.live(state, path.substring("files/replay/".length())) != null;
        }
        return mentions(state.data, path);
    }

    private static boolean mentions(JsonElement e, String path) {
        if (e.isJsonPrimitive()) {
            return plain(e).equals(path);
        }
        List<JsonElement> children = new ArrayList<>();
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(children::add);
        } else if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(entry -> children.add(entry.getValue()));
        }
        return children.stream().anyMatch(child -> mentions(child, path));
    }

    /** The value without its query. */
    static String plain(JsonElement value) {
        return value.getAsString().replaceFirst("\\?.*", "");
    }

    private static byte byteAt(boolean pdf, long i) {
        if (pdf) {
            return PDF[(int) i];
        }
        return i < FTYP.length ? FTYP[(int) i] : (byte) (i * 31 + 7);
    }

    private static long param(String query, String key, long fallback) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return Long.parseLong(pair.substring(key.length() + 1));
                }
            }
        }
        return fallback;
    }

    /** A 200 x 200 pt page with a filled square, with a correct cross-reference table. */
    private static byte[] pdf() {
        String content = "0 0 1 rg 20 20 160 160 re f\n";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] /Resources << >> /Contents 4 0 R >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }
}
